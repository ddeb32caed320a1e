/*
 * A class with no fields or methods beyond the default constructor.
 */
package net.caldetro.loader;

public class HandlerResult {
}
