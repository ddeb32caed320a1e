package net.caldetro.loader;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.List;
import java.util.concurrent.atomic.AtomicReferenceArray;
import org.objectweb.asm.TypePath;

/**
 * Task that builds elements from two definition lists through linked call sites. Entries of the
 * first list are created with visible true and entries of the second with it false. Each
 * created element gets its definition's name/value attributes and is then finished. Every step
 * goes through invokeExact, so the argument and return types at each call must match the
 * MethodType its site was linked with exactly.
 */
public final class CallSiteRunner extends net.caldetro.loader.Task {
   private String descriptor;
   private int dimensions;

   /**
    * Identity helper so a catch block can write "throw rethrow(x)". The argument comes back
    * unchanged and is never wrapped, so the original stack trace is kept.
    */
   private static RuntimeException rethrow(RuntimeException fault) {
      return fault;
   }

   private static Fault passFault(Fault fault) {
      return fault;
   }

   @Override
   public final void execute(Object[] args) {
      DispatchBase visitor = (DispatchBase) args[0];
      long key = (Long) args[1];
      // Only a positive key does the work: under any other the second phase's state 1 sends the
      // element back to itself forever, so such a key is refused before anything is emitted.
      if (key <= 0L) {
         throw new IllegalArgumentException("seed must be positive: " + key);
      }
      // Each step gets its own key: the key XORed with a fixed mask. Because the masks differ,
      // the four keys differ from each other for any key.
      long emitKey = key ^ 0x2bd81db610cL;
      long finishKey = key ^ 0x2f776c7333efL;
      long openKey = key ^ 0x14159012c8e3L;
      long pairKey = key ^ 0x1e7627d1b1dbL;
      Slot[] cache = DispatchBase.getCache();
      // flag is fetched once and reused everywhere. A zero flag skips the primary walk entirely;
      // the first list is then only tested for null before the second phase.
      int flag = siteFlag(8947745573088324308L, key);
      // From here on args holds the cache, so every later "args == null" test asks whether
      // DispatchBase.getCache() returned null. args[0] and args[1] must be read before this line.
      args = cache;
      String descriptor = siteDescriptor(this, 9198710740654850728L, key);
      int dimensions = siteDimensions(this, 9175611618554999723L, key);
      // Slots are filled by index, so setAlias receives descriptor at 0, emit key at 1 and
      // dimensions at 2 whatever the order of the stores.
      Object[] emitArgs = new Object[3];
      emitArgs[2] = dimensions;
      emitArgs[1] = emitKey;
      emitArgs[0] = descriptor;
      // The instruction is emitted before either list is read, so a failure here leaves no element
      // created.
      siteSetAlias(visitor, emitArgs, 9216815740647834271L, key);
      int index;
      int count;
      int cursor;
      int limit = 0;
      Binding current = null;
      Binding definition = null;
      Binding created = null;
      int attributeIndex = 0;
      int attributeCount = 0;
      int sign = 0;
      int state;
      // The primary walk runs inside this block. Leaving it sets state for the loop below: 0
      // creates the next secondary element, 1 reads attributes or finishes the element in hand, 2
      // decides after each applied pair what comes next.
      dispatchState: {
         exitPrimary: {
            int secondaryCount;
            secondaryReady: {
               List list;
               listChosen: {
                  skipPrimary: {
                     try {
                        try {
                           // A Fault raised while reading the list goes once through the
                           // pass site, and the returned fault is thrown out of execute.
                           list = sitePrimaryList(this, 8966414000346379875L, key);
                           // With a zero flag this list is kept only for the null test before the
                           // second phase.
                           if (flag == 0) {
                              break listChosen;
                           }
                           // A null primary list is not an error: the walk is skipped and the
                           // secondary list is fetched instead.
                           if (list == null) {
                              break skipPrimary;
                           }
                        } catch (Fault fault) {
                           throw rethrow(fault);
                        }
                     } catch (Fault caught) {
                        throw sitePassFault(caught, 9083964933207809778L, key);
                     }
                     index = 0;
                     // The size is read once, through its own site, and every get re-reads the
                     // list through another site. Entries added during the walk are not visited,
                     // and a list that shrinks lets index pass its new end.
                     count = siteSize(sitePrimaryListForSize(this, 8966414000346379875L, key), 9206069312247853144L, key);
                     cursor = index;
                     primaryLoop: while (true) {
                        // cursor is shared with the attribute loop, so it must be reset from index
                        // before each bound check. Comparing a leftover attribute position against
                        // count would end or stretch the walk at the wrong entry.
                        limit = count;
                        primaryCheck: while (cursor < limit) {
                           // The cast fails fast with ClassCastException on an entry that is not
                           // a BindingEntry.
                           current = (BindingEntry) siteGet(sitePrimaryListForGet(this, 8966414000346379875L, key), index,
                                 9193045719169936794L, key);
                           // definition keeps the source entry while current is later pointed at
                           // the created element; attribute reads use definition.
                           definition = current;
                           int typeRef = siteTypeRef(definition, 8988816134906770399L, key);
                           TypePath typePath = siteTypePath(definition, 9175012497295522227L, key);
                           String desc = siteDesc(definition, 9120427699783571474L, key);
                           boolean visible = true;
                           // openSession arguments by position: 0 open key, 1 typeRef, 2 typePath, 3
                           // desc, 4 visible (true here, false for the secondary list).
                           Object[] createArgs = new Object[5];
                           createArgs[4] = visible;
                           createArgs[3] = desc;
                           createArgs[2] = typePath;
                           createArgs[1] = typeRef;
                           createArgs[0] = openKey;
                           // created is the element that receives the attributes and is finished.
                           created = siteCreate(visitor, createArgs, 9219770368458775438L, key);
                           Fault listFault;
                           listFaulted: {
                              Fault elementFault;
                              elementFaulted: {
                                 Fault resultFault;
                                 resultFaulted: {
                                    Fault checkFault;
                                    checkFaulted: {
                                       int order;
                                       orderReady: {
                                          orderRecheck: {
                                             try {
                                                // order is the sign of the key, as Long.signum
                                                // gives it: 5 yields 1, 0 yields 0, -5 yields -1.
                                                order = key < 0L ? -1 : key == 0L ? 0 : 1;
                                                if (args == null) {
                                                   break orderReady;
                                                }
                                                // A zero or negative key hands the current element
                                                // to state 1 of the second phase instead of
                                                // finishing it here.
                                                if (order <= 0) {
                                                   break orderRecheck;
                                                }
                                             } catch (Fault caught) {
                                                throw rethrow((RuntimeException) caught);
                                             }
                                             definition = current;
                                             try {
                                                advance: {
                                                   Fault pending;
                                                   try {
                                                      if (args == null) {
                                                         break exitPrimary;
                                                      }
                                                      try {
                                                         secondaryCount = flag;
                                                         if (key > 0L) {
                                                            if (secondaryCount != 0) {
                                                               break advance;
                                                            }
                                                            cursor = index;
                                                            continue primaryLoop;
                                                         }
                                                         break secondaryReady;
                                                      } catch (Fault inner) {
                                                         pending = inner;
                                                      }
                                                   } catch (Fault inner) {
                                                      try {
                                                         throw rethrow((RuntimeException) inner);
                                                      } catch (Fault rethrown) {
                                                         pending = rethrown;
                                                      }
                                                   }
                                                   throw rethrow((RuntimeException) pending);
                                                }
                                                // From here current is the created element. A null
                                                // result skips attributes and finish, and the walk
                                                // moves on to the next entry.
                                                current = created;
                                             } catch (Fault caught) {
                                                checkFault = caught;
                                                break checkFaulted;
                                             }
                                          }
                                          try {
                                             try {
                                                order = key < 0L ? -1 : key == 0L ? 0 : 1;
                                             } catch (Fault caught) {
                                                checkFault = caught;
                                                break checkFaulted;
                                             }
                                          } catch (Fault caught) {
                                             resultFault = caught;
                                             break resultFaulted;
                                          }
                                       }
                                       nextElement: {
                                          try {
                                             try {
                                                try {
                                                   // A non-positive key or a zero flag leaves the
                                                   // primary walk with state 1, so the element is
                                                   // finished by the second phase.
                                                   if (args != null) {
                                                      if (order <= 0) {
                                                         state = 1;
                                                         break dispatchState;
                                                      }
                                                      order = flag;
                                                   }
                                                } catch (Fault caught) {
                                                   throw rethrow((RuntimeException) caught);
                                                }
                                                if (order == 0) {
                                                   state = 1;
                                                   break dispatchState;
                                                }
                                             } catch (Fault caught) {
                                                checkFault = caught;
                                                break checkFaulted;
                                             }
                                             if (current == null) {
                                                break nextElement;
                                             }
                                          } catch (Fault caught) {
                                             resultFault = caught;
                                             break resultFaulted;
                                          }
                                          Binding finishing;
                                          finishCreated: {
                                             try {
                                                // finishing starts as the definition. It becomes the
                                                // created element only after every attribute pair
                                                // has been applied, or when there are none.
                                                finishing = definition;
                                                if (flag == 0) {
                                                   break finishCreated;
                                                }
                                             } catch (Fault caught) {
                                                elementFault = caught;
                                                break elementFaulted;
                                             }
                                             noAttributes: {
                                                try {
                                                   // A null attribute list is allowed: the created
                                                   // element is finished without attributes.
                                                   if (siteAttributes(finishing, 9217084672593321416L, key)
                                                         == null) {
                                                      break noAttributes;
                                                   }
                                                } catch (Fault caught) {
                                                   listFault = caught;
                                                   break listFaulted;
                                                }
                                                // attributeIndex steps by two and the value is read
                                                // at index + 1, so the count must be even. Six
                                                // entries give three pairs: 0/1, 2/3 and 4/5.
                                                attributeIndex = 0;
                                                attributeCount = siteAttributeCount(siteAttributesForSize(definition, 9217084672593321416L,
                                                      key), 9206069312247853144L, key);
                                                cursor = attributeIndex;
                                                // Attributes are stored as name/value pairs.
                                                while (cursor < attributeCount) {
                                                   // The name is cast to String, so a non-string at an
                                                   // even position fails with ClassCastException.
                                                   String attributeName = (String) siteAttributeKey(siteAttributesForKey(definition,
                                                         9217084672593321416L, key), attributeIndex,
                                                         9193045719169936794L, key);
                                                   Object attributeValue = siteAttributeValue(siteAttributesForValue(definition,
                                                         9217084672593321416L, key), attributeIndex + 1,
                                                         9193045719169936794L, key);
                                                   try {
                                                      try {
                                                         attributeIndex += 2;
                                                         // Apply arguments by position: 0 target element, 1
                                                         // name, 2 value, 3 attribute key.
                                                         Object[] attributeArgs = new Object[4];
                                                         attributeArgs[3] = pairKey;
                                                         attributeArgs[2] = attributeValue;
                                                         attributeArgs[1] = attributeName;
                                                         attributeArgs[0] = created;
                                                         siteApplyAttribute(attributeArgs, 8952610645536851140L, key);
                                                         cursor = attributeIndex;
                                                         // limit now holds the flag, not the list size. The
                                                         // list bound is restored from count at the top of
                                                         // the primary loop before it is compared again.
                                                         limit = flag;
                                                         sign = key < 0L ? -1 : key == 0L ? 0 : 1;
                                                         if (args == null) {
                                                            state = 2;
                                                            break dispatchState;
                                                         }
                                                         if (sign < 0) {
                                                            continue primaryCheck;
                                                         }
                                                      } catch (Fault caught) {
                                                         throw rethrow((RuntimeException) caught);
                                                      }
                                                      if (limit != 0) {
                                                         continue;
                                                      }
                                                      continue primaryLoop;
                                                   } catch (Fault caught) {
                                                      // A fault from one pair is passed on once and ends the
                                                      // whole run; later pairs and entries are not
                                                      // applied.
                                                      throw sitePassAttributeFault(caught, 9083964933207809778L, key);
                                                   }
                                                }
                                             }
                                             finishing = created;
                                          }
                                          // Finish receives a one-slot array holding the finish
                                          // key.
                                          siteFinish(finishing, new Object[]{finishKey}, 9143302933772484092L, key);
                                       }
                                       // Only here does the primary index advance. cursor is reset
                                       // from it so the next bound check compares entry positions,
                                       // not attribute positions.
                                       index++;
                                       cursor = index;
                                       continue primaryLoop;
                                    }
                                    // A fault caught in the check stage passes through the check,
                                    // result, element and list pass sites in that order. Each
                                    // result is thrown and caught as the input of the next, and
                                    // only the last one leaves execute. A null from any pass site
                                    // turns its throw into a NullPointerException, which skips the
                                    // later stages.
                                    try {
                                       throw sitePassCheckFault(checkFault, 9083964933207809778L, key);
                                    } catch (Fault caught) {
                                       resultFault = caught;
                                    }
                                 }
                                 try {
                                    throw sitePassResultFault(resultFault, 9083964933207809778L, key);
                                 } catch (Fault caught) {
                                    elementFault = caught;
                                 }
                              }
                              try {
                                 throw sitePassElementFault(elementFault, 9083964933207809778L, key);
                              } catch (Fault caught) {
                                 listFault = caught;
                              }
                           }
                           throw sitePassListFault(listFault, 9083964933207809778L, key);
                        }
                        // The primary list is exhausted; fall through to fetch the secondary list.
                        break;
                     }
                  }
                  list = siteSecondaryList(this, 8988966036929435064L, key);
               }
               // A null list ends execute. Elements already created and finished stay as they are.
               if (list == null) {
                  return;
               }
               index = 0;
               // The secondary size is read once, through its own site.
               secondaryCount = siteSecondarySize(siteSecondaryListForSize(this, 8988966036929435064L, key), 9206069312247853144L, key);
            }
            count = secondaryCount;
         }
         // Normal entry into the second phase: state 0 with cursor at the first secondary index.
         cursor = index;
         state = 0;
      }
      // Second phase as a state machine over state. Each pass either handles one entry or one
      // attribute pair.
      while (true) {
         nextIndex: {
            useCreated: {
               checkLimit: {
                  skipFinish: {
                     finishCurrent: {
                        takeCreated: {
                           Fault applyFault;
                           applyFaulted: {
                              switch (state) {
                                 case 0:
                                    // limit is restored to the list size because state 2 leaves it
                                    // holding the flag.
                                    limit = count;
                                    break checkLimit;
                                 case 1:
                                    {
                                       Fault attributesFault;
                                       attributesFaulted: {
                                          try {
                                             // A null element gets neither attributes nor finish;
                                             // the index still advances.
                                             if (current == null) {
                                                break skipFinish;
                                             }
                                             int order;
                                             try {
                                                // current held the created element. It is switched
                                                // back to the definition for the attribute lookup
                                                // and set to the created element again before
                                                // finishing.
                                                current = definition;
                                                order = key < 0L ? -1 : key == 0L ? 0 : 1;
                                                if (args != null) {
                                                   if (order <= 0) {
                                                      break useCreated;
                                                   }
                                                   order = flag;
                                                }
                                             } catch (Fault caught) {
                                                throw rethrow((RuntimeException) caught);
                                             }
                                             // A zero flag finishes the definition directly and
                                             // skips attributes.
                                             if (order == 0) {
                                                break finishCurrent;
                                             }
                                          } catch (Fault caught) {
                                             try {
                                                throw sitePassSecondaryFault(caught, 9083964933207809778L, key);
                                             } catch (Fault rethrown) {
                                                attributesFault = rethrown;
                                                break attributesFaulted;
                                             }
                                          }
                                          try {
                                             // A null attribute list goes straight to finishing
                                             // the created element.
                                             if (siteSecondaryAttributes(current, 9217084672593321416L, key) == null) {
                                                break takeCreated;
                                             }
                                          } catch (Fault caught) {
                                             attributesFault = caught;
                                             break attributesFaulted;
                                          }
                                          attributeIndex = 0;
                                          attributeCount = siteSecondaryAttributeCount(siteSecondaryAttributesForSize(definition, 9217084672593321416L, key),
                                                9206069312247853144L, key);
                                          cursor = attributeIndex;
                                          // Leaves the switch with cursor at 0 so the first pair
                                          // is read below.
                                          break;
                                       }
                                       throw sitePassSecondaryAttributesFault(attributesFault, 9083964933207809778L, key);
                                    }
                                 default:
                                    try {
                                       // sign and limit were set when the last pair was applied. A
                                       // positive key with a non-zero flag moves on to the next
                                       // pair.
                                       if (sign <= 0) {
                                          break checkLimit;
                                       }
                                       if (limit != 0) {
                                          break;
                                       }
                                    } catch (Fault caught) {
                                       applyFault = caught;
                                       break applyFaulted;
                                    }
                                    state = 0;
                                    continue;
                              }
                              // All pairs have been applied, so the created element is finished
                              // and the index advances.
                              if (cursor >= attributeCount) {
                                 break takeCreated;
                              }
                              String attributeName = (String) siteSecondaryAttributeKey(siteSecondaryAttributesForKey(definition, 9217084672593321416L, key), attributeIndex,
                                    9193045719169936794L, key);
                              Object attributeValue = siteSecondaryAttributeValue(siteSecondaryAttributesForValue(definition, 9217084672593321416L, key),
                                    attributeIndex + 1, 9193045719169936794L, key);
                              try {
                                 // Same argument layout as in the primary phase: target, name,
                                 // value, attribute key.
                                 attributeIndex += 2;
                                 Object[] attributeArgs = new Object[4];
                                 attributeArgs[3] = pairKey;
                                 attributeArgs[2] = attributeValue;
                                 attributeArgs[1] = attributeName;
                                 attributeArgs[0] = created;
                                 siteSecondaryApplyAttribute(attributeArgs, 8952610645536851140L, key);
                                 cursor = attributeIndex;
                                 limit = flag;
                                 if (args == null) {
                                    break checkLimit;
                                 }
                                 // sign and limit carry the decision into state 2 on the next
                                 // pass.
                                 sign = key < 0L ? -1 : key == 0L ? 0 : 1;
                                 state = 2;
                                 continue;
                              } catch (Fault caught) {
                                 applyFault = caught;
                              }
                           }
                           throw sitePassSecondaryApplyFault(applyFault, 9083964933207809778L, key);
                        }
                        current = created;
                     }
                     // Finish takes a one-slot array with the finish key, as in the primary phase.
                     siteSecondaryFinish(current, new Object[]{finishKey}, 9143302933772484092L, key);
                  }
                  // The index advances only after a finish or a skipped null element. cursor is
                  // reset from it at the bottom of the loop.
                  index++;
                  break nextIndex;
               }
               // Here limit is the list size set in state 0, so this ends the second phase once
               // every secondary entry has been visited.
               if (cursor >= limit) {
                  break;
               }
               current = (BindingEntry) siteSecondaryGet(siteSecondaryListForGet(this, 8988966036929435064L, key), index, 9193045719169936794L, key);
               definition = current;
               int typeRef = siteSecondaryTypeRef(definition, 8988816134906770399L, key);
               TypePath typePath = siteSecondaryTypePath(definition, 9175012497295522227L, key);
               String desc = siteSecondaryDesc(definition, 9120427699783571474L, key);
               // Secondary elements are created with visible false; the other arguments are as in
               // the first phase.
               boolean visible = false;
               Object[] createArgs = new Object[5];
               createArgs[4] = visible;
               createArgs[3] = desc;
               createArgs[2] = typePath;
               createArgs[1] = typeRef;
               createArgs[0] = openKey;
               created = siteSecondaryCreate(visitor, createArgs, 9219770368458775438L, key);
            }
            if (key < 0L) {
               state = 1;
               continue;
            }
            definition = current;
            try {
               try {
                  if (flag != 0) {
                     // With a non-zero flag the created element is carried into state 1 in
                     // current.
                     current = created;
                     state = 1;
                     continue;
                  }
               } catch (Fault fault) {
                  throw rethrow(fault);
               }
            } catch (Fault caught) {
               throw sitePassSecondaryElementFault(caught, 9083964933207809778L, key);
            }
         }
         // cursor may still hold an attribute position, so it is reset from index before state 0
         // compares it with the list size.
         cursor = index;
         state = 0;
      }
   }

   /**
    * Stores descriptor and dimensions as given, with no checks; 197 goes to the Task constructor
    * unchanged.
    */
   public CallSiteRunner(String descriptor, int dimensions) {
      super(197);
      this.descriptor = descriptor;
      this.dimensions = dimensions;
   }

   /**
    * Each site method owns one cell of LinkedSiteCache. On first use it links a call site through
    * the bootstrap handle and stores either the site or the LinkageError. Later calls reuse the
    * cell, so a failed link is never retried and the same error is thrown each time. The site type
    * here is (long, long)int, which the (int) cast must match for invokeExact.
    */
   private static int siteFlag(long p0, long p1) {
      LinkedSiteCache linked = LinkedSiteCache.cells.get(0);
      if (linked == null) {
         try {
            // Two threads may link at once. keep stores only the first result, and both go on with
            // that one.
            linked = LinkedSiteCache.keep(0, LinkedSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "\u00e3", longLongToInt()), null);
         } catch (LinkageError error) {
            linked = LinkedSiteCache.keep(0, null, error);
         }
      }
      try {
         // Anything the target throws, checked or not, leaves unchanged through pass.
         return (int) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
      } catch (Throwable thrown) {
         throw LinkedSiteCache.pass(thrown);
      }
   }

   /**
    * The bootstrap method is looked up once, in cell 1, and every other site links through it. A
    * lookup failure is turned into the matching LinkageError and cached, so every site then fails
    * with that same error.
    */
   private static MethodHandle bootstrapHandle() {
      LinkedSiteCache linked = LinkedSiteCache.cells.get(1);
      if (linked == null) {
         try {
            // The bootstrap must have the standard invokedynamic shape: (Lookup, String,
            // MethodType) returning CallSite.
            linked = LinkedSiteCache.keep(1, MethodHandles.lookup().findStatic(Bootstrap.class, "a", bootstrapType()), null);
         } catch (ReflectiveOperationException error) {
            linked = LinkedSiteCache.keep(1, null, LinkedSiteCache.failure(error));
         } catch (LinkageError error) {
            linked = LinkedSiteCache.keep(1, null, error);
         }
      }
      return (MethodHandle) linked.get();
   }

   private static MethodType bootstrapType() {
      Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class};
      return MethodType.methodType(CallSite.class, parameters);
   }

   private static MethodType longLongToInt() {
      Class<?>[] parameters = {long.class, long.class};
      return MethodType.methodType(int.class, parameters);
   }

   /**
    * Cell 2, shape (Object, long, long)String; the receiver is passed as a plain Object to match.
    */
   private static String siteDescriptor(Object p0, long p1, long p2) {
      LinkedSiteCache linked = LinkedSiteCache.cells.get(2);
      if (linked == null) {
         try {
            linked = LinkedSiteCache.keep(2, LinkedSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "\u00d1", objectToString()), null);
         } catch (LinkageError error) {
            linked = LinkedSiteCache.keep(2, null, error);
         }
      }
      try {
         return (String) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1, p2);
      } catch (Throwable thrown) {
         throw LinkedSiteCache.pass(thrown);
      }
   }

   private static MethodType objectToString() {
      Class<?>[] parameters = {Object.class, long.class, long.class};
      return MethodType.methodType(String.class, parameters);
   }

   private static int siteDimensions(Object p0, long p1, long p2) {
      LinkedSiteCache linked = LinkedSiteCache.cells.get(3);
      if (linked == null) {
         try {
            linked = LinkedSiteCache.keep(3, LinkedSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "\u00d1", objectToInt()), null);
         } catch (LinkageError error) {
            linked = LinkedSiteCache.keep(3, null, error);
         }
      }
      try {
         return (int) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1, p2);
      } catch (Throwable thrown) {
         throw LinkedSiteCache.pass(thrown);
      }
   }

   private static MethodType objectToInt() {
      Class<?>[] parameters = {Object.class, long.class, long.class};
      return MethodType.methodType(int.class, parameters);
   }

   /**
    * Shape (Object, Object, long, long)void; the setAlias argument array travels as the second
    * Object.
    */
   private static void siteSetAlias(Object p0, Object p1, long p2, long p3) {
      LinkedSiteCache linked = LinkedSiteCache.cells.get(4);
      if (linked == null) {
         try {
            linked = LinkedSiteCache.keep(4, LinkedSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "\u00c1", objectObjectToVoid()), null);
         } catch (LinkageError error) {
            linked = LinkedSiteCache.keep(4, null, error);
         }
      }
      try {
         ((CallSite) linked.get()).getTarget().invokeExact(p0, p1, p2, p3);
      } catch (Throwable thrown) {
         throw LinkedSiteCache.pass(thrown);
      }
   }

   private static MethodType objectObjectToVoid() {
      Class<?>[] parameters = {Object.class, Object.class, long.class, long.class};
      return MethodType.methodType(void.class, parameters);
   }

   private static List sitePrimaryList(Object p0, long p1, long p2) {
      LinkedSiteCache linked = LinkedSiteCache.cells.get(5);
      if (linked == null) {
         try {
            linked = LinkedSiteCache.keep(5, LinkedSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "\u00d1", objectToList()), null);
         } catch (LinkageError error) {
            linked = LinkedSiteCache.keep(5, null, error);
         }
      }
      try {
         return (List) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1, p2);
      } catch (Throwable thrown) {
         throw LinkedSiteCache.pass(thrown);
      }
   }

   private static MethodType objectToList() {
      Class<?>[] parameters = {Object.class, long.class, long.class};
      return MethodType.methodType(List.class, parameters);
   }

   /**
    * Pass sites return the fault rather than throwing it; the caller throws the result.
    */
   private static Fault sitePassFault(Object p0, long p1, long p2) {
      LinkedSiteCache linked = LinkedSiteCache.cells.get(6);
      if (linked == null) {
         try {
            linked = LinkedSiteCache.keep(6, LinkedSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "\u00e3", objectToFault()), null);
         } catch (LinkageError error) {
            linked = LinkedSiteCache.keep(6, null, error);
         }
      }
      try {
         return (Fault) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1, p2);
      } catch (Throwable thrown) {
         throw LinkedSiteCache.pass(thrown);
      }
   }

   private static MethodType objectToFault() {
      Class<?>[] parameters = {Object.class, long.class, long.class};
      return MethodType.methodType(Fault.class, parameters);
   }

   private static int siteSize(Object p0, long p1, long p2) {
      LinkedSiteCache linked = LinkedSiteCache.cells.get(7);
      if (linked == null) {
         try {
            linked = LinkedSiteCache.keep(7, LinkedSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "\u00c1", objectToInt()), null);
         } catch (LinkageError error) {
            linked = LinkedSiteCache.keep(7, null, error);
         }
      }
      try {
         return (int) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1, p2);
      } catch (Throwable thrown) {
         throw LinkedSiteCache.pass(thrown);
      }
   }

   private static List sitePrimaryListForSize(Object p0, long p1, long p2) {
      LinkedSiteCache linked = LinkedSiteCache.cells.get(8);
      if (linked == null) {
         try {
            linked = LinkedSiteCache.keep(8, LinkedSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "\u00d1", objectToList()), null);
         } catch (LinkageError error) {
            linked = LinkedSiteCache.keep(8, null, error);
         }
      }
      try {
         return (List) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1, p2);
      } catch (Throwable thrown) {
         throw LinkedSiteCache.pass(thrown);
      }
   }

   /**
    * The index is passed as int because the site type is (Object, int, long, long)Object; a long
    * index would not match invokeExact. The (Object) cast on the result is needed for the same
    * reason.
    */
   private static Object siteGet(Object p0, int p1, long p2, long p3) {
      LinkedSiteCache linked = LinkedSiteCache.cells.get(9);
      if (linked == null) {
         try {
            linked = LinkedSiteCache.keep(9, LinkedSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "\u00c1", objectIntToObject()), null);
         } catch (LinkageError error) {
            linked = LinkedSiteCache.keep(9, null, error);
         }
      }
      try {
         return (Object) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1, p2, p3);
      } catch (Throwable thrown) {
         throw LinkedSiteCache.pass(thrown);
      }
   }

   private static MethodType objectIntToObject() {
      Class<?>[] parameters = {Object.class, int.class, long.class, long.class};
      return MethodType.methodType(Object.class, parameters);
   }

   private static List sitePrimaryListForGet(Object p0, long p1, long p2) {
      LinkedSiteCache linked = LinkedSiteCache.cells.get(10);
      if (linked == null) {
         try {
            linked = LinkedSiteCache.keep(10, LinkedSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "\u00d1", objectToList()), null);
         } catch (LinkageError error) {
            linked = LinkedSiteCache.keep(10, null, error);
         }
      }
      try {
         return (List) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1, p2);
      } catch (Throwable thrown) {
         throw LinkedSiteCache.pass(thrown);
      }
   }

   private static int siteTypeRef(Object p0, long p1, long p2) {
      LinkedSiteCache linked = LinkedSiteCache.cells.get(11);
      if (linked == null) {
         try {
            linked = LinkedSiteCache.keep(11, LinkedSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "\u00d1", objectToInt()), null);
         } catch (LinkageError error) {
            linked = LinkedSiteCache.keep(11, null, error);
         }
      }
      try {
         return (int) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1, p2);
      } catch (Throwable thrown) {
         throw LinkedSiteCache.pass(thrown);
      }
   }

   private static TypePath siteTypePath(Object p0, long p1, long p2) {
      LinkedSiteCache linked = LinkedSiteCache.cells.get(12);
      if (linked == null) {
         try {
            linked = LinkedSiteCache.keep(12, LinkedSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "\u00d1", objectToTypePath()), null);
         } catch (LinkageError error) {
            linked = LinkedSiteCache.keep(12, null, error);
         }
      }
      try {
         return (TypePath) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1, p2);
      } catch (Throwable thrown) {
         throw LinkedSiteCache.pass(thrown);
      }
   }

   private static MethodType objectToTypePath() {
      Class<?>[] parameters = {Object.class, long.class, long.class};
      return MethodType.methodType(TypePath.class, parameters);
   }

   private static String siteDesc(Object p0, long p1, long p2) {
      LinkedSiteCache linked = LinkedSiteCache.cells.get(13);
      if (linked == null) {
         try {
            linked = LinkedSiteCache.keep(13, LinkedSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "\u00d1", objectToString()), null);
         } catch (LinkageError error) {
            linked = LinkedSiteCache.keep(13, null, error);
         }
      }
      try {
         return (String) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1, p2);
      } catch (Throwable thrown) {
         throw LinkedSiteCache.pass(thrown);
      }
   }

   /**
    * Cells 14 and 49 share this shape and the same name, but link separately, so each gets its own
    * site.
    */
   private static Binding siteCreate(Object p0, Object p1, long p2, long p3) {
      LinkedSiteCache linked = LinkedSiteCache.cells.get(14);
      if (linked == null) {
         try {
            linked = LinkedSiteCache.keep(14, LinkedSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "\u00c1", objectObjectToBinding()), null);
         } catch (LinkageError error) {
            linked = LinkedSiteCache.keep(14, null, error);
         }
      }
      try {
         return (Binding) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1, p2, p3);
      } catch (Throwable thrown) {
         throw LinkedSiteCache.pass(thrown);
      }
   }

   private static MethodType objectObjectToBinding() {
      Class<?>[] parameters = {Object.class, Object.class, long.class, long.class};
      return MethodType.methodType(Binding.class, parameters);
   }

   private static List siteAttributes(Object p0, long p1, long p2) {
      LinkedSiteCache linked = LinkedSiteCache.cells.get(15);
      if (linked == null) {
         try {
            linked = LinkedSiteCache.keep(15, LinkedSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "\u00d1", objectToList()), null);
         } catch (LinkageError error) {
            linked = LinkedSiteCache.keep(15, null, error);
         }
      }
      try {
         return (List) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1, p2);
      } catch (Throwable thrown) {
         throw LinkedSiteCache.pass(thrown);
      }
   }

   private static int siteAttributeCount(Object p0, long p1, long p2) {
      LinkedSiteCache linked = LinkedSiteCache.cells.get(16);
      if (linked == null) {
         try {
            linked = LinkedSiteCache.keep(16, LinkedSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "\u00c1", objectToInt()), null);
         } catch (LinkageError error) {
            linked = LinkedSiteCache.keep(16, null, error);
         }
      }
      try {
         return (int) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1, p2);
      } catch (Throwable thrown) {
         throw LinkedSiteCache.pass(thrown);
      }
   }

   private static List siteAttributesForSize(Object p0, long p1, long p2) {
      LinkedSiteCache linked = LinkedSiteCache.cells.get(17);
      if (linked == null) {
         try {
            linked = LinkedSiteCache.keep(17, LinkedSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "\u00d1", objectToList()), null);
         } catch (LinkageError error) {
            linked = LinkedSiteCache.keep(17, null, error);
         }
      }
      try {
         return (List) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1, p2);
      } catch (Throwable thrown) {
         throw LinkedSiteCache.pass(thrown);
      }
   }

   private static Object siteAttributeKey(Object p0, int p1, long p2, long p3) {
      LinkedSiteCache linked = LinkedSiteCache.cells.get(18);
      if (linked == null) {
         try {
            linked = LinkedSiteCache.keep(18, LinkedSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "\u00c1", objectIntToObject()), null);
         } catch (LinkageError error) {
            linked = LinkedSiteCache.keep(18, null, error);
         }
      }
      try {
         return (Object) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1, p2, p3);
      } catch (Throwable thrown) {
         throw LinkedSiteCache.pass(thrown);
      }
   }

   private static List siteAttributesForKey(Object p0, long p1, long p2) {
      LinkedSiteCache linked = LinkedSiteCache.cells.get(19);
      if (linked == null) {
         try {
            linked = LinkedSiteCache.keep(19, LinkedSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "\u00d1", objectToList()), null);
         } catch (LinkageError error) {
            linked = LinkedSiteCache.keep(19, null, error);
         }
      }
      try {
         return (List) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1, p2);
      } catch (Throwable thrown) {
         throw LinkedSiteCache.pass(thrown);
      }
   }

   private static Object siteAttributeValue(Object p0, int p1, long p2, long p3) {
      LinkedSiteCache linked = LinkedSiteCache.cells.get(20);
      if (linked == null) {
         try {
            linked = LinkedSiteCache.keep(20, LinkedSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "\u00c1", objectIntToObject()), null);
         } catch (LinkageError error) {
            linked = LinkedSiteCache.keep(20, null, error);
         }
      }
      try {
         return (Object) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1, p2, p3);
      } catch (Throwable thrown) {
         throw LinkedSiteCache.pass(thrown);
      }
   }

   private static List siteAttributesForValue(Object p0, long p1, long p2) {
      LinkedSiteCache linked = LinkedSiteCache.cells.get(21);
      if (linked == null) {
         try {
            linked = LinkedSiteCache.keep(21, LinkedSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "\u00d1", objectToList()), null);
         } catch (LinkageError error) {
            linked = LinkedSiteCache.keep(21, null, error);
         }
      }
      try {
         return (List) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1, p2);
      } catch (Throwable thrown) {
         throw LinkedSiteCache.pass(thrown);
      }
   }

   /**
    * The attribute array is passed as a plain Object to match the (Object, long, long)void shape.
    */
   private static void siteApplyAttribute(Object p0, long p1, long p2) {
      LinkedSiteCache linked = LinkedSiteCache.cells.get(22);
      if (linked == null) {
         try {
            linked = LinkedSiteCache.keep(22, LinkedSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "\u00e3", objectToVoid()), null);
         } catch (LinkageError error) {
            linked = LinkedSiteCache.keep(22, null, error);
         }
      }
      try {
         ((CallSite) linked.get()).getTarget().invokeExact(p0, p1, p2);
      } catch (Throwable thrown) {
         throw LinkedSiteCache.pass(thrown);
      }
   }

   private static MethodType objectToVoid() {
      Class<?>[] parameters = {Object.class, long.class, long.class};
      return MethodType.methodType(void.class, parameters);
   }

   private static Fault sitePassAttributeFault(Object p0, long p1, long p2) {
      LinkedSiteCache linked = LinkedSiteCache.cells.get(23);
      if (linked == null) {
         try {
            linked = LinkedSiteCache.keep(23, LinkedSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "\u00e3", objectToFault()), null);
         } catch (LinkageError error) {
            linked = LinkedSiteCache.keep(23, null, error);
         }
      }
      try {
         return (Fault) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1, p2);
      } catch (Throwable thrown) {
         throw LinkedSiteCache.pass(thrown);
      }
   }

   private static void siteFinish(Object p0, Object p1, long p2, long p3) {
      LinkedSiteCache linked = LinkedSiteCache.cells.get(24);
      if (linked == null) {
         try {
            linked = LinkedSiteCache.keep(24, LinkedSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "\u00c1", objectObjectToVoid()), null);
         } catch (LinkageError error) {
            linked = LinkedSiteCache.keep(24, null, error);
         }
      }
      try {
         ((CallSite) linked.get()).getTarget().invokeExact(p0, p1, p2, p3);
      } catch (Throwable thrown) {
         throw LinkedSiteCache.pass(thrown);
      }
   }

   private static Fault sitePassCheckFault(Object p0, long p1, long p2) {
      LinkedSiteCache linked = LinkedSiteCache.cells.get(25);
      if (linked == null) {
         try {
            linked = LinkedSiteCache.keep(25, LinkedSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "\u00e3", objectToFault()), null);
         } catch (LinkageError error) {
            linked = LinkedSiteCache.keep(25, null, error);
         }
      }
      try {
         return (Fault) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1, p2);
      } catch (Throwable thrown) {
         throw LinkedSiteCache.pass(thrown);
      }
   }

   private static Fault sitePassResultFault(Object p0, long p1, long p2) {
      LinkedSiteCache linked = LinkedSiteCache.cells.get(26);
      if (linked == null) {
         try {
            linked = LinkedSiteCache.keep(26, LinkedSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "\u00e3", objectToFault()), null);
         } catch (LinkageError error) {
            linked = LinkedSiteCache.keep(26, null, error);
         }
      }
      try {
         return (Fault) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1, p2);
      } catch (Throwable thrown) {
         throw LinkedSiteCache.pass(thrown);
      }
   }

   private static Fault sitePassElementFault(Object p0, long p1, long p2) {
      LinkedSiteCache linked = LinkedSiteCache.cells.get(27);
      if (linked == null) {
         try {
            linked = LinkedSiteCache.keep(27, LinkedSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "\u00e3", objectToFault()), null);
         } catch (LinkageError error) {
            linked = LinkedSiteCache.keep(27, null, error);
         }
      }
      try {
         return (Fault) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1, p2);
      } catch (Throwable thrown) {
         throw LinkedSiteCache.pass(thrown);
      }
   }

   private static Fault sitePassListFault(Object p0, long p1, long p2) {
      LinkedSiteCache linked = LinkedSiteCache.cells.get(28);
      if (linked == null) {
         try {
            linked = LinkedSiteCache.keep(28, LinkedSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "\u00e3", objectToFault()), null);
         } catch (LinkageError error) {
            linked = LinkedSiteCache.keep(28, null, error);
         }
      }
      try {
         return (Fault) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1, p2);
      } catch (Throwable thrown) {
         throw LinkedSiteCache.pass(thrown);
      }
   }

   private static List siteSecondaryList(Object p0, long p1, long p2) {
      LinkedSiteCache linked = LinkedSiteCache.cells.get(29);
      if (linked == null) {
         try {
            linked = LinkedSiteCache.keep(29, LinkedSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "\u00d1", objectToList()), null);
         } catch (LinkageError error) {
            linked = LinkedSiteCache.keep(29, null, error);
         }
      }
      try {
         return (List) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1, p2);
      } catch (Throwable thrown) {
         throw LinkedSiteCache.pass(thrown);
      }
   }

   private static int siteSecondarySize(Object p0, long p1, long p2) {
      LinkedSiteCache linked = LinkedSiteCache.cells.get(30);
      if (linked == null) {
         try {
            linked = LinkedSiteCache.keep(30, LinkedSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "\u00c1", objectToInt()), null);
         } catch (LinkageError error) {
            linked = LinkedSiteCache.keep(30, null, error);
         }
      }
      try {
         return (int) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1, p2);
      } catch (Throwable thrown) {
         throw LinkedSiteCache.pass(thrown);
      }
   }

   private static List siteSecondaryListForSize(Object p0, long p1, long p2) {
      LinkedSiteCache linked = LinkedSiteCache.cells.get(31);
      if (linked == null) {
         try {
            linked = LinkedSiteCache.keep(31, LinkedSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "\u00d1", objectToList()), null);
         } catch (LinkageError error) {
            linked = LinkedSiteCache.keep(31, null, error);
         }
      }
      try {
         return (List) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1, p2);
      } catch (Throwable thrown) {
         throw LinkedSiteCache.pass(thrown);
      }
   }

   private static Fault sitePassSecondaryFault(Object p0, long p1, long p2) {
      LinkedSiteCache linked = LinkedSiteCache.cells.get(32);
      if (linked == null) {
         try {
            linked = LinkedSiteCache.keep(32, LinkedSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "\u00e3", objectToFault()), null);
         } catch (LinkageError error) {
            linked = LinkedSiteCache.keep(32, null, error);
         }
      }
      try {
         return (Fault) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1, p2);
      } catch (Throwable thrown) {
         throw LinkedSiteCache.pass(thrown);
      }
   }

   private static List siteSecondaryAttributes(Object p0, long p1, long p2) {
      LinkedSiteCache linked = LinkedSiteCache.cells.get(33);
      if (linked == null) {
         try {
            linked = LinkedSiteCache.keep(33, LinkedSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "\u00d1", objectToList()), null);
         } catch (LinkageError error) {
            linked = LinkedSiteCache.keep(33, null, error);
         }
      }
      try {
         return (List) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1, p2);
      } catch (Throwable thrown) {
         throw LinkedSiteCache.pass(thrown);
      }
   }

   private static int siteSecondaryAttributeCount(Object p0, long p1, long p2) {
      LinkedSiteCache linked = LinkedSiteCache.cells.get(34);
      if (linked == null) {
         try {
            linked = LinkedSiteCache.keep(34, LinkedSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "\u00c1", objectToInt()), null);
         } catch (LinkageError error) {
            linked = LinkedSiteCache.keep(34, null, error);
         }
      }
      try {
         return (int) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1, p2);
      } catch (Throwable thrown) {
         throw LinkedSiteCache.pass(thrown);
      }
   }

   private static List siteSecondaryAttributesForSize(Object p0, long p1, long p2) {
      LinkedSiteCache linked = LinkedSiteCache.cells.get(35);
      if (linked == null) {
         try {
            linked = LinkedSiteCache.keep(35, LinkedSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "\u00d1", objectToList()), null);
         } catch (LinkageError error) {
            linked = LinkedSiteCache.keep(35, null, error);
         }
      }
      try {
         return (List) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1, p2);
      } catch (Throwable thrown) {
         throw LinkedSiteCache.pass(thrown);
      }
   }

   private static Fault sitePassSecondaryAttributesFault(Object p0, long p1, long p2) {
      LinkedSiteCache linked = LinkedSiteCache.cells.get(36);
      if (linked == null) {
         try {
            linked = LinkedSiteCache.keep(36, LinkedSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "\u00e3", objectToFault()), null);
         } catch (LinkageError error) {
            linked = LinkedSiteCache.keep(36, null, error);
         }
      }
      try {
         return (Fault) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1, p2);
      } catch (Throwable thrown) {
         throw LinkedSiteCache.pass(thrown);
      }
   }

   private static Object siteSecondaryAttributeKey(Object p0, int p1, long p2, long p3) {
      LinkedSiteCache linked = LinkedSiteCache.cells.get(37);
      if (linked == null) {
         try {
            linked = LinkedSiteCache.keep(37, LinkedSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "\u00c1", objectIntToObject()), null);
         } catch (LinkageError error) {
            linked = LinkedSiteCache.keep(37, null, error);
         }
      }
      try {
         return (Object) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1, p2, p3);
      } catch (Throwable thrown) {
         throw LinkedSiteCache.pass(thrown);
      }
   }

   private static List siteSecondaryAttributesForKey(Object p0, long p1, long p2) {
      LinkedSiteCache linked = LinkedSiteCache.cells.get(38);
      if (linked == null) {
         try {
            linked = LinkedSiteCache.keep(38, LinkedSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "\u00d1", objectToList()), null);
         } catch (LinkageError error) {
            linked = LinkedSiteCache.keep(38, null, error);
         }
      }
      try {
         return (List) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1, p2);
      } catch (Throwable thrown) {
         throw LinkedSiteCache.pass(thrown);
      }
   }

   private static Object siteSecondaryAttributeValue(Object p0, int p1, long p2, long p3) {
      LinkedSiteCache linked = LinkedSiteCache.cells.get(39);
      if (linked == null) {
         try {
            linked = LinkedSiteCache.keep(39, LinkedSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "\u00c1", objectIntToObject()), null);
         } catch (LinkageError error) {
            linked = LinkedSiteCache.keep(39, null, error);
         }
      }
      try {
         return (Object) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1, p2, p3);
      } catch (Throwable thrown) {
         throw LinkedSiteCache.pass(thrown);
      }
   }

   private static List siteSecondaryAttributesForValue(Object p0, long p1, long p2) {
      LinkedSiteCache linked = LinkedSiteCache.cells.get(40);
      if (linked == null) {
         try {
            linked = LinkedSiteCache.keep(40, LinkedSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "\u00d1", objectToList()), null);
         } catch (LinkageError error) {
            linked = LinkedSiteCache.keep(40, null, error);
         }
      }
      try {
         return (List) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1, p2);
      } catch (Throwable thrown) {
         throw LinkedSiteCache.pass(thrown);
      }
   }

   private static void siteSecondaryApplyAttribute(Object p0, long p1, long p2) {
      LinkedSiteCache linked = LinkedSiteCache.cells.get(41);
      if (linked == null) {
         try {
            linked = LinkedSiteCache.keep(41, LinkedSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "\u00e3", objectToVoid()), null);
         } catch (LinkageError error) {
            linked = LinkedSiteCache.keep(41, null, error);
         }
      }
      try {
         ((CallSite) linked.get()).getTarget().invokeExact(p0, p1, p2);
      } catch (Throwable thrown) {
         throw LinkedSiteCache.pass(thrown);
      }
   }

   private static Fault sitePassSecondaryApplyFault(Object p0, long p1, long p2) {
      LinkedSiteCache linked = LinkedSiteCache.cells.get(42);
      if (linked == null) {
         try {
            linked = LinkedSiteCache.keep(42, LinkedSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "\u00e3", objectToFault()), null);
         } catch (LinkageError error) {
            linked = LinkedSiteCache.keep(42, null, error);
         }
      }
      try {
         return (Fault) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1, p2);
      } catch (Throwable thrown) {
         throw LinkedSiteCache.pass(thrown);
      }
   }

   private static void siteSecondaryFinish(Object p0, Object p1, long p2, long p3) {
      LinkedSiteCache linked = LinkedSiteCache.cells.get(43);
      if (linked == null) {
         try {
            linked = LinkedSiteCache.keep(43, LinkedSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "\u00c1", objectObjectToVoid()), null);
         } catch (LinkageError error) {
            linked = LinkedSiteCache.keep(43, null, error);
         }
      }
      try {
         ((CallSite) linked.get()).getTarget().invokeExact(p0, p1, p2, p3);
      } catch (Throwable thrown) {
         throw LinkedSiteCache.pass(thrown);
      }
   }

   private static Object siteSecondaryGet(Object p0, int p1, long p2, long p3) {
      LinkedSiteCache linked = LinkedSiteCache.cells.get(44);
      if (linked == null) {
         try {
            linked = LinkedSiteCache.keep(44, LinkedSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "\u00c1", objectIntToObject()), null);
         } catch (LinkageError error) {
            linked = LinkedSiteCache.keep(44, null, error);
         }
      }
      try {
         return (Object) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1, p2, p3);
      } catch (Throwable thrown) {
         throw LinkedSiteCache.pass(thrown);
      }
   }

   private static List siteSecondaryListForGet(Object p0, long p1, long p2) {
      LinkedSiteCache linked = LinkedSiteCache.cells.get(45);
      if (linked == null) {
         try {
            linked = LinkedSiteCache.keep(45, LinkedSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "\u00d1", objectToList()), null);
         } catch (LinkageError error) {
            linked = LinkedSiteCache.keep(45, null, error);
         }
      }
      try {
         return (List) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1, p2);
      } catch (Throwable thrown) {
         throw LinkedSiteCache.pass(thrown);
      }
   }

   private static int siteSecondaryTypeRef(Object p0, long p1, long p2) {
      LinkedSiteCache linked = LinkedSiteCache.cells.get(46);
      if (linked == null) {
         try {
            linked = LinkedSiteCache.keep(46, LinkedSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "\u00d1", objectToInt()), null);
         } catch (LinkageError error) {
            linked = LinkedSiteCache.keep(46, null, error);
         }
      }
      try {
         return (int) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1, p2);
      } catch (Throwable thrown) {
         throw LinkedSiteCache.pass(thrown);
      }
   }

   private static TypePath siteSecondaryTypePath(Object p0, long p1, long p2) {
      LinkedSiteCache linked = LinkedSiteCache.cells.get(47);
      if (linked == null) {
         try {
            linked = LinkedSiteCache.keep(47, LinkedSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "\u00d1", objectToTypePath()), null);
         } catch (LinkageError error) {
            linked = LinkedSiteCache.keep(47, null, error);
         }
      }
      try {
         return (TypePath) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1, p2);
      } catch (Throwable thrown) {
         throw LinkedSiteCache.pass(thrown);
      }
   }

   private static String siteSecondaryDesc(Object p0, long p1, long p2) {
      LinkedSiteCache linked = LinkedSiteCache.cells.get(48);
      if (linked == null) {
         try {
            linked = LinkedSiteCache.keep(48, LinkedSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "\u00d1", objectToString()), null);
         } catch (LinkageError error) {
            linked = LinkedSiteCache.keep(48, null, error);
         }
      }
      try {
         return (String) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1, p2);
      } catch (Throwable thrown) {
         throw LinkedSiteCache.pass(thrown);
      }
   }

   private static Binding siteSecondaryCreate(Object p0, Object p1, long p2, long p3) {
      LinkedSiteCache linked = LinkedSiteCache.cells.get(49);
      if (linked == null) {
         try {
            linked = LinkedSiteCache.keep(49, LinkedSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "\u00c1", objectObjectToBinding()), null);
         } catch (LinkageError error) {
            linked = LinkedSiteCache.keep(49, null, error);
         }
      }
      try {
         return (Binding) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1, p2, p3);
      } catch (Throwable thrown) {
         throw LinkedSiteCache.pass(thrown);
      }
   }

   private static Fault sitePassSecondaryElementFault(Object p0, long p1, long p2) {
      LinkedSiteCache linked = LinkedSiteCache.cells.get(50);
      if (linked == null) {
         try {
            linked = LinkedSiteCache.keep(50, LinkedSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "\u00e3", objectToFault()), null);
         } catch (LinkageError error) {
            linked = LinkedSiteCache.keep(50, null, error);
         }
      }
      try {
         return (Fault) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1, p2);
      } catch (Throwable thrown) {
         throw LinkedSiteCache.pass(thrown);
      }
   }

   // Lazily linked call sites, one cell per site; a link failure is kept and rethrown on every use.
   private static final class LinkedSiteCache {
      /**
       * One cell per site method, 0 to 50. A new site needs a new index and a larger array.
       * Reusing an index would hand one method another's site: either a type mismatch at
       * invokeExact or, with the same shape, a call to the wrong target.
       */
      static final AtomicReferenceArray<LinkedSiteCache> cells = new AtomicReferenceArray<>(51);
      final Object value;
      final LinkageError error;

      LinkedSiteCache(Object value, LinkageError error) {
         this.value = value;
         this.error = error;
      }

      static LinkedSiteCache keep(int cell, Object value, LinkageError error) {
         // First writer wins: a slower thread's result is dropped and it returns the stored one,
         // so all callers of a cell share a single site or error.
         cells.compareAndSet(cell, null, new LinkedSiteCache(value, error));
         return cells.get(cell);
      }

      Object get() {
         // A stored link failure is thrown again on every use.
         if (error != null) {
            throw error;
         }
         return value;
      }

      static Object site(MethodHandle bootstrap, Object... arguments) {
         try {
            // arguments are (lookup, name, type), the usual invokedynamic bootstrap arguments, so
            // arguments[2] is the requested MethodType.
            Object made = bootstrap.invokeWithArguments(arguments);
            if (!(made instanceof CallSite)) {
               throw new ClassCastException();
            }
            // The target must have exactly the requested type because callers use invokeExact. A
            // mismatch is refused here, once, and the resulting error is cached with the cell.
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
       * Maps a reflective lookup failure to the LinkageError the JVM would raise. A LinkageError
       * cause is returned unchanged. IllegalAccessException gives IllegalAccessError,
       * NoSuchMethodException gives NoSuchMethodError, NoSuchFieldException gives
       * NoSuchFieldError, and anything else gives IncompatibleClassChangeError.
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
         // The cause is the original cause when there is one, else the exception itself, so the
         // lookup failure stays in the trace.
         error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
         return error;
      }

      /**
       * Throws any Throwable without wrapping: the cast to T is unchecked and erased, so checked
       * exceptions escape too. It never returns; the RuntimeException return type lets callers
       * write "throw pass(x)" so the compiler sees the path end there.
       */
      static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
         throw (T) thrown;
      }
   }
}
