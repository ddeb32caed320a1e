package net.caldetro.loader;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Builds the Codec of an array TypeKey and declines other types with null. Every helper it uses
 * runs through a lazily linked call site held in CallSiteCell, each with its own slot.
 */
public final class TypeResolver implements Creator {
   @Override
   public final Codec create(Object[] args) {
      // Expects args[0] to be a boxed Long key, args[1] a Context and args[2] a TypeKey. Any
      // other shape fails here with a cast or null-unboxing exception.
      long key = (Long)args[0];
      Context context = (Context)args[1];
      TypeKey typeKey = (TypeKey)args[2];
      // The XOR masks fit in 48 bits, so each derived key keeps the top 16 bits of key and
      // therefore its sign.
      long arrayKey = key ^ 0x1b90d2354222L;
      long typeKeySeed = key ^ 0x18173c91cc0eL;
      long codecKey = key ^ 0x7ab27476ead8L;
      long rawKey = key ^ 0x73b90916c1ddL;
      // The cache is only tested for null, to choose whether the array check runs.
      Slot[] cache = DispatchBase.getCache();
      int flag = readFlag(-5909721774522534180L, key);
      Type type = typeOf(typeKey, -5819875170372717819L, key);
      Type componentType = type;
      // Only flag 0 rewrites the type; with any other flag the type from typeOf is used unchanged.
      if (flag == 0) {
         resolve: {
            // A generic array type skips the Class checks and always goes on to componentTypeOf.
            if (!(type instanceof GenericArrayType)) {
               boolean accepted = type instanceof Class;
               int sign = key < 0L ? -1 : key == 0L ? 0 : 1;
               // the array check only runs for a positive key with a cache, or a zero key without one
               boolean checkArray = cache != null ? sign > 0 : sign == 0;
               // Any other type that is not a Class declines with null, whether or not checkArray is
               // set.
               if (!accepted) {
                  return null;
               }

               if (checkArray) {
                  if (key < 0L) {
                     break resolve;
                  }

                  try {
                     // A Fault from the array check goes through passArrayFault, which hands the
                     // same Fault back, and that is thrown.
                     accepted = isArray(type, -5919560998825913336L, key);
                  } catch (Fault fault) {
                     throw passArrayFault(fault, -5814427895269534808L, key);
                  }

                  if (!accepted) {
                     return null;
                  }
               }
            }

            // The component type feeds both the codec lookup and the raw class below, so the two
            // always describe the same type.
            componentType = componentTypeOf(new Object[]{arrayKey, type}, -5921434067148637079L, key);
         }
      }

      Codec codec = codecFor(context, new Object[]{codecKey, new TypeKey(componentType, typeKeySeed)}, -6017878722906213055L, key);
      // The same context is both the receiver for codecFor and part of the returned ResolvedType.
      return new ResolvedType(context, codec, rawClassOf(new Object[]{componentType, rawKey}, -5943250050398552261L, key));
   }

   private static Fault passFault(Fault fault) {
      return fault;
   }

   private static RuntimeException unwrapRuntime(RuntimeException exception) {
      return exception;
   }

   /**
    * Cell 0 is linked on first use. If linking fails, the LinkageError is cached, and every later
    * call rethrows it without retrying.
    */
   private static int readFlag(long id, long key) {
      TypeResolver.CallSiteCell cell = (TypeResolver.CallSiteCell)TypeResolver.CallSiteCell.cells.get(0);
      if (cell == null) {
         try {
            cell = TypeResolver.CallSiteCell.keep(0, TypeResolver.CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "ã", flagSiteType()), (LinkageError)null);
         } catch (LinkageError error) {
            cell = TypeResolver.CallSiteCell.keep(0, (Object)null, error);
         }
      }

      try {
         // invokeExact needs the call to match flagSiteType, (long, long) int, exactly. The int cast
         // is part of that match, and site() has already checked the target type.
         return (int)((CallSite)cell.get()).getTarget().invokeExact(id, key);
      } catch (Throwable thrown) {
         // pass rethrows checked throwables unchanged. The throw keyword only satisfies the
         // compiler, because pass never returns.
         throw TypeResolver.CallSiteCell.pass(thrown);
      }
   }

   /**
    * Cell 1 caches the bootstrap MethodHandle itself rather than a CallSite. When this lookup
    * failed, each accessor catches the rethrown LinkageError and caches it in its own cell as
    * well.
    */
   private static MethodHandle bootstrapHandle() {
      TypeResolver.CallSiteCell cell = (TypeResolver.CallSiteCell)TypeResolver.CallSiteCell.cells.get(1);
      if (cell == null) {
         try {
            cell = TypeResolver.CallSiteCell.keep(1, (Object)MethodHandles.lookup().findStatic(Bootstrap.class, "a", bootstrapType()), (LinkageError)null);
         } catch (ReflectiveOperationException exception) {
            // Reflective failures are converted to a LinkageError so they can be cached like
            // direct linkage errors.
            cell = TypeResolver.CallSiteCell.keep(1, (Object)null, TypeResolver.CallSiteCell.failure(exception));
         } catch (LinkageError error) {
            cell = TypeResolver.CallSiteCell.keep(1, (Object)null, error);
         }
      }

      return (MethodHandle)cell.get();
   }

   private static MethodType bootstrapType() {
      // This is the usual invokedynamic bootstrap shape: (Lookup, String, MethodType) returning
      // CallSite.
      return MethodType.methodType(CallSite.class, new Class[]{MethodHandles.Lookup.class, String.class, MethodType.class});
   }

   private static MethodType flagSiteType() {
      return MethodType.methodType(Integer.TYPE, new Class[]{Long.TYPE, Long.TYPE});
   }

   private static Type typeOf(Object argument, long id, long key) {
      TypeResolver.CallSiteCell cell = (TypeResolver.CallSiteCell)TypeResolver.CallSiteCell.cells.get(2);
      if (cell == null) {
         try {
            cell = TypeResolver.CallSiteCell.keep(2, TypeResolver.CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "Ñ", typeOfType()), (LinkageError)null);
         } catch (LinkageError error) {
            cell = TypeResolver.CallSiteCell.keep(2, (Object)null, error);
         }
      }

      try {
         return (Type)((CallSite)cell.get()).getTarget().invokeExact(argument, id, key);
      } catch (Throwable thrown) {
         throw TypeResolver.CallSiteCell.pass(thrown);
      }
   }

   private static MethodType typeOfType() {
      return MethodType.methodType(Type.class, new Class[]{Object.class, Long.TYPE, Long.TYPE});
   }

   private static Fault wrapEntryFault(Object argument, long id, long key) {
      TypeResolver.CallSiteCell cell = (TypeResolver.CallSiteCell)TypeResolver.CallSiteCell.cells.get(3);
      if (cell == null) {
         try {
            // Several sites share one name, but each keeps its own cell index, so they are linked
            // and can fail independently.
            cell = TypeResolver.CallSiteCell.keep(3, TypeResolver.CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "ã", faultType()), (LinkageError)null);
         } catch (LinkageError error) {
            cell = TypeResolver.CallSiteCell.keep(3, (Object)null, error);
         }
      }

      try {
         return (Fault)((CallSite)cell.get()).getTarget().invokeExact(argument, id, key);
      } catch (Throwable thrown) {
         throw TypeResolver.CallSiteCell.pass(thrown);
      }
   }

   private static MethodType faultType() {
      return MethodType.methodType(Fault.class, new Class[]{Object.class, Long.TYPE, Long.TYPE});
   }

   private static boolean isArray(Object argument, long id, long key) {
      TypeResolver.CallSiteCell cell = (TypeResolver.CallSiteCell)TypeResolver.CallSiteCell.cells.get(4);
      if (cell == null) {
         try {
            cell = TypeResolver.CallSiteCell.keep(4, TypeResolver.CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "Á", booleanSiteType()), (LinkageError)null);
         } catch (LinkageError error) {
            cell = TypeResolver.CallSiteCell.keep(4, (Object)null, error);
         }
      }

      try {
         return (boolean)((CallSite)cell.get()).getTarget().invokeExact(argument, id, key);
      } catch (Throwable thrown) {
         throw TypeResolver.CallSiteCell.pass(thrown);
      }
   }

   private static MethodType booleanSiteType() {
      return MethodType.methodType(Boolean.TYPE, new Class[]{Object.class, Long.TYPE, Long.TYPE});
   }

   private static Fault wrapResultFault(Object argument, long id, long key) {
      TypeResolver.CallSiteCell cell = (TypeResolver.CallSiteCell)TypeResolver.CallSiteCell.cells.get(5);
      if (cell == null) {
         try {
            cell = TypeResolver.CallSiteCell.keep(5, TypeResolver.CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "ã", faultType()), (LinkageError)null);
         } catch (LinkageError error) {
            cell = TypeResolver.CallSiteCell.keep(5, (Object)null, error);
         }
      }

      try {
         return (Fault)((CallSite)cell.get()).getTarget().invokeExact(argument, id, key);
      } catch (Throwable thrown) {
         throw TypeResolver.CallSiteCell.pass(thrown);
      }
   }

   private static Fault wrapSignFault(Object argument, long id, long key) {
      TypeResolver.CallSiteCell cell = (TypeResolver.CallSiteCell)TypeResolver.CallSiteCell.cells.get(6);
      if (cell == null) {
         try {
            cell = TypeResolver.CallSiteCell.keep(6, TypeResolver.CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "ã", faultType()), (LinkageError)null);
         } catch (LinkageError error) {
            cell = TypeResolver.CallSiteCell.keep(6, (Object)null, error);
         }
      }

      try {
         return (Fault)((CallSite)cell.get()).getTarget().invokeExact(argument, id, key);
      } catch (Throwable thrown) {
         throw TypeResolver.CallSiteCell.pass(thrown);
      }
   }

   private static Fault wrapCheckFault(Object argument, long id, long key) {
      TypeResolver.CallSiteCell cell = (TypeResolver.CallSiteCell)TypeResolver.CallSiteCell.cells.get(7);
      if (cell == null) {
         try {
            cell = TypeResolver.CallSiteCell.keep(7, TypeResolver.CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "ã", faultType()), (LinkageError)null);
         } catch (LinkageError error) {
            cell = TypeResolver.CallSiteCell.keep(7, (Object)null, error);
         }
      }

      try {
         return (Fault)((CallSite)cell.get()).getTarget().invokeExact(argument, id, key);
      } catch (Throwable thrown) {
         throw TypeResolver.CallSiteCell.pass(thrown);
      }
   }

   private static Fault wrapCastFault(Object argument, long id, long key) {
      TypeResolver.CallSiteCell cell = (TypeResolver.CallSiteCell)TypeResolver.CallSiteCell.cells.get(8);
      if (cell == null) {
         try {
            cell = TypeResolver.CallSiteCell.keep(8, TypeResolver.CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "ã", faultType()), (LinkageError)null);
         } catch (LinkageError error) {
            cell = TypeResolver.CallSiteCell.keep(8, (Object)null, error);
         }
      }

      try {
         return (Fault)((CallSite)cell.get()).getTarget().invokeExact(argument, id, key);
      } catch (Throwable thrown) {
         throw TypeResolver.CallSiteCell.pass(thrown);
      }
   }

   private static Fault passArrayFault(Object argument, long id, long key) {
      TypeResolver.CallSiteCell cell = (TypeResolver.CallSiteCell)TypeResolver.CallSiteCell.cells.get(9);
      if (cell == null) {
         try {
            cell = TypeResolver.CallSiteCell.keep(9, TypeResolver.CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "ã", faultType()), (LinkageError)null);
         } catch (LinkageError error) {
            cell = TypeResolver.CallSiteCell.keep(9, (Object)null, error);
         }
      }

      try {
         return (Fault)((CallSite)cell.get()).getTarget().invokeExact(argument, id, key);
      } catch (Throwable thrown) {
         throw TypeResolver.CallSiteCell.pass(thrown);
      }
   }

   private static Type componentTypeOf(Object argument, long id, long key) {
      TypeResolver.CallSiteCell cell = (TypeResolver.CallSiteCell)TypeResolver.CallSiteCell.cells.get(10);
      if (cell == null) {
         try {
            cell = TypeResolver.CallSiteCell.keep(10, TypeResolver.CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "ã", typeOfType()), (LinkageError)null);
         } catch (LinkageError error) {
            cell = TypeResolver.CallSiteCell.keep(10, (Object)null, error);
         }
      }

      try {
         return (Type)((CallSite)cell.get()).getTarget().invokeExact(argument, id, key);
      } catch (Throwable thrown) {
         throw TypeResolver.CallSiteCell.pass(thrown);
      }
   }

   private static Codec codecFor(Object receiver, Object argument, long id, long key) {
      TypeResolver.CallSiteCell cell = (TypeResolver.CallSiteCell)TypeResolver.CallSiteCell.cells.get(11);
      if (cell == null) {
         try {
            cell = TypeResolver.CallSiteCell.keep(11, TypeResolver.CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "Á", codecType()), (LinkageError)null);
         } catch (LinkageError error) {
            cell = TypeResolver.CallSiteCell.keep(11, (Object)null, error);
         }
      }

      try {
         // This is the only four-argument site: the receiver comes first, then the argument, id
         // and key.
         return (Codec)((CallSite)cell.get()).getTarget().invokeExact(receiver, argument, id, key);
      } catch (Throwable thrown) {
         throw TypeResolver.CallSiteCell.pass(thrown);
      }
   }

   private static MethodType codecType() {
      return MethodType.methodType(Codec.class, new Class[]{Object.class, Object.class, Long.TYPE, Long.TYPE});
   }

   private static Class rawClassOf(Object argument, long id, long key) {
      TypeResolver.CallSiteCell cell = (TypeResolver.CallSiteCell)TypeResolver.CallSiteCell.cells.get(12);
      if (cell == null) {
         try {
            cell = TypeResolver.CallSiteCell.keep(12, TypeResolver.CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "ã", classType()), (LinkageError)null);
         } catch (LinkageError error) {
            cell = TypeResolver.CallSiteCell.keep(12, (Object)null, error);
         }
      }

      try {
         return (Class)((CallSite)cell.get()).getTarget().invokeExact(argument, id, key);
      } catch (Throwable thrown) {
         throw TypeResolver.CallSiteCell.pass(thrown);
      }
   }

   private static MethodType classType() {
      return MethodType.methodType(Class.class, new Class[]{Object.class, Long.TYPE, Long.TYPE});
   }

   // Lazily linked call sites, one cell per site; a linkage failure is cached and rethrown on every use.
   private static final class CallSiteCell {
      /**
       * There are slots 0 to 12, one per accessor. A new accessor needs a new index and a larger
       * array.
       */
      static final AtomicReferenceArray cells = new AtomicReferenceArray(13);
      final Object value;
      final LinkageError error;

      CallSiteCell(Object value, LinkageError error) {
         this.value = value;
         this.error = error;
      }

      static TypeResolver.CallSiteCell keep(int index, Object value, LinkageError error) {
         // The first cell stored wins a race. A thread that lost returns the stored cell, which
         // may be a success even though this thread's own attempt failed, or a failure even though
         // it succeeded.
         cells.compareAndSet(index, (Object)null, new TypeResolver.CallSiteCell(value, error));
         return (TypeResolver.CallSiteCell)cells.get(index);
      }

      Object get() {
         if (this.error != null) {
            // The same error instance is thrown on every call.
            throw this.error;
         } else {
            return this.value;
         }
      }

      static Object site(MethodHandle bootstrap, Object... arguments) {
         try {
            Object made = bootstrap.invokeWithArguments(arguments);
            // This rejects a non-CallSite result, or a target whose type differs from the
            // requested one (arguments[2]), so a later invokeExact cannot fail on a type mismatch.
            if (!(made instanceof CallSite)) {
               throw new ClassCastException();
            } else if (!((CallSite)made).getTarget().type().equals(arguments[2])) {
               throw new WrongMethodTypeException();
            } else {
               return made;
            }
         } catch (Error error) {
            // Errors pass through unchanged. Anything else becomes a BootstrapMethodError, which
            // is a LinkageError, so the accessor's catch caches it.
            throw error;
         } catch (Throwable thrown) {
            throw new BootstrapMethodError(thrown);
         }
      }

      static Object constant(MethodHandle bootstrap, Object... arguments) {
         try {
            if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
               throw new BootstrapMethodError();
            } else {
               return MethodHandles.identity((Class)arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            }
         } catch (Error error) {
            throw error;
         } catch (Throwable thrown) {
            throw new BootstrapMethodError(thrown);
         }
      }

      static LinkageError failure(ReflectiveOperationException thrown) {
         // A LinkageError cause is returned as it is. Otherwise the error type follows the
         // exception type, with IncompatibleClassChangeError as the default, and the cause chain
         // is kept.
         if (thrown.getCause() instanceof LinkageError) {
            return (LinkageError)thrown.getCause();
         } else {
            Object error = new IncompatibleClassChangeError(thrown.getMessage());
            if (thrown instanceof IllegalAccessException) {
               error = new IllegalAccessError(thrown.getMessage());
            }

            if (thrown instanceof NoSuchMethodException) {
               error = new NoSuchMethodError(thrown.getMessage());
            }

            if (thrown instanceof NoSuchFieldException) {
               error = new NoSuchFieldError(thrown.getMessage());
            }

            ((LinkageError)error).initCause((Throwable)(thrown.getCause() == null ? thrown : thrown.getCause()));
            return (LinkageError)error;
         }
      }

      /**
       * T is inferred as RuntimeException at each call site, so checked throwables escape without
       * being declared.
       */
      static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
         throw (T)thrown;
      }
   }
}
