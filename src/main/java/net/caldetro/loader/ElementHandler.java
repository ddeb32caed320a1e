package net.caldetro.loader;

public interface ElementHandler {
   /**
    * args is {Long key}.
    */
   Object create(Object[] args);
}
