package net.caldetro.loader;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.junit.jupiter.api.Test;
import org.objectweb.asm.TypePath;

class InstructionNodeTest {
   private static final long KEY = 42L;

   /** Each node with the event its instruction is emitted as. */
   private static Map<Task, String> nodes() {
      return Map.of(
            new EntryWalker(5), "dispatchAction 5",
            new BindingListProcessor(16, 100), "fillRegion 16 100",
            new StateMachine(3, 7), "clearAt 3 7",
            new CallSiteRunner("[[I", 2), "setAlias [[I 2");
   }

   private static BindingEntry entry(int typeRef, String desc, Object... values) {
      BindingEntry entry = new BindingEntry(typeRef, TypePath.fromString(typeRef + ";"), desc);
      entry.values = values.length == 0 ? null : List.of(values);
      return entry;
   }

   private static List<String> replay(Task node, Recorder visitor) {
      DispatchBase first = new DispatchBase() {
      };
      first.parent = visitor;
      node.execute(new Object[] {first, KEY});
      return visitor.events();
   }

   @Test
   void eachNodeEmitsItselfThenItsVisibleAndInvisibleAnnotations() {
      nodes().forEach((node, instruction) -> {
         node.visibleTypeAnnotations = List.of(entry(1, "LA;", "n1", 10, "n2", "v2"), entry(2, "LB;"));
         node.invisibleTypeAnnotations = List.of(entry(3, "LC;", "n3", true));
         assertEquals(List.of(instruction,
               "openSession 1 1; LA; true", "visit n1 10", "visit n2 v2", "visitEnd",
               "openSession 2 2; LB; true", "visitEnd",
               "openSession 3 3; LC; false", "visit n3 true", "visitEnd"), replay(node, new Recorder()), instruction);
      });
   }

   @Test
   void aNullVisibleListIsSkipped() {
      nodes().forEach((node, instruction) -> {
         node.invisibleTypeAnnotations = List.of(entry(3, "LC;", "n3", 3));
         assertEquals(List.of(instruction, "openSession 3 3; LC; false", "visit n3 3", "visitEnd"),
               replay(node, new Recorder()), instruction);
      });
   }

   @Test
   void aNullBindingGetsNoPairsAndNoFinish() {
      nodes().forEach((node, instruction) -> {
         node.visibleTypeAnnotations = List.of(entry(1, "LA;", "n1", 1));
         node.invisibleTypeAnnotations = List.of(entry(3, "LC;", "n3", 3));
         Recorder visitor = new Recorder() {
            @Override
            public Binding openSession(Object[] args) {
               record("openSession", args);
               return null;
            }
         };
         assertEquals(List.of(instruction, "openSession 1 1; LA; true", "openSession 3 3; LC; false"),
               replay(node, visitor), instruction);
      });
   }

   @Test
   void aKeyThatCannotDoTheWorkIsRefusedBeforeAnythingIsEmitted() {
      nodes().forEach((node, instruction) -> {
         node.visibleTypeAnnotations = List.of(entry(1, "LA;", "n1", 1));
         for (long key : new long[] {-KEY, 0L}) {
            Recorder visitor = new Recorder();
            DispatchBase first = new DispatchBase() {
            };
            first.parent = visitor;
            assertThrows(IllegalArgumentException.class, () -> assertTimeoutPreemptively(Duration.ofSeconds(5),
                  () -> node.execute(new Object[] {first, key})), instruction + " " + key);
            assertEquals(List.of(), visitor.events(), instruction + " " + key);
         }
      });
   }
}
