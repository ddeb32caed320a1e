package net.caldetro.loader;

public interface Creator {
   /**
    * args is {Long key, Context2 context, TypeKey type}; returns null for a type it declines.
    */
   Codec create(Object[] args);
}
