/*
 * Checks computeSize on three size counters, called with a one-element array, and checks that
 * MapFactory gives a new, empty LinkedHashMap on each call.
 */
package net.caldetro.loader;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.junit.jupiter.api.Test;

class SizeTest {
   private static final Object[] KEY = {7L};

   private static List<Item> items(int... sizes) {
      // Each Item is a lambda that returns the given size, so the counters see exactly these
      // numbers.
      return java.util.Arrays.stream(sizes).mapToObj(size -> (Item) () -> size).toList();
   }

   @Test
   void fixedSizeFrameIsTwo() {
      assertEquals(2, new FixedSizeFrame(1, 99).computeSize(KEY));
   }

   @Test
   void listLinkedPacketCountsEightPerItem() {
      // Five items at eight each make 40, and the expected 42 leaves 2 more, the same as the fixed
      // frame.
      assertEquals(42, new ListLinkedPacket(1, List.of(1, 2, 3, 4, 5)).computeSize(KEY));
   }

   @Test
   void mapCounterSumsItsLists() {
      Map<String, Object> map = new LinkedHashMap<>();
      map.put("a", items(3, 4));
      map.put("b", items());
      map.put("c", items(10));
      // Lists of sizes 3 and 4, none, and 10 sum to 17 and are expected to give 24, while an empty
      // map gives 1.
      assertEquals(24, new MapCounter(1, map).computeSize(KEY));
      assertEquals(1, new MapCounter(1, Collections.emptyMap()).computeSize(KEY));
   }

   @Test
   void mapCounterRejectsAValueThatIsNotAList() {
      // A map value that is not a list fails with a ClassCastException.
      assertThrows(ClassCastException.class, () -> new MapCounter(1, Map.of("a", "text")).computeSize(KEY));
   }

   @Test
   void mapFactoryMakesANewEmptyLinkedHashMap() {
      MapFactory factory = new MapFactory();
      Object first = factory.create(KEY);
      assertTrue(first instanceof LinkedHashMap && ((Map<?, ?>) first).isEmpty());
      assertNotSame(first, factory.create(KEY));
   }
}
