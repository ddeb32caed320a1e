/*
 * Builds a Result from a masked long key and a type descriptor, or returns null, by routing its
 * operations through lazily linked call sites. create unpacks three numeric fields from the key,
 * asks call sites for a flag and a raw class, then walks a chain of labeled blocks that ends in
 * returning null, returning the raw class as is, or replacing it with a class obtained from
 * another call site. Each helper links its call site once through the Bootstrap handle and stores
 * the outcome, success or LinkageError, in a shared twelve-slot array, one slot per helper. Faults
 * raised on the way are passed through further call sites that turn them into Fault values, which
 * create then throws.
 */
package net.caldetro.loader;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Holds no instance state; all shared state lives in the static CallSiteCache slots, so instances
 * are interchangeable.
 */
public final class CxFactory implements Creator {
   @Override
   public final Codec create(Object[] args) {
      // args must hold a Long, a Context and a TypeKey at positions 0 to 2; a shorter array or
      // other types fail with ArrayIndexOutOfBoundsException or ClassCastException before any call
      // site is used, and a null key fails on unboxing.
      long key = (Long)args[0];
      Context context = (Context)args[1];
      TypeKey typeKey = (TypeKey)args[2];
      // the three parts of the Result's key are unpacked from the masked key
      long packed = key ^ 0xb1d971e1a4fL;
      // high is bits 63..48, middle bits 47..16 and low bits 15..0 of packed; for packed
      // 0x0001000000020003 they come out as 1, 2 and 3, and the unsigned shifts keep sign bits out
      // of high and low.
      int high = (int) (packed >>> 48);
      int middle = (int) (packed << 16 >>> 32);
      int low = (int) (packed << 48 >>> 48);
      // Any nonzero int from the slot-0 call site counts as true; the same flag later becomes
      // skip, which keeps the class chosen earlier instead of converting it.
      boolean flag = readFlag(-5909721774522534180L, key) != 0;
      Class<?> rawType = rawTypeOf(typeKey, -5777179276521870860L, key);

      Fault outerFault;
      // Each break jumps forward to the code just after its labeled block, so caught faults flow
      // into the wrapping chain below while successful paths end at return null or at the Result
      // construction.
      outer: {
         Fault innerFault;
         resolve: {
            Class<?> current;
            boolean skip;
            check: {
               convert: {
                  Fault compareFault;
                  compareFailed: {
                     Fault2 reflectiveError;
                     rethrowReflective: {
                        rejected: {
                           Class<?> compared;
                           compare: {
                              Fault wrapped;
                              wrapTwice: {
                                 Fault first;
                                 wrapOnce: {
                                    try {
                                       // With flag set, control jumps to the identity test with
                                       // current=Enum.class and compared=rawType; a false answer
                                       // from the slot-3 call site jumps to return null; otherwise
                                       // control continues below.
                                       current = Enum.class;
                                       compared = rawType;
                                       if (flag) {
                                          break compare;
                                       }
                                       if (!isAssignableFrom(current, compared, -6029007828523042210L, key)) {
                                          break rejected;
                                       }
                                    } catch (Fault thrown) {
                                       // The Fault returned by the slot-4 call site is thrown and
                                       // caught at once, so first holds the converted fault, which
                                       // then passes through slots 5 and 6 before leaving create.
                                       try {
                                          throw siteFault(thrown, -5774228028447844320L, key);
                                       } catch (Fault rewrapped) {
                                          first = rewrapped;
                                          break wrapOnce;
                                       }
                                    }
                                    try {
                                       current = rawType;
                                       try {
                                          skip = flag;
                                          // A non-positive key skips the identity test and goes
                                          // straight to the conversion step, so with key <= 0 a
                                          // rawType equal to Enum.class is not sent to return
                                          // null.
                                          if (key <= 0L) {
                                             break check;
                                          }
                                          if (skip) {
                                             break convert;
                                          }
                                       } catch (Fault nested) {
                                          // rethrow returns its argument, so nested is thrown
                                          // unchanged and the outer catch stores it in first.
                                          throw rethrow((RuntimeException)nested);
                                       }
                                    } catch (Fault thrown) {
                                       first = thrown;
                                       break wrapOnce;
                                    }
                                    try {
                                       compared = Enum.class;
                                       break compare;
                                    } catch (Fault thrown) {
                                       wrapped = thrown;
                                       break wrapTwice;
                                    }
                                 }
                                 try {
                                    // The fault returned by slot 5 is thrown, caught as wrapped,
                                    // and handed to slot 6 below.
                                    throw siteFault2(first, -5774228028447844320L, key);
                                 } catch (Fault thrown) {
                                    wrapped = thrown;
                                 }
                              }
                              // Reached only with a wrapped fault; whatever slot 6 returns is
                              // thrown out of create.
                              throw siteFault3(wrapped, -5774228028447844320L, key);
                           }
                           try {
                              try {
                                 // Both paths into this test compare rawType with Enum.class, in
                                 // either order, so equality means rawType is Enum.class itself
                                 // and control falls out of rejected to return null; otherwise
                                 // rawType goes on to the conversion step.
                                 if (current != compared) {
                                    current = rawType;
                                    break convert;
                                 }
                              } catch (Fault2 thrown) {
                                 reflectiveError = thrown;
                                 break rethrowReflective;
                              }
                           } catch (Fault thrown) {
                              compareFault = thrown;
                              break compareFailed;
                           }
                        }
                        try {
                           try {
                              // Reached when the slot-3 call site answers false or when rawType is
                              // Enum.class.
                              return null;
                           } catch (Fault2 thrown) {
                              reflectiveError = thrown;
                           }
                        } catch (Fault thrown) {
                           compareFault = thrown;
                           break compareFailed;
                        }
                     }
                     try {
                        throw rethrow(reflectiveError);
                     } catch (Fault thrown) {
                        compareFault = thrown;
                     }
                  }
                  // Faults from the comparison stage leave create through the slot-7 call site.
                  throw siteFault4(compareFault, -5774228028447844320L, key);
               }
               try {
                  // On the flag-set path skip becomes true here, so the rawType chosen at the
                  // identity test is returned without conversion.
                  skip = flag;
               } catch (Fault thrown) {
                  innerFault = thrown;
                  break resolve;
               }
            }
            applied: {
               convertClass: {
                  try {
                     // With skip set, rawType = current keeps the chosen class; otherwise a true
                     // answer from the slot-8 call site returns rawType as is, and a false one
                     // replaces rawType with the class the slot-9 call site returns for it.
                     if (skip) {
                        break convertClass;
                     }
                     if (isEnum(current, -6051294421075767004L, key)) {
                        break applied;
                     }
                  } catch (Fault thrown) {
                     innerFault = thrown;
                     break resolve;
                  }
                  try {
                     // rawType is passed rather than current, but on every path with skip false
                     // current was set to rawType, so they are the same class; a fault here skips
                     // slot 10 and goes only through slot 11.
                     current = superclassOf(rawType, -5943645400878834582L, key);
                  } catch (Fault thrown) {
                     outerFault = thrown;
                     break outer;
                  }
               }
               rawType = current;
            }
            // high and low were cut from 16-bit fields, so the char and short casts lose no bits:
            // high 0xFFFF stays char 0xFFFF, while low 0xFFFF reads as short -1.
            return new Result((char)high, middle, (short)low, rawType);
         }
         try {
            // Faults from the slot-8 call site or from reading skip pass through slot 10 and then
            // slot 11.
            throw siteFault5(innerFault, -5774228028447844320L, key);
         } catch (Fault thrown) {
            outerFault = thrown;
         }
      }
      // Every fault from create's later stages passes through the slot-11 call site last.
      throw siteFault6(outerFault, -5774228028447844320L, key);
   }

   /**
    * Identity on its argument; callers write throw rethrow(e) so e is thrown unchanged.
    */
   private static RuntimeException rethrow(RuntimeException error) {
      return error;
   }

   private static Fault asFailure(Fault fault) {
      return fault;
   }

   /**
    * Links the slot-0 call site on first use, then invokes its current target with (token, key).
    * Concurrent first callers may each bootstrap, but keep stores only the first outcome, so
    * everyone shares one call site or one cached LinkageError and a failed link is never retried.
    * invokeExact needs the int cast and two long arguments to match flagSiteType exactly.
    */
   private static int readFlag(long token, long key) {
      CallSiteCache linked = (CallSiteCache)CallSiteCache.cells.get(0);
      if (linked == null) {
         try {
            linked = CallSiteCache.keep(0, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "\u00e3", flagSiteType()), (LinkageError)null);
         } catch (LinkageError error) {
            linked = CallSiteCache.keep(0, (Object)null, error);
         }
      }

      try {
         // getTarget is read on each call, so a retargeted call site takes effect; any Throwable
         // from the target, checked or not, leaves unchanged through pass.
         return (int)((CallSite)linked.get()).getTarget().invokeExact(token, key);
      } catch (Throwable thrown) {
         throw CallSiteCache.pass(thrown);
      }
   }

   /**
    * Resolves Bootstrap.a with type (Lookup, String, MethodType)CallSite and caches it in slot 1;
    * a failed lookup is cached once as a LinkageError, and each helper's link attempt rethrows it
    * and caches it in its own slot.
    */
   private static MethodHandle bootstrapHandle() {
      CallSiteCache linked = (CallSiteCache)CallSiteCache.cells.get(1);
      if (linked == null) {
         try {
            linked = CallSiteCache.keep(1, MethodHandles.lookup().findStatic(Bootstrap.class, "a", bootstrapType()), (LinkageError)null);
         } catch (ReflectiveOperationException error) {
            linked = CallSiteCache.keep(1, (Object)null, CallSiteCache.failure(error));
         } catch (LinkageError error) {
            linked = CallSiteCache.keep(1, (Object)null, error);
         }
      }

      return (MethodHandle)linked.get();
   }

   private static MethodType bootstrapType() {
      // findStatic fails with NoSuchMethodException if Bootstrap.a lacks exactly this type, which
      // failure turns into NoSuchMethodError.
      return MethodType.methodType(
         CallSite.class, MethodHandles.Lookup.class, String.class, MethodType.class
      );
   }

   private static MethodType flagSiteType() {
      return MethodType.methodType(int.class, long.class, long.class);
   }

   /**
    * Same lazy-link pattern as readFlag, on slot 2 with type (Object, long, long)Class.
    */
   private static Class rawTypeOf(Object target, long token, long key) {
      CallSiteCache linked = (CallSiteCache)CallSiteCache.cells.get(2);
      if (linked == null) {
         try {
            linked = CallSiteCache.keep(2, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "\u00d1", objectLongLongClassType()), (LinkageError)null);
         } catch (LinkageError error) {
            linked = CallSiteCache.keep(2, (Object)null, error);
         }
      }

      try {
         return (Class)((CallSite)linked.get()).getTarget().invokeExact(target, token, key);
      } catch (Throwable thrown) {
         throw CallSiteCache.pass(thrown);
      }
   }

   private static MethodType objectLongLongClassType() {
      return MethodType.methodType(Class.class, Object.class, long.class, long.class);
   }

   /**
    * Slot 3, type (Object, Object, long, long)boolean; the two objects are passed in the order
    * given.
    */
   private static boolean isAssignableFrom(Object left, Object right, long token, long key) {
      CallSiteCache linked = (CallSiteCache)CallSiteCache.cells.get(3);
      if (linked == null) {
         try {
            linked = CallSiteCache.keep(3, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "\u00c1", objectObjectLongLongBooleanType()), (LinkageError)null);
         } catch (LinkageError error) {
            linked = CallSiteCache.keep(3, (Object)null, error);
         }
      }

      try {
         return (boolean)((CallSite)linked.get()).getTarget().invokeExact(left, right, token, key);
      } catch (Throwable thrown) {
         throw CallSiteCache.pass(thrown);
      }
   }

   private static MethodType objectObjectLongLongBooleanType() {
      return MethodType.methodType(boolean.class, Object.class, Object.class, long.class, long.class);
   }

   /**
    * Slots 4 to 7, 10 and 11 each hold a separately linked call site of type (Object, long,
    * long)Fault, so each link succeeds or fails on its own.
    */
   private static Fault siteFault(Object fault, long token, long key) {
      CallSiteCache linked = (CallSiteCache)CallSiteCache.cells.get(4);
      if (linked == null) {
         try {
            linked = CallSiteCache.keep(4, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "\u00e3", objectLongLongFaultType()), (LinkageError)null);
         } catch (LinkageError error) {
            linked = CallSiteCache.keep(4, (Object)null, error);
         }
      }

      try {
         return (Fault)((CallSite)linked.get()).getTarget().invokeExact(fault, token, key);
      } catch (Throwable thrown) {
         throw CallSiteCache.pass(thrown);
      }
   }

   private static MethodType objectLongLongFaultType() {
      return MethodType.methodType(Fault.class, Object.class, long.class, long.class);
   }

   private static Fault siteFault2(Object fault, long token, long key) {
      CallSiteCache linked = (CallSiteCache)CallSiteCache.cells.get(5);
      if (linked == null) {
         try {
            linked = CallSiteCache.keep(5, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "\u00e3", objectLongLongFaultType()), (LinkageError)null);
         } catch (LinkageError error) {
            linked = CallSiteCache.keep(5, (Object)null, error);
         }
      }

      try {
         return (Fault)((CallSite)linked.get()).getTarget().invokeExact(fault, token, key);
      } catch (Throwable thrown) {
         throw CallSiteCache.pass(thrown);
      }
   }

   private static Fault siteFault3(Object fault, long token, long key) {
      CallSiteCache linked = (CallSiteCache)CallSiteCache.cells.get(6);
      if (linked == null) {
         try {
            linked = CallSiteCache.keep(6, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "\u00e3", objectLongLongFaultType()), (LinkageError)null);
         } catch (LinkageError error) {
            linked = CallSiteCache.keep(6, (Object)null, error);
         }
      }

      try {
         return (Fault)((CallSite)linked.get()).getTarget().invokeExact(fault, token, key);
      } catch (Throwable thrown) {
         throw CallSiteCache.pass(thrown);
      }
   }

   private static Fault siteFault4(Object fault, long token, long key) {
      CallSiteCache linked = (CallSiteCache)CallSiteCache.cells.get(7);
      if (linked == null) {
         try {
            linked = CallSiteCache.keep(7, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "\u00e3", objectLongLongFaultType()), (LinkageError)null);
         } catch (LinkageError error) {
            linked = CallSiteCache.keep(7, (Object)null, error);
         }
      }

      try {
         return (Fault)((CallSite)linked.get()).getTarget().invokeExact(fault, token, key);
      } catch (Throwable thrown) {
         throw CallSiteCache.pass(thrown);
      }
   }

   /**
    * Slot 8, type (Object, long, long)boolean.
    */
   private static boolean isEnum(Object target, long token, long key) {
      CallSiteCache linked = (CallSiteCache)CallSiteCache.cells.get(8);
      if (linked == null) {
         try {
            linked = CallSiteCache.keep(8, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "\u00c1", objectLongLongBooleanType()), (LinkageError)null);
         } catch (LinkageError error) {
            linked = CallSiteCache.keep(8, (Object)null, error);
         }
      }

      try {
         return (boolean)((CallSite)linked.get()).getTarget().invokeExact(target, token, key);
      } catch (Throwable thrown) {
         throw CallSiteCache.pass(thrown);
      }
   }

   private static MethodType objectLongLongBooleanType() {
      return MethodType.methodType(boolean.class, Object.class, long.class, long.class);
   }

   /**
    * Slot 9, linked under the same name as slots 3 and 8 but with the Class-returning type used by
    * slot 2.
    */
   private static Class superclassOf(Object target, long token, long key) {
      CallSiteCache linked = (CallSiteCache)CallSiteCache.cells.get(9);
      if (linked == null) {
         try {
            linked = CallSiteCache.keep(9, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "\u00c1", objectLongLongClassType()), (LinkageError)null);
         } catch (LinkageError error) {
            linked = CallSiteCache.keep(9, (Object)null, error);
         }
      }

      try {
         return (Class)((CallSite)linked.get()).getTarget().invokeExact(target, token, key);
      } catch (Throwable thrown) {
         throw CallSiteCache.pass(thrown);
      }
   }

   private static Fault siteFault5(Object fault, long token, long key) {
      CallSiteCache linked = (CallSiteCache)CallSiteCache.cells.get(10);
      if (linked == null) {
         try {
            linked = CallSiteCache.keep(10, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "\u00e3", objectLongLongFaultType()), (LinkageError)null);
         } catch (LinkageError error) {
            linked = CallSiteCache.keep(10, (Object)null, error);
         }
      }

      try {
         return (Fault)((CallSite)linked.get()).getTarget().invokeExact(fault, token, key);
      } catch (Throwable thrown) {
         throw CallSiteCache.pass(thrown);
      }
   }

   private static Fault siteFault6(Object fault, long token, long key) {
      CallSiteCache linked = (CallSiteCache)CallSiteCache.cells.get(11);
      if (linked == null) {
         try {
            linked = CallSiteCache.keep(11, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "\u00e3", objectLongLongFaultType()), (LinkageError)null);
         } catch (LinkageError error) {
            linked = CallSiteCache.keep(11, (Object)null, error);
         }
      }

      try {
         return (Fault)((CallSite)linked.get()).getTarget().invokeExact(fault, token, key);
      } catch (Throwable thrown) {
         throw CallSiteCache.pass(thrown);
      }
   }

   /**
    * Holds one link outcome: value on success or error on failure, with error taking precedence in
    * get.
    */
   private static final class CallSiteCache {
      /**
       * Indices 0 to 11 each belong to exactly one helper; a null slot means that helper has not
       * linked yet.
       */
      static final AtomicReferenceArray cells = new AtomicReferenceArray(12);
      final Object value;
      final LinkageError error;

      CallSiteCache(Object value, LinkageError error) {
         this.value = value;
         this.error = error;
      }

      static CallSiteCache keep(int index, Object value, LinkageError error) {
         // compareAndSet installs only into an empty slot, so the first outcome wins and the read
         // returns that winner, which may not be the entry built here if another thread linked
         // first.
         cells.compareAndSet(index, null, new CallSiteCache(value, error));
         return (CallSiteCache)cells.get(index);
      }

      Object get() {
         if (this.error != null) {
            // The same cached LinkageError instance is thrown on every call, so its stack trace
            // shows the first link attempt.
            throw this.error;
         } else {
            return this.value;
         }
      }

      /**
       * args are (lookup, name, type) and args[2] is the method type the caller expects the target
       * to have.
       */
      static Object site(MethodHandle bootstrap, Object... args) {
         try {
            Object made = bootstrap.invokeWithArguments(args);
            // ClassCastException and WrongMethodTypeException are not Errors, so they reach the
            // last catch and become BootstrapMethodError, a LinkageError that callers cache.
            if (!(made instanceof CallSite)) {
               throw new ClassCastException();
            } else if (!((CallSite)made).getTarget().type().equals(args[2])) {
               throw new WrongMethodTypeException();
            } else {
               return made;
            }
         } catch (Error error) {
            throw error;
         } catch (Throwable thrown) {
            throw new BootstrapMethodError(thrown);
         }
      }

      static Object constant(MethodHandle bootstrap, Object... args) {
         try {
            if (bootstrap.type().parameterCount() >= 2 && bootstrap.type().parameterType(0) == MethodHandles.Lookup.class) {
               return MethodHandles.identity((Class)args[2]).invoke(bootstrap.invokeWithArguments(args));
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
       * Maps a reflective lookup failure to the matching LinkageError, reusing a LinkageError
       * cause when present; the three exception types are unrelated classes, so at most one of the
       * overrides applies and the fallback is IncompatibleClassChangeError.
       */
      static LinkageError failure(ReflectiveOperationException error) {
         LinkageError result;
         if (error.getCause() instanceof LinkageError) {
            result = (LinkageError)error.getCause();
         } else {
            LinkageError converted = new IncompatibleClassChangeError(error.getMessage());
            if (error instanceof IllegalAccessException) {
               converted = new IllegalAccessError(error.getMessage());
            }

            if (error instanceof NoSuchMethodException) {
               converted = new NoSuchMethodError(error.getMessage());
            }

            if (error instanceof NoSuchFieldException) {
               converted = new NoSuchFieldError(error.getMessage());
            }

            // The original cause is kept when there is one, otherwise the reflective exception
            // itself becomes the cause.
            converted.initCause(error.getCause() == null ? error : error.getCause());
            result = converted;
         }

         return result;
      }

      /**
       * T is inferred as RuntimeException at call sites, so the compiler sees no checked
       * exception, while the erased cast lets any Throwable pass unchanged; the return type only
       * lets callers write throw pass(e).
       */
      static <T extends Throwable> RuntimeException pass(Throwable e) throws T {
         throw (T)e;
      }
   }
}
