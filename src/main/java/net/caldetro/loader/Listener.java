package net.caldetro.loader;

/**
 * A attribute that the visits pass through unread.
 */
public class Listener {
}
