package net.caldetro.loader;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Finds the codec of a type: the first of its creators that claims the type makes it, and a type
 * that none claims gets Gson's adapter. Codecs are kept per TypeKey.
 */
public final class Context {
   private final List<Creator> creators = List.of(new TimeClassLinker(), new TimestampTransformer(), new TypeResolver(), new CxFactory());
   private final Map<TypeKey, Codec> codecs = new ConcurrentHashMap<>();
   private final Gson gson = new Gson();

   /**
    * args is {Long key, TypeKey}.
    */
   public Codec getAdapter(Object[] args) {
      long key = (Long) args[0];
      TypeKey typeKey = (TypeKey) args[1];
      Codec codec = this.codecs.get(typeKey);
      if (codec != null) {
         return codec;
      }
      for (Creator creator : this.creators) {
         codec = creator.create(new Object[] {key, this, typeKey});
         if (codec != null) {
            break;
         }
      }
      if (codec == null) {
         codec = new GsonCodec(this.gson.getAdapter(TypeToken.get(typeKey.type)));
      }
      Codec kept = this.codecs.putIfAbsent(typeKey, codec);
      return kept != null ? kept : codec;
   }

   private static final class GsonCodec implements Codec {
      private final TypeAdapter<Object> adapter;

      @SuppressWarnings("unchecked")
      GsonCodec(TypeAdapter<?> adapter) {
         this.adapter = (TypeAdapter<Object>) adapter;
      }

      @Override
      public void write(Object[] args) throws IOException {
         this.adapter.write((JsonWriter) args[0], args[2]);
      }

      @Override
      public Object read(Object[] args) throws IOException {
         return this.adapter.read((JsonReader) args[0]);
      }
   }
}
