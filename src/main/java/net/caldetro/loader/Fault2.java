package net.caldetro.loader;

/**
 * The unchecked fault that an inner handler passes on unchanged.
 */
public class Fault2 extends RuntimeException {
   public Fault2(String message) {
      super(message);
   }
}
