package net.caldetro.loader;

/**
 * Receives the name/value pairs of one annotation and then its end. Each visit is forwarded to
 * parent when there is one; a subclass overrides the visits it wants.
 */
public class Binding {
   public Binding parent;

   /**
    * args is {String name, Object value, Long key}.
    */
   public void visit(Object[] args) {
      if (this.parent != null) {
         this.parent.visit(args);
      }
   }

   /**
    * args is {Long key}.
    */
   public void visitEnd(Object[] args) {
      if (this.parent != null) {
         this.parent.visitEnd(args);
      }
   }
}
