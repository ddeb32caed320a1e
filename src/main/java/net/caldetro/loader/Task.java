package net.caldetro.loader;

import java.util.List;

/**
 * An instruction node that replays itself, and its type annotations, onto a DispatchBase.
 */
public abstract class Task {
   public int opcode;
   public List<BindingEntry> visibleTypeAnnotations;
   public List<BindingEntry> invisibleTypeAnnotations;

   protected Task(int opcode) {
      this.opcode = opcode;
   }

   /**
    * args is {DispatchBase visitor, Long key}.
    */
   public abstract void execute(Object[] args);
}
