/*
 * Resolves a codec for java.sql.Timestamp values by delegating to the codec for java.util.Date.
 * create asks a dynamically linked call site for the raw class of the requested TypeKey and
 * answers null for anything but Timestamp. For Timestamp it builds a Date TypeKey, fetches a codec
 * from the Context through a second call site and wraps it in a ResultWrapper. Each call site is
 * linked on first use through a bootstrap handle for Bootstrap.a, and its result, or its
 * LinkageError, is cached in a shared static cell so that later calls reuse it.
 */
package net.caldetro.loader;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.sql.Timestamp;
import java.util.Date;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Has no instance state; all caching lives in the static cells of CallSiteLinker, so one linked
 * site serves every instance and thread.
 */
public final class TimestampTransformer implements Creator {
   @Override
   public final Codec create(Object[] args) {
      // args must hold a Long key, a Context and a TypeKey in that order. A null key fails on
      // unboxing.
      long key = (Long)args[0];
      Context context = (Context)args[1];
      TypeKey typeKey = (TypeKey)args[2];
      // Both derived keys are the incoming key XORed with a fixed mask, so each mask flips only
      // its own set bits of the key.
      long dateKey = key ^ 0x18173c91cc0eL;
      long codecKey = key ^ 0x7ab27476ead8L;

      try {
         try {
            // The check is by class identity, so a subclass of Timestamp also gets null, which
            // tells the caller this creator does not handle the type.
            if(rawTypeOf(typeKey, -5777179276521870860L, key) != Timestamp.class) {
               return null;
            }
         } catch (Fault2 failure) {
            // Fault2 is rethrown unchanged, and a Fault goes through passFaultSite, which hands it back.
            throw passCheckFailure(failure);
         }
      } catch (Fault fault) {
         throw passFaultSite(fault, -5920168221695474543L, key);
      }

      // Timestamps are handled through the codec built for java.util.Date
      Class dateClass = Date.class;
      TypeKey dateTypeKey = new TypeKey(dateClass, dateKey);
      // The codec key goes in slot 0 as a boxed Long and the Date type key in slot 1. The whole
      // array travels as the single Object argument of getAdapter.
      Object[] codecArgs = new Object[2];
      codecArgs[1] = dateTypeKey;
      codecArgs[0] = codecKey;
      Codec codec = getAdapter(context, codecArgs, -6017878722906213055L, key);
      return new ResultWrapper(codec);
   }

   private static Fault2 passCheckFailure(Fault2 failure) {
      return failure;
   }

   private static Fault passTypeError(Fault fault) {
      return fault;
   }

   /**
    * Links cell 0 on first use with the type (Object, long, long) to Class. invokeExact needs the
    * call's static types to match classType() exactly, which is why the target is declared Object
    * and the result is cast to Class.
    */
   private static Class rawTypeOf(Object target, long siteId, long key) {
      CallSiteLinker linked = (CallSiteLinker)CallSiteLinker.cells.get(0);
      if(linked == null) {
         try {
            // If another thread filled the cell first, keep returns that thread's linker instead
            // of this one.
            linked = CallSiteLinker.keep(0, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "\u00d1", classType()), (LinkageError)null);
         } catch (LinkageError error) {
            linked = CallSiteLinker.keep(0, (Object)null, error);
         }
      }

      try {
         return (Class)((CallSite)linked.get()).getTarget().invokeExact(target, siteId, key);
      } catch (Throwable thrown) {
         // pass never returns normally; the throw only satisfies the compiler, and checked
         // throwables escape undeclared.
         throw CallSiteLinker.pass(thrown);
      }
   }

   /**
    * The handle is looked up once and stored in cell 1. A ReflectiveOperationException is turned
    * into a LinkageError by failure, so that every later call rethrows the same error.
    */
   private static MethodHandle bootstrapHandle() {
      CallSiteLinker linked = (CallSiteLinker)CallSiteLinker.cells.get(1);
      if(linked == null) {
         try {
            linked = CallSiteLinker.keep(1, MethodHandles.lookup().findStatic(Bootstrap.class, "a", lookupType()), (LinkageError)null);
         } catch (ReflectiveOperationException error) {
            linked = CallSiteLinker.keep(1, (Object)null, CallSiteLinker.failure(error));
         } catch (LinkageError error) {
            linked = CallSiteLinker.keep(1, (Object)null, error);
         }
      }

      return (MethodHandle)linked.get();
   }

   private static MethodType lookupType() {
      Class[] parameters = new Class[]{MethodHandles.Lookup.class, String.class, MethodType.class};
      return MethodType.methodType(CallSite.class, parameters);
   }

   private static MethodType classType() {
      Class[] parameters = new Class[]{Object.class, Long.TYPE, Long.TYPE};
      return MethodType.methodType(Class.class, parameters);
   }

   /**
    * Works like rawTypeOf on cell 2, but the linked target returns a Fault.
    */
   private static Fault passFaultSite(Object target, long siteId, long key) {
      CallSiteLinker linked = (CallSiteLinker)CallSiteLinker.cells.get(2);
      if(linked == null) {
         try {
            linked = CallSiteLinker.keep(2, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "\u00e3", faultType()), (LinkageError)null);
         } catch (LinkageError error) {
            linked = CallSiteLinker.keep(2, (Object)null, error);
         }
      }

      try {
         return (Fault)((CallSite)linked.get()).getTarget().invokeExact(target, siteId, key);
      } catch (Throwable thrown) {
         throw CallSiteLinker.pass(thrown);
      }
   }

   private static MethodType faultType() {
      Class[] parameters = new Class[]{Object.class, Long.TYPE, Long.TYPE};
      return MethodType.methodType(Fault.class, parameters);
   }

   /**
    * Uses cell 3 and four parameters, (Object, Object, long, long) to Codec, which must match
    * codecType() exactly for invokeExact.
    */
   private static Codec getAdapter(Object target, Object argument, long siteId, long key) {
      CallSiteLinker linked = (CallSiteLinker)CallSiteLinker.cells.get(3);
      if(linked == null) {
         try {
            linked = CallSiteLinker.keep(3, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "\u00c1", codecType()), (LinkageError)null);
         } catch (LinkageError error) {
            linked = CallSiteLinker.keep(3, (Object)null, error);
         }
      }

      try {
         return (Codec)((CallSite)linked.get()).getTarget().invokeExact(target, argument, siteId, key);
      } catch (Throwable thrown) {
         throw CallSiteLinker.pass(thrown);
      }
   }

   private static MethodType codecType() {
      Class[] parameters = new Class[]{Object.class, Object.class, Long.TYPE, Long.TYPE};
      return MethodType.methodType(Codec.class, parameters);
   }

   // Lazily linked call sites, one cell per dynamic call
   private static final class CallSiteLinker {
      /**
       * Cell 0 is rawTypeOf, 1 the bootstrap handle, 2 passFaultSite and 3 getAdapter.
       */
      static final AtomicReferenceArray cells = new AtomicReferenceArray(4);
      /**
       * A linker holds either a value or an error; get decides which of the two a caller sees.
       */
      final LinkageError error;
      final Object value;

      CallSiteLinker(Object value, LinkageError error) {
         this.value = value;
         this.error = error;
      }

      /**
       * compareAndSet stores only into an empty cell, so the first result wins. Reading the cell
       * back makes racing callers share that winner.
       */
      static CallSiteLinker keep(int cell, Object value, LinkageError error) {
         cells.compareAndSet(cell, (Object)null, new CallSiteLinker(value, error));
         return (CallSiteLinker)cells.get(cell);
      }

      Object get() {
         if(this.error != null) {
            throw this.error;
         } else {
            return this.value;
         }
      }

      /**
       * arguments are the lookup, the name and the expected MethodType; slot 2 is compared with
       * the target type. Errors pass through as they are, and any other throwable is wrapped in
       * BootstrapMethodError.
       */
      static Object site(MethodHandle bootstrap, Object... arguments) {
         try {
            Object made = bootstrap.invokeWithArguments(arguments);
            if(!(made instanceof CallSite)) {
               throw new ClassCastException();
            } else if(((CallSite)made).getTarget().type().equals(arguments[2])) {
               return made;
            } else {
               throw new WrongMethodTypeException();
            }
         } catch (Error error) {
            throw error;
         } catch (Throwable thrown) {
            throw new BootstrapMethodError(thrown);
         }
      }

      /**
       * Demands a bootstrap whose first parameter is a Lookup. The result goes through an identity
       * handle for the class in arguments[2], which converts it to that type or fails.
       */
      static Object constant(MethodHandle bootstrap, Object... arguments) {
         try {
            if(bootstrap.type().parameterCount() >= 2 && bootstrap.type().parameterType(0) == MethodHandles.Lookup.class) {
               return MethodHandles.identity((Class<?>) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            } else {
               throw new BootstrapMethodError();
            }
         } catch (Error error) {
            throw error;
         } catch (Throwable thrown) {
            throw new BootstrapMethodError(thrown);
         }
      }

      /**
       * An existing LinkageError cause is returned as is. Otherwise later type checks override
       * earlier ones, with IncompatibleClassChangeError as the default. For example, a
       * NoSuchMethodException with no cause becomes a NoSuchMethodError whose cause is that same
       * exception.
       */
      static LinkageError failure(ReflectiveOperationException thrown) {
         if(thrown.getCause() instanceof LinkageError) {
            return (LinkageError)thrown.getCause();
         } else {
            LinkageError error = new IncompatibleClassChangeError(thrown.getMessage());
            if(thrown instanceof IllegalAccessException) {
               error = new IllegalAccessError(thrown.getMessage());
            }

            if(thrown instanceof NoSuchMethodException) {
               error = new NoSuchMethodError(thrown.getMessage());
            }

            if(thrown instanceof NoSuchFieldException) {
               error = new NoSuchFieldError(thrown.getMessage());
            }

            error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return error;
         }
      }

      // Rethrows any throwable without declaring it
      static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
         // The cast to T is erased, so it checks nothing at run time. At each throw site here T is
         // inferred as RuntimeException, which is why no throws clause is needed.
         throw (T)thrown;
      }
   }
}
