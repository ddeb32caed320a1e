/*
 * Builds a codec for java.sql.Time. create unpacks a key, a context and a type key from its
 * argument array. It asks a lazily linked call site for the raw class of the type key, and returns
 * a TimeResult only when that class is Time, otherwise null. Each call site and the bootstrap
 * handle is linked on first use, and its outcome, including a LinkageError, is cached in a shared
 * three-cell atomic array that later calls reuse. Failures at invocation are rethrown as the same
 * object, checked or not.
 */
package net.caldetro.loader;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.sql.Time;
import java.util.concurrent.atomic.AtomicReferenceArray;

public final class TimeClassLinker implements Creator {
   @Override
   public final Codec create(Object[] args) {
      long key = (Long)args[0];
      Context context = (Context)args[1];
      TypeKey typeKey = (TypeKey)args[2];
      // XOR with a fixed constant maps each incoming key to a distinct result key.
      long resultKey = key ^ 0x9990236aae8L;
      try {
         try {
            // The class is compared by identity, so a subclass of Time or any other type yields
            // null, which tells the caller this creator does not handle the type.
            if (rawTypeOf(typeKey, -5777179276521870860L, key) == Time.class) {
               return new TimeResult(resultKey);
            }
            return null;
         } catch (Fault2 wrapped) {
            throw passWrappedException(wrapped);
         }
      } catch (Fault fault) {
         // The linked site hands the caught Fault back unchanged, and that is thrown.
         throw passFaultSite(fault, -5801880257794941074L, key);
      }
   }

   private static Fault passLinkException(Fault fault) {
      return fault;
   }

   private static Fault2 passWrappedException(Fault2 wrapped) {
      return wrapped;
   }

   // Lazily links the call site through the bootstrap method and invokes it.
   private static Class rawTypeOf(Object target, long siteId, long key) {
      // Null in cell 0 means no link attempt has been stored yet; threads racing here may each
      // link, but keep stores only the first outcome and returns it to all of them.
      CallLinkage linked = CallLinkage.cells.get(0);
      if (linked == null) {
         try {
            // site checks that the returned CallSite's target type equals the (Object, long, long)
            // to Class type exactly, which invokeExact below relies on.
            linked = CallLinkage.keep(0, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "\u00d1", siteClassType()), null);
         } catch (LinkageError error) {
            // A LinkageError is cached as well, so later calls rethrow the same error through get
            // instead of retrying the link.
            linked = CallLinkage.keep(0, null, error);
         }
      }
      try {
         // invokeExact needs the call's static types to match the site type exactly, so the Object
         // target, the two longs and the Class cast must stay as written or
         // WrongMethodTypeException follows.
         return (Class)((CallSite)linked.get()).getTarget().invokeExact(target, siteId, key);
      } catch (Throwable thrown) {
         // skip never returns; the throw keyword only satisfies the compiler.
         throw CallLinkage.skip(thrown);
      }
   }

   private static MethodHandle bootstrapHandle() {
      CallLinkage linked = CallLinkage.cells.get(1);
      if (linked == null) {
         try {
            linked = CallLinkage.keep(1, MethodHandles.lookup().findStatic(Bootstrap.class, "a", bootstrapType()), null);
         } catch (ReflectiveOperationException error) {
            // failure turns reflective lookup errors into LinkageError subclasses so they can be
            // cached and rethrown like the catch below.
            linked = CallLinkage.keep(1, null, CallLinkage.failure(error));
         } catch (LinkageError error) {
            linked = CallLinkage.keep(1, null, error);
         }
      }
      // get throws the cached error if the lookup failed, so callers either get a handle or an
      // exception.
      return (MethodHandle)linked.get();
   }

   private static MethodType bootstrapType() {
      Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class};
      return MethodType.methodType(CallSite.class, parameters);
   }

   private static MethodType siteClassType() {
      Class<?>[] parameters = {Object.class, long.class, long.class};
      return MethodType.methodType(Class.class, parameters);
   }

   // Lazily links the call site through the bootstrap method and invokes it.
   private static Fault passFaultSite(Object target, long siteId, long key) {
      // Same scheme as rawTypeOf, but cell 2 holds a site whose type returns Fault.
      CallLinkage linked = CallLinkage.cells.get(2);
      if (linked == null) {
         try {
            linked = CallLinkage.keep(2, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "\u00e3", siteFaultType()), null);
         } catch (LinkageError error) {
            linked = CallLinkage.keep(2, null, error);
         }
      }
      try {
         return (Fault)((CallSite)linked.get()).getTarget().invokeExact(target, siteId, key);
      } catch (Throwable thrown) {
         throw CallLinkage.skip(thrown);
      }
   }

   private static MethodType siteFaultType() {
      Class<?>[] parameters = {Object.class, long.class, long.class};
      return MethodType.methodType(Fault.class, parameters);
   }

   private static final class CallLinkage {
      /**
       * Cells: 0 is the rawTypeOf site, 1 the bootstrap handle, 2 the passFaultSite site.
       */
      static final AtomicReferenceArray<CallLinkage> cells = new AtomicReferenceArray<>(3);
      /**
       * In each keep call here one of value and error is null; get checks error first.
       */
      final Object value;
      final LinkageError error;

      CallLinkage(Object value, LinkageError error) {
         super();
         this.value = value;
         this.error = error;
      }

      static CallLinkage keep(int cell, Object value, LinkageError error) {
         // compareAndSet from null means the first stored outcome is never replaced; a losing
         // thread's new object is dropped and the stored one read back.
         cells.compareAndSet(cell, (CallLinkage)null, new CallLinkage(value, error));
         return (CallLinkage)cells.get(cell);
      }

      Object get() {
         if (this.error != null) {
            throw this.error;
         } else {
            return this.value;
         }
      }

      static Object site(MethodHandle bootstrap, Object... arguments) {
         try {
            Object made;
            // A non-CallSite result or a mismatched target type raises a runtime exception that
            // the Throwable catch wraps in BootstrapMethodError.
            if (!((made = bootstrap.invokeWithArguments(arguments)) instanceof CallSite)) {
               throw new ClassCastException();
            } else if (!((CallSite)made).getTarget().type().equals(arguments[2])) {
               throw new WrongMethodTypeException();
            } else {
               return made;
            }
         } catch (Error error) {
            // Errors, including LinkageError, pass through unwrapped.
            throw error;
         } catch (Throwable thrown) {
            throw new BootstrapMethodError(thrown);
         }
      }

      static Object constant(MethodHandle bootstrap, Object... arguments) {
         try {
            // The identity handle over arguments[2] casts the bootstrap's result to that class; if
            // it does not fit, a ClassCastException is wrapped in BootstrapMethodError.
            if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
               throw new BootstrapMethodError();
            } else {
               return MethodHandles.identity((Class<?>)arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            }
         } catch (Error error) {
            throw error;
         } catch (Throwable thrown) {
            throw new BootstrapMethodError(thrown);
         }
      }

      static LinkageError failure(ReflectiveOperationException thrown) {
         // If Bootstrap.a is missing, findStatic throws NoSuchMethodException, which maps here to
         // NoSuchMethodError carrying the same message.
         if (thrown.getCause() instanceof LinkageError) {
            return (LinkageError)thrown.getCause();
         } else {
            Object error;
            if (thrown instanceof IllegalAccessException) {
               error = new IllegalAccessError(thrown.getMessage());
            } else if (thrown instanceof NoSuchMethodException) {
               error = new NoSuchMethodError(thrown.getMessage());
            } else {
               if (thrown instanceof NoSuchFieldException) {
                  error = new NoSuchFieldError(thrown.getMessage());
               } else {
                  error = new IncompatibleClassChangeError(thrown.getMessage());
               }
            }

            ((LinkageError)error).initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return (LinkageError)error;
         }
      }

      static <T extends Throwable> RuntimeException skip(Throwable thrown) throws T {
         // T is inferred as an unchecked type at call sites, so no throws clause is needed, while
         // the original object, checked or not, is what is rethrown.
         throw (T)thrown;
      }
   }
}
