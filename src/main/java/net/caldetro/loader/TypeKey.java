package net.caldetro.loader;

import com.google.gson.reflect.TypeToken;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;

/**
 * A type and its raw class; two keys are equal when their types are.
 */
public final class TypeKey {
   public final Type type;
   public final Class<?> rawType;

   public TypeKey(Type type, long key) {
      this.type = type;
      this.rawType = rawClass(new Object[] {type, key});
   }

   /**
    * args is {Long key, Type array type}; returns the array's component type.
    */
   static Type componentType(Object[] args) {
      Type type = (Type) args[1];
      return type instanceof GenericArrayType ? ((GenericArrayType) type).getGenericComponentType() : ((Class<?>) type).getComponentType();
   }

   /**
    * args is {Type, Long key}; returns the type's raw class.
    */
   static Class<?> rawClass(Object[] args) {
      return TypeToken.get((Type) args[0]).getRawType();
   }

   @Override
   public boolean equals(Object other) {
      return other instanceof TypeKey && this.type.equals(((TypeKey) other).type);
   }

   @Override
   public int hashCode() {
      return this.type.hashCode();
   }
}
