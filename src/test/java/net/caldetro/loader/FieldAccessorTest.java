package net.caldetro.loader;

import static net.caldetro.loader.CodecTest.KEY;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.lang.reflect.Field;
import org.junit.jupiter.api.Test;

class FieldAccessorTest {
   static final class Holder {
      int count = 5;
      Object thing = CodecTest.Color.RED;
      String name = "n";
      Object self;
   }

   final Context context = new Context();
   final Holder holder = new Holder();

   ReflectiveFieldAccessor accessor(String name, boolean serialized, boolean codecGiven, Codec codec) throws Exception {
      Field field = Holder.class.getDeclaredField(name);
      field.setAccessible(true);
      if (codec == null) {
         codec = this.context.getAdapter(new Object[] {KEY, new TypeKey(field.getGenericType(), KEY)});
      }
      return new ReflectiveFieldAccessor(name, serialized, true, field, codecGiven, codec, this.context,
            new TypeKey(field.getGenericType(), KEY), field.getType().isPrimitive());
   }

   String prepare(ReflectiveFieldAccessor accessor) {
      StringWriter text = new StringWriter();
      accessor.prepareField(new Object[] {KEY, new JsonWriter(text), this.holder});
      return text.toString();
   }

   void set(ReflectiveFieldAccessor accessor, String json) {
      accessor.setFieldValue(new Object[] {KEY, new JsonReader(new StringReader(json)), this.holder});
   }

   @Test
   void prepareFieldWritesThroughTheGivenCodecOrTypedCodec() throws Exception {
      assertEquals("\"delegate\"", prepare(accessor("thing", true, true, CodecTest.DELEGATE)));
      assertEquals("\"RED\"", prepare(accessor("thing", true, false, CodecTest.DELEGATE)));
      assertEquals("5", prepare(accessor("count", true, true, null)));
   }

   @Test
   void setFieldValueStoresTheReadValueAndANullOnlyIntoAReference() throws Exception {
      set(accessor("count", true, true, null), "7");
      assertEquals(7, this.holder.count);
      set(accessor("count", true, true, null), "null");
      assertEquals(7, this.holder.count);
      set(accessor("name", true, true, null), "null");
      assertNull(this.holder.name);
   }

   @Test
   void isFieldChangedUnlessNotSerializedOrHoldingTheTarget() throws Exception {
      assertTrue(accessor("self", true, true, null).isFieldChanged(new Object[] {KEY, this.holder}));
      this.holder.self = this.holder;
      assertFalse(accessor("self", true, true, null).isFieldChanged(new Object[] {KEY, this.holder}));
      assertFalse(accessor("name", false, true, null).isFieldChanged(new Object[] {KEY, this.holder}));
   }
}
