package net.caldetro.loader;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.junit.jupiter.api.Test;
import org.objectweb.asm.Attribute;
import org.objectweb.asm.Handle;
import org.objectweb.asm.Label;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.TypePath;

class VisitorChainTest {
   private static final long KEY = 42L;
   private static final Label C = new Label();
   private static final Attribute A = new Attribute("a") {
   };
   private static final TypePath D = TypePath.fromString("0;");

   /** Each DispatchBase visit with the array it is called with. */
   private static Map<String, Object[]> visits() {
      Map<String, Object[]> visits = new LinkedHashMap<>();
      visits.put("buildPacket", new Object[] {"n", KEY, true});
      visits.put("sendUpdate", new Object[] {KEY, 1, 2, C, new Label[] {C}});
      visits.put("setFlags", new Object[] {1, 2, KEY});
      visits.put("setLabel", new Object[] {1, "a", "b", "c", KEY});
      visits.put("bindRecord", new Object[] {1, KEY, "n", false});
      visits.put("fillRegion", new Object[] {KEY, 1, 2});
      visits.put("copyRecord", new Object[] {C, C, C, KEY, "n"});
      visits.put("updateTarget", new Object[] {1, KEY, 2});
      visits.put("createView", new Object[] {1, KEY, D, "n", true});
      visits.put("setColor", new Object[] {5, -2, 70000, C});
      visits.put("resize", new Object[] {300, "h", KEY, "n", "m", true});
      visits.put("applyTransform", new Object[] {C, new int[] {1}, new Label[] {C}, KEY});
      visits.put("setOffset", new Object[] {1, KEY, C});
      visits.put("invalidate", new Object[] {A, KEY});
      visits.put("appendBatch", new Object[] {KEY, 1, 2, new Object[] {"x"}, 3, new Object[] {"y"}});
      visits.put("updateLabel", new Object[] {1, "s", KEY});
      visits.put("renderEntry", new Object[] {"a", "b", "c", KEY, C, C, 4});
      visits.put("createHandle", new Object[] {1, D, "min", true, KEY});
      visits.put("setAlias", new Object[] {"s", KEY, 2});
      visits.put("setVisible", new Object[] {1, true, KEY});
      visits.put("registerListener", new Object[] {KEY, "t", "k", new Handle(Opcodes.H_INVOKESTATIC, "o", "n", "()V", false), new Object[] {"v"}});
      visits.put("createSprite", new Object[] {1, D, new Label[] {C}, new Label[0], new int[] {2}, "n", KEY, true});
      visits.put("clearAt", new Object[] {KEY, 1, 2});
      visits.put("openSession", new Object[] {KEY, 1, D, "d", true});
      visits.put("attachTarget", new Object[] {KEY, "content"});
      visits.put("dispatchAction", new Object[] {KEY, 3});
      visits.put("setCaption", new Object[] {"s", KEY, 2});
      visits.put("bindSlot", new Object[] {1, C, KEY});
      visits.put("fetchItem", new Object[] {KEY});
      return visits;
   }

   private static Object visit(Object node, Class<?> type, String name, Object[] args) throws Throwable {
      Method method = type.getMethod(name, Object[].class);
      try {
         return method.invoke(node, (Object) args);
      } catch (InvocationTargetException thrown) {
         throw thrown.getCause();
      }
   }

   @Test
   void everyVisitReachesTheParentWithItsArrayAndReturnsItsBinding() throws Throwable {
      Recorder second = new Recorder();
      DispatchBase first = new DispatchBase() {
      };
      first.parent = second;
      for (Map.Entry<String, Object[]> visit : visits().entrySet()) {
         String name = visit.getKey();
         Object[] args = visit.getValue();
         Object returned = visit(first, DispatchBase.class, name, args);
         Object[] expected = name.equals("setColor") ? new Object[] {5, -2, 4464, C}
               : name.equals("resize") ? new Object[] {44, "h", KEY, "n", "m", true} : args;
         assertEquals(name, second.names.get(second.names.size() - 1));
         assertArrayEquals(expected, second.arrays.get(second.arrays.size() - 1), name);
         if (DispatchBase.class.getMethod(name, Object[].class).getReturnType() == Binding.class) {
            assertSame(second.bindings.get(second.bindings.size() - 1), returned, name);
         }
      }
      assertEquals(29, second.names.size());

      FieldRecorder field = new FieldRecorder();
      CallNode node = new CallNode() {
      };
      node.parent = field;
      Object[] resolve = {1, D, KEY, "n", true};
      assertSame(field.binding, node.resolve(resolve));
      assertArrayEquals(resolve, field.arrays.get(0));
      Object[] named = {"n", false, KEY};
      assertSame(field.binding, node.resolveNamed(named));
      assertArrayEquals(named, field.arrays.get(1));
      Object[] dispatch = {KEY, A};
      node.dispatch(dispatch);
      assertArrayEquals(dispatch, field.arrays.get(2));
   }

   @Test
   void theLastLinkDoesNothingAndReturnsNull() throws Throwable {
      DispatchBase last = new DispatchBase() {
      };
      for (Map.Entry<String, Object[]> visit : visits().entrySet()) {
         assertNull(visit(last, DispatchBase.class, visit.getKey(), visit.getValue()), visit.getKey());
      }
      CallNode node = new CallNode() {
      };
      assertNull(node.resolve(new Object[] {1, D, KEY, "n", true}));
      assertNull(node.resolveNamed(new Object[] {"n", false, KEY}));
      node.dispatch(new Object[] {KEY, A});
   }

   @Test
   void aFaultFromTheParentIsRethrownAsTheSameInstance() {
      Fault fault = new Fault("parent failed");
      DispatchBase first = new DispatchBase() {
      };
      first.parent = new DispatchBase() {
         @Override
         public Binding openSession(Object[] args) {
            throw fault;
         }
      };
      assertSame(fault, assertThrows(Fault.class, () -> first.openSession(new Object[] {KEY, 1, D, "d", true})));
      CallNode node = new CallNode() {
      };
      node.parent = new CallNode() {
         @Override
         public void dispatch(Object[] args) {
            throw fault;
         }
      };
      assertSame(fault, assertThrows(Fault.class, () -> node.dispatch(new Object[] {KEY, A})));
   }

   private static final class FieldRecorder extends CallNode {
      final List<Object[]> arrays = new ArrayList<>();
      final Binding binding = new Binding();

      @Override
      public Binding resolve(Object[] args) {
         this.arrays.add(args);
         return this.binding;
      }

      @Override
      public Binding resolveNamed(Object[] args) {
         this.arrays.add(args);
         return this.binding;
      }

      @Override
      public void dispatch(Object[] args) {
         this.arrays.add(args);
      }
   }
}
