package net.caldetro.loader;

/**
 * A label that the visits pass through unread.
 */
public class Context {
}
