package net.caldetro.loader;

/**
 * A part whose size in bytes is computed from a packed {Long key}.
 */
public abstract class Element {
   public final int id;

   protected Element(int id) {
      this.id = id;
   }

   public abstract int computeSize(Object[] args);
}
