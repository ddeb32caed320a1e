/*
 * Writes one object field's value to a JsonWriter, reads a field value from a JsonReader, and
 * reports whether a value differs by reference from a given object. prepareField reads the field
 * from a target and hands it to a codec for writing. setFieldValue decodes from the reader and
 * stores the result into the field. isFieldChanged compares either a field value or the accessor
 * itself with the given object. Each operation takes a packed Object[] whose slot 0 is a Long seed
 * that each helper call receives. Field, codec and flag lookups go through private helpers that
 * link a CallSite once through a bootstrap method and cache it, or its LinkageError, in a shared
 * array.
 */
package net.caldetro.loader;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import java.io.IOException;
import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Keeps what its constructor receives and implements the three accessor operations; the operations
 * reach that state only through the call-site helpers, which receive this accessor as their first
 * argument.
 */
public final class ReflectiveFieldAccessor extends AbstractFieldAccessor {
   private Field reflectedField;
   private Codec fieldCodec;
   private Context context;
   private TypeKey fieldType;
   private boolean explicitCodec;
   private boolean primitive;

   /**
    * Hands name and the two boolean flags to the superclass and stores the other six arguments
    * unchanged; nothing is checked here, so a null goes straight into the matching field.
    */
   public ReflectiveFieldAccessor(String name, boolean serialized, boolean deserialized, Field reflectedField, boolean explicitCodec, Codec fieldCodec, Context context, TypeKey fieldType, boolean primitive) {
      super(name, serialized, deserialized);
      this.reflectedField = reflectedField;
      this.explicitCodec = explicitCodec;
      this.fieldCodec = fieldCodec;
      this.context = context;
      this.fieldType = fieldType;
      this.primitive = primitive;
   }

   /**
    * Expects args holding at least three slots: a Long seed, a JsonWriter and the object whose
    * field is written out. A null or non-Long seed, or a writer of the wrong type, fails at the
    * casts below, and the final catch rethrows that failure as is. The field value is read before
    * any codec is chosen, so a failed read leaves the writer untouched.
    */
   @Override
   public final void prepareField(Object[] args) {
      try {
         long seed = (Long)args[0];
         JsonWriter writer = (JsonWriter)args[1];
         Object target = args[2];
         // The codec receives this derived key rather than the raw seed; XOR with the same
         // constant turns the key back into the seed.
         long key = seed ^ 0x7497c090399dL;
         // The flag is fetched first, and its value alone decides whether hasExplicitCodec is
         // consulted below.
         int flag = flagForPrepare(5899985012283590424L, seed);
         ReflectiveFieldAccessor self = this;
         // Two call sites chain here: selectFieldB yields a Field from this accessor, then
         // selectFieldValue takes that Field and the target and returns the value that will be
         // written.
         Object fieldValue = selectFieldValue(selectFieldB(self, 5944973437532389701L, seed), target, 5898229382028946506L, seed);
         Codec codec;
         JsonWriter codecWriter;
         long codecKey;
         // Three labelled blocks pick the codec. Leaving direct lands on the fieldCodecForWrite
         // assignment, leaving wrapped lands on the TypedCodec construction, and leaving rethrow
         // lands on the passIoE throw. Each path that goes on to the array sets codec, codecWriter
         // and codecKey first.
         choose: {
            direct: {
               wrapped: {
                  IOException failure;
                  rethrow: {
                     try {
                        // lets the handler see IOExceptions that the call sites rethrow unchecked
                        if (false) {
                           throw (IOException)null;
                        }
                        // When flag is zero, the check is skipped and the codec from
                        // fieldCodecForWrite is used.
                        if (flag == 0) {
                           break direct;
                        }
                        // When hasExplicitCodec is false, a new TypedCodec is built on every call.
                        // When it is true, control falls through to the same codec as the
                        // flag-zero path.
                        if (!hasExplicitCodec(self, 5879612686121920311L, seed)) {
                           break wrapped;
                        }
                     } catch (IOException caught) {
                        try {
                           // The IOException is passed through passIoD, and the result is thrown
                           // and caught here, so the exception it hands back is the one that
                           // reaches passIoE.
                           throw passIoD(caught, 5959458784150513214L, seed);
                        } catch (IOException passed) {
                           failure = passed;
                           break rethrow;
                        }
                     }
                     try {
                        if (false) {
                           throw (IOException)null;
                        }
                        self = this;
                        break direct;
                     } catch (IOException caught) {
                        // Unlike the first catch, this one skips passIoD, so the exception reaches
                        // passIoE after a single hop.
                        failure = caught;
                     }
                  }
                  // Every IOException leaves this method through passIoE, and the exception it
                  // returns is the one thrown.
                  throw passIoE(failure, 5959458784150513214L, seed);
               }
               // Constructor argument order is context, codec, then the field's declared type.
               codec = new TypedCodec(selectContext(this, 6009234986574503417L, seed),
                  fieldCodecToWrap(this, 5934521932631248928L, seed),
                  typeOf(fieldTypeOf(this, 5869838179311607380L, seed), 5877445876146015662L, seed));
               // Writer and key are copied into the same locals on both codec paths, so the array
               // below is filled the same way whichever codec was chosen.
               codecWriter = writer;
               codecKey = key;
               break choose;
            }
            // self still refers to this accessor, so the flag-zero path and the explicit-codec
            // path ask the same call site for the codec.
            codec = fieldCodecForWrite(self, 5934521932631248928L, seed);
            codecWriter = writer;
            codecKey = key;
         }

         // Slot order is fixed by the codec call: writer at 0, key at 1 (boxed as Long), field
         // value at 2.
         Object[] codecArgs = new Object[3];
         codecArgs[2] = fieldValue;
         codecArgs[1] = codecKey;
         codecArgs[0] = codecWriter;
         // The codec and its argument array go to a void call site. Whatever the codec does with
         // the writer happens inside that call, and its exceptions come out unchanged through
         // CallLinker.pass and then the catch below.
         codecWrite(codec, codecArgs, 5866081338093384252L, seed);
      } catch (Throwable thrown) {
         // sneakyThrow never returns; the throw keyword only gives the statement a form the method
         // can end on. Any Throwable, checked or not, leaves prepareField as the same object and
         // without being declared.
         throw sneakyThrow(thrown);
      }
   }

   /**
    * Expects a Long seed, a JsonReader and the object whose field is set. The cast checks the
    * reader's type, then the reader is kept as a plain Object because the same variable later
    * holds the decoded value that gets stored.
    */
   @Override
   public final void setFieldValue(Object[] args) {
      try {
         long seed = (Long)args[0];
         Object value = (JsonReader)args[1];
         Object target = args[2];
         // This key uses a different constant from the one in prepareField and goes to the codec
         // as its second argument.
         long key = seed ^ 0x53d90efd4ed5L;
         int flag = flagForSet(-5416714574895046101L, seed);
         ReflectiveFieldAccessor self = this;
         apply: {
            // When flag is zero, no codec runs and the value is written exactly as passed.
            if (flag != 0) {
               // The codec is fetched only on the nonzero path, so a zero flag never links cell 2
               // or cell 3.
               Codec codec = fieldCodecForRead(self, -5230742325135018733L, seed);
               // Same leading layout as the write call in prepareField: stream at 0 and key at 1,
               // with no value slot.
               Object[] codecArgs = new Object[2];
               codecArgs[1] = key;
               codecArgs[0] = value;
               // Assigning to both names means the later write stores the decoded object rather
               // than the reader, while decoded keeps the result for the null test.
               Object decoded = value = codecRead(codec, codecArgs, -5249405771204524939L, seed);
               IOException failure;
               // An IOException from the decode handling takes up to three hops. One caught in the
               // first try goes through passIo, then passIoB, then passIoC. One from the
               // isPrimitive check skips passIo. One caught by the outer catch goes only through
               // passIoC.
               rethrow: {
                  decodedNonNull: {
                     IOException pending;
                     wrap: {
                        try {
                           // lets the handler see IOExceptions that the call sites rethrow unchecked
                           if (false) {
                              throw (IOException)null;
                           }
                           // A non-null result skips the isPrimitive check and goes straight to
                           // the write.
                           if (decoded != null) {
                              break decodedNonNull;
                           }
                           self = this;
                           if (flag == 0) {
                              break apply;
                           }
                        } catch (IOException caught) {
                           try {
                              throw passIo(caught, -5222130611578830067L, seed);
                           } catch (IOException passed) {
                              pending = passed;
                              break wrap;
                           }
                        }
                        try {
                           if (false) {
                              throw (IOException)null;
                           }
                           try {
                              if (false) {
                                 throw (IOException)null;
                              }
                              // For a null decoded value, isPrimitive decides: true returns with the
                              // field untouched, false falls through and writes null.
                              if (isPrimitive(self, -5406589813219889686L, seed)) {
                                 return;
                              }
                              self = this;
                              break apply;
                           } catch (IOException caught) {
                              pending = caught;
                           }
                        } catch (IOException caught) {
                           failure = caught;
                           break rethrow;
                        }
                     }
                     try {
                        throw passIoB(pending, -5222130611578830067L, seed);
                     } catch (IOException passed) {
                        failure = passed;
                        break rethrow;
                     }
                  }
                  try {
                     if (false) {
                        throw (IOException)null;
                     }
                     self = this;
                     break apply;
                  } catch (IOException caught) {
                     failure = caught;
                  }
               }
               // Every IOException from the decode path leaves through passIoC.
               throw passIoC(failure, -5222130611578830067L, seed);
            }
         }

         // All writing paths converge here. Only a null decode with isPrimitive true skips this
         // write.
         writeField(selectField(self, -5209598212327234442L, seed), target, value, -5233027580791436808L, seed);
      } catch (Throwable thrown) {
         // Same rethrow as in prepareField: checked and unchecked failures leave setFieldValue
         // unchanged.
         throw sneakyThrow(thrown);
      }
   }

   /**
    * Returns its argument unchanged, so throwing the result rethrows the same IOException.
    */
   private static IOException passThroughIoException(IOException error) {
      return error;
   }

   /**
    * Returns its argument unchanged, typed as Exception, so throwing the result rethrows the
    * original object. The enclosing catch of Throwable then hands it to sneakyThrow.
    */
   private static Exception passThroughException(Exception error) {
      return error;
   }

   /**
    * Expects a Long seed and the object to compare. The result is a reference test: true when the
    * compared value is a different object from target, and false when it is the same one or when
    * isSerialized returns false. For example, with a cache present, seed 5 and flag 0, sign
    * becomes 0, no field is read, and the method returns true unless target is this accessor.
    */
   @Override
   public final boolean isFieldChanged(Object[] args) {
      try {
         long seed = (Long)args[0];
         Object target = args[1];
         // The cache is read once per call, and only whether it is null affects the branches
         // below.
         Slot[] cache = DispatchBase.getCache();
         int flag = flagForCheck(8334154775780123984L, seed);
         Object fieldValue;
         compare: {
            long siteKey;
            long siteSeed;
            read: {
               alternate: {
                  IOException failure;
                  rethrow: {
                     try {
                        int sign;
                        try {
                           // lets the handler see IOExceptions that the call sites rethrow unchecked
                           if (false) {
                              throw (IOException)null;
                           }
                           // Starting from this means every path that skips the field read
                           // compares the accessor itself with target.
                           fieldValue = this;
                           // sign is the signum of seed: seed -3 gives -1, seed 0 gives 0 and seed
                           // 42 gives 1.
                           sign = seed < 0L ? -1 : seed == 0L ? 0 : 1;
                           // With a cache present, a negative seed skips the field read and
                           // compares this accessor with target. Otherwise flag replaces the sign.
                           if (cache != null) {
                              if (sign < 0) {
                                 break compare;
                              }
                              sign = flag;
                           }
                        } catch (IOException caught) {
                           throw passThroughException(caught);
                        }
                        // Without a cache, seed 0 stops here. With a cache, a zero flag stops
                        // here. Both cases compare this accessor with target.
                        if (sign == 0) {
                           break compare;
                        }
                        try {
                           if (false) {
                              throw (IOException)null;
                           }
                           // Reached only with a nonzero sign; with a cache present, that means
                           // the seed was zero or positive and the flag was nonzero.
                           siteKey = 8071677870803920250L;
                           siteSeed = seed;
                           // A non-positive seed reads with the first site key without consulting
                           // isSerialized. For example, no cache and seed -3 gives sign -1, which is
                           // not 0, so the read happens here.
                           if (siteSeed <= 0L) {
                              break read;
                           }
                           // For a positive seed, isSerialized true reads with the second site key,
                           // and false returns false without reading.
                           if (isSerialized(fieldValue, siteKey, siteSeed)) {
                              break alternate;
                           }
                        } catch (IOException caught) {
                           throw passThroughException(caught);
                        }
                     } catch (IOException caught) {
                        try {
                           throw passIoF(caught, 8141497364770342006L, seed);
                        } catch (IOException passed) {
                           failure = passed;
                           break rethrow;
                        }
                     }
                     try {
                        if (false) {
                           throw (IOException)null;
                        }
                        return false;
                     } catch (IOException caught) {
                        failure = caught;
                     }
                  }
                  // An IOException from the first try goes through passIoF and then passIoG. One
                  // from the return block goes to passIoG alone. Either way, the result of passIoG
                  // is thrown.
                  throw passIoG(failure, 8141497364770342006L, seed);
               }
               // The alternate path resets fieldValue to this accessor and switches to the second
               // site key before the shared read.
               fieldValue = this;
               siteKey = 8126993264582943501L;
               siteSeed = seed;
            }
            // selectFieldC picks a Field from this accessor with whichever site key was chosen,
            // and selectFieldValueB reads that field from target. The result replaces this
            // accessor in the comparison.
            fieldValue = selectFieldValueB(selectFieldC(fieldValue, siteKey, siteSeed), target, 8327877919886953986L, seed);
         }

         try {
            try {
               if (false) {
                  throw (IllegalAccessException)null;
               }
               // != compares references, so a field holding an equal but distinct object still
               // counts as changed; only the identical object gives false.
               if (fieldValue != target) {
                  return true;
               }
               return false;
            } catch (IllegalAccessException caught) {
               // passThroughException returns the same IllegalAccessException, so it is rethrown
               // as is. The outer IOException catch does not match it, and the Throwable catch
               // passes it on.
               throw passThroughException(caught);
            }
         } catch (IOException caught) {
            // An IOException here leaves through passIoH.
            throw passIoH(caught, 8141497364770342006L, seed);
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   /**
    * The type parameter T is inferred as RuntimeException at each call, so a checked exception is
    * thrown without being declared. The method never returns normally, and its return type lets
    * callers write throw sneakyThrow(x).
    */
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T)thrown;
   }

   /**
    * Links its call site into cell 0 on first use, then invokes it with key and seed to get an
    * int. If linking throws a LinkageError, the error is stored instead and each later call
    * rethrows it from get. Linking is therefore attempted once per cell unless threads race before
    * the first store. A failure of the linked target is rethrown unchanged by CallLinker.pass.
    */
   private static int flagForSet(long key, long seed) {
      CallLinker linked = (CallLinker)CallLinker.cells.get(0);
      if (linked == null) {
         try {
            MethodHandle bootstrap = bootstrapHandle();
            Object site = CallLinker.site(bootstrap, MethodHandles.lookup(), "\u00e3", flagSiteType());
            // keep stores only into an empty cell and returns the cell's content, so a thread that
            // lost a race uses the winner's site and its own is dropped.
            linked = CallLinker.keep(0, site, null);
         } catch (LinkageError error) {
            linked = CallLinker.keep(0, null, error);
         }
      }

      try {
         // invokeExact needs the call to match flagSiteType exactly. The (int) cast and the two
         // long arguments give the call the type (long,long)int.
         return (int)((CallSite)linked.get()).getTarget().invokeExact(key, seed);
      } catch (Throwable thrown) {
         throw CallLinker.pass(thrown);
      }
   }

   /**
    * Resolves the static method a on Bootstrap with the three-argument bootstrap shape and caches
    * the handle in cell 1. CallLinker.failure turns a ReflectiveOperationException into a
    * LinkageError, which is cached like any other. Later calls therefore throw it, and each helper
    * catches that error and stores it in its own cell as well.
    */
   private static MethodHandle bootstrapHandle() {
      CallLinker linked = (CallLinker)CallLinker.cells.get(1);
      if (linked == null) {
         try {
            MethodHandle bootstrap = MethodHandles.lookup().findStatic(Bootstrap.class, "a", bootstrapType());
            linked = CallLinker.keep(1, bootstrap, null);
         } catch (ReflectiveOperationException error) {
            linked = CallLinker.keep(1, null, CallLinker.failure(error));
         } catch (LinkageError error) {
            linked = CallLinker.keep(1, null, error);
         }
      }

      // Throws the cached LinkageError instead of returning when resolution failed.
      return (MethodHandle)linked.get();
   }

   /**
    * Lookup, name and MethodType in, CallSite out: the shape java.lang.invoke expects of a
    * call-site bootstrap method.
    */
   private static MethodType bootstrapType() {
      Class[] parameters = new Class[]{MethodHandles.Lookup.class, String.class, MethodType.class};
      return MethodType.methodType(CallSite.class, parameters);
   }

   /**
    * Type of the three flag sites in cells 0, 10 and 22: two longs in, int out.
    */
   private static MethodType flagSiteType() {
      Class[] parameters = new Class[]{long.class, long.class};
      return MethodType.methodType(int.class, parameters);
   }

   /**
    * Same link-once-and-invoke pattern as flagForSet, using cell 2 and codecSiteType; the cast to
    * Codec is part of the exact call type.
    */
   private static Codec fieldCodecForRead(Object target, long key, long seed) {
      CallLinker linked = (CallLinker)CallLinker.cells.get(2);
      if (linked == null) {
         try {
            MethodHandle bootstrap = bootstrapHandle();
            linked = CallLinker.keep(2, CallLinker.site(bootstrap, MethodHandles.lookup(), "\u00d1", codecSiteType()), null);
         } catch (LinkageError error) {
            linked = CallLinker.keep(2, null, error);
         }
      }

      try {
         return (Codec)((CallSite)linked.get()).getTarget().invokeExact(target, key, seed);
      } catch (Throwable thrown) {
         throw CallLinker.pass(thrown);
      }
   }

   /**
    * (Object,long,long)Codec, shared by cells 2, 17 and 20.
    */
   private static MethodType codecSiteType() {
      Class[] parameters = new Class[]{Object.class, long.class, long.class};
      return MethodType.methodType(Codec.class, parameters);
   }

   /**
    * Cell 3. setFieldValue calls it with the codec and its argument array, and it returns the
    * decoded object, which may be null.
    */
   private static Object codecRead(Object target, Object argument, long key, long seed) {
      CallLinker linked = (CallLinker)CallLinker.cells.get(3);
      if (linked == null) {
         try {
            MethodHandle bootstrap = bootstrapHandle();
            linked = CallLinker.keep(3, CallLinker.site(bootstrap, MethodHandles.lookup(), "\u00c1", objectSiteType()), null);
         } catch (LinkageError error) {
            linked = CallLinker.keep(3, null, error);
         }
      }

      try {
         return (Object)((CallSite)linked.get()).getTarget().invokeExact(target, argument, key, seed);
      } catch (Throwable thrown) {
         throw CallLinker.pass(thrown);
      }
   }

   /**
    * (Object,Object,long,long)Object, shared by cells 3, 11 and 26.
    */
   private static MethodType objectSiteType() {
      Class[] parameters = new Class[]{Object.class, Object.class, long.class, long.class};
      return MethodType.methodType(Object.class, parameters);
   }

   /**
    * Cell 4; returns the IOException the linked target produces from the one passed in, and the
    * caller then throws it.
    */
   private static IOException passIo(Object target, long key, long seed) {
      CallLinker linked = (CallLinker)CallLinker.cells.get(4);
      if (linked == null) {
         try {
            MethodHandle bootstrap = bootstrapHandle();
            linked = CallLinker.keep(4, CallLinker.site(bootstrap, MethodHandles.lookup(), "\u00e3", ioSiteType()), null);
         } catch (LinkageError error) {
            linked = CallLinker.keep(4, null, error);
         }
      }

      try {
         return (IOException)((CallSite)linked.get()).getTarget().invokeExact(target, key, seed);
      } catch (Throwable thrown) {
         throw CallLinker.pass(thrown);
      }
   }

   /**
    * (Object,long,long)IOException, used by the eight exception-passing helpers in cells 4, 6, 7,
    * 14, 15, 24, 25 and 28.
    */
   private static MethodType ioSiteType() {
      Class[] parameters = new Class[]{Object.class, long.class, long.class};
      return MethodType.methodType(IOException.class, parameters);
   }

   /**
    * Cell 5; for a null decoded value, its boolean decides whether setFieldValue returns early.
    */
   private static boolean isPrimitive(Object target, long key, long seed) {
      CallLinker linked = (CallLinker)CallLinker.cells.get(5);
      if (linked == null) {
         try {
            MethodHandle bootstrap = bootstrapHandle();
            linked = CallLinker.keep(5, CallLinker.site(bootstrap, MethodHandles.lookup(), "\u00d1", boolSiteType()), null);
         } catch (LinkageError error) {
            linked = CallLinker.keep(5, null, error);
         }
      }

      try {
         return (boolean)((CallSite)linked.get()).getTarget().invokeExact(target, key, seed);
      } catch (Throwable thrown) {
         throw CallLinker.pass(thrown);
      }
   }

   /**
    * (Object,long,long)boolean, shared by cells 5, 13 and 23.
    */
   private static MethodType boolSiteType() {
      Class[] parameters = new Class[]{Object.class, long.class, long.class};
      return MethodType.methodType(boolean.class, parameters);
   }

   /**
    * Cell 6; the middle hop of the exception route in setFieldValue, between passIo and passIoC.
    */
   private static IOException passIoB(Object target, long key, long seed) {
      CallLinker linked = (CallLinker)CallLinker.cells.get(6);
      if (linked == null) {
         try {
            MethodHandle bootstrap = bootstrapHandle();
            linked = CallLinker.keep(6, CallLinker.site(bootstrap, MethodHandles.lookup(), "\u00e3", ioSiteType()), null);
         } catch (LinkageError error) {
            linked = CallLinker.keep(6, null, error);
         }
      }

      try {
         return (IOException)((CallSite)linked.get()).getTarget().invokeExact(target, key, seed);
      } catch (Throwable thrown) {
         throw CallLinker.pass(thrown);
      }
   }

   /**
    * Cell 7; the last hop, whose result setFieldValue throws.
    */
   private static IOException passIoC(Object target, long key, long seed) {
      CallLinker linked = (CallLinker)CallLinker.cells.get(7);
      if (linked == null) {
         try {
            MethodHandle bootstrap = bootstrapHandle();
            linked = CallLinker.keep(7, CallLinker.site(bootstrap, MethodHandles.lookup(), "\u00e3", ioSiteType()), null);
         } catch (LinkageError error) {
            linked = CallLinker.keep(7, null, error);
         }
      }

      try {
         return (IOException)((CallSite)linked.get()).getTarget().invokeExact(target, key, seed);
      } catch (Throwable thrown) {
         throw CallLinker.pass(thrown);
      }
   }

   /**
    * Cell 8. Argument order is field, owning object, new value, then key and seed, matching
    * voidSiteType5.
    */
   private static void writeField(Object field, Object instance, Object value, long key, long seed) {
      CallLinker linked = (CallLinker)CallLinker.cells.get(8);
      if (linked == null) {
         try {
            MethodHandle bootstrap = bootstrapHandle();
            linked = CallLinker.keep(8, CallLinker.site(bootstrap, MethodHandles.lookup(), "\u00c1", voidSiteType5()), null);
         } catch (LinkageError error) {
            linked = CallLinker.keep(8, null, error);
         }
      }

      try {
         ((CallSite)linked.get()).getTarget().invokeExact(field, instance, value, key, seed);
      } catch (Throwable thrown) {
         throw CallLinker.pass(thrown);
      }
   }

   /**
    * Five parameters and a void result; only writeField uses this type.
    */
   private static MethodType voidSiteType5() {
      Class[] parameters = new Class[]{Object.class, Object.class, Object.class, long.class, long.class};
      return MethodType.methodType(void.class, parameters);
   }

   /**
    * Cell 9; yields the Field that setFieldValue writes.
    */
   private static Field selectField(Object target, long key, long seed) {
      CallLinker linked = (CallLinker)CallLinker.cells.get(9);
      if (linked == null) {
         try {
            MethodHandle bootstrap = bootstrapHandle();
            linked = CallLinker.keep(9, CallLinker.site(bootstrap, MethodHandles.lookup(), "\u00d1", fieldSiteType()), null);
         } catch (LinkageError error) {
            linked = CallLinker.keep(9, null, error);
         }
      }

      try {
         return (Field)((CallSite)linked.get()).getTarget().invokeExact(target, key, seed);
      } catch (Throwable thrown) {
         throw CallLinker.pass(thrown);
      }
   }

   /**
    * (Object,long,long)Field, shared by cells 9, 12 and 27.
    */
   private static MethodType fieldSiteType() {
      Class[] parameters = new Class[]{Object.class, long.class, long.class};
      return MethodType.methodType(Field.class, parameters);
   }

   /**
    * Cell 10. It has the same site name and type as flagForSet but its own cell, so it links and
    * caches separately.
    */
   private static int flagForPrepare(long key, long seed) {
      CallLinker linked = (CallLinker)CallLinker.cells.get(10);
      if (linked == null) {
         try {
            MethodHandle bootstrap = bootstrapHandle();
            Object site = CallLinker.site(bootstrap, MethodHandles.lookup(), "\u00e3", flagSiteType());
            linked = CallLinker.keep(10, site, null);
         } catch (LinkageError error) {
            linked = CallLinker.keep(10, null, error);
         }
      }

      try {
         return (int)((CallSite)linked.get()).getTarget().invokeExact(key, seed);
      } catch (Throwable thrown) {
         throw CallLinker.pass(thrown);
      }
   }

   /**
    * Cell 11; takes the Field from selectFieldB and the target object and returns the value that
    * prepareField writes.
    */
   private static Object selectFieldValue(Object target, Object argument, long key, long seed) {
      CallLinker linked = (CallLinker)CallLinker.cells.get(11);
      if (linked == null) {
         try {
            MethodHandle bootstrap = bootstrapHandle();
            linked = CallLinker.keep(11, CallLinker.site(bootstrap, MethodHandles.lookup(), "\u00c1", objectSiteType()), null);
         } catch (LinkageError error) {
            linked = CallLinker.keep(11, null, error);
         }
      }

      try {
         return (Object)((CallSite)linked.get()).getTarget().invokeExact(target, argument, key, seed);
      } catch (Throwable thrown) {
         throw CallLinker.pass(thrown);
      }
   }

   /**
    * Cell 12; supplies the Field whose value prepareField reads.
    */
   private static Field selectFieldB(Object target, long key, long seed) {
      CallLinker linked = (CallLinker)CallLinker.cells.get(12);
      if (linked == null) {
         try {
            MethodHandle bootstrap = bootstrapHandle();
            linked = CallLinker.keep(12, CallLinker.site(bootstrap, MethodHandles.lookup(), "\u00d1", fieldSiteType()), null);
         } catch (LinkageError error) {
            linked = CallLinker.keep(12, null, error);
         }
      }

      try {
         return (Field)((CallSite)linked.get()).getTarget().invokeExact(target, key, seed);
      } catch (Throwable thrown) {
         throw CallLinker.pass(thrown);
      }
   }

   /**
    * Cell 13; consulted only when the flag in prepareField is nonzero.
    */
   private static boolean hasExplicitCodec(Object target, long key, long seed) {
      CallLinker linked = (CallLinker)CallLinker.cells.get(13);
      if (linked == null) {
         try {
            MethodHandle bootstrap = bootstrapHandle();
            linked = CallLinker.keep(13, CallLinker.site(bootstrap, MethodHandles.lookup(), "\u00d1", boolSiteType()), null);
         } catch (LinkageError error) {
            linked = CallLinker.keep(13, null, error);
         }
      }

      try {
         return (boolean)((CallSite)linked.get()).getTarget().invokeExact(target, key, seed);
      } catch (Throwable thrown) {
         throw CallLinker.pass(thrown);
      }
   }

   /**
    * Cell 14; the first hop for IOExceptions from the codec decision in prepareField, before
    * passIoE.
    */
   private static IOException passIoD(Object target, long key, long seed) {
      CallLinker linked = (CallLinker)CallLinker.cells.get(14);
      if (linked == null) {
         try {
            MethodHandle bootstrap = bootstrapHandle();
            linked = CallLinker.keep(14, CallLinker.site(bootstrap, MethodHandles.lookup(), "\u00e3", ioSiteType()), null);
         } catch (LinkageError error) {
            linked = CallLinker.keep(14, null, error);
         }
      }

      try {
         return (IOException)((CallSite)linked.get()).getTarget().invokeExact(target, key, seed);
      } catch (Throwable thrown) {
         throw CallLinker.pass(thrown);
      }
   }

   /**
    * Cell 15; the final hop in prepareField, whose result is thrown.
    */
   private static IOException passIoE(Object target, long key, long seed) {
      CallLinker linked = (CallLinker)CallLinker.cells.get(15);
      if (linked == null) {
         try {
            MethodHandle bootstrap = bootstrapHandle();
            linked = CallLinker.keep(15, CallLinker.site(bootstrap, MethodHandles.lookup(), "\u00e3", ioSiteType()), null);
         } catch (LinkageError error) {
            linked = CallLinker.keep(15, null, error);
         }
      }

      try {
         return (IOException)((CallSite)linked.get()).getTarget().invokeExact(target, key, seed);
      } catch (Throwable thrown) {
         throw CallLinker.pass(thrown);
      }
   }

   /**
    * Cell 16; supplies the first argument of the TypedCodec constructor.
    */
   private static Context selectContext(Object target, long key, long seed) {
      CallLinker linked = (CallLinker)CallLinker.cells.get(16);
      if (linked == null) {
         try {
            MethodHandle bootstrap = bootstrapHandle();
            linked = CallLinker.keep(16, CallLinker.site(bootstrap, MethodHandles.lookup(), "\u00d1", contextSiteType()), null);
         } catch (LinkageError error) {
            linked = CallLinker.keep(16, null, error);
         }
      }

      try {
         return (Context)((CallSite)linked.get()).getTarget().invokeExact(target, key, seed);
      } catch (Throwable thrown) {
         throw CallLinker.pass(thrown);
      }
   }

   /**
    * (Object,long,long)Context, used only by cell 16.
    */
   private static MethodType contextSiteType() {
      Class[] parameters = new Class[]{Object.class, long.class, long.class};
      return MethodType.methodType(Context.class, parameters);
   }

   /**
    * Cell 17; supplies the codec that the new TypedCodec receives as its second argument.
    */
   private static Codec fieldCodecToWrap(Object target, long key, long seed) {
      CallLinker linked = (CallLinker)CallLinker.cells.get(17);
      if (linked == null) {
         try {
            MethodHandle bootstrap = bootstrapHandle();
            linked = CallLinker.keep(17, CallLinker.site(bootstrap, MethodHandles.lookup(), "\u00d1", codecSiteType()), null);
         } catch (LinkageError error) {
            linked = CallLinker.keep(17, null, error);
         }
      }

      try {
         return (Codec)((CallSite)linked.get()).getTarget().invokeExact(target, key, seed);
      } catch (Throwable thrown) {
         throw CallLinker.pass(thrown);
      }
   }

   /**
    * Cell 18. It turns the value from fieldTypeOf into the Type given to TypedCodec; arguments are
    * evaluated left to right, so fieldTypeOf runs first.
    */
   private static Type typeOf(Object target, long key, long seed) {
      CallLinker linked = (CallLinker)CallLinker.cells.get(18);
      if (linked == null) {
         try {
            MethodHandle bootstrap = bootstrapHandle();
            linked = CallLinker.keep(18, CallLinker.site(bootstrap, MethodHandles.lookup(), "\u00d1", typeSiteType()), null);
         } catch (LinkageError error) {
            linked = CallLinker.keep(18, null, error);
         }
      }

      try {
         return (Type)((CallSite)linked.get()).getTarget().invokeExact(target, key, seed);
      } catch (Throwable thrown) {
         throw CallLinker.pass(thrown);
      }
   }

   /**
    * (Object,long,long)Type, used only by cell 18.
    */
   private static MethodType typeSiteType() {
      Class[] parameters = new Class[]{Object.class, long.class, long.class};
      return MethodType.methodType(Type.class, parameters);
   }

   /**
    * Cell 19; returns a TypeKey for this accessor, which typeOf then consumes.
    */
   private static TypeKey fieldTypeOf(Object target, long key, long seed) {
      CallLinker linked = (CallLinker)CallLinker.cells.get(19);
      if (linked == null) {
         try {
            MethodHandle bootstrap = bootstrapHandle();
            linked = CallLinker.keep(19, CallLinker.site(bootstrap, MethodHandles.lookup(), "\u00d1", typeKeySiteType()), null);
         } catch (LinkageError error) {
            linked = CallLinker.keep(19, null, error);
         }
      }

      try {
         return (TypeKey)((CallSite)linked.get()).getTarget().invokeExact(target, key, seed);
      } catch (Throwable thrown) {
         throw CallLinker.pass(thrown);
      }
   }

   private static MethodType typeKeySiteType() {
      Class[] parameters = new Class[]{Object.class, long.class, long.class};
      return MethodType.methodType(TypeKey.class, parameters);
   }

   /**
    * Cell 20; the shared codec source for the flag-zero and explicit-codec paths of prepareField.
    */
   private static Codec fieldCodecForWrite(Object target, long key, long seed) {
      CallLinker linked = (CallLinker)CallLinker.cells.get(20);
      if (linked == null) {
         try {
            MethodHandle bootstrap = bootstrapHandle();
            linked = CallLinker.keep(20, CallLinker.site(bootstrap, MethodHandles.lookup(), "\u00d1", codecSiteType()), null);
         } catch (LinkageError error) {
            linked = CallLinker.keep(20, null, error);
         }
      }

      try {
         return (Codec)((CallSite)linked.get()).getTarget().invokeExact(target, key, seed);
      } catch (Throwable thrown) {
         throw CallLinker.pass(thrown);
      }
   }

   /**
    * Cell 21; a void call with the codec and the three-slot argument array from prepareField.
    */
   private static void codecWrite(Object target, Object argument, long key, long seed) {
      CallLinker linked = (CallLinker)CallLinker.cells.get(21);
      if (linked == null) {
         try {
            MethodHandle bootstrap = bootstrapHandle();
            linked = CallLinker.keep(21, CallLinker.site(bootstrap, MethodHandles.lookup(), "\u00c1", voidSiteType4()), null);
         } catch (LinkageError error) {
            linked = CallLinker.keep(21, null, error);
         }
      }

      try {
         ((CallSite)linked.get()).getTarget().invokeExact(target, argument, key, seed);
      } catch (Throwable thrown) {
         throw CallLinker.pass(thrown);
      }
   }

   /**
    * (Object,Object,long,long)void, used only by cell 21.
    */
   private static MethodType voidSiteType4() {
      Class[] parameters = new Class[]{Object.class, Object.class, long.class, long.class};
      return MethodType.methodType(void.class, parameters);
   }

   /**
    * Cell 22; its int replaces the seed's sign in isFieldChanged when a cache is present and the
    * seed is not negative.
    */
   private static int flagForCheck(long key, long seed) {
      CallLinker linked = (CallLinker)CallLinker.cells.get(22);
      if (linked == null) {
         try {
            MethodHandle bootstrap = bootstrapHandle();
            Object site = CallLinker.site(bootstrap, MethodHandles.lookup(), "\u00e3", flagSiteType());
            linked = CallLinker.keep(22, site, null);
         } catch (LinkageError error) {
            linked = CallLinker.keep(22, null, error);
         }
      }

      try {
         return (int)((CallSite)linked.get()).getTarget().invokeExact(key, seed);
      } catch (Throwable thrown) {
         throw CallLinker.pass(thrown);
      }
   }

   /**
    * Cell 23. It is asked with the first site key, and a true result switches isFieldChanged to
    * the second key.
    */
   private static boolean isSerialized(Object target, long key, long seed) {
      CallLinker linked = (CallLinker)CallLinker.cells.get(23);
      if (linked == null) {
         try {
            MethodHandle bootstrap = bootstrapHandle();
            linked = CallLinker.keep(23, CallLinker.site(bootstrap, MethodHandles.lookup(), "\u00d1", boolSiteType()), null);
         } catch (LinkageError error) {
            linked = CallLinker.keep(23, null, error);
         }
      }

      try {
         return (boolean)((CallSite)linked.get()).getTarget().invokeExact(target, key, seed);
      } catch (Throwable thrown) {
         throw CallLinker.pass(thrown);
      }
   }

   /**
    * Cell 24; the first hop for IOExceptions from the decision block in isFieldChanged.
    */
   private static IOException passIoF(Object target, long key, long seed) {
      CallLinker linked = (CallLinker)CallLinker.cells.get(24);
      if (linked == null) {
         try {
            MethodHandle bootstrap = bootstrapHandle();
            linked = CallLinker.keep(24, CallLinker.site(bootstrap, MethodHandles.lookup(), "\u00e3", ioSiteType()), null);
         } catch (LinkageError error) {
            linked = CallLinker.keep(24, null, error);
         }
      }

      try {
         return (IOException)((CallSite)linked.get()).getTarget().invokeExact(target, key, seed);
      } catch (Throwable thrown) {
         throw CallLinker.pass(thrown);
      }
   }

   /**
    * Cell 25; isFieldChanged throws its result.
    */
   private static IOException passIoG(Object target, long key, long seed) {
      CallLinker linked = (CallLinker)CallLinker.cells.get(25);
      if (linked == null) {
         try {
            MethodHandle bootstrap = bootstrapHandle();
            linked = CallLinker.keep(25, CallLinker.site(bootstrap, MethodHandles.lookup(), "\u00e3", ioSiteType()), null);
         } catch (LinkageError error) {
            linked = CallLinker.keep(25, null, error);
         }
      }

      try {
         return (IOException)((CallSite)linked.get()).getTarget().invokeExact(target, key, seed);
      } catch (Throwable thrown) {
         throw CallLinker.pass(thrown);
      }
   }

   /**
    * Cell 26; reads from target the field that selectFieldC selected.
    */
   private static Object selectFieldValueB(Object target, Object argument, long key, long seed) {
      CallLinker linked = (CallLinker)CallLinker.cells.get(26);
      if (linked == null) {
         try {
            MethodHandle bootstrap = bootstrapHandle();
            linked = CallLinker.keep(26, CallLinker.site(bootstrap, MethodHandles.lookup(), "\u00c1", objectSiteType()), null);
         } catch (LinkageError error) {
            linked = CallLinker.keep(26, null, error);
         }
      }

      try {
         return (Object)((CallSite)linked.get()).getTarget().invokeExact(target, argument, key, seed);
      } catch (Throwable thrown) {
         throw CallLinker.pass(thrown);
      }
   }

   /**
    * Cell 27; the Field for the read in isFieldChanged, chosen with the site key picked earlier.
    */
   private static Field selectFieldC(Object target, long key, long seed) {
      CallLinker linked = (CallLinker)CallLinker.cells.get(27);
      if (linked == null) {
         try {
            MethodHandle bootstrap = bootstrapHandle();
            linked = CallLinker.keep(27, CallLinker.site(bootstrap, MethodHandles.lookup(), "\u00d1", fieldSiteType()), null);
         } catch (LinkageError error) {
            linked = CallLinker.keep(27, null, error);
         }
      }

      try {
         return (Field)((CallSite)linked.get()).getTarget().invokeExact(target, key, seed);
      } catch (Throwable thrown) {
         throw CallLinker.pass(thrown);
      }
   }

   /**
    * Cell 28; handles IOExceptions from the final comparison.
    */
   private static IOException passIoH(Object target, long key, long seed) {
      CallLinker linked = (CallLinker)CallLinker.cells.get(28);
      if (linked == null) {
         try {
            MethodHandle bootstrap = bootstrapHandle();
            linked = CallLinker.keep(28, CallLinker.site(bootstrap, MethodHandles.lookup(), "\u00e3", ioSiteType()), null);
         } catch (LinkageError error) {
            linked = CallLinker.keep(28, null, error);
         }
      }

      try {
         return (IOException)((CallSite)linked.get()).getTarget().invokeExact(target, key, seed);
      } catch (Throwable thrown) {
         throw CallLinker.pass(thrown);
      }
   }

   /**
    * Immutable record of one linking attempt: either the linked value or the LinkageError it
    * failed with. Entries live in the static cells array, so all instances and threads of this
    * class share them.
    */
   private static final class CallLinker {
      /**
       * 29 slots, indices 0 to 28. Slot 1 holds the bootstrap handle and each other slot belongs
       * to one helper; an empty slot means no linking attempt has been stored yet.
       */
      static final AtomicReferenceArray cells = new AtomicReferenceArray(29);
      final Object value;
      final LinkageError error;

      CallLinker(Object value, LinkageError error) {
         this.value = value;
         this.error = error;
      }

      /**
       * compareAndSet fills the slot only while it is null, so the first stored entry wins and
       * never changes. Reading the slot back returns that entry even when this thread's entry was
       * discarded.
       */
      static CallLinker keep(int cell, Object value, LinkageError error) {
         cells.compareAndSet(cell, null, new CallLinker(value, error));
         return (CallLinker)cells.get(cell);
      }

      /**
       * Throws the same stored error object each time, so its stack trace is that of the first
       * failure.
       */
      Object get() {
         if (this.error != null) {
            throw this.error;
         } else {
            return this.value;
         }
      }

      /**
       * Calls the bootstrap with lookup, name and type, then checks that it got a CallSite whose
       * target type equals the MethodType at arguments[2]. A result of the wrong kind gives
       * ClassCastException and a type mismatch gives WrongMethodTypeException; the catch wraps
       * both in BootstrapMethodError. Errors from the bootstrap pass through as they are, so the
       * helpers' LinkageError catches see every failure.
       */
      static Object site(MethodHandle bootstrap, Object... arguments) {
         try {
            Object made = bootstrap.invokeWithArguments(arguments);
            if (!(made instanceof CallSite)) {
               throw new ClassCastException();
            }
            if (!((CallSite)made).getTarget().type().equals(arguments[2])) {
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
       * Rejects a bootstrap that takes fewer than two parameters or whose first parameter is not a
       * Lookup. Otherwise it invokes the bootstrap and passes the result through an identity
       * handle for the class at arguments[2], which converts it to that class. A failed conversion
       * ends in BootstrapMethodError.
       */
      static Object constant(MethodHandle bootstrap, Object... arguments) {
         try {
            if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
               throw new BootstrapMethodError();
            }
            return MethodHandles.identity((Class)arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
         } catch (Error error) {
            throw error;
         } catch (Throwable thrown) {
            throw new BootstrapMethodError(thrown);
         }
      }

      /**
       * Maps a reflective failure to a LinkageError. A cause that already is one is returned as
       * is. Otherwise IllegalAccessException becomes IllegalAccessError, NoSuchMethodException
       * becomes NoSuchMethodError, NoSuchFieldException becomes NoSuchFieldError, and any other
       * becomes IncompatibleClassChangeError. The new error's cause is the exception's own cause
       * when present, else the exception itself.
       */
      static LinkageError failure(ReflectiveOperationException thrown) {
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

            ((LinkageError)error).initCause(thrown.getCause() != null ? thrown.getCause() : thrown);
            return (LinkageError)error;
         }
      }

      /**
       * Same trick as sneakyThrow: T is inferred as unchecked at the call, so the helpers rethrow
       * the linked target's checked exceptions without declaring them.
       */
      static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
         throw (T)thrown;
      }
   }
}
