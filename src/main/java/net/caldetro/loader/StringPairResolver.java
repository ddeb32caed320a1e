package net.caldetro.loader;

public interface StringPairResolver {
   /**
    * Implementations map the two strings to a single long value.
    */
   long lookupOffset(String first, String second);
}
