package net.caldetro.loader;

public interface Creator {
   /**
    * args is {Long key, Context context, TypeKey type}; returns null for a type it declines.
    */
   Codec create(Object[] args);
}
