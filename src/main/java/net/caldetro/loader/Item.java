package net.caldetro.loader;

/**
 * One sized item of a MapCounter list.
 */
public interface Item {
   int size();
}
