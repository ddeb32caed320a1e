package net.caldetro.loader;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.lang.reflect.Type;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Date;
import java.util.List;
import org.junit.jupiter.api.Test;

class CodecTest {
   static final long KEY = 42L;
   static final Time ONE_PM = Time.valueOf("13:05:09");

   enum Color {
      RED,
      GREEN {
         @Override
         public String toString() {
            return "green";
         }
      }
   }

   /** A codec that writes "delegate" whatever it is given, to show when it was chosen. */
   static final Codec DELEGATE = new Codec() {
      @Override
      public void write(Object[] args) throws IOException {
         ((JsonWriter) args[0]).value("delegate");
      }

      @Override
      public Object read(Object[] args) {
         return null;
      }
   };

   List<String>[] generic;

   final Context context = new Context();

   Codec codec(Type type) {
      return this.context.getAdapter(new Object[] {KEY, new TypeKey(type, KEY)});
   }

   static String write(Codec codec, Object value) throws IOException {
      StringWriter text = new StringWriter();
      codec.write(new Object[] {new JsonWriter(text), KEY, value});
      return text.toString();
   }

   static Object read(Codec codec, String json) throws IOException {
      return codec.read(new Object[] {new JsonReader(new StringReader(json)), KEY});
   }

   @Test
   void timeIsWrittenAsTwelveHourText() throws IOException {
      Codec codec = codec(Time.class);
      assertInstanceOf(TimeResult.class, codec);
      assertEquals("\"01:05:09 PM\"", write(codec, ONE_PM));
      assertEquals(ONE_PM, read(codec, "\"01:05:09 PM\""));
      assertEquals("null", write(codec, null));
      assertNull(read(codec, "null"));
   }

   @Test
   void timestampGoesThroughTheDateCodec() throws IOException {
      Codec codec = codec(Timestamp.class);
      Codec dates = codec(Date.class);
      assertInstanceOf(ResultWrapper.class, codec);
      Timestamp value = new Timestamp(86_400_123L);
      String json = write(codec, value);
      assertEquals(write(dates, value), json);
      assertEquals(new Timestamp(((Date) read(dates, json)).getTime()), read(codec, json));
      assertEquals("null", write(codec, null));
      assertNull(read(codec, "null"));
   }

   @Test
   void arraysAreWrittenElementByElement() throws Exception {
      Codec ints = codec(int[].class);
      assertInstanceOf(ResolvedType.class, ints);
      assertEquals("[1,2,3]", write(ints, new int[] {1, 2, 3}));
      assertArrayEquals(new int[] {1, 2, 3}, (int[]) read(ints, "[1,2,3]"));
      Codec strings = codec(String[].class);
      assertArrayEquals(new String[] {"a", null}, (String[]) read(strings, write(strings, new String[] {"a", null})));
      Codec times = codec(Time[].class);
      assertEquals("[\"01:05:09 PM\"]", write(times, new Time[] {ONE_PM}));
      assertArrayEquals(new Time[] {ONE_PM}, (Time[]) read(times, "[\"01:05:09 PM\"]"));
      Codec lists = codec(getClass().getDeclaredField("generic").getGenericType());
      assertArrayEquals(new List<?>[] {List.of("x")}, (List<?>[]) read(lists, write(lists, new List<?>[] {List.of("x")})));
      assertEquals("null", write(ints, null));
      assertNull(read(ints, "null"));
   }

   @Test
   void enumsAreWrittenByName() throws IOException {
      Codec codec = codec(Color.class);
      assertInstanceOf(Result.class, codec);
      assertEquals("\"RED\"", write(codec, Color.RED));
      assertEquals(Color.RED, read(codec, "\"RED\""));
      Codec withBody = codec(Color.GREEN.getClass());
      assertEquals("\"GREEN\"", write(withBody, Color.GREEN));
      assertEquals(Color.GREEN, read(withBody, "\"GREEN\""));
      assertEquals("null", write(codec, null));
      assertNull(read(codec, "null"));
   }

   @Test
   void eachCreatorDeclinesWhatIsNotItsOwn() throws Exception {
      Object[][] declined = {
            {new TimeClassLinker(), String.class}, {new TimeClassLinker(), new Time(0) {}.getClass()},
            {new TimestampTransformer(), Date.class},
            {new TypeResolver(), String.class}, {new TypeResolver(), List.class.getMethod("of", Object.class).getGenericReturnType()},
            {new CxFactory(), Enum.class}, {new CxFactory(), String.class}};
      for (Object[] pair : declined) {
         Type type = (Type) pair[1];
         assertNull(((Creator) pair[0]).create(new Object[] {KEY, this.context, new TypeKey(type, KEY)}), pair[0] + " " + type);
      }
   }

   @Test
   void typedCodecWritesThroughTheRuntimeClassWhenItIsMoreSpecific() throws IOException {
      assertEquals("\"RED\"", write(new TypedCodec(this.context, DELEGATE, Object.class), Color.RED));
      assertEquals("\"delegate\"", write(new TypedCodec(this.context, DELEGATE, Color.class), Color.RED));
      assertEquals("\"delegate\"", write(new TypedCodec(this.context, DELEGATE, Object.class), null));
   }
}
