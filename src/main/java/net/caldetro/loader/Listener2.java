package net.caldetro.loader;

/**
 * A handle that the visits pass through unread.
 */
public class Listener2 {
}
