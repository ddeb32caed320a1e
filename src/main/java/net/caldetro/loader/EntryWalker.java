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
 * Emits its instruction, then walks its visible and invisible type annotation lists. For each entry
 * it creates a Binding from the entry's typeRef, typePath and desc, copies the entry's name/value
 * pairs onto it, then finishes it. Every outside operation goes through a lazily linked call site
 * held in Linkage, with one cell per call.
 */
public final class EntryWalker extends Task {
    public EntryWalker(int opcode) {
        super(opcode);
    }

    /**
     * arguments[0] must be a DispatchBase and arguments[1] a boxed Long. A null or differently
     * typed slot fails with a NullPointerException or ClassCastException before any work is done.
     * The first pass creates bindings with visible true and the second with visible false.
     */
    @Override
    public final void execute(Object[] arguments) {
        DispatchBase visitor = (DispatchBase) arguments[0];
        long key = (Long) arguments[1];
        // Only a positive key does the work: under a negative one the second phase's state 1 hands
        // the entry back to itself forever, and under zero a null binding is given pairs. Such a
        // key is refused before anything is dispatched.
        if (key <= 0L) {
            throw new IllegalArgumentException("key must be positive: " + key);
        }
        // Every key below comes from key by XOR with a fixed constant, so changing key changes all
        // of them together. key itself is passed unchanged as the last argument of every link call.
        long finishKey = key ^ 0x2f776c7333efL;
        long emitKey = key ^ 0x7e9fbb48fde8L;
        long openKey = key ^ 0x14159012c8e3L;
        long pairKey = key ^ 0x1e7627d1b1dbL;
        Slot[] cache = DispatchBase.getCache();
        int flag = siteFlag(8947745573088324308L, key);
        // From here on arguments refers to the array from DispatchBase.getCache(), not the
        // caller's array. Every later arguments == null test checks that array.
        arguments = cache;
        int opcode = siteOpcode(this, 9106671542890428318L, key);
        Object[] emitArgs = new Object[2];
        emitArgs[1] = opcode;
        emitArgs[0] = emitKey;
        // The instruction is emitted once, before either list is read, with emitKey in slot 0 and
        // opcode in slot 1.
        siteDispatchAction(visitor, emitArgs, 8956018095732146159L, key);
        int index;
        int size;
        int cursor;
        // limit, entry, source, created and the pair counters are declared outside the loops
        // because the second phase resumes them through the state value.
        int limit = 0;
        Binding entry = null;
        Binding source = null;
        Binding created = null;
        int pairIndex = 0;
        int pairCount = 0;
        int pairSign = 0;
        int state;
        // These blocks decide where the second phase starts. A null primary list goes straight to
        // loading the secondary list. Finishing the primary loop falls through to the same load. The
        // resume block is also left early with state 1 or 2, so that an entry's work continues
        // inside the second phase.
        resume: {
            secondaryDone: {
                int secondaryCount;
                secondaryReady: {
                    List entries;
                    secondaryLoad: {
                        primaryDone: {
                            try {
                                try {
                                    entries = sitePrimaryList(this, 8966414000346379875L, key);
                                    // flag is tested before the null check. When it is zero,
                                    // the primary list reference itself reaches the secondary null
                                    // check, and a null list there makes execute return without
                                    // loading the secondary list.
                                    if (flag == 0) {
                                        break secondaryLoad;
                                    }
                                    if (entries == null) {
                                        break primaryDone;
                                    }
                                } catch (Fault2 check) {
                                    // relay returns its argument unchanged, so this rethrows the
                                    // same Fault2 object.
                                    throw relay(check);
                                }
                            } catch (Fault caught) {
                                // A Fault raised while loading the list is handed to
                                // sitePassFault, and whatever that returns is thrown in its place.
                                throw sitePassFault(caught, 9196960159410188485L, key);
                            }
                            index = 0;
                            // The list is fetched again through its own cell rather than reusing
                            // entries. size is read once, so the loop bound does not follow later
                            // changes to the list.
                            size = siteSize(sitePrimaryListForSize(this, 8966414000346379875L, key), 9206069312247853144L, key);
                            cursor = index;
                            entryLoop: while (true) {
                                limit = size;
                                // cursor mirrors index, or pairIndex while an entry's pairs are
                                // copied, so this one test serves both the entry loop and the
                                // resumed pair loop.
                                pairLoop: while (cursor < limit) {
                                    // The cast fails with ClassCastException if the list holds
                                    // anything but a BindingEntry.
                                    entry = (BindingEntry) siteGet(sitePrimaryListForGet(this, 8966414000346379875L, key), index,
                                            9193045719169936794L, key);
                                    source = entry;
                                    int typeRef = siteTypeRef(source, 8988816134906770399L, key);
                                    TypePath typePath = siteTypePath(source, 9175012497295522227L, key);
                                    String desc = siteDesc(source, 9120427699783571474L, key);
                                    boolean visible = true;
                                    // Slot order is fixed by the binding call: 0 openKey, 1
                                    // typeRef, 2 typePath, 3 desc, 4 visible. visible is true only
                                    // in this first pass.
                                    Object[] bindArgs = new Object[5];
                                    bindArgs[4] = visible;
                                    bindArgs[3] = desc;
                                    bindArgs[2] = typePath;
                                    bindArgs[1] = typeRef;
                                    bindArgs[0] = openKey;
                                    // created is the new binding. The entry's pairs are copied
                                    // onto it below, and it is the object finished afterwards.
                                    created = siteCreate(visitor, bindArgs, 9219770368458775438L, key);
                                    Fault outerFault;
                                    // Faults from the stages below are passed outward through four
                                    // handlers. One raised in the deepest stage goes to
                                    // sitePassCheckFault, then sitePassResultFault,
                                    // sitePassElementFault and sitePassListFault, each receiving
                                    // what the previous handler threw. A Fault from a shallower stage enters this chain at
                                    // its own level.
                                    outerFailure: {
                                        Fault middleFault;
                                        middleFailure: {
                                            Fault innerFault;
                                            innerFailure: {
                                                Fault deepFault;
                                                deepFailure: {
                                                    int keySign;
                                                    checkSign: {
                                                        afterGuard: {
                                                            try {
                                                                // keySign is the sign of key (-1, 0 or 1), the same
                                                                // value Long.signum(key) gives. For example, key =
                                                                // -5 gives -1.
                                                                keySign = key < 0L ? -1 : key == 0L ? 0 : 1;
                                                                if (arguments == null) {
                                                                    break checkSign;
                                                                }
                                                                // A null cache array goes directly to the advance
                                                                // step with this keySign. A non-positive key skips
                                                                // the guard and recomputes keySign first.
                                                                if (keySign <= 0) {
                                                                    break afterGuard;
                                                                }
                                                            } catch (Fault caught) {
                                                                throw relay((RuntimeException) caught);
                                                            }
                                                            source = entry;
                                                            try {
                                                                guardPassed: {
                                                                    Fault pending;
                                                                    try {
                                                                        if (arguments == null) {
                                                                            break secondaryDone;
                                                                        }
                                                                        try {
                                                                            secondaryCount = flag;
                                                                            // A negative key leaves for the second phase with
                                                                            // flag as its size. A non-negative key with a
                                                                            // non-zero flag continues to the pair copy.
                                                                            if (key >= 0L) {
                                                                                if (secondaryCount != 0) {
                                                                                    break guardPassed;
                                                                                }
                                                                                cursor = index;
                                                                                continue entryLoop;
                                                                            }
                                                                            break secondaryReady;
                                                                        } catch (Fault caught) {
                                                                            pending = caught;
                                                                        }
                                                                    } catch (Fault caught) {
                                                                        try {
                                                                            throw relay((RuntimeException) caught);
                                                                        } catch (Fault rethrown) {
                                                                            pending = rethrown;
                                                                        }
                                                                    }
                                                                    throw relay((RuntimeException) pending);
                                                                }
                                                                // On this path entry becomes created, so the null
                                                                // test in advance checks the new binding.
                                                                entry = created;
                                                            } catch (Fault caught) {
                                                                deepFault = caught;
                                                                break deepFailure;
                                                            }
                                                        }
                                                        try {
                                                            try {
                                                                keySign = key < 0L ? -1 : key == 0L ? 0 : 1;
                                                            } catch (Fault caught) {
                                                                deepFault = caught;
                                                                break deepFailure;
                                                            }
                                                        } catch (Fault caught) {
                                                            innerFault = caught;
                                                            break innerFailure;
                                                        }
                                                    }
                                                    advance: {
                                                        try {
                                                            try {
                                                                try {
                                                                    // With the cache present, a negative key or a zero
                                                                    // flag hands the current entry to the second
                                                                    // phase as state 1. Without the cache, a zero key
                                                                    // does the same. The pair copy is then done there.
                                                                    if (arguments != null) {
                                                                        if (keySign < 0) {
                                                                            state = 1;
                                                                            break resume;
                                                                        }
                                                                        keySign = flag;
                                                                    }
                                                                } catch (Fault caught) {
                                                                    throw relay((RuntimeException) caught);
                                                                }
                                                                if (keySign == 0) {
                                                                    state = 1;
                                                                    break resume;
                                                                }
                                                            } catch (Fault caught) {
                                                                deepFault = caught;
                                                                break deepFailure;
                                                            }
                                                            // A null entry skips pair copying and finishing and
                                                            // goes straight to the next index.
                                                            if (entry == null) {
                                                                break advance;
                                                            }
                                                        } catch (Fault caught) {
                                                            innerFault = caught;
                                                            break innerFailure;
                                                        }
                                                        Binding holder;
                                                        finishCreated: {
                                                            try {
                                                                holder = source;
                                                                // With flag zero, the source entry, not
                                                                // created, is the object finished.
                                                                if (flag == 0) {
                                                                    break finishCreated;
                                                                }
                                                            } catch (Fault caught) {
                                                                middleFault = caught;
                                                                break middleFailure;
                                                            }
                                                            pairsDone: {
                                                                try {
                                                                    // An entry with no pair list gets nothing copied,
                                                                    // and created is finished as is.
                                                                    if (siteValues(holder, 9217084672593321416L, key)
                                                                            == null) {
                                                                        break pairsDone;
                                                                    }
                                                                } catch (Fault caught) {
                                                                    outerFault = caught;
                                                                    break outerFailure;
                                                                }
                                                                // pairIndex steps by 2. The item at pairIndex is the
                                                                // name and the one after it the value, so 4 items
                                                                // give the pairs (0,1) and (2,3). An odd count makes
                                                                // the last step ask for index pairCount.
                                                                pairIndex = 0;
                                                                pairCount = siteValuesSize(siteValuesForSize(source, 9217084672593321416L,
                                                                        key), 9206069312247853144L, key);
                                                                cursor = pairIndex;
                                                                while (cursor < pairCount) {
                                                                    String pairName = (String) sitePairName(siteValuesForName(source,
                                                                            9217084672593321416L, key), pairIndex,
                                                                            9193045719169936794L, key);
                                                                    Object pairValue = sitePairValue(siteValuesForValue(source,
                                                                            9217084672593321416L, key), pairIndex + 1,
                                                                            9193045719169936794L, key);
                                                                    try {
                                                                        try {
                                                                            pairIndex += 2;
                                                                            // Slots: 0 the binding receiving the pair, 1 name, 2
                                                                            // value, 3 pairKey.
                                                                            Object[] pairArgs = new Object[4];
                                                                            pairArgs[3] = pairKey;
                                                                            pairArgs[2] = pairValue;
                                                                            pairArgs[1] = pairName;
                                                                            pairArgs[0] = created;
                                                                            siteApplyPair(pairArgs, 8952610645536851140L, key);
                                                                            cursor = pairIndex;
                                                                            // limit is reused here to carry flag. It is
                                                                            // set back to size at the top of the entry loop and
                                                                            // in state 0.
                                                                            limit = flag;
                                                                            pairSign = key < 0L ? -1 : key == 0L ? 0 : 1;
                                                                            // A null cache array moves the rest of this entry's
                                                                            // pairs to the second phase as state 2. cursor,
                                                                            // pairIndex, pairCount and limit carry over
                                                                            // unchanged.
                                                                            if (arguments == null) {
                                                                                state = 2;
                                                                                break resume;
                                                                            }
                                                                            if (pairSign < 0) {
                                                                                continue pairLoop;
                                                                            }
                                                                        } catch (Fault caught) {
                                                                            throw relay((RuntimeException) caught);
                                                                        }
                                                                        if (limit != 0) {
                                                                            continue;
                                                                        }
                                                                        continue entryLoop;
                                                                    } catch (Fault caught) {
                                                                        throw sitePassPairFault(caught, 9196960159410188485L, key);
                                                                    }
                                                                }
                                                            }
                                                            holder = created;
                                                        }
                                                        // The finishKey travels boxed inside a one-element
                                                        // array, because the finish call site takes a single
                                                        // Object argument before the site id and key.
                                                        siteFinish(holder, new Object[]{finishKey}, 9143302933772484092L, key);
                                                    }
                                                    // index moves by exactly one per finished entry, and
                                                    // cursor is re-synced to it for the loop test.
                                                    index++;
                                                    cursor = index;
                                                    continue entryLoop;
                                                }
                                                try {
                                                    throw sitePassCheckFault(deepFault, 9196960159410188485L, key);
                                                } catch (Fault caught) {
                                                    innerFault = caught;
                                                }
                                            }
                                            try {
                                                throw sitePassResultFault(innerFault, 9196960159410188485L, key);
                                            } catch (Fault caught) {
                                                middleFault = caught;
                                            }
                                        }
                                        try {
                                            throw sitePassElementFault(middleFault, 9196960159410188485L, key);
                                        } catch (Fault caught) {
                                            outerFault = caught;
                                        }
                                    }
                                    throw sitePassListFault(outerFault, 9196960159410188485L, key);
                                }
                                break;
                            }
                        }
                        // This is the secondary list, whose entries are bound with visible false. It is
                        // reached when the primary list is null or the primary loop has run to its
                        // end.
                        entries = siteSecondaryList(this, 8988966036929435064L, key);
                    }
                    // A null list here ends execute before the second phase starts.
                    if (entries == null) {
                        return;
                    }
                    index = 0;
                    // index restarts at 0, so the second phase walks the secondary list from its first
                    // item.
                    secondaryCount = siteSecondarySize(siteSecondaryListForSize(this, 8988966036929435064L, key), 9206069312247853144L, key);
                }
                // size bounds the second phase. It is either the secondary list's count or, when
                // arriving from the guard in the first pass, flag.
                size = secondaryCount;
            }
            cursor = index;
            // state 0 makes the loop below first compare cursor with limit.
            state = 0;
        }
        // The second phase runs as a state machine. State 0 fetches the item at index and creates
        // its binding, or ends execute once cursor reaches limit. State 1 starts copying the
        // fetched item's pairs, and state 2 continues the copy. After an item is finished, index
        // is incremented and state returns to 0.
        while (true) {
            nextEntry: {
                handleCreated: {
                    checkBounds: {
                        incrementIndex: {
                            finishEntry: {
                                useCreated: {
                                    Fault fault;
                                    pairFailure: {
                                        switch (state) {
                                            case 0:
                                                // Each state-0 round restores limit to size, since
                                                // the pair copy reuses limit for flag.
                                                limit = size;
                                                break checkBounds;
                                            case 1:
                                                {
                                                    Fault entryFault;
                                                    entryFailure: {
                                                        try {
                                                            // A null entry skips copying and finishing for this
                                                            // index.
                                                            if (entry == null) {
                                                                break incrementIndex;
                                                            }
                                                            int caseSign;
                                                            try {
                                                                // entry goes back to the source item here, while
                                                                // created stays the copy target.
                                                                entry = source;
                                                                caseSign = key < 0L ? -1 : key == 0L ? 0 : 1;
                                                                if (arguments != null) {
                                                                    if (caseSign < 0) {
                                                                        break handleCreated;
                                                                    }
                                                                    caseSign = flag;
                                                                }
                                                            } catch (Fault caught) {
                                                                throw relay((RuntimeException) caught);
                                                            }
                                                            // With flag zero, the source item itself is
                                                            // finished instead of created.
                                                            if (caseSign == 0) {
                                                                break finishEntry;
                                                            }
                                                        } catch (Fault caught) {
                                                            try {
                                                                throw sitePassSecondaryFault(caught, 9196960159410188485L, key);
                                                            } catch (Fault rethrown) {
                                                                entryFault = rethrown;
                                                                break entryFailure;
                                                            }
                                                        }
                                                        try {
                                                            // An item without a pair list has nothing copied,
                                                            // and created is finished as is.
                                                            if (siteSecondaryValues(entry, 9217084672593321416L, key) == null) {
                                                                break useCreated;
                                                            }
                                                        } catch (Fault caught) {
                                                            entryFault = caught;
                                                            break entryFailure;
                                                        }
                                                        pairIndex = 0;
                                                        pairCount = siteSecondaryValuesSize(siteSecondaryValuesForSize(source, 9217084672593321416L, key),
                                                                9206069312247853144L, key);
                                                        cursor = pairIndex;
                                                        // Leaving the switch with pairIndex and cursor at 0
                                                        // starts the pair copy below at its first pair.
                                                        break;
                                                    }
                                                    throw sitePassSecondaryValuesFault(entryFault, 9196960159410188485L, key);
                                                }
                                            default:
                                                try {
                                                    // State 2 resumes a copy begun in either phase. A
                                                    // non-zero limit, which holds the flag stored
                                                    // after the last pair, takes the next pair. Zero
                                                    // drops back to state 0.
                                                    if (pairSign < 0) {
                                                        break checkBounds;
                                                    }
                                                    if (limit != 0) {
                                                        break;
                                                    }
                                                } catch (Fault caught) {
                                                    fault = caught;
                                                    break pairFailure;
                                                }
                                                state = 0;
                                                continue;
                                        }
                                        // cursor equals pairIndex here. Once it reaches pairCount,
                                        // the created binding is finished. The same even-count
                                        // rule as the first pass applies.
                                        if (cursor >= pairCount) {
                                            break useCreated;
                                        }
                                        String pairName = (String) siteSecondaryPairName(siteSecondaryValuesForName(source, 9217084672593321416L, key), pairIndex,
                                                9193045719169936794L, key);
                                        Object pairValue = siteSecondaryPairValue(siteSecondaryValuesForValue(source, 9217084672593321416L, key),
                                                pairIndex + 1, 9193045719169936794L, key);
                                        try {
                                            pairIndex += 2;
                                            Object[] pairArgs = new Object[4];
                                            pairArgs[3] = pairKey;
                                            pairArgs[2] = pairValue;
                                            pairArgs[1] = pairName;
                                            pairArgs[0] = created;
                                            siteSecondaryApplyPair(pairArgs, 8952610645536851140L, key);
                                            cursor = pairIndex;
                                            limit = flag;
                                            // Unlike the first pass, a null cache array here goes
                                            // to the bounds check with cursor at pairIndex and
                                            // limit at flag.
                                            if (arguments == null) {
                                                break checkBounds;
                                            }
                                            pairSign = key < 0L ? -1 : key == 0L ? 0 : 1;
                                            // State 2 comes back through the switch, which decides
                                            // whether another pair is taken.
                                            state = 2;
                                            continue;
                                        } catch (Fault caught) {
                                            fault = caught;
                                        }
                                    }
                                    throw sitePassSecondaryApplyFault(fault, 9196960159410188485L, key);
                                }
                                entry = created;
                            }
                            // entry is either created or, when flag is zero, the source
                            // item.
                            siteSecondaryFinish(entry, new Object[]{finishKey}, 9143302933772484092L, key);
                        }
                        index++;
                        break nextEntry;
                    }
                    // On the normal path limit is size, so execute returns once every index has
                    // been fetched.
                    if (cursor >= limit) {
                        break;
                    }
                    // Items are read from the secondary list through cells of their own, separate from
                    // the first pass, so both passes keep independent call sites.
                    entry = (BindingEntry) siteSecondaryGet(siteSecondaryListForGet(this, 8988966036929435064L, key), index, 9193045719169936794L, key);
                    source = entry;
                    int typeRef = siteSecondaryTypeRef(source, 8988816134906770399L, key);
                    TypePath typePath = siteSecondaryTypePath(source, 9175012497295522227L, key);
                    String desc = siteSecondaryDesc(source, 9120427699783571474L, key);
                    // visible is false for every binding created in this phase.
                    boolean visible = false;
                    Object[] bindArgs = new Object[5];
                    bindArgs[4] = visible;
                    bindArgs[3] = desc;
                    bindArgs[2] = typePath;
                    bindArgs[1] = typeRef;
                    bindArgs[0] = openKey;
                    created = siteSecondaryCreate(visitor, bindArgs, 9219770368458775438L, key);
                }
                // A non-positive key goes to state 1 directly. Otherwise entry becomes created
                // only when flag is non-zero; state 1 then resets entry to the source item.
                if (key <= 0L) {
                    state = 1;
                    continue;
                }
                source = entry;
                try {
                    try {
                        if (flag != 0) {
                            entry = created;
                            state = 1;
                            continue;
                        }
                    } catch (Fault2 check) {
                        throw relay(check);
                    }
                } catch (Fault caught) {
                    throw sitePassSecondaryElementFault(caught, 9196960159410188485L, key);
                }
            }
            // Falling out of nextEntry re-syncs cursor to index and returns to state 0.
            cursor = index;
            state = 0;
        }
    }

    /**
     * Returns its argument unchanged, so throw relay(e) throws e itself. The overloads let each
     * call keep its static exception type.
     */
    private static RuntimeException relay(RuntimeException e) {
        return e;
    }

    private static Fault relay(Fault fault) {
        return fault;
    }

    /**
     * Each link method owns one fixed cell in Linkage.cells. Two methods sharing a cell would get
     * each other's call site, and invokeExact fails when the types differ. The first call links
     * the site through bootstrapHandle and later calls reuse it. A failed link is stored and
     * rethrown on every later call without retrying.
     */
    private static int siteFlag(long seed, long key) {
        Linkage linked = Linkage.cells.get(0);
        if (linked == null) {
            try {
                // Linkage.site checks that the returned site's type equals keyedIntType(), so this
                // descriptor and the invokeExact below must change together.
                linked = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "\u00e3", keyedIntType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(0, null, error);
            }
        }
        try {
            // invokeExact needs the call's static type to match exactly, here (long, long)int.
            // Removing the (int) cast or changing an argument's static type changes that type and
            // throws WrongMethodTypeException.
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(seed, key);
        } catch (Throwable thrown) {
            // pass rethrows any Throwable unchanged, checked ones included. The throw keyword only
            // satisfies the compiler.
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Resolves Bootstrap.a once and caches it in cell 1. Every link method goes through here, so a
     * failure to find it makes every site fail with the same LinkageError.
     */
    private static MethodHandle bootstrapHandle() {
        Linkage linked = Linkage.cells.get(1);
        if (linked == null) {
            try {
                linked = Linkage.keep(1, MethodHandles.lookup().findStatic(Bootstrap.class, "a", bootstrapType()), null);
            } catch (ReflectiveOperationException error) {
                // Reflective failures are turned into the matching LinkageError, so a cell only
                // ever stores a LinkageError.
                linked = Linkage.keep(1, null, Linkage.failure(error));
            } catch (LinkageError error) {
                linked = Linkage.keep(1, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    /**
     * The standard bootstrap shape: lookup, name and type in, CallSite out.
     */
    private static MethodType bootstrapType() {
        Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class};
        return MethodType.methodType(CallSite.class, parameters);
    }

    /**
     * Used only by cell 0.
     */
    private static MethodType keyedIntType() {
        Class<?>[] parameters = {long.class, long.class};
        return MethodType.methodType(int.class, parameters);
    }

    private static int siteOpcode(Object target, long seed, long key) {
        Linkage linked = Linkage.cells.get(2);
        if (linked == null) {
            try {
                linked = Linkage.keep(2, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "\u00d1", objectIntType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(2, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(target, seed, key);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Shared by every int-returning call on one target: cells 2, 6, 10, 15, 29, 33 and 45.
     */
    private static MethodType objectIntType() {
        Class<?>[] parameters = {Object.class, long.class, long.class};
        return MethodType.methodType(int.class, parameters);
    }

    private static void siteDispatchAction(Object target, Object argument, long seed, long key) {
        Linkage linked = Linkage.cells.get(3);
        if (linked == null) {
            try {
                linked = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "\u00c1", pairVoidType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(3, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(target, argument, seed, key);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Shared by cells 3, 23 and 42. The second argument is an Object[] passed as a single Object.
     */
    private static MethodType pairVoidType() {
        Class<?>[] parameters = {Object.class, Object.class, long.class, long.class};
        return MethodType.methodType(void.class, parameters);
    }

    private static List sitePrimaryList(Object target, long seed, long key) {
        Linkage linked = Linkage.cells.get(4);
        if (linked == null) {
            try {
                linked = Linkage.keep(4, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "\u00d1", listType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(4, null, error);
            }
        }
        try {
            return (List) ((CallSite) linked.get()).getTarget().invokeExact(target, seed, key);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Shared by every List-returning call: cells 4, 7, 9, 14, 16, 18, 20, 28, 30, 32, 34, 37, 39
     * and 44.
     */
    private static MethodType listType() {
        Class<?>[] parameters = {Object.class, long.class, long.class};
        return MethodType.methodType(List.class, parameters);
    }

    private static Fault sitePassFault(Object target, long seed, long key) {
        Linkage linked = Linkage.cells.get(5);
        if (linked == null) {
            try {
                linked = Linkage.keep(5, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "\u00e3", faultType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(5, null, error);
            }
        }
        try {
            return (Fault) ((CallSite) linked.get()).getTarget().invokeExact(target, seed, key);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Shared by every Fault handler: cells 5, 22, 24, 25, 26, 27, 31, 35, 41 and 49.
     */
    private static MethodType faultType() {
        Class<?>[] parameters = {Object.class, long.class, long.class};
        return MethodType.methodType(Fault.class, parameters);
    }

    private static int siteSize(Object target, long seed, long key) {
        Linkage linked = Linkage.cells.get(6);
        if (linked == null) {
            try {
                linked = Linkage.keep(6, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "\u00c1", objectIntType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(6, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(target, seed, key);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static List sitePrimaryListForSize(Object target, long seed, long key) {
        Linkage linked = Linkage.cells.get(7);
        if (linked == null) {
            try {
                linked = Linkage.keep(7, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "\u00d1", listType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(7, null, error);
            }
        }
        try {
            return (List) ((CallSite) linked.get()).getTarget().invokeExact(target, seed, key);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static Object siteGet(Object target, int index, long seed, long key) {
        Linkage linked = Linkage.cells.get(8);
        if (linked == null) {
            try {
                linked = Linkage.keep(8, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "\u00c1", indexedType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(8, null, error);
            }
        }
        try {
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(target, index, seed, key);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Shared by the indexed reads in cells 8, 17, 19, 36, 38 and 43. The result is typed Object,
     * and each caller casts it.
     */
    private static MethodType indexedType() {
        Class<?>[] parameters = {Object.class, int.class, long.class, long.class};
        return MethodType.methodType(Object.class, parameters);
    }

    private static List sitePrimaryListForGet(Object target, long seed, long key) {
        Linkage linked = Linkage.cells.get(9);
        if (linked == null) {
            try {
                linked = Linkage.keep(9, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "\u00d1", listType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(9, null, error);
            }
        }
        try {
            return (List) ((CallSite) linked.get()).getTarget().invokeExact(target, seed, key);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static int siteTypeRef(Object target, long seed, long key) {
        Linkage linked = Linkage.cells.get(10);
        if (linked == null) {
            try {
                linked = Linkage.keep(10, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "\u00d1", objectIntType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(10, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(target, seed, key);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static TypePath siteTypePath(Object target, long seed, long key) {
        Linkage linked = Linkage.cells.get(11);
        if (linked == null) {
            try {
                linked = Linkage.keep(11, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "\u00d1", descriptorType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(11, null, error);
            }
        }
        try {
            return (TypePath) ((CallSite) linked.get()).getTarget().invokeExact(target, seed, key);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Shared by cells 11 and 46.
     */
    private static MethodType descriptorType() {
        Class<?>[] parameters = {Object.class, long.class, long.class};
        return MethodType.methodType(TypePath.class, parameters);
    }

    private static String siteDesc(Object target, long seed, long key) {
        Linkage linked = Linkage.cells.get(12);
        if (linked == null) {
            try {
                linked = Linkage.keep(12, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "\u00d1", stringType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(12, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(target, seed, key);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Shared by cells 12 and 47.
     */
    private static MethodType stringType() {
        Class<?>[] parameters = {Object.class, long.class, long.class};
        return MethodType.methodType(String.class, parameters);
    }

    private static Binding siteCreate(Object target, Object argument, long seed, long key) {
        Linkage linked = Linkage.cells.get(13);
        if (linked == null) {
            try {
                linked = Linkage.keep(13, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "\u00c1", bindingType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(13, null, error);
            }
        }
        try {
            return (Binding) ((CallSite) linked.get()).getTarget().invokeExact(target, argument, seed, key);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Shared by cells 13 and 48.
     */
    private static MethodType bindingType() {
        Class<?>[] parameters = {Object.class, Object.class, long.class, long.class};
        return MethodType.methodType(Binding.class, parameters);
    }

    private static List siteValues(Object target, long seed, long key) {
        Linkage linked = Linkage.cells.get(14);
        if (linked == null) {
            try {
                linked = Linkage.keep(14, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "\u00d1", listType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(14, null, error);
            }
        }
        try {
            return (List) ((CallSite) linked.get()).getTarget().invokeExact(target, seed, key);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static int siteValuesSize(Object target, long seed, long key) {
        Linkage linked = Linkage.cells.get(15);
        if (linked == null) {
            try {
                linked = Linkage.keep(15, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "\u00c1", objectIntType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(15, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(target, seed, key);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static List siteValuesForSize(Object target, long seed, long key) {
        Linkage linked = Linkage.cells.get(16);
        if (linked == null) {
            try {
                linked = Linkage.keep(16, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "\u00d1", listType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(16, null, error);
            }
        }
        try {
            return (List) ((CallSite) linked.get()).getTarget().invokeExact(target, seed, key);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static Object sitePairName(Object target, int index, long seed, long key) {
        Linkage linked = Linkage.cells.get(17);
        if (linked == null) {
            try {
                linked = Linkage.keep(17, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "\u00c1", indexedType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(17, null, error);
            }
        }
        try {
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(target, index, seed, key);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static List siteValuesForName(Object target, long seed, long key) {
        Linkage linked = Linkage.cells.get(18);
        if (linked == null) {
            try {
                linked = Linkage.keep(18, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "\u00d1", listType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(18, null, error);
            }
        }
        try {
            return (List) ((CallSite) linked.get()).getTarget().invokeExact(target, seed, key);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static Object sitePairValue(Object target, int index, long seed, long key) {
        Linkage linked = Linkage.cells.get(19);
        if (linked == null) {
            try {
                linked = Linkage.keep(19, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "\u00c1", indexedType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(19, null, error);
            }
        }
        try {
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(target, index, seed, key);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static List siteValuesForValue(Object target, long seed, long key) {
        Linkage linked = Linkage.cells.get(20);
        if (linked == null) {
            try {
                linked = Linkage.keep(20, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "\u00d1", listType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(20, null, error);
            }
        }
        try {
            return (List) ((CallSite) linked.get()).getTarget().invokeExact(target, seed, key);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static void siteApplyPair(Object target, long seed, long key) {
        Linkage linked = Linkage.cells.get(21);
        if (linked == null) {
            try {
                linked = Linkage.keep(21, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "\u00e3", voidType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(21, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(target, seed, key);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Shared by cells 21 and 40.
     */
    private static MethodType voidType() {
        Class<?>[] parameters = {Object.class, long.class, long.class};
        return MethodType.methodType(void.class, parameters);
    }

    private static Fault sitePassPairFault(Object target, long seed, long key) {
        Linkage linked = Linkage.cells.get(22);
        if (linked == null) {
            try {
                linked = Linkage.keep(22, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "\u00e3", faultType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(22, null, error);
            }
        }
        try {
            return (Fault) ((CallSite) linked.get()).getTarget().invokeExact(target, seed, key);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static void siteFinish(Object target, Object argument, long seed, long key) {
        Linkage linked = Linkage.cells.get(23);
        if (linked == null) {
            try {
                linked = Linkage.keep(23, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "\u00c1", pairVoidType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(23, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(target, argument, seed, key);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static Fault sitePassCheckFault(Object target, long seed, long key) {
        Linkage linked = Linkage.cells.get(24);
        if (linked == null) {
            try {
                linked = Linkage.keep(24, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "\u00e3", faultType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(24, null, error);
            }
        }
        try {
            return (Fault) ((CallSite) linked.get()).getTarget().invokeExact(target, seed, key);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static Fault sitePassResultFault(Object target, long seed, long key) {
        Linkage linked = Linkage.cells.get(25);
        if (linked == null) {
            try {
                linked = Linkage.keep(25, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "\u00e3", faultType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(25, null, error);
            }
        }
        try {
            return (Fault) ((CallSite) linked.get()).getTarget().invokeExact(target, seed, key);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static Fault sitePassElementFault(Object target, long seed, long key) {
        Linkage linked = Linkage.cells.get(26);
        if (linked == null) {
            try {
                linked = Linkage.keep(26, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "\u00e3", faultType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(26, null, error);
            }
        }
        try {
            return (Fault) ((CallSite) linked.get()).getTarget().invokeExact(target, seed, key);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static Fault sitePassListFault(Object target, long seed, long key) {
        Linkage linked = Linkage.cells.get(27);
        if (linked == null) {
            try {
                linked = Linkage.keep(27, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "\u00e3", faultType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(27, null, error);
            }
        }
        try {
            return (Fault) ((CallSite) linked.get()).getTarget().invokeExact(target, seed, key);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static List siteSecondaryList(Object target, long seed, long key) {
        Linkage linked = Linkage.cells.get(28);
        if (linked == null) {
            try {
                linked = Linkage.keep(28, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "\u00d1", listType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(28, null, error);
            }
        }
        try {
            return (List) ((CallSite) linked.get()).getTarget().invokeExact(target, seed, key);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static int siteSecondarySize(Object target, long seed, long key) {
        Linkage linked = Linkage.cells.get(29);
        if (linked == null) {
            try {
                linked = Linkage.keep(29, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "\u00c1", objectIntType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(29, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(target, seed, key);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static List siteSecondaryListForSize(Object target, long seed, long key) {
        Linkage linked = Linkage.cells.get(30);
        if (linked == null) {
            try {
                linked = Linkage.keep(30, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "\u00d1", listType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(30, null, error);
            }
        }
        try {
            return (List) ((CallSite) linked.get()).getTarget().invokeExact(target, seed, key);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static Fault sitePassSecondaryFault(Object target, long seed, long key) {
        Linkage linked = Linkage.cells.get(31);
        if (linked == null) {
            try {
                linked = Linkage.keep(31, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "\u00e3", faultType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(31, null, error);
            }
        }
        try {
            return (Fault) ((CallSite) linked.get()).getTarget().invokeExact(target, seed, key);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static List siteSecondaryValues(Object target, long seed, long key) {
        Linkage linked = Linkage.cells.get(32);
        if (linked == null) {
            try {
                linked = Linkage.keep(32, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "\u00d1", listType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(32, null, error);
            }
        }
        try {
            return (List) ((CallSite) linked.get()).getTarget().invokeExact(target, seed, key);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static int siteSecondaryValuesSize(Object target, long seed, long key) {
        Linkage linked = Linkage.cells.get(33);
        if (linked == null) {
            try {
                linked = Linkage.keep(33, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "\u00c1", objectIntType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(33, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(target, seed, key);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static List siteSecondaryValuesForSize(Object target, long seed, long key) {
        Linkage linked = Linkage.cells.get(34);
        if (linked == null) {
            try {
                linked = Linkage.keep(34, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "\u00d1", listType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(34, null, error);
            }
        }
        try {
            return (List) ((CallSite) linked.get()).getTarget().invokeExact(target, seed, key);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static Fault sitePassSecondaryValuesFault(Object target, long seed, long key) {
        Linkage linked = Linkage.cells.get(35);
        if (linked == null) {
            try {
                linked = Linkage.keep(35, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "\u00e3", faultType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(35, null, error);
            }
        }
        try {
            return (Fault) ((CallSite) linked.get()).getTarget().invokeExact(target, seed, key);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static Object siteSecondaryPairName(Object target, int index, long seed, long key) {
        Linkage linked = Linkage.cells.get(36);
        if (linked == null) {
            try {
                linked = Linkage.keep(36, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "\u00c1", indexedType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(36, null, error);
            }
        }
        try {
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(target, index, seed, key);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static List siteSecondaryValuesForName(Object target, long seed, long key) {
        Linkage linked = Linkage.cells.get(37);
        if (linked == null) {
            try {
                linked = Linkage.keep(37, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "\u00d1", listType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(37, null, error);
            }
        }
        try {
            return (List) ((CallSite) linked.get()).getTarget().invokeExact(target, seed, key);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static Object siteSecondaryPairValue(Object target, int index, long seed, long key) {
        Linkage linked = Linkage.cells.get(38);
        if (linked == null) {
            try {
                linked = Linkage.keep(38, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "\u00c1", indexedType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(38, null, error);
            }
        }
        try {
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(target, index, seed, key);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static List siteSecondaryValuesForValue(Object target, long seed, long key) {
        Linkage linked = Linkage.cells.get(39);
        if (linked == null) {
            try {
                linked = Linkage.keep(39, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "\u00d1", listType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(39, null, error);
            }
        }
        try {
            return (List) ((CallSite) linked.get()).getTarget().invokeExact(target, seed, key);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static void siteSecondaryApplyPair(Object target, long seed, long key) {
        Linkage linked = Linkage.cells.get(40);
        if (linked == null) {
            try {
                linked = Linkage.keep(40, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "\u00e3", voidType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(40, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(target, seed, key);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static Fault sitePassSecondaryApplyFault(Object target, long seed, long key) {
        Linkage linked = Linkage.cells.get(41);
        if (linked == null) {
            try {
                linked = Linkage.keep(41, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "\u00e3", faultType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(41, null, error);
            }
        }
        try {
            return (Fault) ((CallSite) linked.get()).getTarget().invokeExact(target, seed, key);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static void siteSecondaryFinish(Object target, Object argument, long seed, long key) {
        Linkage linked = Linkage.cells.get(42);
        if (linked == null) {
            try {
                linked = Linkage.keep(42, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "\u00c1", pairVoidType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(42, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(target, argument, seed, key);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static Object siteSecondaryGet(Object target, int index, long seed, long key) {
        Linkage linked = Linkage.cells.get(43);
        if (linked == null) {
            try {
                linked = Linkage.keep(43, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "\u00c1", indexedType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(43, null, error);
            }
        }
        try {
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(target, index, seed, key);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static List siteSecondaryListForGet(Object target, long seed, long key) {
        Linkage linked = Linkage.cells.get(44);
        if (linked == null) {
            try {
                linked = Linkage.keep(44, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "\u00d1", listType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(44, null, error);
            }
        }
        try {
            return (List) ((CallSite) linked.get()).getTarget().invokeExact(target, seed, key);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static int siteSecondaryTypeRef(Object target, long seed, long key) {
        Linkage linked = Linkage.cells.get(45);
        if (linked == null) {
            try {
                linked = Linkage.keep(45, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "\u00d1", objectIntType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(45, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(target, seed, key);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static TypePath siteSecondaryTypePath(Object target, long seed, long key) {
        Linkage linked = Linkage.cells.get(46);
        if (linked == null) {
            try {
                linked = Linkage.keep(46, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "\u00d1", descriptorType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(46, null, error);
            }
        }
        try {
            return (TypePath) ((CallSite) linked.get()).getTarget().invokeExact(target, seed, key);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static String siteSecondaryDesc(Object target, long seed, long key) {
        Linkage linked = Linkage.cells.get(47);
        if (linked == null) {
            try {
                linked = Linkage.keep(47, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "\u00d1", stringType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(47, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(target, seed, key);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static Binding siteSecondaryCreate(Object target, Object argument, long seed, long key) {
        Linkage linked = Linkage.cells.get(48);
        if (linked == null) {
            try {
                linked = Linkage.keep(48, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "\u00c1", bindingType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(48, null, error);
            }
        }
        try {
            return (Binding) ((CallSite) linked.get()).getTarget().invokeExact(target, argument, seed, key);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static Fault sitePassSecondaryElementFault(Object target, long seed, long key) {
        Linkage linked = Linkage.cells.get(49);
        if (linked == null) {
            try {
                linked = Linkage.keep(49, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "\u00e3", faultType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(49, null, error);
            }
        }
        try {
            return (Fault) ((CallSite) linked.get()).getTarget().invokeExact(target, seed, key);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    // Holds each call site once it is linked, or the error its linking raised.
    private static final class Linkage {
        /**
         * There are 50 cells, indexed 0 to 49. Every cell number used by a link method must stay
         * below 50 and be unique.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(50);
        final Object value;
        final LinkageError error;

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet keeps whichever Linkage was stored first. A thread that lost the race gets
         * the winner back, so all threads use one call site per cell even if bootstrap ran twice.
         */
        static Linkage keep(int cell, Object value, LinkageError error) {
            cells.compareAndSet(cell, null, new Linkage(value, error));
            return cells.get(cell);
        }

        /**
         * A stored error is thrown again on every use. The cell is never cleared, so linking is
         * not retried.
         */
        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

        /**
         * arguments must be (lookup, name, type), where slot 2 is the MethodType the caller will
         * use with invokeExact. Errors pass through unchanged. Anything else, including the
         * ClassCastException and WrongMethodTypeException raised here, is wrapped in
         * BootstrapMethodError, so callers only need to catch LinkageError.
         */
        static Object site(MethodHandle bootstrap, Object... arguments) {
            try {
                Object made = bootstrap.invokeWithArguments(arguments);
                if (!(made instanceof CallSite)) {
                    throw new ClassCastException();
                }
                // MethodType.equals compares return and parameter types exactly. For example, a
                // site typed (Object,long,long)int does not match a request for
                // (Object,long,long)List.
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
         * A wrapped LinkageError cause is returned as is. Otherwise IllegalAccessException,
         * NoSuchMethodException and NoSuchFieldException map to their Error counterparts, and
         * anything else maps to IncompatibleClassChangeError, keeping the message. The cause is
         * the wrapped cause if there is one, else the exception itself.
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

        /**
         * The unchecked cast lets a checked exception leave a method that does not declare it,
         * because T is inferred as RuntimeException at the call sites. The declared return type
         * lets callers write throw Linkage.pass(t), though the method never returns.
         */
        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
