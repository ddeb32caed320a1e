/*
 * An interface with no methods, usable only as a marker type.
 */
package net.caldetro.loader;

public interface Handler {
}
