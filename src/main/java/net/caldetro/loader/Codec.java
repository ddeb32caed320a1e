package net.caldetro.loader;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import java.io.IOException;

/**
 * Writes values to a JsonWriter and reads them from a JsonReader.
 */
public interface Codec {
   /**
    * args is {JsonWriter out, Long key, Object value}.
    */
   void write(Object[] args) throws IOException;

   /**
    * args is {JsonReader in, Long key}.
    */
   Object read(Object[] args) throws IOException;

   /**
    * Consumes a JSON null and answers true when one is next, else leaves the stream as it is.
    */
   static boolean consumeNull(JsonReader in) throws IOException {
      if (in.peek() != JsonToken.NULL) {
         return false;
      }
      in.nextNull();
      return true;
   }
}
