package net.caldetro.loader;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.List;
import java.util.concurrent.atomic.AtomicReferenceArray;

public final class ListLinkedPacket extends Element {
   public List items;

   @Override
   public final int computeSize(Object[] args) {
      // args[0] must be a Long. Unboxing a null or another type throws, and every dynamic call
      // below gets this same key.
      long key = (Long) args[0];
      // The result is two plus eight for each unit the chained calls return, so a result of 5
      // gives 2 + 40 = 42. The shift overflows int once that result reaches 2^28.
      return 2 + (invokeSize(readItems(this, -541932773838952777L, key), -536317355274602732L, key) << 3);
   }

   public ListLinkedPacket(int id, List items) {
      super(id);
      this.items = items;
   }

   /**
    * Links cell 0 on first use and then calls its target with the exact type (Object, long,
    * long)int. invokeExact rejects a call of any other type.
    */
   private static int invokeSize(Object receiver, long siteId, long key) {
      CallSiteCache cached = CallSiteCache.cells.get(0);
      if (cached == null) {
         try {
            cached = CallSiteCache.keep(0, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "\u00c1", intSiteType()), null);
         } catch (LinkageError error) {
            cached = CallSiteCache.keep(0, null, error);
         }
      }

      try {
         return (int) ((CallSite) cached.get()).getTarget().invokeExact(receiver, siteId, key);
      } catch (Throwable thrown) {
         throw CallSiteCache.pass(thrown);
      }
   }

   /**
    * Cell 1 holds the bootstrap handle that both call sites share. A failed lookup is stored as a
    * LinkageError, and get rethrows it on every later call.
    */
   private static MethodHandle bootstrapHandle() {
      CallSiteCache cached = CallSiteCache.cells.get(1);
      if (cached == null) {
         try {
            cached = CallSiteCache.keep(1, MethodHandles.lookup().findStatic(Bootstrap.class, "a", bootstrapType()), null);
         } catch (ReflectiveOperationException error) {
            cached = CallSiteCache.keep(1, null, CallSiteCache.failure(error));
         } catch (LinkageError error) {
            cached = CallSiteCache.keep(1, null, error);
         }
      }

      return (MethodHandle) cached.get();
   }

   private static MethodType bootstrapType() {
      Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class};
      return MethodType.methodType(CallSite.class, parameters);
   }

   private static MethodType intSiteType() {
      Class<?>[] parameters = {Object.class, long.class, long.class};
      return MethodType.methodType(int.class, parameters);
   }

   private static List readItems(Object receiver, long siteId, long key) {
      CallSiteCache cached = CallSiteCache.cells.get(2);
      if (cached == null) {
         try {
            cached = CallSiteCache.keep(2, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "\u00d1", listSiteType()), null);
         } catch (LinkageError error) {
            cached = CallSiteCache.keep(2, null, error);
         }
      }

      try {
         return (List) ((CallSite) cached.get()).getTarget().invokeExact(receiver, siteId, key);
      } catch (Throwable thrown) {
         throw CallSiteCache.pass(thrown);
      }
   }

   private static MethodType listSiteType() {
      Class<?>[] parameters = {Object.class, long.class, long.class};
      return MethodType.methodType(List.class, parameters);
   }

   // Lazily linked call sites, one cell per dynamic call; a linkage failure is kept and rethrown on each use.
   private static final class CallSiteCache {
      static final AtomicReferenceArray<CallSiteCache> cells = new AtomicReferenceArray<>(3);
      final Object value;
      final LinkageError error;

      CallSiteCache(Object value, LinkageError error) {
         this.value = value;
         this.error = error;
      }

      /**
       * compareAndSet keeps only the first entry stored. A thread that loses the race drops its
       * own entry and returns the winner, so all callers share one call site.
       */
      static CallSiteCache keep(int cell, Object value, LinkageError error) {
         cells.compareAndSet(cell, null, new CallSiteCache(value, error));
         return cells.get(cell);
      }

      Object get() {
         if (this.error != null) {
            throw this.error;
         }
         return this.value;
      }

      static Object site(MethodHandle bootstrap, Object... arguments) {
         try {
            Object made = bootstrap.invokeWithArguments(arguments);
            if (!(made instanceof CallSite)) {
               throw new ClassCastException();
            }
            // arguments[2] is the requested MethodType. A target of any other type would make
            // invokeExact fail on each call, so it is rejected once, at link time.
            if (!((CallSite) made).getTarget().type().equals(arguments[2])) {
               throw new WrongMethodTypeException();
            }
            return made;
         } catch (Error error) {
            throw error;
         } catch (Throwable thrown) {
            throw new BootstrapMethodError(thrown);
         }
      }

      static Object constant(MethodHandle bootstrap, Object... arguments) {
         try {
            // The bootstrap must take a Lookup first. Its result is cast to the class in
            // arguments[2] through an identity handle.
            if (bootstrap.type().parameterCount() < 2
                  || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
               throw new BootstrapMethodError();
            }
            return MethodHandles.identity((Class<?>) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
         } catch (Error error) {
            throw error;
         } catch (Throwable thrown) {
            throw new BootstrapMethodError(thrown);
         }
      }

      /**
       * A LinkageError cause is returned as it is. Otherwise the exception becomes the matching
       * LinkageError, which defaults to IncompatibleClassChangeError, and the original cause is
       * kept.
       */
      static LinkageError failure(ReflectiveOperationException thrown) {
         if (thrown.getCause() instanceof LinkageError) {
            return (LinkageError) thrown.getCause();
         }

         LinkageError error = new IncompatibleClassChangeError(thrown.getMessage());
         if (thrown instanceof IllegalAccessException) {
            error = new IllegalAccessError(thrown.getMessage());
         }

         if (thrown instanceof NoSuchMethodException) {
            error = new NoSuchMethodError(thrown.getMessage());
         }

         if (thrown instanceof NoSuchFieldException) {
            error = new NoSuchFieldError(thrown.getMessage());
         }

         error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
         return error;
      }

      @SuppressWarnings("unchecked")
      static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
         throw (T) thrown;
      }
   }
}
