/*
 * Ends a chain of DispatchBase visits by recording each call's name and argument array in two
 * parallel lists, in call order. Every visit makes a new Binding, whether or not the visit returns
 * one, and keeps it in bindings. That Binding's visit and visitEnd calls land in the same two
 * lists, so annotation events fall in order right after the visit that opened them. events() turns
 * the lists into the strings that the tests compare.
 */
package net.caldetro.loader;

import java.util.ArrayList;
import java.util.List;

/**
 * The last link of a test chain: records each visit's name and array, and answers each Binding
 * visit with a new Binding that it keeps and whose visits it records too.
 */
class Recorder extends DispatchBase {
   /**
    * names and arrays grow together, and index i in one belongs to index i in the other.
    */
   final List<String> names = new ArrayList<>();
   final List<Object[]> arrays = new ArrayList<>();
   /**
    * Holds one entry for each visit made through log, in order, so the last entry is the binding
    * of the latest such visit.
    */
   final List<Binding> bindings = new ArrayList<>();

   /**
    * Also called on its own by a subclass that records a visit without making a binding.
    */
   void record(String name, Object[] args) {
      this.names.add(name);
      this.arrays.add(args);
   }

   /** The visits in order, each as its name and the values of its array that are not keys. */
   List<String> events() {
      List<String> events = new ArrayList<>();
      for (int index = 0; index < this.names.size(); index++) {
         StringBuilder event = new StringBuilder(this.names.get(index));
         for (Object value : this.arrays.get(index)) {
            // Every Long element is treated as a key and left out, and every other element is
            // appended after a space; the name clearAt with the array KEY, 3, 7 gives clearAt 3 7.
            if (!(value instanceof Long)) {
               event.append(' ').append(value);
            }
         }
         events.add(event.toString());
      }
      return events;
   }

   /**
    * The binding is made and kept even for void visits, where the caller drops it.
    */
   Binding log(String name, Object[] args) {
      record(name, args);
      Binding binding = new Binding() {
         @Override
         public void visit(Object[] pair) {
            record("visit", pair);
         }

         @Override
         public void visitEnd(Object[] end) {
            record("visitEnd", end);
         }
      };
      this.bindings.add(binding);
      return binding;
   }

   /**
    * Each of the 29 visits records through log; the ones typed to return Binding return the
    * Binding that log made.
    */
   @Override public Binding buildPacket(Object[] args) { return log("buildPacket", args); }
   @Override public void sendUpdate(Object[] args) { log("sendUpdate", args); }
   @Override public void setFlags(Object[] args) { log("setFlags", args); }
   @Override public void setLabel(Object[] args) { log("setLabel", args); }
   @Override public Binding bindRecord(Object[] args) { return log("bindRecord", args); }
   @Override public void fillRegion(Object[] args) { log("fillRegion", args); }
   @Override public void copyRecord(Object[] args) { log("copyRecord", args); }
   @Override public void updateTarget(Object[] args) { log("updateTarget", args); }
   @Override public Binding createView(Object[] args) { return log("createView", args); }
   @Override public void setColor(Object[] args) { log("setColor", args); }
   @Override public void resize(Object[] args) { log("resize", args); }
   @Override public void applyTransform(Object[] args) { log("applyTransform", args); }
   @Override public void setOffset(Object[] args) { log("setOffset", args); }
   @Override public void invalidate(Object[] args) { log("invalidate", args); }
   @Override public void appendBatch(Object[] args) { log("appendBatch", args); }
   @Override public void updateLabel(Object[] args) { log("updateLabel", args); }
   @Override public void renderEntry(Object[] args) { log("renderEntry", args); }
   @Override public Binding createHandle(Object[] args) { return log("createHandle", args); }
   @Override public void setAlias(Object[] args) { log("setAlias", args); }
   @Override public void setVisible(Object[] args) { log("setVisible", args); }
   @Override public void registerListener(Object[] args) { log("registerListener", args); }
   @Override public Binding createSprite(Object[] args) { return log("createSprite", args); }
   @Override public void clearAt(Object[] args) { log("clearAt", args); }
   @Override public Binding openSession(Object[] args) { return log("openSession", args); }
   @Override public void attachTarget(Object[] args) { log("attachTarget", args); }
   @Override public void dispatchAction(Object[] args) { log("dispatchAction", args); }
   @Override public void setCaption(Object[] args) { log("setCaption", args); }
   @Override public void bindSlot(Object[] args) { log("bindSlot", args); }
   @Override public Binding fetchItem(Object[] args) { return log("fetchItem", args); }
}
