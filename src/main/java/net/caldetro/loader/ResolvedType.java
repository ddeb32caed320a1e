package net.caldetro.loader;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import java.io.IOException;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;

/**
 * Codec of an array as a JSON array, each element through the component's codec.
 */
public final class ResolvedType implements Codec {
   private final Codec elementCodec;
   private final Class<?> componentClass;

   public ResolvedType(Context context, Codec componentCodec, Class<?> componentClass) {
      this.elementCodec = new TypedCodec(context, componentCodec, componentClass);
      this.componentClass = componentClass;
   }

   @Override
   public void write(Object[] args) throws IOException {
      JsonWriter out = (JsonWriter) args[0];
      Object array = args[2];
      if (array == null) {
         out.nullValue();
         return;
      }
      out.beginArray();
      for (int index = 0, length = Array.getLength(array); index < length; index++) {
         this.elementCodec.write(new Object[] {out, args[1], Array.get(array, index)});
      }
      out.endArray();
   }

   @Override
   public Object read(Object[] args) throws IOException {
      JsonReader in = (JsonReader) args[0];
      if (Codec.consumeNull(in)) {
         return null;
      }
      List<Object> elements = new ArrayList<>();
      in.beginArray();
      while (in.hasNext()) {
         elements.add(this.elementCodec.read(args));
      }
      in.endArray();
      Object array = Array.newInstance(this.componentClass, elements.size());
      for (int index = 0; index < elements.size(); index++) {
         Array.set(array, index, elements.get(index));
      }
      return array;
   }
}
