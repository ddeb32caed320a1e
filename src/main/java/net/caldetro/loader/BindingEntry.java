package net.caldetro.loader;

import java.util.List;
import org.objectweb.asm.TypePath;

/**
 * One stored type annotation: values holds its pairs flat, each name followed by its value.
 */
public class BindingEntry extends Binding {
   public int typeRef;
   public TypePath typePath;
   public String desc;
   public List<Object> values;

   public BindingEntry(int typeRef, TypePath typePath, String desc) {
      this.typeRef = typeRef;
      this.typePath = typePath;
      this.desc = desc;
   }

   /**
    * Delivers one pair to a Binding; args is {Binding, String name, Object value, Long key}.
    */
   static void apply(Object[] args) {
      ((Binding) args[0]).visit(new Object[] {args[1], args[2], args[3]});
   }
}
