package net.caldetro.loader;

public final class FixedSizeFrame extends Element {
   public int size;

   @Override
   public final int computeSize(Object[] args) {
      ((Long) args[0]).longValue();
      // This is always 2, whatever the size field holds.
      return 2;
   }

   public FixedSizeFrame(int id, int size) {
      super(id);
      this.size = size;
   }
}
