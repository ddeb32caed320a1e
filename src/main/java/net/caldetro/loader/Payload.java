package net.caldetro.loader;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import java.io.IOException;
import java.io.Reader;

public class Payload extends JsonReader {
   public Payload(Reader in) {
      super(in);
   }

   /**
    * Consumes a JSON null and answers true when one is next, else leaves the stream as it is.
    */
   boolean consumeNull() throws IOException {
      if (peek() != JsonToken.NULL) {
         return false;
      }
      nextNull();
      return true;
   }
}
