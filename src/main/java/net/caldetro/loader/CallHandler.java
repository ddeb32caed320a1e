/*
 * Declares one operation that turns an argument array into a HandlerResult.
 */
package net.caldetro.loader;

public interface CallHandler {
   HandlerResult handle(Object[] args);
}
