package net.caldetro.loader;

/**
 * A type path that the visits pass through unread.
 */
public class Descriptor2 {
}
