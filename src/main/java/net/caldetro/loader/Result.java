package net.caldetro.loader;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import java.io.IOException;

/**
 * Codec of an enum constant as its name.
 */
public final class Result implements Codec {
   final long key;
   private final Class<? extends Enum> enumClass;

   /**
    * high, middle and low are the key's top 16, middle 32 and low 16 bits.
    */
   public Result(char high, int middle, short low, Class enumClass) {
      this.key = (long) high << 48 | (middle & 0xFFFFFFFFL) << 16 | low & 0xFFFFL;
      this.enumClass = enumClass;
   }

   @Override
   public void write(Object[] args) throws IOException {
      JsonWriter out = (JsonWriter) args[0];
      Enum<?> value = (Enum<?>) args[2];
      if (value == null) {
         out.nullValue();
         return;
      }
      out.value(value.name());
   }

   @Override
   @SuppressWarnings("unchecked")
   public Object read(Object[] args) throws IOException {
      JsonReader in = (JsonReader) args[0];
      if (Codec.consumeNull(in)) {
         return null;
      }
      return Enum.valueOf(this.enumClass, in.nextString());
   }
}
