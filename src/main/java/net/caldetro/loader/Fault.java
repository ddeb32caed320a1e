package net.caldetro.loader;

/**
 * The unchecked fault that the call sites map and rethrow.
 */
public class Fault extends RuntimeException {
   public Fault(String message) {
      super(message);
   }
}
