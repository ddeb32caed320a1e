package net.caldetro.loader;

/**
 * One cell of the array that DispatchBase.getCache() shares.
 */
public class Slot {
}
