/*
 * The JsonWriter that codecs write their values to, built over any Writer.
 */
package net.caldetro.loader;

import com.google.gson.stream.JsonWriter;
import java.io.Writer;

public class Request extends JsonWriter {
   public Request(Writer out) {
      super(out);
   }
}
