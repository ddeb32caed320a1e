package net.caldetro.loader;

import java.io.IOException;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

/**
 * Writes a value through the codec of its runtime class when that is more specific than the
 * declared type, else through the delegate; reads through the delegate.
 */
public final class TypedCodec implements Codec {
   private final Context context;
   private final Codec delegate;
   private final Type declaredType;

   public TypedCodec(Context context, Codec delegate, Type declaredType) {
      this.context = context;
      this.delegate = delegate;
      this.declaredType = declaredType;
   }

   @Override
   public void write(Object[] args) throws IOException {
      Object value = args[2];
      Codec codec = this.delegate;
      if (value != null && (this.declaredType instanceof Class || this.declaredType instanceof TypeVariable)
            && value.getClass() != this.declaredType) {
         codec = this.context.getAdapter(new Object[] {args[1], new TypeKey(value.getClass(), (Long) args[1])});
      }
      codec.write(args);
   }

   @Override
   public Object read(Object[] args) throws IOException {
      return this.delegate.read(args);
   }
}
