package net.caldetro.loader;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.List;
import java.util.concurrent.atomic.AtomicReferenceArray;
import org.objectweb.asm.TypePath;

public final class StateMachine extends Task {
  private int var;
  private int increment;

  /**
   * Returns its argument, so a caller can throw what it returns.
   */
  private static Fault passThrough(final Fault i) {
    return i;
  }

  /**
   * Returns its argument, so callers can write "throw passRuntime(...)".
   */
  private static RuntimeException passRuntime(final RuntimeException e) {
    return e;
  }

  // Emits the increment, then walks the primary and then the secondary entry list, binds each
  // entry through the visitor and hands the entry's name/value pairs to the new binding.
  @Override
  public final void execute(Object[] args) {
    // args[0] must be a DispatchBase and args[1] a Long. Anything else fails with
    // ClassCastException, and a null Long with NullPointerException, before any work starts.
    final DispatchBase visitor = (DispatchBase) args[0];
    final long key = ((Long) args[1]).longValue();
    // Only a positive key does the work: under any other the second phase's state 1 hands the
    // entry back to itself forever, so such a key is refused before anything is dispatched.
    if (key <= 0L) {
      throw new IllegalArgumentException("key must be positive: " + key);
    }
    // Four per-call values are derived from key by XOR. Each goes into one kind of argument array
    // below: emitKey to clearAt, openKey to each bind, pairKey to each pair and finishKey to each
    // finish call.
    final long finishKey = key ^ 0x2f776c7333efL;
    final long openKey = key ^ 0x14159012c8e3L;
    final long emitKey = key ^ 0xfef326d99e5L;
    final long pairKey = key ^ 0x1e7627d1b1dbL;
    final Slot[] cache = DispatchBase.getCache();
    final int flag = siteFlag(8947745573088324308L, key);
    // From here on args holds the cache, so each later "args == null" test checks whether
    // getCache returned null. It no longer refers to the caller's array.
    args = cache;
    final int var = siteVar(this, 9212731049103070574L, key);
    final int increment = siteIncrement(this, 8960470767278264297L, key);
    final Object[] emitArgs = new Object[3];
    emitArgs[2] = increment;
    emitArgs[1] = var;
    emitArgs[0] = emitKey;
    // The increment is emitted once, before either list is read, with {emitKey, var, increment}.
    siteClearAt(visitor, emitArgs, 9146543770120283823L, key);
    int index;
    int count;
    int cursor;
    int limit = 0;
    Binding current = null;
    Binding entry = null;
    Binding bound = null;
    int pairIndex = 0;
    int pairCount = 0;
    int sign = 0;
    int state;
    firstPass:
    {
      primaryPass:
      {
        int entryCount;
        secondaryCount:
        {
          List list;
          secondaryLookup:
          {
            primaryLookup:
            {
              try {
                try {
                  list = sitePrimaryList(this, 8966414000346379875L, key);
                  // When flag is zero the primary list is not walked.
                  if (flag == 0) {
                    break secondaryLookup;
                  }
                  // A null primary list skips straight to the secondary list.
                  if (list == null) {
                    break primaryLookup;
                  }
                } catch (final Fault2 flowFault) {
                  throw passRuntime(flowFault);
                }
              } catch (final Fault fault) {
                throw sitePassFault(fault, 9153606075526526249L, key);
              }
              index = 0;
              // The count is read once before the loop, but the list is fetched again for every
              // element. The list's length must therefore stay the same during the pass.
              count = siteSize(sitePrimaryListForSize(this, 8966414000346379875L, key), 9206069312247853144L, key);
              cursor = index;
              entryLoop:
              while (true) {
                limit = count;
                entryCheck:
                while (cursor < limit) {
                  current = (BindingEntry) siteGet(sitePrimaryListForGet(this, 8966414000346379875L, key), index,
                      9193045719169936794L, key);
                  entry = current;
                  int typeRef = siteTypeRef(entry, 8988816134906770399L, key);
                  TypePath typePath = siteTypePath(entry, 9175012497295522227L, key);
                  String desc = siteDesc(entry, 9120427699783571474L, key);
                  // Primary entries are bound with visible true; secondary entries use false.
                  boolean visible = true;
                  Object[] bindArgs = new Object[5];
                  bindArgs[4] = visible;
                  bindArgs[3] = desc;
                  bindArgs[2] = typePath;
                  bindArgs[1] = typeRef;
                  bindArgs[0] = openKey;
                  // bindArgs layout is {openKey, typeRef, typePath, desc, visible}; the receiver is
                  // the visitor from args[0].
                  bound = siteCreate(visitor, bindArgs, 9219770368458775438L, key);
                  Fault lastFault;
                  lastRethrow:
                  {
                    Fault outerFault;
                    outerRethrow:
                    {
                      Fault middleFault;
                      middleRethrow:
                      {
                        Fault innerFault;
                        innerRethrow:
                        {
                          int cmp;
                          signCheck:
                          {
                            guardCheck:
                            {
                              try {
                                // cmp is the sign of key, so -1, 0 or 1. Entries are bound, filled
                                // and finished normally only with key positive, flag nonzero and a
                                // non-null cache; other values take the branches below.
                                cmp = key < 0L ? -1 : key == 0L ? 0 : 1;
                                if (args == null) {
                                  break signCheck;
                                }
                                if (cmp <= 0) {
                                  break guardCheck;
                                }
                              } catch (final Fault caught) {
                                throw passRuntime((RuntimeException) caught);
                              }
                              entry = current;
                              try {
                                advance:
                                {
                                  Fault pending;
                                  try {
                                    if (args == null) {
                                      break primaryPass;
                                    }
                                    try {
                                      entryCount = flag;
                                      if (key > 0L) {
                                        if (entryCount != 0) {
                                          break advance;
                                        }
                                        cursor = index;
                                        continue entryLoop;
                                      }
                                      break secondaryCount;
                                    } catch (final Fault nested) {
                                      pending = nested;
                                    }
                                  } catch (final Fault nested) {
                                    try {
                                      throw passRuntime((RuntimeException) nested);
                                    } catch (final Fault again) {
                                      pending = again;
                                    }
                                  }
                                  throw passRuntime((RuntimeException) pending);
                                }
                                current = bound;
                              } catch (final Fault caught) {
                                innerFault = caught;
                                break innerRethrow;
                              }
                            }
                            try {
                              try {
                                cmp = key < 0L ? -1 : key == 0L ? 0 : 1;
                              } catch (final Fault caught) {
                                innerFault = caught;
                                break innerRethrow;
                              }
                            } catch (final Fault caught) {
                              middleFault = caught;
                              break middleRethrow;
                            }
                          }
                          pairBlock:
                          {
                            try {
                              try {
                                try {
                                  if (args != null) {
                                    if (cmp < 0) {
                                      state = 1;
                                      break firstPass;
                                    }
                                    cmp = flag;
                                  }
                                } catch (final Fault caught) {
                                  throw passRuntime((RuntimeException) caught);
                                }
                                if (cmp == 0) {
                                  state = 1;
                                  break firstPass;
                                }
                              } catch (final Fault caught) {
                                innerFault = caught;
                                break innerRethrow;
                              }
                              // A null binding skips the entry: no pairs are applied, no finish
                              // call is made, and index still advances.
                              if (current == null) {
                                break pairBlock;
                              }
                            } catch (final Fault caught) {
                              middleFault = caught;
                              break middleRethrow;
                            }
                            Binding target;
                            pairSkip:
                            {
                              try {
                                // When flag is zero the pair list is not read, and the finish call
                                // goes to the entry instead of the binding.
                                target = entry;
                                if (flag == 0) {
                                  break pairSkip;
                                }
                              } catch (final Fault caught) {
                                outerFault = caught;
                                break outerRethrow;
                              }
                              pairLoop:
                              {
                                try {
                                  // A null pair list also goes straight to the finish call, which
                                  // then targets the binding.
                                  if (siteValues(target, 9217084672593321416L, key) == null) {
                                    break pairLoop;
                                  }
                                } catch (final Fault caught) {
                                  lastFault = caught;
                                  break lastRethrow;
                                }
                                pairIndex = 0;
                                pairCount = siteValuesSize(siteValuesForSize(entry, 9217084672593321416L, key),
                                    9206069312247853144L, key);
                                cursor = pairIndex;
                                while (cursor < pairCount) {
                                  // The pair list alternates: element i is a String name and
                                  // element i + 1 is its value. Only pairIndex is checked against
                                  // pairCount, so the list needs an even length. For example, 4
                                  // elements give the pairs (0,1) and (2,3), with pairIndex going
                                  // 0, 2, 4.
                                  String pairName = (String) sitePairName(siteValuesForName(entry, 9217084672593321416L, key),
                                      pairIndex, 9193045719169936794L, key);
                                  Object pairValue = sitePairValue(siteValuesForValue(entry, 9217084672593321416L, key),
                                      pairIndex + 1, 9193045719169936794L, key);
                                  try {
                                    try {
                                      pairIndex += 2;
                                      // Layout is {binding, name, value, pairKey}. Pairs are applied to
                                      // the new binding, not to the entry they came from.
                                      Object[] pairArgs = new Object[4];
                                      pairArgs[3] = pairKey;
                                      pairArgs[2] = pairValue;
                                      pairArgs[1] = pairName;
                                      pairArgs[0] = bound;
                                      siteApplyPair(pairArgs, 8952610645536851140L, key);
                                      cursor = pairIndex;
                                      limit = flag;
                                      sign = key < 0L ? -1 : key == 0L ? 0 : 1;
                                      if (args == null) {
                                        state = 2;
                                        break firstPass;
                                      }
                                      if (sign < 0) {
                                        continue entryCheck;
                                      }
                                    } catch (final Fault caught) {
                                      throw passRuntime((RuntimeException) caught);
                                    }
                                    if (limit != 0) {
                                      continue;
                                    }
                                    continue entryLoop;
                                  } catch (final Fault caught) {
                                    throw sitePassPairFault(caught, 9153606075526526249L, key);
                                  }
                                }
                              }
                              target = bound;
                            }
                            // The finish call comes after all pairs of the entry, with {finishKey} as its
                            // argument array.
                            siteFinish(target, new Object[]{finishKey}, 9143302933772484092L, key);
                          }
                          // index, not cursor, picks the entry. cursor is reset from index before
                          // the next bound check.
                          index++;
                          cursor = index;
                          continue entryLoop;
                        }
                        try {
                          throw sitePassCheckFault(innerFault, 9153606075526526249L, key);
                        } catch (final Fault caught) {
                          middleFault = caught;
                        }
                      }
                      try {
                        throw sitePassResultFault(middleFault, 9153606075526526249L, key);
                      } catch (final Fault caught) {
                        outerFault = caught;
                      }
                    }
                    try {
                      throw sitePassElementFault(outerFault, 9153606075526526249L, key);
                    } catch (final Fault caught) {
                      lastFault = caught;
                    }
                  }
                  // A fault from the innermost block passes through sitePassCheckFault,
                  // sitePassResultFault, sitePassElementFault and sitePassListFault in turn before it
                  // is thrown. A fault caught further out enters this chain at its own level.
                  throw sitePassListFault(lastFault, 9153606075526526249L, key);
                }
                break;
              }
            }
            // The secondary list is reached after the primary pass, or directly when the primary
            // list is null.
            list = siteSecondaryList(this, 8988966036929435064L, key);
          }
          // A null list here ends the method; nothing more is bound.
          if (list == null) {
            return;
          }
          index = 0;
          entryCount = siteSecondarySize(siteSecondaryListForSize(this, 8988966036929435064L, key), 9206069312247853144L, key);
        }
        count = entryCount;
      }
      cursor = index;
      state = 0;
    }
    // The second pass runs as a state loop. State 0 checks for another entry, state 1 starts an
    // entry's pairs after binding it, and state 2 (the default case) continues the pairs. The loop
    // ends when cursor reaches the entry count.
    while (true) {
      nextEntry:
      {
        bindNext:
        {
          scan:
          {
            finishEntry:
            {
              attach:
              {
                switchTarget:
                {
                  Fault loopFault;
                  loopRethrow:
                  {
                    switch (state) {
                      case 0:
                        limit = count;
                        break scan;
                      case 1:
                        {
                          Fault caseFault;
                          caseRethrow:
                          {
                            try {
                              // As in the first pass, a null binding skips the entry and goes on
                              // to the next index.
                              if (current == null) {
                                break finishEntry;
                              }
                              int cmp;
                              try {
                                // current goes back to the list element so its pair list is read
                                // below. The binding is put back at switchTarget's exit before the
                                // finish call.
                                current = entry;
                                cmp = key < 0L ? -1 : key == 0L ? 0 : 1;
                                if (args != null) {
                                  if (cmp <= 0) {
                                    break bindNext;
                                  }
                                  cmp = flag;
                                }
                              } catch (final Fault caught) {
                                throw passRuntime((RuntimeException) caught);
                              }
                              if (cmp == 0) {
                                break attach;
                              }
                            } catch (final Fault caught) {
                              try {
                                throw sitePassSecondaryFault(caught, 9153606075526526249L, key);
                              } catch (final Fault rethrown) {
                                caseFault = rethrown;
                                break caseRethrow;
                              }
                            }
                            try {
                              if (siteSecondaryValues(current, 9217084672593321416L, key) == null) {
                                break switchTarget;
                              }
                            } catch (final Fault caught) {
                              caseFault = caught;
                              break caseRethrow;
                            }
                            pairIndex = 0;
                            // pairCount is read once per entry, before its first pair.
                            pairCount = siteSecondaryValuesSize(siteSecondaryValuesForSize(entry, 9217084672593321416L, key),
                                9206069312247853144L, key);
                            cursor = pairIndex;
                            break;
                          }
                          throw sitePassSecondaryValuesFault(caseFault, 9153606075526526249L, key);
                        }
                      default:
                        try {
                          if (sign < 0) {
                            break scan;
                          }
                          if (limit != 0) {
                            break;
                          }
                        } catch (final Fault caught) {
                          loopFault = caught;
                          break loopRethrow;
                        }
                        state = 0;
                        continue;
                    }
                    if (cursor >= pairCount) {
                      break switchTarget;
                    }
                    String pairName = (String) siteSecondaryPairName(siteSecondaryValuesForName(entry, 9217084672593321416L, key), pairIndex,
                        9193045719169936794L, key);
                    Object pairValue = siteSecondaryPairValue(siteSecondaryValuesForValue(entry, 9217084672593321416L, key),
                        pairIndex + 1, 9193045719169936794L, key);
                    try {
                      pairIndex += 2;
                      Object[] pairArgs = new Object[4];
                      pairArgs[3] = pairKey;
                      pairArgs[2] = pairValue;
                      pairArgs[1] = pairName;
                      pairArgs[0] = bound;
                      // Uses the same {binding, name, value, pairKey} layout as the first pass.
                      siteSecondaryApplyPair(pairArgs, 8952610645536851140L, key);
                      cursor = pairIndex;
                      limit = flag;
                      if (args == null) {
                        break scan;
                      }
                      sign = key < 0L ? -1 : key == 0L ? 0 : 1;
                      state = 2;
                      continue;
                    } catch (final Fault caught) {
                      loopFault = caught;
                    }
                  }
                  throw sitePassSecondaryApplyFault(loopFault, 9153606075526526249L, key);
                }
                current = bound;
              }
              siteSecondaryFinish(current, new Object[]{finishKey}, 9143302933772484092L, key);
            }
            index++;
            break nextEntry;
          }
          // This is the normal exit: every entry of the secondary list has been handled.
          if (cursor >= limit) {
            break;
          }
          current = (BindingEntry) siteSecondaryGet(siteSecondaryListForGet(this, 8988966036929435064L, key), index,
              9193045719169936794L, key);
          entry = current;
          int typeRef = siteSecondaryTypeRef(entry, 8988816134906770399L, key);
          TypePath typePath = siteSecondaryTypePath(entry, 9175012497295522227L, key);
          String desc = siteSecondaryDesc(entry, 9120427699783571474L, key);
          // Secondary entries are bound with visible false; the primary pass uses true.
          boolean visible = false;
          Object[] bindArgs = new Object[5];
          bindArgs[4] = visible;
          bindArgs[3] = desc;
          bindArgs[2] = typePath;
          bindArgs[1] = typeRef;
          bindArgs[0] = openKey;
          bound = siteSecondaryCreate(visitor, bindArgs, 9219770368458775438L, key);
        }
        if (key < 0L) {
          state = 1;
          continue;
        }
        entry = current;
        try {
          try {
            // With flag nonzero, current becomes the binding so state 1 can test it for null,
            // while entry keeps the list element whose pairs are read.
            if (flag != 0) {
              current = bound;
              state = 1;
              continue;
            }
          } catch (final Fault2 flowFault) {
            throw passRuntime(flowFault);
          }
        } catch (final Fault caught) {
          throw sitePassSecondaryElementFault(caught, 9153606075526526249L, key);
        }
      }
      cursor = index;
      state = 0;
    }
  }

  /**
   * Both values are stored without any check.
   */
  public StateMachine(final int var, final int increment) {
    super(132);
    this.var = var;
    this.increment = increment;
  }

  /**
   * Links on first use and reuses the slot afterwards; a race may link twice, but only the first
   * result is kept. invokeExact needs exactly longLongToInt's (long, long)int, so the parameter
   * types and the int cast here must change together with longLongToInt.
   */
  private static int siteFlag(final long s0, final long s1) {
    LinkageCache cache = LinkageCache.cells.get(0);
    if (cache == null) {
      try {
        cache = LinkageCache.keep(0, LinkageCache.site(bootstrapHandle(), MethodHandles.lookup(), "\u00e3", longLongToInt()), null);
      } catch (final LinkageError error) {
        cache = LinkageCache.keep(0, null, error);
      }
    }
    try {
      return (int) ((CallSite) cache.get()).getTarget().invokeExact(s0, s1);
    } catch (final Throwable throwable) {
      throw LinkageCache.pass(throwable);
    }
  }

  /**
   * Looks up the static Bootstrap.a with the bootstrapType signature. A reflective failure is
   * turned into the matching LinkageError and stored in slot 1. Every site that calls this then
   * gets that error inside its own linking try and keeps it in its own slot.
   */
  private static MethodHandle bootstrapHandle() {
    LinkageCache cache = LinkageCache.cells.get(1);
    if (cache == null) {
      try {
        cache = LinkageCache.keep(1, MethodHandles.lookup().findStatic(Bootstrap.class, "a", bootstrapType()), null);
      } catch (final ReflectiveOperationException error) {
        cache = LinkageCache.keep(1, null, LinkageCache.failure(error));
      } catch (final LinkageError error) {
        cache = LinkageCache.keep(1, null, error);
      }
    }
    return (MethodHandle) cache.get();
  }

  /**
   * This is the bootstrap signature: (Lookup, String, MethodType) returning a CallSite.
   */
  private static MethodType bootstrapType() {
    final Class<?>[] classes = {MethodHandles.Lookup.class, String.class, MethodType.class};
    return MethodType.methodType(CallSite.class, classes);
  }

  private static MethodType longLongToInt() {
    final Class<?>[] classes = {long.class, long.class};
    return MethodType.methodType(int.class, classes);
  }

  /**
   * Uses the same name and type as siteIncrement but its own slot, 2 instead of 3, so each is linked and
   * cached separately.
   */
  private static int siteVar(final Object s0, final long s1, final long s2) {
    LinkageCache cache = LinkageCache.cells.get(2);
    if (cache == null) {
      try {
        cache = LinkageCache.keep(2, LinkageCache.site(bootstrapHandle(), MethodHandles.lookup(), "\u00d1", objectToInt()), null);
      } catch (final LinkageError error) {
        cache = LinkageCache.keep(2, null, error);
      }
    }
    try {
      return (int) ((CallSite) cache.get()).getTarget().invokeExact(s0, s1, s2);
    } catch (final Throwable throwable) {
      throw LinkageCache.pass(throwable);
    }
  }

  private static MethodType objectToInt() {
    final Class<?>[] classes = {Object.class, long.class, long.class};
    return MethodType.methodType(int.class, classes);
  }

  private static int siteIncrement(final Object s0, final long s1, final long s2) {
    LinkageCache cache = LinkageCache.cells.get(3);
    if (cache == null) {
      try {
        cache = LinkageCache.keep(3, LinkageCache.site(bootstrapHandle(), MethodHandles.lookup(), "\u00d1", objectToInt()), null);
      } catch (final LinkageError error) {
        cache = LinkageCache.keep(3, null, error);
      }
    }
    try {
      return (int) ((CallSite) cache.get()).getTarget().invokeExact(s0, s1, s2);
    } catch (final Throwable throwable) {
      throw LinkageCache.pass(throwable);
    }
  }

  /**
   * The call is a statement, so invokeExact's return type is void, matching objectObjectToVoid. Using the
   * result would change the call's type and break the exact match.
   */
  private static void siteClearAt(final Object s0, final Object s1, final long s2, final long s3) {
    LinkageCache cache = LinkageCache.cells.get(4);
    if (cache == null) {
      try {
        cache = LinkageCache.keep(4, LinkageCache.site(bootstrapHandle(), MethodHandles.lookup(), "\u00c1", objectObjectToVoid()), null);
      } catch (final LinkageError error) {
        cache = LinkageCache.keep(4, null, error);
      }
    }
    try {
      ((CallSite) cache.get()).getTarget().invokeExact(s0, s1, s2, s3);
    } catch (final Throwable throwable) {
      throw LinkageCache.pass(throwable);
    }
  }

  private static MethodType objectObjectToVoid() {
    final Class<?>[] classes = {Object.class, Object.class, long.class, long.class};
    return MethodType.methodType(void.class, classes);
  }

  private static List sitePrimaryList(final Object s0, final long s1, final long s2) {
    LinkageCache cache = LinkageCache.cells.get(5);
    if (cache == null) {
      try {
        cache = LinkageCache.keep(5, LinkageCache.site(bootstrapHandle(), MethodHandles.lookup(), "\u00d1", objectToList()), null);
      } catch (final LinkageError error) {
        cache = LinkageCache.keep(5, null, error);
      }
    }
    try {
      return (List) ((CallSite) cache.get()).getTarget().invokeExact(s0, s1, s2);
    } catch (final Throwable throwable) {
      throw LinkageCache.pass(throwable);
    }
  }

  private static MethodType objectToList() {
    final Class<?>[] classes = {Object.class, long.class, long.class};
    return MethodType.methodType(List.class, classes);
  }

  private static Fault sitePassFault(final Object s0, final long s1, final long s2) {
    LinkageCache cache = LinkageCache.cells.get(6);
    if (cache == null) {
      try {
        cache = LinkageCache.keep(6, LinkageCache.site(bootstrapHandle(), MethodHandles.lookup(), "\u00e3", objectToFault()), null);
      } catch (final LinkageError error) {
        cache = LinkageCache.keep(6, null, error);
      }
    }
    try {
      return (Fault) ((CallSite) cache.get()).getTarget().invokeExact(s0, s1, s2);
    } catch (final Throwable throwable) {
      throw LinkageCache.pass(throwable);
    }
  }

  private static MethodType objectToFault() {
    final Class<?>[] classes = {Object.class, long.class, long.class};
    return MethodType.methodType(Fault.class, classes);
  }

  private static int siteSize(final Object s0, final long s1, final long s2) {
    LinkageCache cache = LinkageCache.cells.get(7);
    if (cache == null) {
      try {
        cache = LinkageCache.keep(7, LinkageCache.site(bootstrapHandle(), MethodHandles.lookup(), "\u00c1", objectToInt()), null);
      } catch (final LinkageError error) {
        cache = LinkageCache.keep(7, null, error);
      }
    }
    try {
      return (int) ((CallSite) cache.get()).getTarget().invokeExact(s0, s1, s2);
    } catch (final Throwable throwable) {
      throw LinkageCache.pass(throwable);
    }
  }

  private static List sitePrimaryListForSize(final Object s0, final long s1, final long s2) {
    LinkageCache cache = LinkageCache.cells.get(8);
    if (cache == null) {
      try {
        cache = LinkageCache.keep(8, LinkageCache.site(bootstrapHandle(), MethodHandles.lookup(), "\u00d1", objectToList()), null);
      } catch (final LinkageError error) {
        cache = LinkageCache.keep(8, null, error);
      }
    }
    try {
      return (List) ((CallSite) cache.get()).getTarget().invokeExact(s0, s1, s2);
    } catch (final Throwable throwable) {
      throw LinkageCache.pass(throwable);
    }
  }

  private static Object siteGet(final Object s0, final int s1, final long s2, final long s3) {
    LinkageCache cache = LinkageCache.cells.get(9);
    if (cache == null) {
      try {
        cache = LinkageCache.keep(9, LinkageCache.site(bootstrapHandle(), MethodHandles.lookup(), "\u00c1", objectIntToObject()), null);
      } catch (final LinkageError error) {
        cache = LinkageCache.keep(9, null, error);
      }
    }
    try {
      return (Object) ((CallSite) cache.get()).getTarget().invokeExact(s0, s1, s2, s3);
    } catch (final Throwable throwable) {
      throw LinkageCache.pass(throwable);
    }
  }

  private static MethodType objectIntToObject() {
    final Class<?>[] classes = {Object.class, int.class, long.class, long.class};
    return MethodType.methodType(Object.class, classes);
  }

  private static List sitePrimaryListForGet(final Object s0, final long s1, final long s2) {
    LinkageCache cache = LinkageCache.cells.get(10);
    if (cache == null) {
      try {
        cache = LinkageCache.keep(10, LinkageCache.site(bootstrapHandle(), MethodHandles.lookup(), "\u00d1", objectToList()), null);
      } catch (final LinkageError error) {
        cache = LinkageCache.keep(10, null, error);
      }
    }
    try {
      return (List) ((CallSite) cache.get()).getTarget().invokeExact(s0, s1, s2);
    } catch (final Throwable throwable) {
      throw LinkageCache.pass(throwable);
    }
  }

  private static int siteTypeRef(final Object s0, final long s1, final long s2) {
    LinkageCache cache = LinkageCache.cells.get(11);
    if (cache == null) {
      try {
        cache = LinkageCache.keep(11, LinkageCache.site(bootstrapHandle(), MethodHandles.lookup(), "\u00d1", objectToInt()), null);
      } catch (final LinkageError error) {
        cache = LinkageCache.keep(11, null, error);
      }
    }
    try {
      return (int) ((CallSite) cache.get()).getTarget().invokeExact(s0, s1, s2);
    } catch (final Throwable throwable) {
      throw LinkageCache.pass(throwable);
    }
  }

  private static TypePath siteTypePath(final Object s0, final long s1, final long s2) {
    LinkageCache cache = LinkageCache.cells.get(12);
    if (cache == null) {
      try {
        cache = LinkageCache.keep(12, LinkageCache.site(bootstrapHandle(), MethodHandles.lookup(), "\u00d1", objectToTypePath()), null);
      } catch (final LinkageError error) {
        cache = LinkageCache.keep(12, null, error);
      }
    }
    try {
      return (TypePath) ((CallSite) cache.get()).getTarget().invokeExact(s0, s1, s2);
    } catch (final Throwable throwable) {
      throw LinkageCache.pass(throwable);
    }
  }

  private static MethodType objectToTypePath() {
    final Class<?>[] classes = {Object.class, long.class, long.class};
    return MethodType.methodType(TypePath.class, classes);
  }

  private static String siteDesc(final Object s0, final long s1, final long s2) {
    LinkageCache cache = LinkageCache.cells.get(13);
    if (cache == null) {
      try {
        cache = LinkageCache.keep(13, LinkageCache.site(bootstrapHandle(), MethodHandles.lookup(), "\u00d1", objectToString()), null);
      } catch (final LinkageError error) {
        cache = LinkageCache.keep(13, null, error);
      }
    }
    try {
      return (String) ((CallSite) cache.get()).getTarget().invokeExact(s0, s1, s2);
    } catch (final Throwable throwable) {
      throw LinkageCache.pass(throwable);
    }
  }

  private static MethodType objectToString() {
    final Class<?>[] classes = {Object.class, long.class, long.class};
    return MethodType.methodType(String.class, classes);
  }

  private static Binding siteCreate(final Object s0, final Object s1, final long s2, final long s3) {
    LinkageCache cache = LinkageCache.cells.get(14);
    if (cache == null) {
      try {
        cache = LinkageCache.keep(14, LinkageCache.site(bootstrapHandle(), MethodHandles.lookup(), "\u00c1", objectObjectToBinding()), null);
      } catch (final LinkageError error) {
        cache = LinkageCache.keep(14, null, error);
      }
    }
    try {
      return (Binding) ((CallSite) cache.get()).getTarget().invokeExact(s0, s1, s2, s3);
    } catch (final Throwable throwable) {
      throw LinkageCache.pass(throwable);
    }
  }

  private static MethodType objectObjectToBinding() {
    final Class<?>[] classes = {Object.class, Object.class, long.class, long.class};
    return MethodType.methodType(Binding.class, classes);
  }

  private static List siteValues(final Object s0, final long s1, final long s2) {
    LinkageCache cache = LinkageCache.cells.get(15);
    if (cache == null) {
      try {
        cache = LinkageCache.keep(15, LinkageCache.site(bootstrapHandle(), MethodHandles.lookup(), "\u00d1", objectToList()), null);
      } catch (final LinkageError error) {
        cache = LinkageCache.keep(15, null, error);
      }
    }
    try {
      return (List) ((CallSite) cache.get()).getTarget().invokeExact(s0, s1, s2);
    } catch (final Throwable throwable) {
      throw LinkageCache.pass(throwable);
    }
  }

  private static int siteValuesSize(final Object s0, final long s1, final long s2) {
    LinkageCache cache = LinkageCache.cells.get(16);
    if (cache == null) {
      try {
        cache = LinkageCache.keep(16, LinkageCache.site(bootstrapHandle(), MethodHandles.lookup(), "\u00c1", objectToInt()), null);
      } catch (final LinkageError error) {
        cache = LinkageCache.keep(16, null, error);
      }
    }
    try {
      return (int) ((CallSite) cache.get()).getTarget().invokeExact(s0, s1, s2);
    } catch (final Throwable throwable) {
      throw LinkageCache.pass(throwable);
    }
  }

  private static List siteValuesForSize(final Object s0, final long s1, final long s2) {
    LinkageCache cache = LinkageCache.cells.get(17);
    if (cache == null) {
      try {
        cache = LinkageCache.keep(17, LinkageCache.site(bootstrapHandle(), MethodHandles.lookup(), "\u00d1", objectToList()), null);
      } catch (final LinkageError error) {
        cache = LinkageCache.keep(17, null, error);
      }
    }
    try {
      return (List) ((CallSite) cache.get()).getTarget().invokeExact(s0, s1, s2);
    } catch (final Throwable throwable) {
      throw LinkageCache.pass(throwable);
    }
  }

  private static Object sitePairName(final Object s0, final int s1, final long s2, final long s3) {
    LinkageCache cache = LinkageCache.cells.get(18);
    if (cache == null) {
      try {
        cache = LinkageCache.keep(18, LinkageCache.site(bootstrapHandle(), MethodHandles.lookup(), "\u00c1", objectIntToObject()), null);
      } catch (final LinkageError error) {
        cache = LinkageCache.keep(18, null, error);
      }
    }
    try {
      return (Object) ((CallSite) cache.get()).getTarget().invokeExact(s0, s1, s2, s3);
    } catch (final Throwable throwable) {
      throw LinkageCache.pass(throwable);
    }
  }

  private static List siteValuesForName(final Object s0, final long s1, final long s2) {
    LinkageCache cache = LinkageCache.cells.get(19);
    if (cache == null) {
      try {
        cache = LinkageCache.keep(19, LinkageCache.site(bootstrapHandle(), MethodHandles.lookup(), "\u00d1", objectToList()), null);
      } catch (final LinkageError error) {
        cache = LinkageCache.keep(19, null, error);
      }
    }
    try {
      return (List) ((CallSite) cache.get()).getTarget().invokeExact(s0, s1, s2);
    } catch (final Throwable throwable) {
      throw LinkageCache.pass(throwable);
    }
  }

  private static Object sitePairValue(final Object s0, final int s1, final long s2, final long s3) {
    LinkageCache cache = LinkageCache.cells.get(20);
    if (cache == null) {
      try {
        cache = LinkageCache.keep(20, LinkageCache.site(bootstrapHandle(), MethodHandles.lookup(), "\u00c1", objectIntToObject()), null);
      } catch (final LinkageError error) {
        cache = LinkageCache.keep(20, null, error);
      }
    }
    try {
      return (Object) ((CallSite) cache.get()).getTarget().invokeExact(s0, s1, s2, s3);
    } catch (final Throwable throwable) {
      throw LinkageCache.pass(throwable);
    }
  }

  private static List siteValuesForValue(final Object s0, final long s1, final long s2) {
    LinkageCache cache = LinkageCache.cells.get(21);
    if (cache == null) {
      try {
        cache = LinkageCache.keep(21, LinkageCache.site(bootstrapHandle(), MethodHandles.lookup(), "\u00d1", objectToList()), null);
      } catch (final LinkageError error) {
        cache = LinkageCache.keep(21, null, error);
      }
    }
    try {
      return (List) ((CallSite) cache.get()).getTarget().invokeExact(s0, s1, s2);
    } catch (final Throwable throwable) {
      throw LinkageCache.pass(throwable);
    }
  }

  private static void siteApplyPair(final Object s0, final long s1, final long s2) {
    LinkageCache cache = LinkageCache.cells.get(22);
    if (cache == null) {
      try {
        cache = LinkageCache.keep(22, LinkageCache.site(bootstrapHandle(), MethodHandles.lookup(), "\u00e3", objectToVoid()), null);
      } catch (final LinkageError error) {
        cache = LinkageCache.keep(22, null, error);
      }
    }
    try {
      ((CallSite) cache.get()).getTarget().invokeExact(s0, s1, s2);
    } catch (final Throwable throwable) {
      throw LinkageCache.pass(throwable);
    }
  }

  private static MethodType objectToVoid() {
    final Class<?>[] classes = {Object.class, long.class, long.class};
    return MethodType.methodType(void.class, classes);
  }

  private static Fault sitePassPairFault(final Object s0, final long s1, final long s2) {
    LinkageCache cache = LinkageCache.cells.get(23);
    if (cache == null) {
      try {
        cache = LinkageCache.keep(23, LinkageCache.site(bootstrapHandle(), MethodHandles.lookup(), "\u00e3", objectToFault()), null);
      } catch (final LinkageError error) {
        cache = LinkageCache.keep(23, null, error);
      }
    }
    try {
      return (Fault) ((CallSite) cache.get()).getTarget().invokeExact(s0, s1, s2);
    } catch (final Throwable throwable) {
      throw LinkageCache.pass(throwable);
    }
  }

  private static void siteFinish(final Object s0, final Object s1, final long s2, final long s3) {
    LinkageCache cache = LinkageCache.cells.get(24);
    if (cache == null) {
      try {
        cache = LinkageCache.keep(24, LinkageCache.site(bootstrapHandle(), MethodHandles.lookup(), "\u00c1", objectObjectToVoid()), null);
      } catch (final LinkageError error) {
        cache = LinkageCache.keep(24, null, error);
      }
    }
    try {
      ((CallSite) cache.get()).getTarget().invokeExact(s0, s1, s2, s3);
    } catch (final Throwable throwable) {
      throw LinkageCache.pass(throwable);
    }
  }

  private static Fault sitePassCheckFault(final Object s0, final long s1, final long s2) {
    LinkageCache cache = LinkageCache.cells.get(25);
    if (cache == null) {
      try {
        cache = LinkageCache.keep(25, LinkageCache.site(bootstrapHandle(), MethodHandles.lookup(), "\u00e3", objectToFault()), null);
      } catch (final LinkageError error) {
        cache = LinkageCache.keep(25, null, error);
      }
    }
    try {
      return (Fault) ((CallSite) cache.get()).getTarget().invokeExact(s0, s1, s2);
    } catch (final Throwable throwable) {
      throw LinkageCache.pass(throwable);
    }
  }

  private static Fault sitePassResultFault(final Object s0, final long s1, final long s2) {
    LinkageCache cache = LinkageCache.cells.get(26);
    if (cache == null) {
      try {
        cache = LinkageCache.keep(26, LinkageCache.site(bootstrapHandle(), MethodHandles.lookup(), "\u00e3", objectToFault()), null);
      } catch (final LinkageError error) {
        cache = LinkageCache.keep(26, null, error);
      }
    }
    try {
      return (Fault) ((CallSite) cache.get()).getTarget().invokeExact(s0, s1, s2);
    } catch (final Throwable throwable) {
      throw LinkageCache.pass(throwable);
    }
  }

  private static Fault sitePassElementFault(final Object s0, final long s1, final long s2) {
    LinkageCache cache = LinkageCache.cells.get(27);
    if (cache == null) {
      try {
        cache = LinkageCache.keep(27, LinkageCache.site(bootstrapHandle(), MethodHandles.lookup(), "\u00e3", objectToFault()), null);
      } catch (final LinkageError error) {
        cache = LinkageCache.keep(27, null, error);
      }
    }
    try {
      return (Fault) ((CallSite) cache.get()).getTarget().invokeExact(s0, s1, s2);
    } catch (final Throwable throwable) {
      throw LinkageCache.pass(throwable);
    }
  }

  private static Fault sitePassListFault(final Object s0, final long s1, final long s2) {
    LinkageCache cache = LinkageCache.cells.get(28);
    if (cache == null) {
      try {
        cache = LinkageCache.keep(28, LinkageCache.site(bootstrapHandle(), MethodHandles.lookup(), "\u00e3", objectToFault()), null);
      } catch (final LinkageError error) {
        cache = LinkageCache.keep(28, null, error);
      }
    }
    try {
      return (Fault) ((CallSite) cache.get()).getTarget().invokeExact(s0, s1, s2);
    } catch (final Throwable throwable) {
      throw LinkageCache.pass(throwable);
    }
  }

  private static List siteSecondaryList(final Object s0, final long s1, final long s2) {
    LinkageCache cache = LinkageCache.cells.get(29);
    if (cache == null) {
      try {
        cache = LinkageCache.keep(29, LinkageCache.site(bootstrapHandle(), MethodHandles.lookup(), "\u00d1", objectToList()), null);
      } catch (final LinkageError error) {
        cache = LinkageCache.keep(29, null, error);
      }
    }
    try {
      return (List) ((CallSite) cache.get()).getTarget().invokeExact(s0, s1, s2);
    } catch (final Throwable throwable) {
      throw LinkageCache.pass(throwable);
    }
  }

  private static int siteSecondarySize(final Object s0, final long s1, final long s2) {
    LinkageCache cache = LinkageCache.cells.get(30);
    if (cache == null) {
      try {
        cache = LinkageCache.keep(30, LinkageCache.site(bootstrapHandle(), MethodHandles.lookup(), "\u00c1", objectToInt()), null);
      } catch (final LinkageError error) {
        cache = LinkageCache.keep(30, null, error);
      }
    }
    try {
      return (int) ((CallSite) cache.get()).getTarget().invokeExact(s0, s1, s2);
    } catch (final Throwable throwable) {
      throw LinkageCache.pass(throwable);
    }
  }

  private static List siteSecondaryListForSize(final Object s0, final long s1, final long s2) {
    LinkageCache cache = LinkageCache.cells.get(31);
    if (cache == null) {
      try {
        cache = LinkageCache.keep(31, LinkageCache.site(bootstrapHandle(), MethodHandles.lookup(), "\u00d1", objectToList()), null);
      } catch (final LinkageError error) {
        cache = LinkageCache.keep(31, null, error);
      }
    }
    try {
      return (List) ((CallSite) cache.get()).getTarget().invokeExact(s0, s1, s2);
    } catch (final Throwable throwable) {
      throw LinkageCache.pass(throwable);
    }
  }

  private static Fault sitePassSecondaryFault(final Object s0, final long s1, final long s2) {
    LinkageCache cache = LinkageCache.cells.get(32);
    if (cache == null) {
      try {
        cache = LinkageCache.keep(32, LinkageCache.site(bootstrapHandle(), MethodHandles.lookup(), "\u00e3", objectToFault()), null);
      } catch (final LinkageError error) {
        cache = LinkageCache.keep(32, null, error);
      }
    }
    try {
      return (Fault) ((CallSite) cache.get()).getTarget().invokeExact(s0, s1, s2);
    } catch (final Throwable throwable) {
      throw LinkageCache.pass(throwable);
    }
  }

  private static List siteSecondaryValues(final Object s0, final long s1, final long s2) {
    LinkageCache cache = LinkageCache.cells.get(33);
    if (cache == null) {
      try {
        cache = LinkageCache.keep(33, LinkageCache.site(bootstrapHandle(), MethodHandles.lookup(), "\u00d1", objectToList()), null);
      } catch (final LinkageError error) {
        cache = LinkageCache.keep(33, null, error);
      }
    }
    try {
      return (List) ((CallSite) cache.get()).getTarget().invokeExact(s0, s1, s2);
    } catch (final Throwable throwable) {
      throw LinkageCache.pass(throwable);
    }
  }

  private static int siteSecondaryValuesSize(final Object s0, final long s1, final long s2) {
    LinkageCache cache = LinkageCache.cells.get(34);
    if (cache == null) {
      try {
        cache = LinkageCache.keep(34, LinkageCache.site(bootstrapHandle(), MethodHandles.lookup(), "\u00c1", objectToInt()), null);
      } catch (final LinkageError error) {
        cache = LinkageCache.keep(34, null, error);
      }
    }
    try {
      return (int) ((CallSite) cache.get()).getTarget().invokeExact(s0, s1, s2);
    } catch (final Throwable throwable) {
      throw LinkageCache.pass(throwable);
    }
  }

  private static List siteSecondaryValuesForSize(final Object s0, final long s1, final long s2) {
    LinkageCache cache = LinkageCache.cells.get(35);
    if (cache == null) {
      try {
        cache = LinkageCache.keep(35, LinkageCache.site(bootstrapHandle(), MethodHandles.lookup(), "\u00d1", objectToList()), null);
      } catch (final LinkageError error) {
        cache = LinkageCache.keep(35, null, error);
      }
    }
    try {
      return (List) ((CallSite) cache.get()).getTarget().invokeExact(s0, s1, s2);
    } catch (final Throwable throwable) {
      throw LinkageCache.pass(throwable);
    }
  }

  private static Fault sitePassSecondaryValuesFault(final Object s0, final long s1, final long s2) {
    LinkageCache cache = LinkageCache.cells.get(36);
    if (cache == null) {
      try {
        cache = LinkageCache.keep(36, LinkageCache.site(bootstrapHandle(), MethodHandles.lookup(), "\u00e3", objectToFault()), null);
      } catch (final LinkageError error) {
        cache = LinkageCache.keep(36, null, error);
      }
    }
    try {
      return (Fault) ((CallSite) cache.get()).getTarget().invokeExact(s0, s1, s2);
    } catch (final Throwable throwable) {
      throw LinkageCache.pass(throwable);
    }
  }

  private static Object siteSecondaryPairName(final Object s0, final int s1, final long s2, final long s3) {
    LinkageCache cache = LinkageCache.cells.get(37);
    if (cache == null) {
      try {
        cache = LinkageCache.keep(37, LinkageCache.site(bootstrapHandle(), MethodHandles.lookup(), "\u00c1", objectIntToObject()), null);
      } catch (final LinkageError error) {
        cache = LinkageCache.keep(37, null, error);
      }
    }
    try {
      return (Object) ((CallSite) cache.get()).getTarget().invokeExact(s0, s1, s2, s3);
    } catch (final Throwable throwable) {
      throw LinkageCache.pass(throwable);
    }
  }

  private static List siteSecondaryValuesForName(final Object s0, final long s1, final long s2) {
    LinkageCache cache = LinkageCache.cells.get(38);
    if (cache == null) {
      try {
        cache = LinkageCache.keep(38, LinkageCache.site(bootstrapHandle(), MethodHandles.lookup(), "\u00d1", objectToList()), null);
      } catch (final LinkageError error) {
        cache = LinkageCache.keep(38, null, error);
      }
    }
    try {
      return (List) ((CallSite) cache.get()).getTarget().invokeExact(s0, s1, s2);
    } catch (final Throwable throwable) {
      throw LinkageCache.pass(throwable);
    }
  }

  private static Object siteSecondaryPairValue(final Object s0, final int s1, final long s2, final long s3) {
    LinkageCache cache = LinkageCache.cells.get(39);
    if (cache == null) {
      try {
        cache = LinkageCache.keep(39, LinkageCache.site(bootstrapHandle(), MethodHandles.lookup(), "\u00c1", objectIntToObject()), null);
      } catch (final LinkageError error) {
        cache = LinkageCache.keep(39, null, error);
      }
    }
    try {
      return (Object) ((CallSite) cache.get()).getTarget().invokeExact(s0, s1, s2, s3);
    } catch (final Throwable throwable) {
      throw LinkageCache.pass(throwable);
    }
  }

  private static List siteSecondaryValuesForValue(final Object s0, final long s1, final long s2) {
    LinkageCache cache = LinkageCache.cells.get(40);
    if (cache == null) {
      try {
        cache = LinkageCache.keep(40, LinkageCache.site(bootstrapHandle(), MethodHandles.lookup(), "\u00d1", objectToList()), null);
      } catch (final LinkageError error) {
        cache = LinkageCache.keep(40, null, error);
      }
    }
    try {
      return (List) ((CallSite) cache.get()).getTarget().invokeExact(s0, s1, s2);
    } catch (final Throwable throwable) {
      throw LinkageCache.pass(throwable);
    }
  }

  private static void siteSecondaryApplyPair(final Object s0, final long s1, final long s2) {
    LinkageCache cache = LinkageCache.cells.get(41);
    if (cache == null) {
      try {
        cache = LinkageCache.keep(41, LinkageCache.site(bootstrapHandle(), MethodHandles.lookup(), "\u00e3", objectToVoid()), null);
      } catch (final LinkageError error) {
        cache = LinkageCache.keep(41, null, error);
      }
    }
    try {
      ((CallSite) cache.get()).getTarget().invokeExact(s0, s1, s2);
    } catch (final Throwable throwable) {
      throw LinkageCache.pass(throwable);
    }
  }

  private static Fault sitePassSecondaryApplyFault(final Object s0, final long s1, final long s2) {
    LinkageCache cache = LinkageCache.cells.get(42);
    if (cache == null) {
      try {
        cache = LinkageCache.keep(42, LinkageCache.site(bootstrapHandle(), MethodHandles.lookup(), "\u00e3", objectToFault()), null);
      } catch (final LinkageError error) {
        cache = LinkageCache.keep(42, null, error);
      }
    }
    try {
      return (Fault) ((CallSite) cache.get()).getTarget().invokeExact(s0, s1, s2);
    } catch (final Throwable throwable) {
      throw LinkageCache.pass(throwable);
    }
  }

  private static void siteSecondaryFinish(final Object s0, final Object s1, final long s2, final long s3) {
    LinkageCache cache = LinkageCache.cells.get(43);
    if (cache == null) {
      try {
        cache = LinkageCache.keep(43, LinkageCache.site(bootstrapHandle(), MethodHandles.lookup(), "\u00c1", objectObjectToVoid()), null);
      } catch (final LinkageError error) {
        cache = LinkageCache.keep(43, null, error);
      }
    }
    try {
      ((CallSite) cache.get()).getTarget().invokeExact(s0, s1, s2, s3);
    } catch (final Throwable throwable) {
      throw LinkageCache.pass(throwable);
    }
  }

  private static Object siteSecondaryGet(final Object s0, final int s1, final long s2, final long s3) {
    LinkageCache cache = LinkageCache.cells.get(44);
    if (cache == null) {
      try {
        cache = LinkageCache.keep(44, LinkageCache.site(bootstrapHandle(), MethodHandles.lookup(), "\u00c1", objectIntToObject()), null);
      } catch (final LinkageError error) {
        cache = LinkageCache.keep(44, null, error);
      }
    }
    try {
      return (Object) ((CallSite) cache.get()).getTarget().invokeExact(s0, s1, s2, s3);
    } catch (final Throwable throwable) {
      throw LinkageCache.pass(throwable);
    }
  }

  private static List siteSecondaryListForGet(final Object s0, final long s1, final long s2) {
    LinkageCache cache = LinkageCache.cells.get(45);
    if (cache == null) {
      try {
        cache = LinkageCache.keep(45, LinkageCache.site(bootstrapHandle(), MethodHandles.lookup(), "\u00d1", objectToList()), null);
      } catch (final LinkageError error) {
        cache = LinkageCache.keep(45, null, error);
      }
    }
    try {
      return (List) ((CallSite) cache.get()).getTarget().invokeExact(s0, s1, s2);
    } catch (final Throwable throwable) {
      throw LinkageCache.pass(throwable);
    }
  }

  private static int siteSecondaryTypeRef(final Object s0, final long s1, final long s2) {
    LinkageCache cache = LinkageCache.cells.get(46);
    if (cache == null) {
      try {
        cache = LinkageCache.keep(46, LinkageCache.site(bootstrapHandle(), MethodHandles.lookup(), "\u00d1", objectToInt()), null);
      } catch (final LinkageError error) {
        cache = LinkageCache.keep(46, null, error);
      }
    }
    try {
      return (int) ((CallSite) cache.get()).getTarget().invokeExact(s0, s1, s2);
    } catch (final Throwable throwable) {
      throw LinkageCache.pass(throwable);
    }
  }

  private static TypePath siteSecondaryTypePath(final Object s0, final long s1, final long s2) {
    LinkageCache cache = LinkageCache.cells.get(47);
    if (cache == null) {
      try {
        cache = LinkageCache.keep(47, LinkageCache.site(bootstrapHandle(), MethodHandles.lookup(), "\u00d1", objectToTypePath()), null);
      } catch (final LinkageError error) {
        cache = LinkageCache.keep(47, null, error);
      }
    }
    try {
      return (TypePath) ((CallSite) cache.get()).getTarget().invokeExact(s0, s1, s2);
    } catch (final Throwable throwable) {
      throw LinkageCache.pass(throwable);
    }
  }

  private static String siteSecondaryDesc(final Object s0, final long s1, final long s2) {
    LinkageCache cache = LinkageCache.cells.get(48);
    if (cache == null) {
      try {
        cache = LinkageCache.keep(48, LinkageCache.site(bootstrapHandle(), MethodHandles.lookup(), "\u00d1", objectToString()), null);
      } catch (final LinkageError error) {
        cache = LinkageCache.keep(48, null, error);
      }
    }
    try {
      return (String) ((CallSite) cache.get()).getTarget().invokeExact(s0, s1, s2);
    } catch (final Throwable throwable) {
      throw LinkageCache.pass(throwable);
    }
  }

  private static Binding siteSecondaryCreate(final Object s0, final Object s1, final long s2, final long s3) {
    LinkageCache cache = LinkageCache.cells.get(49);
    if (cache == null) {
      try {
        cache = LinkageCache.keep(49, LinkageCache.site(bootstrapHandle(), MethodHandles.lookup(), "\u00c1", objectObjectToBinding()), null);
      } catch (final LinkageError error) {
        cache = LinkageCache.keep(49, null, error);
      }
    }
    try {
      return (Binding) ((CallSite) cache.get()).getTarget().invokeExact(s0, s1, s2, s3);
    } catch (final Throwable throwable) {
      throw LinkageCache.pass(throwable);
    }
  }

  private static Fault sitePassSecondaryElementFault(final Object s0, final long s1, final long s2) {
    LinkageCache cache = LinkageCache.cells.get(50);
    if (cache == null) {
      try {
        cache = LinkageCache.keep(50, LinkageCache.site(bootstrapHandle(), MethodHandles.lookup(), "\u00e3", objectToFault()), null);
      } catch (final LinkageError error) {
        cache = LinkageCache.keep(50, null, error);
      }
    }
    try {
      return (Fault) ((CallSite) cache.get()).getTarget().invokeExact(s0, s1, s2);
    } catch (final Throwable throwable) {
      throw LinkageCache.pass(throwable);
    }
  }

  // Lazily linked call sites and handles, one cached result (or linkage error) per slot.
  private static final class LinkageCache {
    /**
     * There is one slot per index used above. Slot 1 holds the bootstrap handle, and slots 0 and 2
     * to 50 hold call sites. A new site needs an unused index and a larger array.
     */
    static final AtomicReferenceArray<LinkageCache> cells = new AtomicReferenceArray<>(51);
    final Object value;
    final LinkageError error;

    LinkageCache(final Object value, final LinkageError error) {
      this.value = value;
      this.error = error;
    }

    static LinkageCache keep(final int slot, final Object value, final LinkageError error) {
      // compareAndSet lets the first stored result win when two threads link the same slot at
      // once. The losing result is dropped and both callers get what the array holds, so a slot
      // keeps one value for the life of the class.
      cells.compareAndSet(slot, null, new LinkageCache(value, error));
      return cells.get(slot);
    }

    Object get() {
      // A stored linkage failure is rethrown on every later call. The slot is never linked again.
      if (error != null) {
        throw error;
      }
      return value;
    }

    static Object site(final MethodHandle bootstrap, final Object... arguments) {
      try {
        final Object value = bootstrap.invokeWithArguments(arguments);
        if (!(value instanceof CallSite)) {
          throw new ClassCastException();
        }
        // arguments[2] is the MethodType the site asked for. The target must match it exactly
        // because the site methods use invokeExact, so a mismatch is caught once here at link time
        // rather than on each call.
        if (!((CallSite) value).getTarget().type().equals(arguments[2])) {
          throw new WrongMethodTypeException();
        }
        return value;
      } catch (final Error error) {
        throw error;
      } catch (final Throwable throwable) {
        throw new BootstrapMethodError(throwable);
      }
    }

    static Object constant(final MethodHandle bootstrap, final Object... arguments) {
      try {
        // The handle must take at least two parameters with a Lookup first. Anything else fails as
        // BootstrapMethodError before it is invoked.
        if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
          throw new BootstrapMethodError();
        }
        // Invoking an identity handle of the requested class (arguments[2]) checks the result
        // against that class. A mismatch throws ClassCastException, which is wrapped below.
        return MethodHandles.identity((Class<?>) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
      } catch (final Error error) {
        throw error;
      } catch (final Throwable throwable) {
        throw new BootstrapMethodError(throwable);
      }
    }

    static LinkageError failure(final ReflectiveOperationException thrown) {
      // A cause that is already a LinkageError is returned as it is, without a new wrapper.
      if (thrown.getCause() instanceof LinkageError) {
        return (LinkageError) thrown.getCause();
      }
      // The default is IncompatibleClassChangeError. The checks below pick a closer match; for
      // example, NoSuchMethodException becomes NoSuchMethodError with the same message.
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
      // The new error's cause is the original cause when there is one, otherwise the exception
      // itself.
      error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
      return error;
    }

    /**
     * Throws its argument unchanged. Because T is inferred as RuntimeException at each call,
     * checked throwables from invokeExact leave the site methods neither wrapped nor declared. It
     * never returns; the result type only lets callers write "throw pass(...)" so the compiler
     * sees the branch end.
     */
    static <T extends Throwable> RuntimeException pass(final Throwable throwable) throws T {
      throw (T) throwable;
    }
  }
}
