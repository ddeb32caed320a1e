package net.caldetro.loader;

public final class EmptyStub implements Handler {
   /**
    * The public no-argument constructor delegates to a private one that does nothing.
    */
   public EmptyStub() {
      this((byte) 0);
   }

   private EmptyStub(byte ignored) {
   }
}
