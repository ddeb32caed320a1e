package net.caldetro.loader;

import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import java.io.IOException;
import java.sql.Time;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Codec of java.sql.Time as "hh:mm:ss a" text.
 */
public final class TimeResult implements Codec {
   private final DateFormat format = new SimpleDateFormat("hh:mm:ss a", Locale.US);
   final long key;

   public TimeResult(long key) {
      this.key = key;
   }

   @Override
   public void write(Object[] args) throws IOException {
      JsonWriter out = (JsonWriter) args[0];
      Time value = (Time) args[2];
      if (value == null) {
         out.nullValue();
         return;
      }
      synchronized (this.format) {
         out.value(this.format.format(value));
      }
   }

   @Override
   public Object read(Object[] args) throws IOException {
      JsonReader in = (JsonReader) args[0];
      if (Codec.consumeNull(in)) {
         return null;
      }
      String text = in.nextString();
      try {
         synchronized (this.format) {
            return new Time(this.format.parse(text).getTime());
         }
      } catch (ParseException error) {
         throw new JsonSyntaxException("not a time: " + text, error);
      }
   }
}
