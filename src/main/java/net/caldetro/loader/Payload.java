package net.caldetro.loader;

import com.google.gson.stream.JsonReader;
import java.io.Reader;

public class Payload extends JsonReader {
   public Payload(Reader in) {
      super(in);
   }
}
