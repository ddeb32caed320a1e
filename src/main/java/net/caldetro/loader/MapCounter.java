package net.caldetro.loader;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReferenceArray;
import java.util.function.ToIntFunction;
import java.util.stream.IntStream;
import java.util.stream.Stream;

public final class MapCounter extends Element {
   public Map entries;

   @Override
   public final int computeSize(Object[] args) {
      // When the cache is null, the first list decides the result: the key's sign is returned at
      // once.
      Slot[] cache = DispatchBase.getCache();
      long key = (Long) args[0];
      // The flag is fetched once, before iterating, with the same key as every other call.
      int flag = readFlag(-333021978026676840L, key);
      // Starting at 1 means an empty map yields 1. So does a non-positive key when a cache is
      // present.
      int total = 1;

      try {
         // The iterator comes from a collection derived from the map read off this object. Each
         // element it yields must be a List.
         for (Iterator iterator = invokeIterator(invokeValues(readEntries(this, -342791785411955622L, key), -477698995262437025L, key), -353817807988141107L, key); invokeHasNext(iterator, -538571604877379769L, key); ) {
            List list = (List) invokeNext(iterator, -495460217852201387L, key);
            // The sign depends only on key, so it is the same on every pass.
            int sign = key < 0L ? -1 : (key == 0L ? 0 : 1);
            if (cache == null) {
               return sign;
            }

            // A zero or negative key skips every list, which leaves total at 1.
            if (sign <= 0) {
               continue;
            }

            // Each list adds 2 plus the int derived from its items' sizes. For example, a total of
            // 1 and a list giving 7 produce 1 + 2 + 7 = 10. Applying Item::size fails on any
            // element that is not an Item.
            int next = total + (2 + invokeSize(invokeMapToInt(invokeStream(list, -345609169522299496L, key), (ToIntFunction<Item>) Item::size, -531686584059868668L, key), -432505897970677459L, key));
            // A zero flag stops after the first list.
            if (flag == 0) {
               return next;
            }

            total = next;
         }

         return total;
      } catch (Fault fault) {
         throw rethrow(fault);
      }
   }

   private static Fault rethrow(Fault fault) {
      return fault;
   }

   public MapCounter(int id, Map entries) {
      super(id);
      this.entries = entries;
   }

   /**
    * This site takes no receiver, so its type is (long, long)int and it is invoked with the two
    * longs only.
    */
   private static int readFlag(long siteId, long key) {
      CallSiteCache cached = CallSiteCache.cells.get(0);
      if (cached == null) {
         try {
            cached = CallSiteCache.keep(0, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "\u00e3", flagSiteType()), null);
         } catch (LinkageError error) {
            cached = CallSiteCache.keep(0, null, error);
         }
      }

      try {
         return (int) ((CallSite) cached.get()).getTarget().invokeExact(siteId, key);
      } catch (Throwable thrown) {
         throw CallSiteCache.pass(thrown);
      }
   }

   /**
    * Cell 1 holds the one bootstrap handle used to link every call site in this class. A lookup
    * failure is stored and rethrown on each use.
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

   private static MethodType flagSiteType() {
      Class<?>[] parameters = {long.class, long.class};
      return MethodType.methodType(int.class, parameters);
   }

   private static Iterator invokeIterator(Object receiver, long siteId, long key) {
      CallSiteCache cached = CallSiteCache.cells.get(2);
      if (cached == null) {
         try {
            cached = CallSiteCache.keep(2, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "\u00c1", iteratorSiteType()), null);
         } catch (LinkageError error) {
            cached = CallSiteCache.keep(2, null, error);
         }
      }

      try {
         return (Iterator) ((CallSite) cached.get()).getTarget().invokeExact(receiver, siteId, key);
      } catch (Throwable thrown) {
         throw CallSiteCache.pass(thrown);
      }
   }

   private static MethodType iteratorSiteType() {
      Class<?>[] parameters = {Object.class, long.class, long.class};
      return MethodType.methodType(Iterator.class, parameters);
   }

   private static Collection invokeValues(Object receiver, long siteId, long key) {
      CallSiteCache cached = CallSiteCache.cells.get(3);
      if (cached == null) {
         try {
            cached = CallSiteCache.keep(3, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "\u00c1", collectionSiteType()), null);
         } catch (LinkageError error) {
            cached = CallSiteCache.keep(3, null, error);
         }
      }

      try {
         return (Collection) ((CallSite) cached.get()).getTarget().invokeExact(receiver, siteId, key);
      } catch (Throwable thrown) {
         throw CallSiteCache.pass(thrown);
      }
   }

   private static MethodType collectionSiteType() {
      Class<?>[] parameters = {Object.class, long.class, long.class};
      return MethodType.methodType(Collection.class, parameters);
   }

   private static Map readEntries(Object receiver, long siteId, long key) {
      CallSiteCache cached = CallSiteCache.cells.get(4);
      if (cached == null) {
         try {
            cached = CallSiteCache.keep(4, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "\u00d1", mapSiteType()), null);
         } catch (LinkageError error) {
            cached = CallSiteCache.keep(4, null, error);
         }
      }

      try {
         return (Map) ((CallSite) cached.get()).getTarget().invokeExact(receiver, siteId, key);
      } catch (Throwable thrown) {
         throw CallSiteCache.pass(thrown);
      }
   }

   private static MethodType mapSiteType() {
      Class<?>[] parameters = {Object.class, long.class, long.class};
      return MethodType.methodType(Map.class, parameters);
   }

   private static boolean invokeHasNext(Object receiver, long siteId, long key) {
      CallSiteCache cached = CallSiteCache.cells.get(5);
      if (cached == null) {
         try {
            cached = CallSiteCache.keep(5, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "\u00c1", hasNextSiteType()), null);
         } catch (LinkageError error) {
            cached = CallSiteCache.keep(5, null, error);
         }
      }

      try {
         return (boolean) ((CallSite) cached.get()).getTarget().invokeExact(receiver, siteId, key);
      } catch (Throwable thrown) {
         throw CallSiteCache.pass(thrown);
      }
   }

   private static MethodType hasNextSiteType() {
      Class<?>[] parameters = {Object.class, long.class, long.class};
      return MethodType.methodType(boolean.class, parameters);
   }

   private static Object invokeNext(Object receiver, long siteId, long key) {
      CallSiteCache cached = CallSiteCache.cells.get(6);
      if (cached == null) {
         try {
            cached = CallSiteCache.keep(6, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "\u00c1", nextSiteType()), null);
         } catch (LinkageError error) {
            cached = CallSiteCache.keep(6, null, error);
         }
      }

      try {
         return (Object) ((CallSite) cached.get()).getTarget().invokeExact(receiver, siteId, key);
      } catch (Throwable thrown) {
         throw CallSiteCache.pass(thrown);
      }
   }

   private static MethodType nextSiteType() {
      Class<?>[] parameters = {Object.class, long.class, long.class};
      return MethodType.methodType(Object.class, parameters);
   }

   private static int invokeSize(Object receiver, long siteId, long key) {
      CallSiteCache cached = CallSiteCache.cells.get(7);
      if (cached == null) {
         try {
            cached = CallSiteCache.keep(7, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "\u00c1", sizeSiteType()), null);
         } catch (LinkageError error) {
            cached = CallSiteCache.keep(7, null, error);
         }
      }

      try {
         return (int) ((CallSite) cached.get()).getTarget().invokeExact(receiver, siteId, key);
      } catch (Throwable thrown) {
         throw CallSiteCache.pass(thrown);
      }
   }

   private static MethodType sizeSiteType() {
      Class<?>[] parameters = {Object.class, long.class, long.class};
      return MethodType.methodType(int.class, parameters);
   }

   /**
    * This is the only site with an extra argument: the ToIntFunction, passed between the receiver
    * and the two longs.
    */
   private static IntStream invokeMapToInt(Object receiver, Object function, long siteId, long key) {
      CallSiteCache cached = CallSiteCache.cells.get(8);
      if (cached == null) {
         try {
            cached = CallSiteCache.keep(8, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "\u00c1", mapToIntSiteType()), null);
         } catch (LinkageError error) {
            cached = CallSiteCache.keep(8, null, error);
         }
      }

      try {
         return (IntStream) ((CallSite) cached.get()).getTarget().invokeExact(receiver, function, siteId, key);
      } catch (Throwable thrown) {
         throw CallSiteCache.pass(thrown);
      }
   }

   private static MethodType mapToIntSiteType() {
      Class<?>[] parameters = {Object.class, Object.class, long.class, long.class};
      return MethodType.methodType(IntStream.class, parameters);
   }

   private static Stream invokeStream(Object receiver, long siteId, long key) {
      CallSiteCache cached = CallSiteCache.cells.get(9);
      if (cached == null) {
         try {
            cached = CallSiteCache.keep(9, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "\u00c1", streamSiteType()), null);
         } catch (LinkageError error) {
            cached = CallSiteCache.keep(9, null, error);
         }
      }

      try {
         return (Stream) ((CallSite) cached.get()).getTarget().invokeExact(receiver, siteId, key);
      } catch (Throwable thrown) {
         throw CallSiteCache.pass(thrown);
      }
   }

   private static MethodType streamSiteType() {
      Class<?>[] parameters = {Object.class, long.class, long.class};
      return MethodType.methodType(Stream.class, parameters);
   }

   // Lazily linked call sites, one cell per dynamic call; a linkage failure is kept and rethrown on each use.
   private static final class CallSiteCache {
      /**
       * There are ten cells. Index 1 is the bootstrap handle, and each other index belongs to one
       * accessor method, so indices must stay matched to their methods.
       */
      static final AtomicReferenceArray<CallSiteCache> cells = new AtomicReferenceArray<>(10);
      final Object value;
      final LinkageError error;

      CallSiteCache(Object value, LinkageError error) {
         this.value = value;
         this.error = error;
      }

      /**
       * Only the first entry stored for a cell survives. A racing thread discards its own and gets
       * the winner back, so a failure, once stored, is permanent.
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

      /**
       * The bootstrap must return a CallSite whose target type equals the MethodType in
       * arguments[2]. Errors pass through unchanged, and any other throwable becomes a
       * BootstrapMethodError.
       */
      static Object site(MethodHandle bootstrap, Object... arguments) {
         try {
            Object made = bootstrap.invokeWithArguments(arguments);
            if (!(made instanceof CallSite)) {
               throw new ClassCastException();
            }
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

      /**
       * Rejects a bootstrap that does not take a Lookup first or has fewer than two parameters.
       * The result is cast to the class in arguments[2].
       */
      static Object constant(MethodHandle bootstrap, Object... arguments) {
         try {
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
       * A LinkageError cause is reused. Otherwise the matching error is built, falling back to
       * IncompatibleClassChangeError, with the cause chained.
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
