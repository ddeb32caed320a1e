/*
 * Forwards each public call, whose arguments arrive as one positional Object array, to a
 * DispatchBase instance chosen at run time. Every step goes through a call site made by the static
 * method a on Bootstrap. Each public method unpacks its array and asks a probe site for a route
 * number. It then asks a resolve site for the target and either passes the repacked values to an
 * emit site or returns what a bind site returns. The route decides whether a null target ends the
 * call early and whether a second resolve site replaces the target. Sites are linked on first use
 * and kept in the shared Linkage cell table, where cell 1 holds the bootstrap handle and each
 * other cell holds one site.
 */
package net.caldetro.loader;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;
import org.objectweb.asm.Attribute;
import org.objectweb.asm.Handle;
import org.objectweb.asm.Label;
import org.objectweb.asm.TypePath;

/**
 * Forwards each call to an instance resolved at run time through lazily linked call sites.
 * A fault raised by the first resolve is mapped through a fault site, and the result (returned
 * or thrown) is passed through a second fault site before it is rethrown.
 */
public abstract class DispatchBase {
  /**
   * Shared by every instance and starts null. The static initializer installs a one-element array,
   * and setCache can later swap in any array, including null.
   */
  private static Slot[] cache;

  /**
   * Set only by the private constructor, which the public constructor reaches with null, so
   * instances built here start without a parent. The field is public and not final, so any code
   * may reassign it afterwards.
   */
  public DispatchBase parent;

  static {
    // The field has no initializer, so it is still null when this block runs, and the one-element
    // array is always installed at class initialization.
    if (getCache() == null) {
      setCache(new Slot[1]);
    }
  }

  /**
   * Reachable only through this(null), so subclasses cannot pass a parent at construction time.
   */
  private DispatchBase(final DispatchBase parent) {
    this.parent = parent;
  }

  /**
   * Subclass constructors must chain here, because the constructor that takes a parent is private.
   */
  public DispatchBase() {
    this(null);
  }

  /**
   * Returns the shared array itself, not a copy, so writes into it are seen through every later
   * getCache call.
   */
  public static Slot[] getCache() {return cache;}

  /**
   * Replaces the shared array for all instances at once; there is no check, so null is stored as
   * given.
   */
  public static void setCache(final Slot[] cache) {DispatchBase.cache = cache;}

  /**
   * Returns the very Fault object it receives, with no wrapping, copying or mapping.
   */
  private static Fault identity(final Fault fault) {
    return fault;
  }

  /**
   * Reads (String, Long, Boolean) by position; a short array, a wrong type or a null Long or
   * Boolean fails with the usual index, cast or unboxing exception before any site is touched.
   * Entries past the last index read are ignored. Sites live in cells 0 and 2 to 6.
   */
  public Binding buildPacket(final Object[] args) {
    final String desc = (String) args[0];
    final long key = (Long) args[1];
    final boolean visible = (Boolean) args[2];

    // The probe runs before resolving, so its site is linked and called even when the resolve then
    // fails; only the int it returns is kept.
    final int route = probe0(-876390206885451530L, key);
    DispatchBase result;
    try {
      // Only a Fault is caught here; a LinkageError kept in the cell, or any other throwable from
      // the site, leaves the method without mapping.
      result = resolve1(this, -924133200243667264L, key);
    } catch (final Fault fault) {
      Fault mapped;
      try {
        // The mapped Fault is thrown inside its own try, so a Fault that the site returns and a
        // Fault that it throws both end up in mapped. A throwable of another type escapes here and
        // skips the second mapping.
        throw fault2(fault, -945431608589734653L, key);
      } catch (final Fault thrown) {
        mapped = thrown;
      }
      // Both fault sites of this method share one id, so the pair is told apart only by its cells,
      // 3 and 5.
      throw fault4(mapped, -945431608589734653L, key);
    }
    // In buildPacket the branch that may stop early or swap the target is taken on route 0;
    // several other methods take it on a nonzero route instead.
    if (route == 0) {
      // Returns null without calling the bind site. On any other route a null target is still
      // passed to the bind site.
      if (result == null) {
        return null;
      }
      try {
        // Second resolve with the same id and key but its own cell 4; its result replaces the
        // first target and is not checked for null again.
        result = resolve3(this, -924133200243667264L, key);
      } catch (final Fault fault) {
        // A failure of the second resolve goes only through the final fault site, so it is mapped
        // once, not twice like a failure of the first resolve.
        throw fault4(fault, -945431608589734653L, key);
      }
    }
    // The forwarded array is positional, with the key in the middle slot.
    return bind5(result, new Object[]{desc, key, visible}, -981460455637219370L, key);
  }

  /**
   * Arguments are read by position as (Long, Integer, Integer, Label, Label[]). Bad types,
   * null numbers or a short array fail before any site runs.
   */
  public void sendUpdate(final Object[] args) {
    // The key is read first here and also forwarded first. This method's sites occupy cells 7 to
    // 12, one per helper in the order probe, resolve, fault, resolve, fault, emit.
    final long key = (Long) args[0];
    final int min = (Integer) args[1];
    final int max = (Integer) args[2];
    final Label dflt = (Label) args[3];
    final Label[] labels = (Label[]) args[4];

    // The route is read once and not checked again; the id is this method's own and differs from
    // the ids of the resolve and fault sites.
    final int route = probe6(-3304855981417151270L, key);
    DispatchBase result;
    try {
      result = resolve7(this, -3427321769440907901L, key);
    } catch (final Fault fault) {
      Fault mapped;
      try {
        // Maps the first-resolve Fault through cell 9. Whatever it yields then goes through cell
        // 11, which also serves the second resolve.
        throw fault8(fault, -3341035181220622784L, key);
      } catch (final Fault thrown) {
        mapped = thrown;
      }
      throw fault10(mapped, -3341035181220622784L, key);
    }
    // In sendUpdate any nonzero route takes the branch that may return early; route 0 emits to the
    // first target as it is, even when it is null.
    if (route != 0) {
      if (result == null) {
        // The method is void, so a missing target ends the call with nothing emitted and no error.
        return;
      }
      try {
        // Replaces the target with what cell 10 yields for the same id and key.
        result = resolve9(this, -3427321769440907901L, key);
      } catch (final Fault fault) {
        throw fault10(fault, -3341035181220622784L, key);
      }
    }
    // Forwards the same five values in the incoming order.
    emit11(result, new Object[]{key, min, max, dflt, labels}, -3420102509965396675L, key);
  }

  /**
   * Reads (Integer, Integer, Long) by position, so the count and mask must be non-null Integers
   * and the key a non-null Long. Sites live in cells 13 to 18.
   */
  public void setFlags(final Object[] args) {
    final int count = (Integer) args[0];
    final int mask = (Integer) args[1];
    final long key = (Long) args[2];

    final int route = probe12(7941324055295472917L, key);
    DispatchBase result;
    try {
      // A Fault here is mapped by cell 15, and the result is mapped again by cell 17 before it
      // leaves the method.
      result = resolve13(this, 7984880109444420387L, key);
    } catch (final Fault fault) {
      Fault mapped;
      try {
        throw fault14(fault, 7998965857877602528L, key);
      } catch (final Fault thrown) {
        mapped = thrown;
      }
      throw fault16(mapped, 7998965857877602528L, key);
    }
    // On route 0 a null target ends the call quietly; any other route emits to the first target
    // without a null check.
    if (route == 0) {
      if (result == null) {
        return;
      }
      try {
        // Only on route 0 and only after a non-null first target; the second target is emitted as
        // is, even if it is null.
        result = resolve15(this, 7984880109444420387L, key);
      } catch (final Fault fault) {
        throw fault16(fault, 7998965857877602528L, key);
      }
    }
    // The key moves from the last incoming slot unchanged into the last forwarded slot.
    emit17(result, new Object[]{count, mask, key}, 8030182858875919428L, key);
  }

  /**
   * Reads (Integer, String, String, String, Long) by position; the three strings may be null
   * because a reference cast accepts null. Sites live in cells 19 to 24.
   */
  public void setLabel(final Object[] args) {
    final int opcode = (Integer) args[0];
    final String owner = (String) args[1];
    final String name = (String) args[2];
    final String descriptor = (String) args[3];
    final long key = (Long) args[4];

    final int route = probe18(-8681356434030718595L, key);
    DispatchBase result;
    try {
      result = resolve19(this, -8806543135367710684L, key);
    } catch (final Fault fault) {
      Fault mapped;
      try {
        throw fault20(fault, -8933689638334145561L, key);
      } catch (final Fault thrown) {
        mapped = thrown;
      }
      throw fault22(mapped, -8933689638334145561L, key);
    }
    // A nonzero route is the branch that can return early or swap in the result of the second
    // resolve; route 0 emits directly.
    if (route != 0) {
      if (result == null) {
        return;
      }
      try {
        result = resolve21(this, -8806543135367710684L, key);
      } catch (final Fault fault) {
        throw fault22(fault, -8933689638334145561L, key);
      }
    }
    // The key stays in the fifth slot.
    emit23(result, new Object[]{opcode, owner, name, descriptor, key}, -8934015055087202677L, key);
  }

  /**
   * Reads (Integer, Long, String, Boolean) and returns the Binding produced by cell 30. It returns
   * null when a nonzero route meets a null first target. Sites live in cells 25 to 30.
   */
  public Binding bindRecord(final Object[] args) {
    final int parameter = (Integer) args[0];
    final long key = (Long) args[1];
    final String desc = (String) args[2];
    final boolean visible = (Boolean) args[3];

    final int route = probe24(-5559705449342426065L, key);
    DispatchBase result;
    try {
      result = resolve25(this, -5721107933393547914L, key);
    } catch (final Fault fault) {
      Fault mapped;
      try {
        throw fault26(fault, -5667923534288425291L, key);
      } catch (final Fault thrown) {
        mapped = thrown;
      }
      throw fault28(mapped, -5667923534288425291L, key);
    }
    // Here the nonzero route carries the null check; route 0 passes the first target straight to
    // the bind site.
    if (route != 0) {
      if (result == null) {
        return null;
      }
      try {
        result = resolve27(this, -5721107933393547914L, key);
      } catch (final Fault fault) {
        throw fault28(fault, -5667923534288425291L, key);
      }
    }
    // Keeps the incoming order, with the key in the second slot.
    return bind29(result, new Object[]{parameter, key, desc, visible}, -5591523336140895922L, key);
  }

  /**
   * Reads (Long, Integer, Integer) and forwards them in the same order. Sites live in cells 31 to
   * 36.
   */
  public void fillRegion(final Object[] args) {
    final long key = (Long) args[0];
    final int opcode = (Integer) args[1];
    final int operand = (Integer) args[2];

    final int route = probe30(-6695269547748542995L, key);
    DispatchBase result;
    try {
      result = resolve31(this, -6820455151728747340L, key);
    } catch (final Fault fault) {
      Fault mapped;
      try {
        throw fault32(fault, -6875563850801315977L, key);
      } catch (final Fault thrown) {
        mapped = thrown;
      }
      throw fault34(mapped, -6875563850801315977L, key);
    }
    // A nonzero route with no target returns without emitting. With a target, the route swaps in
    // the result of cell 34.
    if (route != 0) {
      if (result == null) {
        return;
      }
      try {
        result = resolve33(this, -6820455151728747340L, key);
      } catch (final Fault fault) {
        throw fault34(fault, -6875563850801315977L, key);
      }
    }
    // A new array is built on every call, so the emit site never receives the caller's args array
    // itself.
    emit35(result, new Object[]{key, opcode, operand}, -6785083350788178866L, key);
  }

  /**
   * Arguments are read by position as (Label, Label, Label, Long, String).
   */
  public void copyRecord(final Object[] args) {
    // The three labels may be null, but the Long in the fourth slot must be present. Sites live in
    // cells 37 to 42.
    final Label start = (Label) args[0];
    final Label end = (Label) args[1];
    final Label handler = (Label) args[2];
    final long key = (Long) args[3];
    final String type = (String) args[4];

    final int route = probe36(6300871662497533009L, key);
    DispatchBase result;
    try {
      result = resolve37(this, 6308293366511528551L, key);
    } catch (final Fault fault) {
      Fault mapped;
      try {
        throw fault38(fault, 6216788632454203812L, key);
      } catch (final Fault thrown) {
        mapped = thrown;
      }
      throw fault40(mapped, 6216788632454203812L, key);
    }
    // Route 0 is the branch that may return early here, as in buildPacket.
    if (route == 0) {
      if (result == null) {
        return;
      }
      try {
        result = resolve39(this, 6308293366511528551L, key);
      } catch (final Fault fault) {
        throw fault40(fault, 6216788632454203812L, key);
      }
    }
    // Keeps the incoming order, with key in the fourth slot.
    emit41(result, new Object[]{start, end, handler, key, type}, 6338888717043938931L, key);
  }

  /**
   * Reads (Integer, Long, Integer) by position. Sites live in cells 43 to 48.
   */
  public void updateTarget(final Object[] args) {
    final int target = (Integer) args[0];
    final long key = (Long) args[1];
    final int mode = (Integer) args[2];

    final int route = probe42(548455776990105956L, key);
    DispatchBase result;
    try {
      result = resolve43(this, 419395942866565181L, key);
    } catch (final Fault fault) {
      Fault mapped;
      try {
        throw fault44(fault, 296121938089925630L, key);
      } catch (final Fault thrown) {
        mapped = thrown;
      }
      throw fault46(mapped, 296121938089925630L, key);
    }
    // On a nonzero route a null target ends the call; a non-null one is replaced by the result of
    // cell 46.
    if (route != 0) {
      if (result == null) {
        return;
      }
      try {
        result = resolve45(this, 419395942866565181L, key);
      } catch (final Fault fault) {
        throw fault46(fault, 296121938089925630L, key);
      }
    }
    // Forwards target, key and mode in the incoming order, with the key in the middle slot.
    emit47(result, new Object[]{target, key, mode}, 338595980809271110L, key);
  }

  /**
   * Arguments are read by position as (Integer, Long, TypePath, String, Boolean). The sites are
   * keyed by the incoming key.
   */
  public Binding createView(final Object[] args) {
    // Sites live in cells 49 to 54. On a nonzero route with no target the method returns null in
    // place of a Binding.
    final int typeRef = (Integer) args[0];
    final long key = (Long) args[1];
    final TypePath typePath = (TypePath) args[2];
    final String desc = (String) args[3];
    final boolean visible = (Boolean) args[4];

    final int route = probe48(-7227521588175696566L, key);
    DispatchBase result;
    try {
      result = resolve49(this, -7349926731259665389L, key);
    } catch (final Fault fault) {
      Fault mapped;
      try {
        throw fault50(fault, -7479872452309334064L, key);
      } catch (final Fault thrown) {
        mapped = thrown;
      }
      throw fault52(mapped, -7479872452309334064L, key);
    }
    // The nonzero route is the one with the null check; route 0 binds the first target as is.
    if (route != 0) {
      if (result == null) {
        return null;
      }
      try {
        result = resolve51(this, -7349926731259665389L, key);
      } catch (final Fault fault) {
        throw fault52(fault, -7479872452309334064L, key);
      }
    }
    // Keeps the incoming order, with key in the second slot.
    return bind53(result, new Object[]{typeRef, key, typePath, desc, visible}, -7418228911511962470L, key);
  }

  /**
   * Arguments are read by position as (Integer, Integer, Integer, Label). Only the packed form
   * of the three ints is used below.
   */
  public void setColor(final Object[] args) {
    // Each of the three ints must be a non-null Integer, and the Label may be null. Sites live in
    // cells 55 to 60.
    final int keyHigh = (Integer) args[0];
    final int keyMiddle = (Integer) args[1];
    final int keyLow = (Integer) args[2];
    final Label label = (Label) args[3];

    // Packs three ints into the key: keyHigh takes bits 32 to 63, the low 16 bits of keyMiddle take
    // bits 16 to 31, and the low 16 bits of keyLow take bits 0 to 15. Example: 5, -2 and 70000
    // give 0x00000005_FFFE_1170. Only the low 16 bits survive for keyMiddle and keyLow, since
    // 70000 - 65536 = 4464.
    final long key = (long) keyHigh << 32 | (long) keyMiddle << 48 >>> 32 | (long) keyLow << 48 >>> 48;
    // The top 32 bits give keyHigh back unchanged. In the example, 5.
    final int high = (int) (key >>> 32);
    // Bits 16 to 31 give keyMiddle as unsigned, 65534 in the example. The (short) cast when
    // forwarding turns it back into -2, so keyMiddle round-trips as a signed 16-bit value.
    final int middle = (int) (key << 32 >>> 48);
    // The low 16 bits give keyLow as unsigned, 4464 in the example. Values outside 0 to 65535 do
    // not round-trip.
    final int low = (int) (key << 48 >>> 48);
    // Every site in this method is keyed by the packed key, so the key changes with the three
    // values.
    final int route = probe54(2066368282213926797L, key);
    DispatchBase result;
    try {
      result = resolve55(this, 2042251593689866683L, key);
    } catch (final Fault fault) {
      Fault mapped;
      try {
        throw fault56(fault, 2133156148992131704L, key);
      } catch (final Fault thrown) {
        mapped = thrown;
      }
      throw fault58(mapped, 2133156148992131704L, key);
    }
    // Route 0 is the branch with the null check and the swap to cell 58.
    if (route == 0) {
      if (result == null) {
        return;
      }
      try {
        result = resolve57(this, 2042251593689866683L, key);
      } catch (final Fault fault) {
        throw fault58(fault, 2133156148992131704L, key);
      }
    }
    // Forwards the values unpacked from the key, not the raw arguments, so keyMiddle and keyLow
    // arrive cut to 16 bits.
    emit59(result, new Object[]{high, (int) (short) middle, low, label}, 2170778736416605165L, key);
  }

  /**
   * Arguments are read by position as (Integer, String, Long, String, String, Boolean). opcode is
   * not reassigned.
   */
  public void resize(final Object[] args) {
    // Sites live in cells 61 to 66. isInterface is unboxed, so a null Boolean in the last slot
    // fails here, before any site runs.
    int opcode = (Integer) args[0];
    final String owner = (String) args[1];
    final long key = (Long) args[2];
    final String name = (String) args[3];
    final String descriptor = (String) args[4];
    final boolean isInterface = (Boolean) args[5];

    final int route = probe60(-4807109414917755983L, key);
    DispatchBase result;
    try {
      result = resolve61(this, -4682397225863052568L, key);
    } catch (final Fault fault) {
      Fault mapped;
      try {
        throw fault62(fault, -4699154650104241877L, key);
      } catch (final Fault thrown) {
        mapped = thrown;
      }
      throw fault64(mapped, -4699154650104241877L, key);
    }
    // A nonzero route checks for a missing target and then resolves again through cell 64.
    if (route != 0) {
      if (result == null) {
        return;
      }
      try {
        result = resolve63(this, -4682397225863052568L, key);
      } catch (final Fault fault) {
        throw fault64(fault, -4699154650104241877L, key);
      }
    }
    // opcode & ~256 clears bit 8 and keeps the rest. Example: 300 becomes 44, while 200 stays 200.
    emit65(result, new Object[]{opcode & ~256, owner, key, name, descriptor, isInterface}, -4806000306951501624L, key);
  }

  /**
   * Arguments are read by position as (Label, int[], Label[], Long). The arrays are forwarded
   * by reference.
   */
  public void applyTransform(final Object[] args) {
    // Both arrays may be null, since only the Label, the arrays and the Long are cast and the Long
    // alone is unboxed. Sites live in cells 67 to 72.
    final Label dflt = (Label) args[0];
    final int[] keys = (int[]) args[1];
    final Label[] labels = (Label[]) args[2];
    final long key = (Long) args[3];

    final int route = probe66(-463285622888193358L, key);
    DispatchBase result;
    try {
      result = resolve67(this, -474942645713058684L, key);
    } catch (final Fault fault) {
      Fault mapped;
      try {
        throw fault68(fault, -529915022523553977L, key);
      } catch (final Fault thrown) {
        mapped = thrown;
      }
      throw fault70(mapped, -529915022523553977L, key);
    }
    // Route 0 may end the call when no target is found; otherwise it re-resolves through cell 70.
    if (route == 0) {
      if (result == null) {
        return;
      }
      try {
        result = resolve69(this, -474942645713058684L, key);
      } catch (final Fault fault) {
        throw fault70(fault, -529915022523553977L, key);
      }
    }
    // The forwarded array keeps the incoming order, with the key last.
    emit71(result, new Object[]{dflt, keys, labels, key}, -464412087418329281L, key);
  }

  /**
   * Arguments are read by position as (Integer, Long, Label).
   */
  public void setOffset(final Object[] args) {
    // Sites live in cells 73 to 78, and the key sits in the middle slot both on input and when
    // forwarded.
    final int opcode = (Integer) args[0];
    final long key = (Long) args[1];
    final Label label = (Label) args[2];

    final int route = probe72(6040074525822272810L, key);
    DispatchBase result;
    try {
      result = resolve73(this, 5881657387639204979L, key);
    } catch (final Fault fault) {
      Fault mapped;
      try {
        throw fault74(fault, 5787740205885198256L, key);
      } catch (final Fault thrown) {
        mapped = thrown;
      }
      throw fault76(mapped, 5787740205885198256L, key);
    }
    // A nonzero route returns early on a null target or takes the second result from cell 76.
    if (route != 0) {
      if (result == null) {
        return;
      }
      try {
        result = resolve75(this, 5881657387639204979L, key);
      } catch (final Fault fault) {
        throw fault76(fault, 5787740205885198256L, key);
      }
    }
    emit77(result, new Object[]{opcode, key, label}, 5813872382776920272L, key);
  }

  /**
   * Arguments are read by position as (Attribute, Long).
   */
  public void invalidate(final Object[] args) {
    // A null Attribute passes the cast and is forwarded as null; only the Long must be present.
    // Sites live in cells 79 to 84.
    final Attribute attribute = (Attribute) args[0];
    final long key = (Long) args[1];

    final int route = probe78(9064611549631802163L, key);
    DispatchBase result;
    try {
      result = resolve79(this, 9189181422805992042L, key);
    } catch (final Fault fault) {
      Fault mapped;
      try {
        throw fault80(fault, 9100491611388354985L, key);
      } catch (final Fault thrown) {
        mapped = thrown;
      }
      throw fault82(mapped, 9100491611388354985L, key);
    }
    // The nonzero route is the checked branch; route 0 emits to the first target unchanged.
    if (route != 0) {
      if (result == null) {
        return;
      }
      try {
        result = resolve81(this, 9189181422805992042L, key);
      } catch (final Fault fault) {
        throw fault82(fault, 9100491611388354985L, key);
      }
    }
    emit83(result, new Object[]{attribute, key}, 9147797793681829607L, key);
  }

  /**
   * Reads (Long, Integer, Integer, Object[], Integer, Object[]) by position. The two counts are
   * forwarded as given, with no comparison against the lengths of the arrays beside them. Sites
   * live in cells 85 to 90.
   */
  public void appendBatch(final Object[] args) {
    final long key = (Long) args[0];
    final int type = (Integer) args[1];
    final int numLocal = (Integer) args[2];
    final Object[] local = (Object[]) args[3];
    final int numStack = (Integer) args[4];
    final Object[] stack = (Object[]) args[5];

    final int route = probe84(-368015001419158500L, key);
    DispatchBase result;
    try {
      result = resolve85(this, -528623532856720059L, key);
    } catch (final Fault fault) {
      Fault mapped;
      try {
        throw fault86(fault, -476250692510013818L, key);
      } catch (final Fault thrown) {
        mapped = thrown;
      }
      throw fault88(mapped, -476250692510013818L, key);
    }
    // A nonzero route checks the target and resolves again through cell 88.
    if (route != 0) {
      if (result == null) {
        return;
      }
      try {
        result = resolve87(this, -528623532856720059L, key);
      } catch (final Fault fault) {
        throw fault88(fault, -476250692510013818L, key);
      }
    }
    // All six values go out in the incoming order, with the arrays passed as the same references.
    emit89(result, new Object[]{key, type, numLocal, local, numStack, stack}, -460154399460869990L, key);
  }

  /**
   * Reads (Integer, String, Long) by position; the String may be null. Sites live in cells 91 to
   * 96.
   */
  public void updateLabel(final Object[] args) {
    final int opcode = (Integer) args[0];
    final String type = (String) args[1];
    final long key = (Long) args[2];

    final int route = probe90(-5559475175968857056L, key);
    DispatchBase result;
    try {
      result = resolve91(this, -5722464115720811143L, key);
    } catch (final Fault fault) {
      Fault mapped;
      try {
        throw fault92(fault, -5667694358295777606L, key);
      } catch (final Fault thrown) {
        mapped = thrown;
      }
      throw fault94(mapped, -5667694358295777606L, key);
    }
    // On a nonzero route a null target ends the call, and a non-null one is replaced by the result
    // of cell 94.
    if (route != 0) {
      if (result == null) {
        return;
      }
      try {
        result = resolve93(this, -5722464115720811143L, key);
      } catch (final Fault fault) {
        throw fault94(fault, -5667694358295777606L, key);
      }
    }
    // Forwards opcode, type and key in the incoming order.
    emit95(result, new Object[]{opcode, type, key}, -5725007046202169869L, key);
  }

  /**
   * Arguments are read by position as (String, String, String, Long, Label, Label, Integer).
   * The Integer is last and must not be null.
   */
  public void renderEntry(final Object[] args) {
    // The three strings and two labels may be null, while the key and index are unboxed and must
    // be present. Sites live in cells 97 to 102.
    final String name = (String) args[0];
    final String descriptor = (String) args[1];
    final String signature = (String) args[2];
    final long key = (Long) args[3];
    final Label start = (Label) args[4];
    final Label end = (Label) args[5];
    final int index = (Integer) args[6];

    final int route = probe96(-1570141887058969395L, key);
    DispatchBase result;
    try {
      result = resolve97(this, -1695390060122221164L, key);
    } catch (final Fault fault) {
      Fault mapped;
      try {
        throw fault98(fault, -1606319902523771305L, key);
      } catch (final Fault thrown) {
        mapped = thrown;
      }
      throw fault100(mapped, -1606319902523771305L, key);
    }
    // A nonzero route is the branch that can end early or swap the target.
    if (route != 0) {
      if (result == null) {
        return;
      }
      try {
        result = resolve99(this, -1695390060122221164L, key);
      } catch (final Fault fault) {
        throw fault100(fault, -1606319902523771305L, key);
      }
    }
    // The seven values go out in the incoming order, key in the fourth slot and index last.
    emit101(result, new Object[]{name, descriptor, signature, key, start, end, index}, -1648783519633719112L, key);
  }

  /**
   * Arguments are read by position as (Integer, TypePath, String, Boolean, Long).
   */
  public Binding createHandle(final Object[] args) {
    // The key is read from the last slot here, unlike most methods. Sites live in cells 103 to
    // 108.
    final int typeRef = (Integer) args[0];
    final TypePath typePath = (TypePath) args[1];
    final String desc = (String) args[2];
    final boolean visible = (Boolean) args[3];
    final long key = (Long) args[4];

    final int route = probe102(5929854438903613803L, key);
    DispatchBase result;
    try {
      result = resolve103(this, 5958734211899551581L, key);
    } catch (final Fault fault) {
      Fault mapped;
      try {
        throw fault104(fault, 6015782191793736862L, key);
      } catch (final Fault thrown) {
        mapped = thrown;
      }
      throw fault106(mapped, 6015782191793736862L, key);
    }
    // Route 0 returns null for a missing target; any other route binds the first target even if it
    // is null.
    if (route == 0) {
      if (result == null) {
        return null;
      }
      try {
        result = resolve105(this, 5958734211899551581L, key);
      } catch (final Fault fault) {
        throw fault106(fault, 6015782191793736862L, key);
      }
    }
    // Keeps the incoming order, so the key is also last in the forwarded array.
    return bind107(result, new Object[]{typeRef, typePath, desc, visible, key}, 6047661658339608188L, key);
  }

  /**
   * Reads (String, Long, Integer) by position. Sites live in cells 109 to 114.
   */
  public void setAlias(final Object[] args) {
    final String descriptor = (String) args[0];
    final long key = (Long) args[1];
    final int dimensions = (Integer) args[2];

    final int route = probe108(2276293017532220599L, key);
    DispatchBase result;
    try {
      result = resolve109(this, 2264671179062583937L, key);
    } catch (final Fault fault) {
      Fault mapped;
      try {
        throw fault110(fault, 2206848782230274370L, key);
      } catch (final Fault thrown) {
        mapped = thrown;
      }
      throw fault112(mapped, 2206848782230274370L, key);
    }
    // Route 0 is the checked branch; other routes emit to the first target as it is.
    if (route == 0) {
      if (result == null) {
        return;
      }
      try {
        result = resolve111(this, 2264671179062583937L, key);
      } catch (final Fault fault) {
        throw fault112(fault, 2206848782230274370L, key);
      }
    }
    // Forwards descriptor, key and dimensions in the incoming order.
    emit113(result, new Object[]{descriptor, key, dimensions}, 2226106051572294547L, key);
  }

  /**
   * Reads (Integer, Boolean, Long); both the Boolean and the Long are unboxed, so neither may be
   * null. Sites live in cells 115 to 120.
   */
  public void setVisible(final Object[] args) {
    final int parameterCount = (Integer) args[0];
    final boolean visible = (Boolean) args[1];
    final long key = (Long) args[2];

    final int route = probe114(1734457858651964210L, key);
    DispatchBase result;
    try {
      result = resolve115(this, 1794884819205170436L, key);
    } catch (final Fault fault) {
      Fault mapped;
      try {
        throw fault116(fault, 1811925951822874311L, key);
      } catch (final Fault thrown) {
        mapped = thrown;
      }
      throw fault118(mapped, 1811925951822874311L, key);
    }
    // On route 0 a missing target ends the call; a present one is swapped for the result of cell
    // 118.
    if (route == 0) {
      if (result == null) {
        return;
      }
      try {
        result = resolve117(this, 1794884819205170436L, key);
      } catch (final Fault fault) {
        throw fault118(fault, 1811925951822874311L, key);
      }
    }
    // Forwards the count, flag and key in the incoming order, key last.
    emit119(result, new Object[]{parameterCount, visible, key}, 1803590292583077961L, key);
  }

  /**
   * Arguments are read by position as (Long, String, String, Handle, Object[]).
   */
  public void registerListener(final Object[] args) {
    // The Handle and the bootstrap argument array may be null; only the leading Long must be
    // present. Sites live in cells 121 to 126.
    final long key = (Long) args[0];
    final String name = (String) args[1];
    final String descriptor = (String) args[2];
    final Handle bootstrapHandle = (Handle) args[3];
    final Object[] bootstrapArguments = (Object[]) args[4];

    final int route = probe120(-8821647633657078093L, key);
    DispatchBase result;
    try {
      result = resolve121(this, -8833379422198908795L, key);
    } catch (final Fault fault) {
      Fault mapped;
      try {
        throw fault122(fault, -8888840120684815546L, key);
      } catch (final Fault thrown) {
        mapped = thrown;
      }
      throw fault124(mapped, -8888840120684815546L, key);
    }
    // Route 0 may end the call early or re-resolve through cell 124.
    if (route == 0) {
      if (result == null) {
        return;
      }
      try {
        result = resolve123(this, -8833379422198908795L, key);
      } catch (final Fault fault) {
        throw fault124(fault, -8888840120684815546L, key);
      }
    }
    // Forwards the five values in the incoming order, and the bootstrap argument array goes out as
    // the same reference.
    emit125(result, new Object[]{key, name, descriptor, bootstrapHandle, bootstrapArguments}, -8907285605109834901L, key);
  }

  /**
   * Arguments are read by position as (Integer, TypePath, Label[], Label[], int[], String,
   * Long, Boolean). The sites are keyed by the incoming key.
   */
  public Binding createSprite(final Object[] args) {
    // Reads eight values, so the incoming array needs at least eight entries. Sites live in cells
    // 127 to 132.
    final int typeRef = (Integer) args[0];
    final TypePath typePath = (TypePath) args[1];
    final Label[] start = (Label[]) args[2];
    final Label[] end = (Label[]) args[3];
    final int[] index = (int[]) args[4];
    final String desc = (String) args[5];
    final long key = (Long) args[6];
    final boolean visible = (Boolean) args[7];

    final int route = probe126(-7637677207555211015L, key);
    DispatchBase result;
    try {
      result = resolve127(this, -7760552116973753952L, key);
    } catch (final Fault fault) {
      Fault mapped;
      try {
        throw fault128(fault, -7673837165903721885L, key);
      } catch (final Fault thrown) {
        mapped = thrown;
      }
      throw fault130(mapped, -7673837165903721885L, key);
    }
    // A nonzero route returns null for a missing target; route 0 binds the first target directly.
    if (route != 0) {
      if (result == null) {
        return null;
      }
      try {
        result = resolve129(this, -7760552116973753952L, key);
      } catch (final Fault fault) {
        throw fault130(fault, -7673837165903721885L, key);
      }
    }
    // Keeps the incoming order of all eight values, with key in the seventh slot.
    return bind131(result, new Object[]{typeRef, typePath, start, end, index, desc, key, visible}, -7666780198639253751L, key);
  }

  /**
   * Reads (Long, Integer, Integer) by position. Sites live in cells 133 to 138.
   */
  public void clearAt(final Object[] args) {
    final long key = (Long) args[0];
    final int var = (Integer) args[1];
    final int increment = (Integer) args[2];

    final int route = probe132(-1765963958608249762L, key);
    DispatchBase result;
    try {
      result = resolve133(this, -1764083793160709528L, key);
    } catch (final Fault fault) {
      Fault mapped;
      try {
        throw fault134(fault, -1852879313378985557L, key);
      } catch (final Fault thrown) {
        mapped = thrown;
      }
      throw fault136(mapped, -1852879313378985557L, key);
    }
    // Route 0 is the branch that checks for a missing target and resolves again through cell 136.
    if (route == 0) {
      if (result == null) {
        return;
      }
      try {
        result = resolve135(this, -1764083793160709528L, key);
      } catch (final Fault fault) {
        throw fault136(fault, -1852879313378985557L, key);
      }
    }
    // Forwards key, var and increment in the incoming order.
    emit137(result, new Object[]{key, var, increment}, -1798621845478867126L, key);
  }

  /**
   * Arguments are read by position as (Long, Integer, TypePath, String, Boolean).
   */
  public Binding openSession(final Object[] args) {
    // The key comes first here. Sites live in cells 139 to 144.
    final long key = (Long) args[0];
    final int typeRef = (Integer) args[1];
    final TypePath typePath = (TypePath) args[2];
    final String desc = (String) args[3];
    final boolean visible = (Boolean) args[4];

    final int route = probe138(-5298464240607400616L, key);
    DispatchBase result;
    try {
      result = resolve139(this, -5295480166630388882L, key);
    } catch (final Fault fault) {
      Fault mapped;
      try {
        throw fault140(fault, -5237866761832929107L, key);
      } catch (final Fault thrown) {
        mapped = thrown;
      }
      throw fault142(mapped, -5237866761832929107L, key);
    }
    // On route 0 a missing target makes the method return null; other routes bind whatever the
    // first resolve gave.
    if (route == 0) {
      if (result == null) {
        return null;
      }
      try {
        result = resolve141(this, -5295480166630388882L, key);
      } catch (final Fault fault) {
        throw fault142(fault, -5237866761832929107L, key);
      }
    }
    // Keeps the incoming order, key first.
    return bind143(result, new Object[]{key, typeRef, typePath, desc, visible}, -5255665199947803795L, key);
  }

  /**
   * Reads (Long, Object); the second entry is taken without any cast, so any object or null is
   * forwarded. Sites live in cells 145 to 150.
   */
  public void attachTarget(final Object[] args) {
    final long key = (Long) args[0];
    final Object content = args[1];

    final int route = probe144(-8386815084608597828L, key);
    DispatchBase result;
    try {
      result = resolve145(this, -8401832214930213238L, key);
    } catch (final Fault fault) {
      Fault mapped;
      try {
        throw fault146(fault, -8454587821680274103L, key);
      } catch (final Fault thrown) {
        mapped = thrown;
      }
      throw fault148(mapped, -8454587821680274103L, key);
    }
    // Route 0 checks for a missing target and may swap in the result of cell 148.
    if (route == 0) {
      if (result == null) {
        return;
      }
      try {
        result = resolve147(this, -8401832214930213238L, key);
      } catch (final Fault fault) {
        throw fault148(fault, -8454587821680274103L, key);
      }
    }
    // Forwards the key and the untouched content object.
    emit149(result, new Object[]{key, content}, -8439490107031390517L, key);
  }

  /**
   * Reads (Long, Integer) by position. Sites live in cells 151 to 156.
   */
  public void dispatchAction(final Object[] args) {
    final long key = (Long) args[0];
    final int opcode = (Integer) args[1];

    final int route = probe150(-9095941187389876420L, key);
    DispatchBase result;
    try {
      result = resolve151(this, -8968419125503934875L, key);
    } catch (final Fault fault) {
      Fault mapped;
      try {
        throw fault152(fault, -9060062243399049818L, key);
      } catch (final Fault thrown) {
        mapped = thrown;
      }
      throw fault154(mapped, -9060062243399049818L, key);
    }
    // A nonzero route is the branch with the null check and the second resolve through cell 154.
    if (route != 0) {
      if (result == null) {
        return;
      }
      try {
        result = resolve153(this, -8968419125503934875L, key);
      } catch (final Fault fault) {
        throw fault154(fault, -9060062243399049818L, key);
      }
    }
    // Forwards key then opcode, the same order as read.
    emit155(result, new Object[]{key, opcode}, -9105621357527481849L, key);
  }

  /**
   * Reads (String, Long, Integer) by position; the name may be null. Sites live in cells 157 to
   * 162.
   */
  public void setCaption(final Object[] args) {
    final String name = (String) args[0];
    final long key = (Long) args[1];
    final int access = (Integer) args[2];

    final int route = probe156(7913607513693616938L, key);
    DispatchBase result;
    try {
      result = resolve157(this, 8043349665659048563L, key);
    } catch (final Fault fault) {
      Fault mapped;
      try {
        throw fault158(fault, 7949487562565661104L, key);
      } catch (final Fault thrown) {
        mapped = thrown;
      }
      throw fault160(mapped, 7949487562565661104L, key);
    }
    // A nonzero route can end early on a missing target; route 0 emits to the first target
    // directly.
    if (route != 0) {
      if (result == null) {
        return;
      }
      try {
        result = resolve159(this, 8043349665659048563L, key);
      } catch (final Fault fault) {
        throw fault160(fault, 7949487562565661104L, key);
      }
    }
    // Forwards name, key and access in the incoming order.
    emit161(result, new Object[]{name, key, access}, 7971259461526686929L, key);
  }

  /**
   * Arguments are read by position as (Integer, Label, Long).
   */
  public void bindSlot(final Object[] args) {
    // The Label may be null, while the line number and key must be present. Sites live in cells
    // 163 to 168.
    final int line = (Integer) args[0];
    final Label start = (Label) args[1];
    final long key = (Long) args[2];

    final int route = probe162(-8872010189607903296L, key);
    DispatchBase result;
    try {
      result = resolve163(this, -8927550919392577034L, key);
    } catch (final Fault fault) {
      Fault mapped;
      try {
        throw fault164(fault, -8802566349409396171L, key);
      } catch (final Fault thrown) {
        mapped = thrown;
      }
      throw fault166(mapped, -8802566349409396171L, key);
    }
    // Route 0 is the branch that may return early or re-resolve through cell 166.
    if (route == 0) {
      if (result == null) {
        return;
      }
      try {
        result = resolve165(this, -8927550919392577034L, key);
      } catch (final Fault fault) {
        throw fault166(fault, -8802566349409396171L, key);
      }
    }
    // Forwards line, start and key in the incoming order, key last.
    emit167(result, new Object[]{line, start, key}, -8791803781740405318L, key);
  }

  /**
   * Reads only args[0], so any further entries are ignored. Sites live in cells 169 to 174, the
   * last cells of the table.
   */
  public Binding fetchItem(final Object[] args) {
    final long key = (Long) args[0];

    final int route = probe168(7022037355695028819L, key);
    DispatchBase result;
    try {
      result = resolve169(this, 7028421120749165669L, key);
    } catch (final Fault fault) {
      Fault mapped;
      try {
        throw fault170(fault, 6936670370990309286L, key);
      } catch (final Fault thrown) {
        mapped = thrown;
      }
      throw fault172(mapped, 6936670370990309286L, key);
    }
    // On route 0 a missing target makes the method return null without reaching the bind site.
    if (route == 0) {
      if (result == null) {
        return null;
      }
      try {
        result = resolve171(this, 7028421120749165669L, key);
      } catch (final Fault fault) {
        throw fault172(fault, 6936670370990309286L, key);
      }
    }
    // Forwards just the key, in a one-element array.
    return bind173(result, new Object[]{key}, 7202825066802746043L, key);
  }

  /**
   * Probe site for buildPacket, kept in cell 0. It is linked on first use and then called with the
   * method id and key to produce the route int.
   */
  private static int probe0(
      final long id,
      final long arg
  ) {
    // A plain read of the shared cell; null means no thread has linked this site yet.
    Linkage linkage = Linkage.cells.get(0);
    if (linkage == null) {
      try {
        // bootstrapHandle() runs inside this try, so a failure to find the bootstrap method is
        // kept in this cell as its LinkageError too.
        linkage = Linkage.keep(0, Linkage.site(bootstrapHandle(),
            MethodHandles.lookup(), "\u00e3", probeType()), null);
      } catch (final LinkageError error) {
        // Keeping the error means every later call rethrows that same error object without trying
        // to link again.
        linkage = Linkage.keep(0, null, error);
      }
    }
    try {
      // invokeExact needs the call to match the site type (long, long)int exactly, and the (int)
      // cast is part of that type. Linkage.site has already checked that the target has exactly
      // this type.
      return (int) ((CallSite) linkage.get()).getTarget().invokeExact(id, arg);
    } catch (final Throwable throwable) {
      // pass rethrows the throwable unchanged, checked or not; the throw keyword is there only so
      // the compiler sees the method end.
      throw Linkage.pass(throwable);
    }
  }

  /**
   * Looks up the static method a on Bootstrap with the bootstrapType shape and keeps the handle in
   * cell 1. Every site helper shares this cell.
   */
  private static MethodHandle bootstrapHandle() {
    Linkage linkage = Linkage.cells.get(1);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(1, MethodHandles.lookup().findStatic(
            Bootstrap.class,
            "a",
            bootstrapType()
        ), null);
      } catch (final ReflectiveOperationException throwable) {
        // Reflective failures are turned into the matching LinkageError before being kept; for
        // example, a NoSuchMethodException becomes a NoSuchMethodError.
        linkage = Linkage.keep(1, null, Linkage.failure(throwable));
      } catch (final LinkageError throwable) {
        linkage = Linkage.keep(1, null, throwable);
      }
    }
    // If the lookup failed, this throws the kept error, so each caller gets the same error
    // instance and each site cell stores it.
    return (MethodHandle) linkage.get();
  }

  /**
   * Builds (Lookup, String, MethodType)CallSite, the standard three-argument bootstrap shape;
   * Linkage.site supplies exactly these three values in this order.
   */
  private static MethodType bootstrapType() {
    return MethodType.methodType(
        CallSite.class,
        new Class<?>[]{
            MethodHandles.Lookup.class,
            String.class,
            MethodType.class
        }
    );
  }

  /**
   * Builds (long, long)int: the method id and key go in, and the route comes out.
   */
  private static MethodType probeType() {
    return MethodType.methodType(int.class, new Class<?>[]{long.class, long.class});
  }

  /**
   * First resolve site for buildPacket, kept in cell 2. It yields the DispatchBase the site maps
   * this owner, id and key to, and the caller treats null as no target.
   */
  private static DispatchBase resolve1(
      final Object owner,
      final long id,
      final long arg
  ) {
    Linkage linkage = Linkage.cells.get(2);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(2, Linkage.site(bootstrapHandle(),
            MethodHandles.lookup(), "\u00d1", resolveType()), null);
      } catch (final LinkageError error) {
        linkage = Linkage.keep(2, null, error);
      }
    }
    try {
      // owner is declared Object, so the symbolic type is (Object, long, long)DispatchBase even
      // though the caller passes this.
      return (DispatchBase) ((CallSite) linkage.get()).getTarget().invokeExact(owner, id, arg);
    } catch (final Throwable throwable) {
      throw Linkage.pass(throwable);
    }
  }

  /**
   * Builds (Object, long, long)DispatchBase, shared by both resolve sites of every public method.
   */
  private static MethodType resolveType() {
    return MethodType.methodType(
        DispatchBase.class,
        new Class<?>[]{Object.class, long.class, long.class}
    );
  }

  /**
   * Maps a Fault from buildPacket's first resolve through cell 3; the Fault is passed typed as
   * Object, together with the id and key.
   */
  private static Fault fault2(
      final Object throwable,
      final long id,
      final long arg
  ) {
    Linkage linkage = Linkage.cells.get(3);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(3, Linkage.site(bootstrapHandle(),
            MethodHandles.lookup(), "\u00e3", faultType()), null);
      } catch (final LinkageError error) {
        linkage = Linkage.keep(3, null, error);
      }
    }
    try {
      // The site returns the mapped Fault rather than throwing it, and the caller throws what
      // comes back; a throwable raised by the site itself comes out through pass.
      return (Fault) ((CallSite) linkage.get()).getTarget().invokeExact(throwable, id, arg);
    } catch (final Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  /**
   * Builds (Object, long, long)Fault, the same shape for both fault sites of every public method.
   */
  private static MethodType faultType() {
    return MethodType.methodType(
        Fault.class,
        new Class<?>[]{Object.class, long.class, long.class}
    );
  }

  /**
   * Second resolve site for buildPacket, kept in cell 4. It is called only on route 0 after a
   * non-null first target.
   */
  private static DispatchBase resolve3(
      final Object owner,
      final long id,
      final long arg
  ) {
    Linkage linkage = Linkage.cells.get(4);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(4, Linkage.site(bootstrapHandle(),
            MethodHandles.lookup(), "\u00d1", resolveType()), null);
      } catch (final LinkageError error) {
        linkage = Linkage.keep(4, null, error);
      }
    }
    try {
      return (DispatchBase) ((CallSite) linkage.get()).getTarget().invokeExact(owner, id, arg);
    } catch (final Throwable throwable) {
      throw Linkage.pass(throwable);
    }
  }

  /**
   * Final fault site for buildPacket, kept in cell 5. Both a mapped first-resolve Fault and a raw
   * second-resolve Fault reach it.
   */
  private static Fault fault4(
      final Object throwable,
      final long id,
      final long arg
  ) {
    Linkage linkage = Linkage.cells.get(5);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(5, Linkage.site(bootstrapHandle(),
            MethodHandles.lookup(), "\u00e3", faultType()), null);
      } catch (final LinkageError error) {
        linkage = Linkage.keep(5, null, error);
      }
    }
    try {
      return (Fault) ((CallSite) linkage.get()).getTarget().invokeExact(throwable, id, arg);
    } catch (final Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  /**
   * Bind site for buildPacket, kept in cell 6. It receives the target and the repacked argument
   * array and returns a Binding.
   */
  private static Binding bind5(
      final Object owner,
      final Object input,
      final long id,
      final long arg
  ) {
    Linkage linkage = Linkage.cells.get(6);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(6, Linkage.site(bootstrapHandle(),
            MethodHandles.lookup(), "\u00c1", bindType()), null);
      } catch (final LinkageError error) {
        linkage = Linkage.keep(6, null, error);
      }
    }
    try {
      // input is the Object[] built by the caller, typed Object so the call matches (Object,
      // Object, long, long)Binding.
      return (Binding) ((CallSite) linkage.get()).getTarget().invokeExact(owner, input, id, arg);
    } catch (final Throwable throwable) {
      throw Linkage.pass(throwable);
    }
  }

  /**
   * Builds (Object, Object, long, long)Binding; only the return type differs from the emit type.
   */
  private static MethodType bindType() {
    return MethodType.methodType(
        Binding.class,
        new Class<?>[]{Object.class, Object.class, long.class, long.class}
    );
  }

  /**
   * Probe site for sendUpdate in cell 7; its int is compared with 0, and a nonzero value selects
   * the checked branch.
   */
  private static int probe6(
      final long id,
      final long arg
  ) {
    Linkage linkage = Linkage.cells.get(7);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(7, Linkage.site(bootstrapHandle(),
            MethodHandles.lookup(), "\u00e3", probeType()), null);
      } catch (final LinkageError error) {
        linkage = Linkage.keep(7, null, error);
      }
    }
    try {
      return (int) ((CallSite) linkage.get()).getTarget().invokeExact(id, arg);
    } catch (final Throwable throwable) {
      throw Linkage.pass(throwable);
    }
  }

  /**
   * First resolve site for sendUpdate in cell 8; it runs on every call that gets past the probe.
   */
  private static DispatchBase resolve7(
      final Object owner,
      final long id,
      final long arg
  ) {
    Linkage linkage = Linkage.cells.get(8);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(8, Linkage.site(bootstrapHandle(),
            MethodHandles.lookup(), "\u00d1", resolveType()), null);
      } catch (final LinkageError error) {
        linkage = Linkage.keep(8, null, error);
      }
    }
    try {
      return (DispatchBase) ((CallSite) linkage.get()).getTarget().invokeExact(owner, id, arg);
    } catch (final Throwable throwable) {
      throw Linkage.pass(throwable);
    }
  }

  /**
   * Maps a Fault from sendUpdate's first resolve through cell 9, before cell 11 maps it again.
   */
  private static Fault fault8(
      final Object throwable,
      final long id,
      final long arg
  ) {
    Linkage linkage = Linkage.cells.get(9);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(9, Linkage.site(bootstrapHandle(),
            MethodHandles.lookup(), "\u00e3", faultType()), null);
      } catch (final LinkageError error) {
        linkage = Linkage.keep(9, null, error);
      }
    }
    try {
      return (Fault) ((CallSite) linkage.get()).getTarget().invokeExact(throwable, id, arg);
    } catch (final Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  /**
   * Second resolve site for sendUpdate in cell 10, used only on a nonzero route after a non-null
   * first target.
   */
  private static DispatchBase resolve9(
      final Object owner,
      final long id,
      final long arg
  ) {
    Linkage linkage = Linkage.cells.get(10);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(10, Linkage.site(bootstrapHandle(),
            MethodHandles.lookup(), "\u00d1", resolveType()), null);
      } catch (final LinkageError error) {
        linkage = Linkage.keep(10, null, error);
      }
    }
    try {
      return (DispatchBase) ((CallSite) linkage.get()).getTarget().invokeExact(owner, id, arg);
    } catch (final Throwable throwable) {
      throw Linkage.pass(throwable);
    }
  }

  /**
   * Final fault site for sendUpdate in cell 11, shared by both resolve failure paths.
   */
  private static Fault fault10(
      final Object throwable,
      final long id,
      final long arg
  ) {
    Linkage linkage = Linkage.cells.get(11);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(11, Linkage.site(bootstrapHandle(),
            MethodHandles.lookup(), "\u00e3", faultType()), null);
      } catch (final LinkageError error) {
        linkage = Linkage.keep(11, null, error);
      }
    }
    try {
      return (Fault) ((CallSite) linkage.get()).getTarget().invokeExact(throwable, id, arg);
    } catch (final Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  /**
   * Emit site for sendUpdate in cell 12. As the caller shows, callFrame receives the resolved
   * target and result receives the repacked argument array.
   */
  private static void emit11(
      final Object callFrame,
      final Object result,
      final long id,
      final long arg
  ) {
    Linkage linkage = Linkage.cells.get(12);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(12, Linkage.site(bootstrapHandle(),
            MethodHandles.lookup(), "\u00c1", emitType()), null);
      } catch (final LinkageError error) {
        linkage = Linkage.keep(12, null, error);
      }
    }
    // No cast is used, because a void invokeExact call already has the void return type that
    // emitType declares.
    try {
      ((CallSite) linkage.get()).getTarget().invokeExact(callFrame, result, id, arg);
    } catch (final Throwable throwable) {
      throw Linkage.pass(throwable);
    }
  }

  /**
   * Builds (Object, Object, long, long)void for every emit site, which passes the target and array
   * and uses no result.
   */
  private static MethodType emitType() {
    return MethodType.methodType(
        void.class,
        new Class<?>[]{Object.class, Object.class, long.class, long.class}
    );
  }

  /**
   * Probe site for setFlags in cell 13; route 0 selects the branch with the null check.
   */
  private static int probe12(
      final long id,
      final long arg
  ) {
    Linkage linkage = Linkage.cells.get(13);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(13, Linkage.site(bootstrapHandle(),
            MethodHandles.lookup(), "\u00e3", probeType()), null);
      } catch (final LinkageError error) {
        linkage = Linkage.keep(13, null, error);
      }
    }
    try {
      return (int) ((CallSite) linkage.get()).getTarget().invokeExact(id, arg);
    } catch (final Throwable throwable) {
      throw Linkage.pass(throwable);
    }
  }

  /**
   * First resolve site for setFlags in cell 14, run on every call once the probe returns.
   */
  private static DispatchBase resolve13(
      final Object owner,
      final long id,
      final long arg
  ) {
    Linkage linkage = Linkage.cells.get(14);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(14, Linkage.site(bootstrapHandle(),
            MethodHandles.lookup(), "\u00d1", resolveType()), null);
      } catch (final LinkageError error) {
        linkage = Linkage.keep(14, null, error);
      }
    }
    try {
      return (DispatchBase) ((CallSite) linkage.get()).getTarget().invokeExact(owner, id, arg);
    } catch (final Throwable throwable) {
      throw Linkage.pass(throwable);
    }
  }

  /**
   * Maps a Fault from setFlags' first resolve through cell 15; its output is then passed to cell
   * 17.
   */
  private static Fault fault14(
      final Object throwable,
      final long id,
      final long arg
  ) {
    Linkage linkage = Linkage.cells.get(15);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(15, Linkage.site(bootstrapHandle(),
            MethodHandles.lookup(), "\u00e3", faultType()), null);
      } catch (final LinkageError error) {
        linkage = Linkage.keep(15, null, error);
      }
    }
    try {
      return (Fault) ((CallSite) linkage.get()).getTarget().invokeExact(throwable, id, arg);
    } catch (final Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  /**
   * Second resolve site for setFlags in cell 16, reached only on route 0 with a non-null first
   * target.
   */
  private static DispatchBase resolve15(
      final Object owner,
      final long id,
      final long arg
  ) {
    Linkage linkage = Linkage.cells.get(16);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(16, Linkage.site(bootstrapHandle(),
            MethodHandles.lookup(), "\u00d1", resolveType()), null);
      } catch (final LinkageError error) {
        linkage = Linkage.keep(16, null, error);
      }
    }
    try {
      return (DispatchBase) ((CallSite) linkage.get()).getTarget().invokeExact(owner, id, arg);
    } catch (final Throwable throwable) {
      throw Linkage.pass(throwable);
    }
  }

  /**
   * Final fault site for setFlags in cell 17; any Fault it returns is what leaves setFlags.
   */
  private static Fault fault16(
      final Object throwable,
      final long id,
      final long arg
  ) {
    Linkage linkage = Linkage.cells.get(17);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(17, Linkage.site(bootstrapHandle(),
            MethodHandles.lookup(), "\u00e3", faultType()), null);
      } catch (final LinkageError error) {
        linkage = Linkage.keep(17, null, error);
      }
    }
    try {
      return (Fault) ((CallSite) linkage.get()).getTarget().invokeExact(throwable, id, arg);
    } catch (final Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  /**
   * Emit site for setFlags in cell 18; it gets the count, mask and key array.
   */
  private static void emit17(
      final Object callFrame,
      final Object result,
      final long id,
      final long arg
  ) {
    Linkage linkage = Linkage.cells.get(18);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(18, Linkage.site(bootstrapHandle(),
            MethodHandles.lookup(), "\u00c1", emitType()), null);
      } catch (final LinkageError error) {
        linkage = Linkage.keep(18, null, error);
      }
    }
    try {
      ((CallSite) linkage.get()).getTarget().invokeExact(callFrame, result, id, arg);
    } catch (final Throwable throwable) {
      throw Linkage.pass(throwable);
    }
  }

  /**
   * Probe site for setLabel in cell 19; a nonzero result selects the branch that may return early.
   */
  private static int probe18(
      final long id,
      final long arg
  ) {
    Linkage linkage = Linkage.cells.get(19);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(19, Linkage.site(bootstrapHandle(),
            MethodHandles.lookup(), "\u00e3", probeType()), null);
      } catch (final LinkageError error) {
        linkage = Linkage.keep(19, null, error);
      }
    }
    try {
      return (int) ((CallSite) linkage.get()).getTarget().invokeExact(id, arg);
    } catch (final Throwable throwable) {
      throw Linkage.pass(throwable);
    }
  }

  /**
   * First resolve site for setLabel in cell 20; a Fault from it is mapped twice.
   */
  private static DispatchBase resolve19(
      final Object owner,
      final long id,
      final long arg
  ) {
    Linkage linkage = Linkage.cells.get(20);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(20, Linkage.site(bootstrapHandle(),
            MethodHandles.lookup(), "\u00d1", resolveType()), null);
      } catch (final LinkageError error) {
        linkage = Linkage.keep(20, null, error);
      }
    }
    try {
      return (DispatchBase) ((CallSite) linkage.get()).getTarget().invokeExact(owner, id, arg);
    } catch (final Throwable throwable) {
      throw Linkage.pass(throwable);
    }
  }

  /**
   * Maps a Fault from setLabel's first resolve through cell 21.
   */
  private static Fault fault20(
      final Object throwable,
      final long id,
      final long arg
  ) {
    Linkage linkage = Linkage.cells.get(21);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(21, Linkage.site(bootstrapHandle(),
            MethodHandles.lookup(), "\u00e3", faultType()), null);
      } catch (final LinkageError error) {
        linkage = Linkage.keep(21, null, error);
      }
    }
    try {
      return (Fault) ((CallSite) linkage.get()).getTarget().invokeExact(throwable, id, arg);
    } catch (final Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  /**
   * Second resolve site for setLabel in cell 22, used on a nonzero route when the first target is
   * non-null.
   */
  private static DispatchBase resolve21(
      final Object owner,
      final long id,
      final long arg
  ) {
    Linkage linkage = Linkage.cells.get(22);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(22, Linkage.site(bootstrapHandle(),
            MethodHandles.lookup(), "\u00d1", resolveType()), null);
      } catch (final LinkageError error) {
        linkage = Linkage.keep(22, null, error);
      }
    }
    try {
      return (DispatchBase) ((CallSite) linkage.get()).getTarget().invokeExact(owner, id, arg);
    } catch (final Throwable throwable) {
      throw Linkage.pass(throwable);
    }
  }

  /**
   * Final fault site for setLabel in cell 23, reached from either resolve.
   */
  private static Fault fault22(
      final Object throwable,
      final long id,
      final long arg
  ) {
    Linkage linkage = Linkage.cells.get(23);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(23, Linkage.site(bootstrapHandle(),
            MethodHandles.lookup(), "\u00e3", faultType()), null);
      } catch (final LinkageError error) {
        linkage = Linkage.keep(23, null, error);
      }
    }
    try {
      return (Fault) ((CallSite) linkage.get()).getTarget().invokeExact(throwable, id, arg);
    } catch (final Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  /**
   * Emit site for setLabel in cell 24; it receives the five-slot array with the key last.
   */
  private static void emit23(
      final Object callFrame,
      final Object result,
      final long id,
      final long arg
  ) {
    Linkage linkage = Linkage.cells.get(24);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(24, Linkage.site(bootstrapHandle(),
            MethodHandles.lookup(), "\u00c1", emitType()), null);
      } catch (final LinkageError error) {
        linkage = Linkage.keep(24, null, error);
      }
    }
    try {
      ((CallSite) linkage.get()).getTarget().invokeExact(callFrame, result, id, arg);
    } catch (final Throwable throwable) {
      throw Linkage.pass(throwable);
    }
  }

  /**
   * Probe site for bindRecord in cell 25; a nonzero route leads to the null check.
   */
  private static int probe24(
      final long id,
      final long arg
  ) {
    Linkage linkage = Linkage.cells.get(25);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(25, Linkage.site(bootstrapHandle(),
            MethodHandles.lookup(), "\u00e3", probeType()), null);
      } catch (final LinkageError error) {
        linkage = Linkage.keep(25, null, error);
      }
    }
    try {
      return (int) ((CallSite) linkage.get()).getTarget().invokeExact(id, arg);
    } catch (final Throwable throwable) {
      throw Linkage.pass(throwable);
    }
  }

  /**
   * First resolve site for bindRecord in cell 26, run before the route is looked at.
   */
  private static DispatchBase resolve25(
      final Object owner,
      final long id,
      final long arg
  ) {
    Linkage linkage = Linkage.cells.get(26);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(26, Linkage.site(bootstrapHandle(),
            MethodHandles.lookup(), "\u00d1", resolveType()), null);
      } catch (final LinkageError error) {
        linkage = Linkage.keep(26, null, error);
      }
    }
    try {
      return (DispatchBase) ((CallSite) linkage.get()).getTarget().invokeExact(owner, id, arg);
    } catch (final Throwable throwable) {
      throw Linkage.pass(throwable);
    }
  }

  /**
   * Maps a Fault from bindRecord's first resolve through cell 27.
   */
  private static Fault fault26(
      final Object throwable,
      final long id,
      final long arg
  ) {
    Linkage linkage = Linkage.cells.get(27);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(27, Linkage.site(bootstrapHandle(),
            MethodHandles.lookup(), "\u00e3", faultType()), null);
      } catch (final LinkageError error) {
        linkage = Linkage.keep(27, null, error);
      }
    }
    try {
      return (Fault) ((CallSite) linkage.get()).getTarget().invokeExact(throwable, id, arg);
    } catch (final Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  /**
   * Second resolve site for bindRecord in cell 28, called on a nonzero route after a non-null
   * first target.
   */
  private static DispatchBase resolve27(
      final Object owner,
      final long id,
      final long arg
  ) {
    Linkage linkage = Linkage.cells.get(28);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(28, Linkage.site(bootstrapHandle(),
            MethodHandles.lookup(), "\u00d1", resolveType()), null);
      } catch (final LinkageError error) {
        linkage = Linkage.keep(28, null, error);
      }
    }
    try {
      return (DispatchBase) ((CallSite) linkage.get()).getTarget().invokeExact(owner, id, arg);
    } catch (final Throwable throwable) {
      throw Linkage.pass(throwable);
    }
  }

  /**
   * Final fault site for bindRecord in cell 29.
   */
  private static Fault fault28(
      final Object throwable,
      final long id,
      final long arg
  ) {
    Linkage linkage = Linkage.cells.get(29);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(29, Linkage.site(bootstrapHandle(),
            MethodHandles.lookup(), "\u00e3", faultType()), null);
      } catch (final LinkageError error) {
        linkage = Linkage.keep(29, null, error);
      }
    }
    try {
      return (Fault) ((CallSite) linkage.get()).getTarget().invokeExact(throwable, id, arg);
    } catch (final Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  /**
   * Bind site for bindRecord in cell 30; its Binding is returned from bindRecord unchanged.
   */
  private static Binding bind29(
      final Object owner,
      final Object input,
      final long id,
      final long arg
  ) {
    Linkage linkage = Linkage.cells.get(30);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(30, Linkage.site(bootstrapHandle(),
            MethodHandles.lookup(), "\u00c1", bindType()), null);
      } catch (final LinkageError error) {
        linkage = Linkage.keep(30, null, error);
      }
    }
    try {
      return (Binding) ((CallSite) linkage.get()).getTarget().invokeExact(owner, input, id, arg);
    } catch (final Throwable throwable) {
      throw Linkage.pass(throwable);
    }
  }

  /**
   * Probe site for fillRegion in cell 31; a nonzero result selects the checked branch.
   */
  private static int probe30(
      final long id,
      final long arg
  ) {
    Linkage linkage = Linkage.cells.get(31);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(31, Linkage.site(bootstrapHandle(),
            MethodHandles.lookup(), "\u00e3", probeType()), null);
      } catch (final LinkageError error) {
        linkage = Linkage.keep(31, null, error);
      }
    }
    try {
      return (int) ((CallSite) linkage.get()).getTarget().invokeExact(id, arg);
    } catch (final Throwable throwable) {
      throw Linkage.pass(throwable);
    }
  }

  /**
   * First resolve site for fillRegion in cell 32.
   */
  private static DispatchBase resolve31(
      final Object owner,
      final long id,
      final long arg
  ) {
    Linkage linkage = Linkage.cells.get(32);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(32, Linkage.site(bootstrapHandle(),
            MethodHandles.lookup(), "\u00d1", resolveType()), null);
      } catch (final LinkageError error) {
        linkage = Linkage.keep(32, null, error);
      }
    }
    try {
      return (DispatchBase) ((CallSite) linkage.get()).getTarget().invokeExact(owner, id, arg);
    } catch (final Throwable throwable) {
      throw Linkage.pass(throwable);
    }
  }

  /**
   * Maps a Fault from fillRegion's first resolve through cell 33, ahead of cell 35.
   */
  private static Fault fault32(
      final Object throwable,
      final long id,
      final long arg
  ) {
    Linkage linkage = Linkage.cells.get(33);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(33, Linkage.site(bootstrapHandle(),
            MethodHandles.lookup(), "\u00e3", faultType()), null);
      } catch (final LinkageError error) {
        linkage = Linkage.keep(33, null, error);
      }
    }
    try {
      return (Fault) ((CallSite) linkage.get()).getTarget().invokeExact(throwable, id, arg);
    } catch (final Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  /**
   * Second resolve site for fillRegion in cell 34, reached on a nonzero route with a non-null
   * first target.
   */
  private static DispatchBase resolve33(
      final Object owner,
      final long id,
      final long arg
  ) {
    Linkage linkage = Linkage.cells.get(34);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(34, Linkage.site(bootstrapHandle(),
            MethodHandles.lookup(), "\u00d1", resolveType()), null);
      } catch (final LinkageError error) {
        linkage = Linkage.keep(34, null, error);
      }
    }
    try {
      return (DispatchBase) ((CallSite) linkage.get()).getTarget().invokeExact(owner, id, arg);
    } catch (final Throwable throwable) {
      throw Linkage.pass(throwable);
    }
  }

  /**
   * Final fault site for fillRegion in cell 35, shared by both resolve failures.
   */
  private static Fault fault34(
      final Object throwable,
      final long id,
      final long arg
  ) {
    Linkage linkage = Linkage.cells.get(35);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(35, Linkage.site(bootstrapHandle(),
            MethodHandles.lookup(), "\u00e3", faultType()), null);
      } catch (final LinkageError error) {
        linkage = Linkage.keep(35, null, error);
      }
    }
    try {
      return (Fault) ((CallSite) linkage.get()).getTarget().invokeExact(throwable, id, arg);
    } catch (final Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  /**
   * Emit site for fillRegion in cell 36; it receives the key, opcode and operand array.
   */
  private static void emit35(
      final Object callFrame,
      final Object result,
      final long id,
      final long arg
  ) {
    Linkage linkage = Linkage.cells.get(36);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(36, Linkage.site(bootstrapHandle(),
            MethodHandles.lookup(), "\u00c1", emitType()), null);
      } catch (final LinkageError error) {
        linkage = Linkage.keep(36, null, error);
      }
    }
    try {
      ((CallSite) linkage.get()).getTarget().invokeExact(callFrame, result, id, arg);
    } catch (final Throwable throwable) {
      throw Linkage.pass(throwable);
    }
  }

  /**
   * Probe site for copyRecord in cell 37; route 0 selects the checked branch.
   */
  private static int probe36(
      final long id,
      final long arg
  ) {
    Linkage linkage = Linkage.cells.get(37);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(37, Linkage.site(bootstrapHandle(),
            MethodHandles.lookup(), "\u00e3", probeType()), null);
      } catch (final LinkageError error) {
        linkage = Linkage.keep(37, null, error);
      }
    }
    try {
      return (int) ((CallSite) linkage.get()).getTarget().invokeExact(id, arg);
    } catch (final Throwable throwable) {
      throw Linkage.pass(throwable);
    }
  }

  /**
   * First resolve site for copyRecord in cell 38.
   */
  private static DispatchBase resolve37(
      final Object owner,
      final long id,
      final long arg
  ) {
    Linkage linkage = Linkage.cells.get(38);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(38, Linkage.site(bootstrapHandle(),
            MethodHandles.lookup(), "\u00d1", resolveType()), null);
      } catch (final LinkageError error) {
        linkage = Linkage.keep(38, null, error);
      }
    }
    try {
      return (DispatchBase) ((CallSite) linkage.get()).getTarget().invokeExact(owner, id, arg);
    } catch (final Throwable throwable) {
      throw Linkage.pass(throwable);
    }
  }

  /**
   * Maps a Fault from copyRecord's first resolve through cell 39.
   */
  private static Fault fault38(
      final Object throwable,
      final long id,
      final long arg
  ) {
    Linkage linkage = Linkage.cells.get(39);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(39, Linkage.site(bootstrapHandle(),
            MethodHandles.lookup(), "\u00e3", faultType()), null);
      } catch (final LinkageError error) {
        linkage = Linkage.keep(39, null, error);
      }
    }
    try {
      return (Fault) ((CallSite) linkage.get()).getTarget().invokeExact(throwable, id, arg);
    } catch (final Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  /**
   * Second resolve site for copyRecord in cell 40, called only on route 0 with a non-null first
   * target.
   */
  private static DispatchBase resolve39(
      final Object owner,
      final long id,
      final long arg
  ) {
    Linkage linkage = Linkage.cells.get(40);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(40, Linkage.site(bootstrapHandle(),
            MethodHandles.lookup(), "\u00d1", resolveType()), null);
      } catch (final LinkageError error) {
        linkage = Linkage.keep(40, null, error);
      }
    }
    try {
      return (DispatchBase) ((CallSite) linkage.get()).getTarget().invokeExact(owner, id, arg);
    } catch (final Throwable throwable) {
      throw Linkage.pass(throwable);
    }
  }

  /**
   * Final fault site for copyRecord in cell 41.
   */
  private static Fault fault40(
      final Object throwable,
      final long id,
      final long arg
  ) {
    Linkage linkage = Linkage.cells.get(41);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(41, Linkage.site(bootstrapHandle(),
            MethodHandles.lookup(), "\u00e3", faultType()), null);
      } catch (final LinkageError error) {
        linkage = Linkage.keep(41, null, error);
      }
    }
    try {
      return (Fault) ((CallSite) linkage.get()).getTarget().invokeExact(throwable, id, arg);
    } catch (final Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  /**
   * Emit site for copyRecord in cell 42; it receives the three labels, the key and the type
   * string.
   */
  private static void emit41(
      final Object callFrame,
      final Object result,
      final long id,
      final long arg
  ) {
    Linkage linkage = Linkage.cells.get(42);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(42, Linkage.site(bootstrapHandle(),
            MethodHandles.lookup(), "\u00c1", emitType()), null);
      } catch (final LinkageError error) {
        linkage = Linkage.keep(42, null, error);
      }
    }
    try {
      ((CallSite) linkage.get()).getTarget().invokeExact(callFrame, result, id, arg);
    } catch (final Throwable throwable) {
      throw Linkage.pass(throwable);
    }
  }

  /**
   * Probe site for updateTarget in cell 43; a nonzero route selects the checked branch.
   */
  private static int probe42(
      final long id,
      final long arg
  ) {
    Linkage linkage = Linkage.cells.get(43);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(43, Linkage.site(bootstrapHandle(),
            MethodHandles.lookup(), "\u00e3", probeType()), null);
      } catch (final LinkageError error) {
        linkage = Linkage.keep(43, null, error);
      }
    }
    try {
      return (int) ((CallSite) linkage.get()).getTarget().invokeExact(id, arg);
    } catch (final Throwable throwable) {
      throw Linkage.pass(throwable);
    }
  }

  /**
   * First resolve site for updateTarget in cell 44.
   */
  private static DispatchBase resolve43(
      final Object owner,
      final long id,
      final long arg
  ) {
    Linkage linkage = Linkage.cells.get(44);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(44, Linkage.site(bootstrapHandle(),
            MethodHandles.lookup(), "\u00d1", resolveType()), null);
      } catch (final LinkageError error) {
        linkage = Linkage.keep(44, null, error);
      }
    }
    try {
      return (DispatchBase) ((CallSite) linkage.get()).getTarget().invokeExact(owner, id, arg);
    } catch (final Throwable throwable) {
      throw Linkage.pass(throwable);
    }
  }

  /**
   * Maps a Fault from updateTarget's first resolve through cell 45.
   */
  private static Fault fault44(
      final Object throwable,
      final long id,
      final long arg
  ) {
    Linkage linkage = Linkage.cells.get(45);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(45, Linkage.site(bootstrapHandle(),
            MethodHandles.lookup(), "\u00e3", faultType()), null);
      } catch (final LinkageError error) {
        linkage = Linkage.keep(45, null, error);
      }
    }
    try {
      return (Fault) ((CallSite) linkage.get()).getTarget().invokeExact(throwable, id, arg);
    } catch (final Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  /**
   * Second resolve site for updateTarget in cell 46, reached on a nonzero route with a non-null
   * first target.
   */
  private static DispatchBase resolve45(
      final Object owner,
      final long id,
      final long arg
  ) {
    Linkage linkage = Linkage.cells.get(46);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(46, Linkage.site(bootstrapHandle(),
            MethodHandles.lookup(), "\u00d1", resolveType()), null);
      } catch (final LinkageError error) {
        linkage = Linkage.keep(46, null, error);
      }
    }
    try {
      return (DispatchBase) ((CallSite) linkage.get()).getTarget().invokeExact(owner, id, arg);
    } catch (final Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  /**
   * Final fault site for updateTarget in cell 47, reached from both resolves.
   */
  private static Fault fault46(
      final Object throwable,
      final long id,
      final long arg
  ) {
    Linkage linkage = Linkage.cells.get(47);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(47, Linkage.site(bootstrapHandle(),
            MethodHandles.lookup(), "\u00e3", faultType()), null);
      } catch (final LinkageError error) {
        linkage = Linkage.keep(47, null, error);
      }
    }
    try {
      return (Fault) ((CallSite) linkage.get()).getTarget().invokeExact(throwable, id, arg);
    } catch (final Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  /**
   * Emit site for updateTarget in cell 48; it receives target, key and mode in that order.
   */
  private static void emit47(
      final Object callFrame,
      final Object result,
      final long id,
      final long arg
  ) {
    Linkage linkage = Linkage.cells.get(48);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(48, Linkage.site(bootstrapHandle(),
            MethodHandles.lookup(), "\u00c1", emitType()), null);
      } catch (final LinkageError error) {
        linkage = Linkage.keep(48, null, error);
      }
    }
    try {
      ((CallSite) linkage.get()).getTarget().invokeExact(callFrame, result, id, arg);
    } catch (final Throwable throwable) {
      throw Linkage.pass(throwable);
    }
  }

  /**
   * Probe site for createView in cell 49; a nonzero result selects the branch that may return
   * null.
   */
  private static int probe48(
      final long id,
      final long arg
  ) {
    Linkage linkage = Linkage.cells.get(49);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(49, Linkage.site(bootstrapHandle(),
            MethodHandles.lookup(), "\u00e3", probeType()), null);
      } catch (final LinkageError error) {
        linkage = Linkage.keep(49, null, error);
      }
    }
    try {
      return (int) ((CallSite) linkage.get()).getTarget().invokeExact(id, arg);
    } catch (final Throwable throwable) {
      throw Linkage.pass(throwable);
    }
  }

  /**
   * First resolve site for createView in cell 50.
   */
  private static DispatchBase resolve49(
      final Object owner,
      final long id,
      final long arg
  ) {
    Linkage linkage = Linkage.cells.get(50);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(50, Linkage.site(bootstrapHandle(),
            MethodHandles.lookup(), "\u00d1", resolveType()), null);
      } catch (final LinkageError error) {
        linkage = Linkage.keep(50, null, error);
      }
    }
    try {
      return (DispatchBase) ((CallSite) linkage.get()).getTarget().invokeExact(owner, id, arg);
    } catch (final Throwable throwable) {
      throw Linkage.pass(throwable);
    }
  }

  /**
   * Maps a Fault from createView's first resolve through cell 51.
   */
  private static Fault fault50(
      final Object throwable,
      final long id,
      final long arg
  ) {
    Linkage linkage = Linkage.cells.get(51);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(51, Linkage.site(bootstrapHandle(),
            MethodHandles.lookup(), "\u00e3", faultType()), null);
      } catch (final LinkageError error) {
        linkage = Linkage.keep(51, null, error);
      }
    }
    try {
      return (Fault) ((CallSite) linkage.get()).getTarget().invokeExact(throwable, id, arg);
    } catch (final Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  /**
   * Second resolve site for createView in cell 52, used on a nonzero route after a non-null first
   * target.
   */
  private static DispatchBase resolve51(
      final Object owner,
      final long id,
      final long arg
  ) {
    Linkage linkage = Linkage.cells.get(52);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(52, Linkage.site(bootstrapHandle(),
            MethodHandles.lookup(), "\u00d1", resolveType()), null);
      } catch (final LinkageError error) {
        linkage = Linkage.keep(52, null, error);
      }
    }
    try {
      return (DispatchBase) ((CallSite) linkage.get()).getTarget().invokeExact(owner, id, arg);
    } catch (final Throwable throwable) {
      throw Linkage.pass(throwable);
    }
  }

  /**
   * Final fault site for createView in cell 53.
   */
  private static Fault fault52(
      final Object throwable,
      final long id,
      final long arg
  ) {
    Linkage linkage = Linkage.cells.get(53);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(53, Linkage.site(bootstrapHandle(),
            MethodHandles.lookup(), "\u00e3", faultType()), null);
      } catch (final LinkageError error) {
        linkage = Linkage.keep(53, null, error);
      }
    }
    try {
      return (Fault) ((CallSite) linkage.get()).getTarget().invokeExact(throwable, id, arg);
    } catch (final Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  /**
   * Bind site for createView in cell 54; its Binding is what createView returns.
   */
  private static Binding bind53(
      final Object owner,
      final Object input,
      final long id,
      final long arg
  ) {
    Linkage linkage = Linkage.cells.get(54);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(54, Linkage.site(bootstrapHandle(),
            MethodHandles.lookup(), "\u00c1", bindType()), null);
      } catch (final LinkageError error) {
        linkage = Linkage.keep(54, null, error);
      }
    }
    try {
      return (Binding) ((CallSite) linkage.get()).getTarget().invokeExact(owner, input, id, arg);
    } catch (final Throwable throwable) {
      throw Linkage.pass(throwable);
    }
  }

  /**
   * Probe site for setColor in cell 55. It receives the packed key, so the route can differ for
   * each combination of the three ints.
   */
  private static int probe54(
      final long id,
      final long arg
  ) {
    Linkage linkage = Linkage.cells.get(55);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(55, Linkage.site(bootstrapHandle(),
            MethodHandles.lookup(), "\u00e3", probeType()), null);
      } catch (final LinkageError error) {
        linkage = Linkage.keep(55, null, error);
      }
    }
    try {
      return (int) ((CallSite) linkage.get()).getTarget().invokeExact(id, arg);
    } catch (final Throwable throwable) {
      throw Linkage.pass(throwable);
    }
  }

  /**
   * First resolve site for setColor in cell 56, keyed by the packed key rather than any raw
   * argument.
   */
  private static DispatchBase resolve55(
      final Object owner,
      final long id,
      final long arg
  ) {
    Linkage linkage = Linkage.cells.get(56);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(56, Linkage.site(bootstrapHandle(),
            MethodHandles.lookup(), "\u00d1", resolveType()), null);
      } catch (final LinkageError error) {
        linkage = Linkage.keep(56, null, error);
      }
    }
    try {
      return (DispatchBase) ((CallSite) linkage.get()).getTarget().invokeExact(owner, id, arg);
    } catch (final Throwable throwable) {
      throw Linkage.pass(throwable);
    }
  }

  /**
   * Maps a Fault from setColor's first resolve through cell 57.
   */
  private static Fault fault56(
      final Object throwable,
      final long id,
      final long arg
  ) {
    Linkage linkage = Linkage.cells.get(57);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(57, Linkage.site(bootstrapHandle(),
            MethodHandles.lookup(), "\u00e3", faultType()), null);
      } catch (final LinkageError error) {
        linkage = Linkage.keep(57, null, error);
      }
    }
    try {
      return (Fault) ((CallSite) linkage.get()).getTarget().invokeExact(throwable, id, arg);
    } catch (final Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  /**
   * Second resolve site for setColor in cell 58, called only on route 0 with a non-null first
   * target.
   */
  private static DispatchBase resolve57(
      final Object owner,
      final long id,
      final long arg
  ) {
    Linkage linkage = Linkage.cells.get(58);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(58, Linkage.site(bootstrapHandle(),
            MethodHandles.lookup(), "\u00d1", resolveType()), null);
      } catch (final LinkageError error) {
        linkage = Linkage.keep(58, null, error);
      }
    }
    try {
      return (DispatchBase) ((CallSite) linkage.get()).getTarget().invokeExact(owner, id, arg);
    } catch (final Throwable throwable) {
      throw Linkage.pass(throwable);
    }
  }

  /**
   * Final fault site for setColor in cell 59.
   */
  private static Fault fault58(
      final Object throwable,
      final long id,
      final long arg
  ) {
    Linkage linkage = Linkage.cells.get(59);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(59, Linkage.site(bootstrapHandle(),
            MethodHandles.lookup(), "\u00e3", faultType()), null);
      } catch (final LinkageError error) {
        linkage = Linkage.keep(59, null, error);
      }
    }
    try {
      return (Fault) ((CallSite) linkage.get()).getTarget().invokeExact(throwable, id, arg);
    } catch (final Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  /**
   * Emit site for setColor in cell 60; it receives the unpacked values and the label.
   */
  private static void emit59(
      final Object callFrame,
      final Object result,
      final long id,
      final long arg
  ) {
    Linkage linkage = Linkage.cells.get(60);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(60, Linkage.site(bootstrapHandle(),
            MethodHandles.lookup(), "\u00c1", emitType()), null);
      } catch (final LinkageError error) {
        linkage = Linkage.keep(60, null, error);
      }
    }
    try {
      ((CallSite) linkage.get()).getTarget().invokeExact(callFrame, result, id, arg);
    } catch (final Throwable throwable) {
      throw Linkage.pass(throwable);
    }
  }

  /**
   * Probe site for resize in cell 61; a nonzero route selects the checked branch.
   */
  private static int probe60(
      final long id,
      final long arg
  ) {
    Linkage linkage = Linkage.cells.get(61);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(61, Linkage.site(bootstrapHandle(),
            MethodHandles.lookup(), "\u00e3", probeType()), null);
      } catch (final LinkageError error) {
        linkage = Linkage.keep(61, null, error);
      }
    }
    try {
      return (int) ((CallSite) linkage.get()).getTarget().invokeExact(id, arg);
    } catch (final Throwable throwable) {
      throw Linkage.pass(throwable);
    }
  }

  /**
   * First resolve site for resize in cell 62.
   */
  private static DispatchBase resolve61(
      final Object owner,
      final long id,
      final long arg
  ) {
    Linkage linkage = Linkage.cells.get(62);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(62, Linkage.site(bootstrapHandle(),
            MethodHandles.lookup(), "\u00d1", resolveType()), null);
      } catch (final LinkageError error) {
        linkage = Linkage.keep(62, null, error);
      }
    }
    try {
      return (DispatchBase) ((CallSite) linkage.get()).getTarget().invokeExact(owner, id, arg);
    } catch (final Throwable throwable) {
      throw Linkage.pass(throwable);
    }
  }

  /**
   * Maps a Fault from resize's first resolve through cell 63.
   */
  private static Fault fault62(
      final Object throwable,
      final long id,
      final long arg
  ) {
    Linkage linkage = Linkage.cells.get(63);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(63, Linkage.site(bootstrapHandle(),
            MethodHandles.lookup(), "\u00e3", faultType()), null);
      } catch (final LinkageError error) {
        linkage = Linkage.keep(63, null, error);
      }
    }
    try {
      return (Fault) ((CallSite) linkage.get()).getTarget().invokeExact(throwable, id, arg);
    } catch (final Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  /**
   * Second resolve site for resize in cell 64, used on a nonzero route after a non-null first
   * target.
   */
  private static DispatchBase resolve63(
      final Object owner,
      final long id,
      final long arg
  ) {
    Linkage linkage = Linkage.cells.get(64);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(64, Linkage.site(bootstrapHandle(),
            MethodHandles.lookup(), "\u00d1", resolveType()), null);
      } catch (final LinkageError error) {
        linkage = Linkage.keep(64, null, error);
      }
    }
    try {
      return (DispatchBase) ((CallSite) linkage.get()).getTarget().invokeExact(owner, id, arg);
    } catch (final Throwable throwable) {
      throw Linkage.pass(throwable);
    }
  }

  /**
   * Final fault site for resize in cell 65.
   */
  private static Fault fault64(
      final Object throwable,
      final long id,
      final long arg
  ) {
    Linkage linkage = Linkage.cells.get(65);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(65, Linkage.site(bootstrapHandle(),
            MethodHandles.lookup(), "\u00e3", faultType()), null);
      } catch (final LinkageError error) {
        linkage = Linkage.keep(65, null, error);
      }
    }
    try {
      return (Fault) ((CallSite) linkage.get()).getTarget().invokeExact(throwable, id, arg);
    } catch (final Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  /**
   * Emit site for resize in cell 66; it gets the opcode with bit 8 cleared, not the raw value.
   */
  private static void emit65(
      final Object callFrame,
      final Object result,
      final long id,
      final long arg
  ) {
    Linkage linkage = Linkage.cells.get(66);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(66, Linkage.site(bootstrapHandle(),
            MethodHandles.lookup(), "\u00c1", emitType()), null);
      } catch (final LinkageError error) {
        linkage = Linkage.keep(66, null, error);
      }
    }
    try {
      ((CallSite) linkage.get()).getTarget().invokeExact(callFrame, result, id, arg);
    } catch (final Throwable throwable) {
      throw Linkage.pass(throwable);
    }
  }

  /**
   * Probe site for applyTransform in cell 67; route 0 selects the checked branch.
   */
  private static int probe66(
      final long id,
      final long arg
  ) {
    Linkage linkage = Linkage.cells.get(67);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(67, Linkage.site(bootstrapHandle(),
            MethodHandles.lookup(), "\u00e3", probeType()), null);
      } catch (final LinkageError error) {
        linkage = Linkage.keep(67, null, error);
      }
    }
    try {
      return (int) ((CallSite) linkage.get()).getTarget().invokeExact(id, arg);
    } catch (final Throwable throwable) {
      throw Linkage.pass(throwable);
    }
  }

  /**
   * First resolve site for applyTransform in cell 68.
   */
  private static DispatchBase resolve67(
      final Object owner,
      final long id,
      final long arg
  ) {
    Linkage linkage = Linkage.cells.get(68);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(68, Linkage.site(bootstrapHandle(),
            MethodHandles.lookup(), "\u00d1", resolveType()), null);
      } catch (final LinkageError error) {
        linkage = Linkage.keep(68, null, error);
      }
    }
    try {
      return (DispatchBase) ((CallSite) linkage.get()).getTarget().invokeExact(owner, id, arg);
    } catch (final Throwable throwable) {
      throw Linkage.pass(throwable);
    }
  }

  /**
   * Maps a Fault from applyTransform's first resolve through cell 69.
   */
  private static Fault fault68(
      final Object throwable,
      final long id,
      final long arg
  ) {
    Linkage linkage = Linkage.cells.get(69);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(69, Linkage.site(bootstrapHandle(),
            MethodHandles.lookup(), "\u00e3", faultType()), null);
      } catch (final LinkageError error) {
        linkage = Linkage.keep(69, null, error);
      }
    }
    try {
      return (Fault) ((CallSite) linkage.get()).getTarget().invokeExact(throwable, id, arg);
    } catch (final Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  /**
   * Second resolve site for applyTransform in cell 70, called on route 0 after a non-null first
   * target.
   */
  private static DispatchBase resolve69(
      final Object owner,
      final long id,
      final long arg
  ) {
    Linkage linkage = Linkage.cells.get(70);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(70, Linkage.site(bootstrapHandle(),
            MethodHandles.lookup(), "\u00d1", resolveType()), null);
      } catch (final LinkageError error) {
        linkage = Linkage.keep(70, null, error);
      }
    }
    try {
      return (DispatchBase) ((CallSite) linkage.get()).getTarget().invokeExact(owner, id, arg);
    } catch (final Throwable throwable) {
      throw Linkage.pass(throwable);
    }
  }

  /**
   * Final fault site for applyTransform in cell 71.
   */
  private static Fault fault70(
      final Object throwable,
      final long id,
      final long arg
  ) {
    Linkage linkage = Linkage.cells.get(71);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(71, Linkage.site(bootstrapHandle(),
            MethodHandles.lookup(), "\u00e3", faultType()), null);
      } catch (final LinkageError error) {
        linkage = Linkage.keep(71, null, error);
      }
    }
    try {
      return (Fault) ((CallSite) linkage.get()).getTarget().invokeExact(throwable, id, arg);
    } catch (final Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  /**
   * Emit site for applyTransform in cell 72; it receives the default label, both arrays and the
   * key.
   */
  private static void emit71(
      final Object callFrame,
      final Object result,
      final long id,
      final long arg
  ) {
    Linkage linkage = Linkage.cells.get(72);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(72, Linkage.site(bootstrapHandle(),
            MethodHandles.lookup(), "\u00c1", emitType()), null);
      } catch (final LinkageError error) {
        linkage = Linkage.keep(72, null, error);
      }
    }
    try {
      ((CallSite) linkage.get()).getTarget().invokeExact(callFrame, result, id, arg);
    } catch (final Throwable throwable) {
      throw Linkage.pass(throwable);
    }
  }

  /**
   * Probe site for setOffset in cell 73; a nonzero route selects the checked branch.
   */
  private static int probe72(
      final long id,
      final long arg
  ) {
    Linkage linkage = Linkage.cells.get(73);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(73, Linkage.site(bootstrapHandle(),
            MethodHandles.lookup(), "\u00e3", probeType()), null);
      } catch (final LinkageError error) {
        linkage = Linkage.keep(73, null, error);
      }
    }
    try {
      return (int) ((CallSite) linkage.get()).getTarget().invokeExact(id, arg);
    } catch (final Throwable throwable) {
      throw Linkage.pass(throwable);
    }
  }

  /**
   * First resolve site for setOffset in cell 74.
   */
  private static DispatchBase resolve73(
      final Object owner,
      final long id,
      final long arg
  ) {
    Linkage linkage = Linkage.cells.get(74);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(74, Linkage.site(bootstrapHandle(),
            MethodHandles.lookup(), "\u00d1", resolveType()), null);
      } catch (final LinkageError error) {
        linkage = Linkage.keep(74, null, error);
      }
    }
    try {
      return (DispatchBase) ((CallSite) linkage.get()).getTarget().invokeExact(owner, id, arg);
    } catch (final Throwable throwable) {
      throw Linkage.pass(throwable);
    }
  }

  /**
   * Maps a Fault from setOffset's first resolve through cell 75.
   */
  private static Fault fault74(
      final Object throwable,
      final long id,
      final long arg
  ) {
    Linkage linkage = Linkage.cells.get(75);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(75, Linkage.site(bootstrapHandle(),
            MethodHandles.lookup(), "\u00e3", faultType()), null);
      } catch (final LinkageError error) {
        linkage = Linkage.keep(75, null, error);
      }
    }
    try {
      return (Fault) ((CallSite) linkage.get()).getTarget().invokeExact(throwable, id, arg);
    } catch (final Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  /**
   * Second resolve site for setOffset in cell 76, reached on a nonzero route with a non-null first
   * target.
   */
  private static DispatchBase resolve75(
      final Object owner,
      final long id,
      final long arg
  ) {
    Linkage linkage = Linkage.cells.get(76);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(76, Linkage.site(bootstrapHandle(),
            MethodHandles.lookup(), "\u00d1", resolveType()), null);
      } catch (final LinkageError error) {
        linkage = Linkage.keep(76, null, error);
      }
    }
    try {
      return (DispatchBase) ((CallSite) linkage.get()).getTarget().invokeExact(owner, id, arg);
    } catch (final Throwable throwable) {
      throw Linkage.pass(throwable);
    }
  }

  /**
   * Final fault site for setOffset in cell 77.
   */
  private static Fault fault76(
      final Object throwable,
      final long id,
      final long arg
  ) {
    Linkage linkage = Linkage.cells.get(77);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(77, Linkage.site(bootstrapHandle(),
            MethodHandles.lookup(), "\u00e3", faultType()), null);
      } catch (final LinkageError error) {
        linkage = Linkage.keep(77, null, error);
      }
    }
    try {
      return (Fault) ((CallSite) linkage.get()).getTarget().invokeExact(throwable, id, arg);
    } catch (final Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  /**
   * Emit site for setOffset in cell 78; it receives opcode, key and label.
   */
  private static void emit77(
      final Object callFrame,
      final Object result,
      final long id,
      final long arg
  ) {
    Linkage linkage = Linkage.cells.get(78);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(78, Linkage.site(bootstrapHandle(),
            MethodHandles.lookup(), "\u00c1", emitType()), null);
      } catch (final LinkageError error) {
        linkage = Linkage.keep(78, null, error);
      }
    }
    try {
      ((CallSite) linkage.get()).getTarget().invokeExact(callFrame, result, id, arg);
    } catch (final Throwable throwable) {
      throw Linkage.pass(throwable);
    }
  }

  /**
   * Probe site for invalidate in cell 79; a nonzero result selects the checked branch.
   */
  private static int probe78(
      final long id,
      final long arg
  ) {
    Linkage linkage = Linkage.cells.get(79);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(79, Linkage.site(bootstrapHandle(),
            MethodHandles.lookup(), "\u00e3", probeType()), null);
      } catch (final LinkageError error) {
        linkage = Linkage.keep(79, null, error);
      }
    }
    try {
      return (int) ((CallSite) linkage.get()).getTarget().invokeExact(id, arg);
    } catch (final Throwable throwable) {
      throw Linkage.pass(throwable);
    }
  }

  /**
   * First resolve site for invalidate in cell 80.
   */
  private static DispatchBase resolve79(
      final Object owner,
      final long id,
      final long arg
  ) {
    Linkage linkage = Linkage.cells.get(80);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(80, Linkage.site(bootstrapHandle(),
            MethodHandles.lookup(), "\u00d1", resolveType()), null);
      } catch (final LinkageError error) {
        linkage = Linkage.keep(80, null, error);
      }
    }
    try {
      return (DispatchBase) ((CallSite) linkage.get()).getTarget().invokeExact(owner, id, arg);
    } catch (final Throwable throwable) {
      throw Linkage.pass(throwable);
    }
  }

  /**
   * Maps a Fault from invalidate's first resolve through cell 81.
   */
  private static Fault fault80(
      final Object throwable,
      final long id,
      final long arg
  ) {
    Linkage linkage = Linkage.cells.get(81);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(81, Linkage.site(bootstrapHandle(),
            MethodHandles.lookup(), "\u00e3", faultType()), null);
      } catch (final LinkageError error) {
        linkage = Linkage.keep(81, null, error);
      }
    }
    try {
      return (Fault) ((CallSite) linkage.get()).getTarget().invokeExact(throwable, id, arg);
    } catch (final Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  /**
   * Second resolve site for invalidate in cell 82, used on a nonzero route after a non-null first
   * target.
   */
  private static DispatchBase resolve81(
      final Object owner,
      final long id,
      final long arg
  ) {
    Linkage linkage = Linkage.cells.get(82);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(82, Linkage.site(bootstrapHandle(),
            MethodHandles.lookup(), "\u00d1", resolveType()), null);
      } catch (final LinkageError error) {
        linkage = Linkage.keep(82, null, error);
      }
    }
    try {
      return (DispatchBase) ((CallSite) linkage.get()).getTarget().invokeExact(owner, id, arg);
    } catch (final Throwable throwable) {
      throw Linkage.pass(throwable);
    }
  }

  /**
   * Final fault site for invalidate in cell 83.
   */
  private static Fault fault82(
      final Object throwable,
      final long id,
      final long arg
  ) {
    Linkage linkage = Linkage.cells.get(83);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(83, Linkage.site(bootstrapHandle(),
            MethodHandles.lookup(), "\u00e3", faultType()), null);
      } catch (final LinkageError error) {
        linkage = Linkage.keep(83, null, error);
      }
    }
    try {
      return (Fault) ((CallSite) linkage.get()).getTarget().invokeExact(throwable, id, arg);
    } catch (final Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  /**
   * Emit site for invalidate in cell 84; it receives the two-slot array of attribute and key.
   */
  private static void emit83(
      final Object callFrame,
      final Object result,
      final long id,
      final long arg
  ) {
    Linkage linkage = Linkage.cells.get(84);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(84, Linkage.site(bootstrapHandle(),
            MethodHandles.lookup(), "\u00c1", emitType()), null);
      } catch (final LinkageError error) {
        linkage = Linkage.keep(84, null, error);
      }
    }
    try {
      ((CallSite) linkage.get()).getTarget().invokeExact(callFrame, result, id, arg);
    } catch (final Throwable throwable) {
      throw Linkage.pass(throwable);
    }
  }

  /**
   * Probe site for appendBatch in cell 85; a nonzero route selects the checked branch.
   */
  private static int probe84(
      final long id,
      final long arg
  ) {
    Linkage linkage = Linkage.cells.get(85);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(85, Linkage.site(bootstrapHandle(),
            MethodHandles.lookup(), "\u00e3", probeType()), null);
      } catch (final LinkageError error) {
        linkage = Linkage.keep(85, null, error);
      }
    }
    try {
      return (int) ((CallSite) linkage.get()).getTarget().invokeExact(id, arg);
    } catch (final Throwable throwable) {
      throw Linkage.pass(throwable);
    }
  }

  /**
   * First resolve site for appendBatch in cell 86.
   */
  private static DispatchBase resolve85(
      final Object owner,
      final long id,
      final long arg
  ) {
    Linkage linkage = Linkage.cells.get(86);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(86, Linkage.site(bootstrapHandle(),
            MethodHandles.lookup(), "\u00d1", resolveType()), null);
      } catch (final LinkageError error) {
        linkage = Linkage.keep(86, null, error);
      }
    }
    try {
      return (DispatchBase) ((CallSite) linkage.get()).getTarget().invokeExact(owner, id, arg);
    } catch (final Throwable throwable) {
      throw Linkage.pass(throwable);
    }
  }

  /**
   * Maps a Fault from appendBatch's first resolve through cell 87.
   */
  private static Fault fault86(
      final Object throwable,
      final long id,
      final long arg
  ) {
    Linkage linkage = Linkage.cells.get(87);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(87, Linkage.site(bootstrapHandle(),
            MethodHandles.lookup(), "\u00e3", faultType()), null);
      } catch (final LinkageError error) {
        linkage = Linkage.keep(87, null, error);
      }
    }
    try {
      return (Fault) ((CallSite) linkage.get()).getTarget().invokeExact(throwable, id, arg);
    } catch (final Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  /**
   * Second resolve site for appendBatch in cell 88, called on a nonzero route with a non-null
   * first target.
   */
  private static DispatchBase resolve87(
      final Object owner,
      final long id,
      final long arg
  ) {
    Linkage linkage = Linkage.cells.get(88);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(88, Linkage.site(bootstrapHandle(),
            MethodHandles.lookup(), "\u00d1", resolveType()), null);
      } catch (final LinkageError error) {
        linkage = Linkage.keep(88, null, error);
      }
    }
    try {
      return (DispatchBase) ((CallSite) linkage.get()).getTarget().invokeExact(owner, id, arg);
    } catch (final Throwable throwable) {
      throw Linkage.pass(throwable);
    }
  }

  /**
   * Final fault site for appendBatch in cell 89.
   */
  private static Fault fault88(
      final Object throwable,
      final long id,
      final long arg
  ) {
    Linkage linkage = Linkage.cells.get(89);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(89, Linkage.site(bootstrapHandle(),
            MethodHandles.lookup(), "\u00e3", faultType()), null);
      } catch (final LinkageError error) {
        linkage = Linkage.keep(89, null, error);
      }
    }
    try {
      return (Fault) ((CallSite) linkage.get()).getTarget().invokeExact(throwable, id, arg);
    } catch (final Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  /**
   * Emit site for appendBatch in cell 90; it receives the six-slot array with the key first.
   */
  private static void emit89(
      final Object callFrame,
      final Object result,
      final long id,
      final long arg
  ) {
    Linkage linkage = Linkage.cells.get(90);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(90, Linkage.site(bootstrapHandle(),
            MethodHandles.lookup(), "\u00c1", emitType()), null);
      } catch (final LinkageError error) {
        linkage = Linkage.keep(90, null, error);
      }
    }
    try {
      ((CallSite) linkage.get()).getTarget().invokeExact(callFrame, result, id, arg);
    } catch (final Throwable throwable) {
      throw Linkage.pass(throwable);
    }
  }

  /**
   * Probe site for updateLabel in cell 91; a nonzero route selects the checked branch.
   */
  private static int probe90(
      final long id,
      final long arg
  ) {
    Linkage linkage = Linkage.cells.get(91);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(91, Linkage.site(bootstrapHandle(),
            MethodHandles.lookup(), "\u00e3", probeType()), null);
      } catch (final LinkageError error) {
        linkage = Linkage.keep(91, null, error);
      }
    }
    try {
      return (int) ((CallSite) linkage.get()).getTarget().invokeExact(id, arg);
    } catch (final Throwable throwable) {
      throw Linkage.pass(throwable);
    }
  }

  /**
   * First resolve site for updateLabel in cell 92.
   */
  private static DispatchBase resolve91(
      final Object owner,
      final long id,
      final long arg
  ) {
    Linkage linkage = Linkage.cells.get(92);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(92, Linkage.site(bootstrapHandle(),
            MethodHandles.lookup(), "\u00d1", resolveType()), null);
      } catch (final LinkageError error) {
        linkage = Linkage.keep(92, null, error);
      }
    }
    try {
      return (DispatchBase) ((CallSite) linkage.get()).getTarget().invokeExact(owner, id, arg);
    } catch (final Throwable throwable) {
      throw Linkage.pass(throwable);
    }
  }

  /**
   * Maps a Fault from updateLabel's first resolve through cell 93.
   */
  private static Fault fault92(
      final Object throwable,
      final long id,
      final long arg
  ) {
    Linkage linkage = Linkage.cells.get(93);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(93, Linkage.site(bootstrapHandle(),
            MethodHandles.lookup(), "\u00e3", faultType()), null);
      } catch (final LinkageError error) {
        linkage = Linkage.keep(93, null, error);
      }
    }
    try {
      return (Fault) ((CallSite) linkage.get()).getTarget().invokeExact(throwable, id, arg);
    } catch (final Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  /**
   * Second resolve site for updateLabel in cell 94, reached on a nonzero route after a non-null
   * first target.
   */
  private static DispatchBase resolve93(
      final Object owner,
      final long id,
      final long arg
  ) {
    Linkage linkage = Linkage.cells.get(94);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(94, Linkage.site(bootstrapHandle(),
            MethodHandles.lookup(), "\u00d1", resolveType()), null);
      } catch (final LinkageError error) {
        linkage = Linkage.keep(94, null, error);
      }
    }
    try {
      return (DispatchBase) ((CallSite) linkage.get()).getTarget().invokeExact(owner, id, arg);
    } catch (final Throwable throwable) {
      throw Linkage.pass(throwable);
    }
  }

  /**
   * Final fault site for updateLabel in cell 95.
   */
  private static Fault fault94(
      final Object throwable,
      final long id,
      final long arg
  ) {
    Linkage linkage = Linkage.cells.get(95);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(95, Linkage.site(bootstrapHandle(),
            MethodHandles.lookup(), "\u00e3", faultType()), null);
      } catch (final LinkageError error) {
        linkage = Linkage.keep(95, null, error);
      }
    }
    try {
      return (Fault) ((CallSite) linkage.get()).getTarget().invokeExact(throwable, id, arg);
    } catch (final Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  /**
   * Emit site for updateLabel in cell 96; it receives opcode, type and key.
   */
  private static void emit95(
      final Object callFrame,
      final Object result,
      final long id,
      final long arg
  ) {
    Linkage linkage = Linkage.cells.get(96);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(96, Linkage.site(bootstrapHandle(),
            MethodHandles.lookup(), "\u00c1", emitType()), null);
      } catch (final LinkageError error) {
        linkage = Linkage.keep(96, null, error);
      }
    }
    try {
      ((CallSite) linkage.get()).getTarget().invokeExact(callFrame, result, id, arg);
    } catch (final Throwable throwable) {
      throw Linkage.pass(throwable);
    }
  }

  /**
   * Probe site for renderEntry in cell 97; a nonzero route selects the checked branch.
   */
  private static int probe96(
      final long id,
      final long arg
  ) {
    Linkage linkage = Linkage.cells.get(97);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(97, Linkage.site(bootstrapHandle(),
            MethodHandles.lookup(), "\u00e3", probeType()), null);
      } catch (final LinkageError error) {
        linkage = Linkage.keep(97, null, error);
      }
    }
    try {
      return (int) ((CallSite) linkage.get()).getTarget().invokeExact(id, arg);
    } catch (final Throwable throwable) {
      throw Linkage.pass(throwable);
    }
  }

  /**
   * First resolve site for renderEntry in cell 98.
   */
  private static DispatchBase resolve97(
      final Object owner,
      final long id,
      final long arg
  ) {
    Linkage linkage = Linkage.cells.get(98);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(98, Linkage.site(bootstrapHandle(),
            MethodHandles.lookup(), "\u00d1", resolveType()), null);
      } catch (final LinkageError error) {
        linkage = Linkage.keep(98, null, error);
      }
    }
    try {
      return (DispatchBase) ((CallSite) linkage.get()).getTarget().invokeExact(owner, id, arg);
    } catch (final Throwable throwable) {
      throw Linkage.pass(throwable);
    }
  }

  /**
   * Maps a Fault from renderEntry's first resolve through cell 99.
   */
  private static Fault fault98(
      final Object throwable,
      final long id,
      final long arg
  ) {
    Linkage linkage = Linkage.cells.get(99);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(99, Linkage.site(bootstrapHandle(),
            MethodHandles.lookup(), "\u00e3", faultType()), null);
      } catch (final LinkageError error) {
        linkage = Linkage.keep(99, null, error);
      }
    }
    try {
      return (Fault) ((CallSite) linkage.get()).getTarget().invokeExact(throwable, id, arg);
    } catch (final Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  /**
   * Second resolve site for renderEntry in cell 100, used on a nonzero route with a non-null first
   * target.
   */
  private static DispatchBase resolve99(
      final Object owner,
      final long id,
      final long arg
  ) {
    Linkage linkage = Linkage.cells.get(100);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(100, Linkage.site(bootstrapHandle(),
            MethodHandles.lookup(), "\u00d1", resolveType()), null);
      } catch (final LinkageError error) {
        linkage = Linkage.keep(100, null, error);
      }
    }
    try {
      return (DispatchBase) ((CallSite) linkage.get()).getTarget().invokeExact(owner, id, arg);
    } catch (final Throwable throwable) {
      throw Linkage.pass(throwable);
    }
  }

  /**
   * Final fault site for renderEntry in cell 101.
   */
  private static Fault fault100(
      final Object throwable,
      final long id,
      final long arg
  ) {
    Linkage linkage = Linkage.cells.get(101);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(101, Linkage.site(bootstrapHandle(),
            MethodHandles.lookup(), "\u00e3", faultType()), null);
      } catch (final LinkageError error) {
        linkage = Linkage.keep(101, null, error);
      }
    }
    try {
      return (Fault) ((CallSite) linkage.get()).getTarget().invokeExact(throwable, id, arg);
    } catch (final Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  /**
   * Emit site for renderEntry in cell 102; it receives the seven-slot array.
   */
  private static void emit101(
      final Object callFrame,
      final Object result,
      final long id,
      final long arg
  ) {
    Linkage linkage = Linkage.cells.get(102);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(102, Linkage.site(bootstrapHandle(),
            MethodHandles.lookup(), "\u00c1", emitType()), null);
      } catch (final LinkageError error) {
        linkage = Linkage.keep(102, null, error);
      }
    }
    try {
      ((CallSite) linkage.get()).getTarget().invokeExact(callFrame, result, id, arg);
    } catch (final Throwable throwable) {
      throw Linkage.pass(throwable);
    }
  }

  /**
   * Probe site for createHandle in cell 103; route 0 selects the branch that may return null.
   */
  private static int probe102(
      final long id,
      final long arg
  ) {
    Linkage linkage = Linkage.cells.get(103);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(103, Linkage.site(bootstrapHandle(),
            MethodHandles.lookup(), "\u00e3", probeType()), null);
      } catch (final LinkageError error) {
        linkage = Linkage.keep(103, null, error);
      }
    }
    try {
      return (int) ((CallSite) linkage.get()).getTarget().invokeExact(id, arg);
    } catch (final Throwable throwable) {
      throw Linkage.pass(throwable);
    }
  }

  /**
   * First resolve site for createHandle in cell 104.
   */
  private static DispatchBase resolve103(
      final Object owner,
      final long id,
      final long arg
  ) {
    Linkage linkage = Linkage.cells.get(104);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(104, Linkage.site(bootstrapHandle(),
            MethodHandles.lookup(), "\u00d1", resolveType()), null);
      } catch (final LinkageError error) {
        linkage = Linkage.keep(104, null, error);
      }
    }
    try {
      return (DispatchBase) ((CallSite) linkage.get()).getTarget().invokeExact(owner, id, arg);
    } catch (final Throwable throwable) {
      throw Linkage.pass(throwable);
    }
  }

  /**
   * Maps a Fault from createHandle's first resolve through cell 105.
   */
  private static Fault fault104(
      final Object throwable,
      final long id,
      final long arg
  ) {
    Linkage linkage = Linkage.cells.get(105);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(105, Linkage.site(bootstrapHandle(),
            MethodHandles.lookup(), "\u00e3", faultType()), null);
      } catch (final LinkageError error) {
        linkage = Linkage.keep(105, null, error);
      }
    }
    try {
      return (Fault) ((CallSite) linkage.get()).getTarget().invokeExact(throwable, id, arg);
    } catch (final Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  /**
   * Second resolve site for createHandle in cell 106, called on route 0 after a non-null first
   * target.
   */
  private static DispatchBase resolve105(
      final Object owner,
      final long id,
      final long arg
  ) {
    Linkage linkage = Linkage.cells.get(106);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(106, Linkage.site(bootstrapHandle(),
            MethodHandles.lookup(), "\u00d1", resolveType()), null);
      } catch (final LinkageError error) {
        linkage = Linkage.keep(106, null, error);
      }
    }
    try {
      return (DispatchBase) ((CallSite) linkage.get()).getTarget().invokeExact(owner, id, arg);
    } catch (final Throwable throwable) {
      throw Linkage.pass(throwable);
    }
  }

  /**
   * Final fault site for createHandle in cell 107.
   */
  private static Fault fault106(
      final Object throwable,
      final long id,
      final long arg
  ) {
    Linkage linkage = Linkage.cells.get(107);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(107, Linkage.site(bootstrapHandle(),
            MethodHandles.lookup(), "\u00e3", faultType()), null);
      } catch (final LinkageError error) {
        linkage = Linkage.keep(107, null, error);
      }
    }
    try {
      return (Fault) ((CallSite) linkage.get()).getTarget().invokeExact(throwable, id, arg);
    } catch (final Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  /**
   * Bind site for createHandle in cell 108; its Binding is returned by createHandle.
   */
  private static Binding bind107(
      final Object owner,
      final Object input,
      final long id,
      final long arg
  ) {
    Linkage linkage = Linkage.cells.get(108);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(108, Linkage.site(bootstrapHandle(),
            MethodHandles.lookup(), "\u00c1", bindType()), null);
      } catch (final LinkageError error) {
        linkage = Linkage.keep(108, null, error);
      }
    }
    try {
      return (Binding) ((CallSite) linkage.get()).getTarget().invokeExact(owner, input, id, arg);
    } catch (final Throwable throwable) {
      throw Linkage.pass(throwable);
    }
  }

  /**
   * Probe site for setAlias in cell 109; route 0 selects the checked branch.
   */
  private static int probe108(
      final long id,
      final long arg
  ) {
    Linkage linkage = Linkage.cells.get(109);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(109, Linkage.site(bootstrapHandle(),
            MethodHandles.lookup(), "\u00e3", probeType()), null);
      } catch (final LinkageError error) {
        linkage = Linkage.keep(109, null, error);
      }
    }
    try {
      return (int) ((CallSite) linkage.get()).getTarget().invokeExact(id, arg);
    } catch (final Throwable throwable) {
      throw Linkage.pass(throwable);
    }
  }

  /**
   * First resolve site for setAlias in cell 110.
   */
  private static DispatchBase resolve109(
      final Object owner,
      final long id,
      final long arg
  ) {
    Linkage linkage = Linkage.cells.get(110);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(110, Linkage.site(bootstrapHandle(),
            MethodHandles.lookup(), "\u00d1", resolveType()), null);
      } catch (final LinkageError error) {
        linkage = Linkage.keep(110, null, error);
      }
    }
    try {
      return (DispatchBase) ((CallSite) linkage.get()).getTarget().invokeExact(owner, id, arg);
    } catch (final Throwable throwable) {
      throw Linkage.pass(throwable);
    }
  }

  /**
   * Maps a Fault from setAlias' first resolve through cell 111.
   */
  private static Fault fault110(
      final Object throwable,
      final long id,
      final long arg
  ) {
    Linkage linkage = Linkage.cells.get(111);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(111, Linkage.site(bootstrapHandle(),
            MethodHandles.lookup(), "\u00e3", faultType()), null);
      } catch (final LinkageError error) {
        linkage = Linkage.keep(111, null, error);
      }
    }
    try {
      return (Fault) ((CallSite) linkage.get()).getTarget().invokeExact(throwable, id, arg);
    } catch (final Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  /**
   * Second resolve site for setAlias in cell 112, reached on route 0 with a non-null first target.
   */
  private static DispatchBase resolve111(
      final Object owner,
      final long id,
      final long arg
  ) {
    Linkage linkage = Linkage.cells.get(112);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(112, Linkage.site(bootstrapHandle(),
            MethodHandles.lookup(), "\u00d1", resolveType()), null);
      } catch (final LinkageError error) {
        linkage = Linkage.keep(112, null, error);
      }
    }
    try {
      return (DispatchBase) ((CallSite) linkage.get()).getTarget().invokeExact(owner, id, arg);
    } catch (final Throwable throwable) {
      throw Linkage.pass(throwable);
    }
  }

  /**
   * Final fault site for setAlias in cell 113.
   */
  private static Fault fault112(
      final Object throwable,
      final long id,
      final long arg
  ) {
    Linkage linkage = Linkage.cells.get(113);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(113, Linkage.site(bootstrapHandle(),
            MethodHandles.lookup(), "\u00e3", faultType()), null);
      } catch (final LinkageError error) {
        linkage = Linkage.keep(113, null, error);
      }
    }
    try {
      return (Fault) ((CallSite) linkage.get()).getTarget().invokeExact(throwable, id, arg);
    } catch (final Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  /**
   * Emit site for setAlias in cell 114; it receives descriptor, key and dimensions.
   */
  private static void emit113(
      final Object callFrame,
      final Object result,
      final long id,
      final long arg
  ) {
    Linkage linkage = Linkage.cells.get(114);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(114, Linkage.site(bootstrapHandle(),
            MethodHandles.lookup(), "\u00c1", emitType()), null);
      } catch (final LinkageError error) {
        linkage = Linkage.keep(114, null, error);
      }
    }
    try {
      ((CallSite) linkage.get()).getTarget().invokeExact(callFrame, result, id, arg);
    } catch (final Throwable throwable) {
      throw Linkage.pass(throwable);
    }
  }

  /**
   * Probe site for setVisible in cell 115; route 0 selects the checked branch.
   */
  private static int probe114(
      final long id,
      final long arg
  ) {
    Linkage linkage = Linkage.cells.get(115);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(115, Linkage.site(bootstrapHandle(),
            MethodHandles.lookup(), "\u00e3", probeType()), null);
      } catch (final LinkageError error) {
        linkage = Linkage.keep(115, null, error);
      }
    }
    try {
      return (int) ((CallSite) linkage.get()).getTarget().invokeExact(id, arg);
    } catch (final Throwable throwable) {
      throw Linkage.pass(throwable);
    }
  }

  /**
   * First resolve site for setVisible in cell 116.
   */
  private static DispatchBase resolve115(
      final Object owner,
      final long id,
      final long arg
  ) {
    Linkage linkage = Linkage.cells.get(116);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(116, Linkage.site(bootstrapHandle(),
            MethodHandles.lookup(), "\u00d1", resolveType()), null);
      } catch (final LinkageError error) {
        linkage = Linkage.keep(116, null, error);
      }
    }
    try {
      return (DispatchBase) ((CallSite) linkage.get()).getTarget().invokeExact(owner, id, arg);
    } catch (final Throwable throwable) {
      throw Linkage.pass(throwable);
    }
  }

  /**
   * Maps a Fault from setVisible's first resolve through cell 117.
   */
  private static Fault fault116(
      final Object throwable,
      final long id,
      final long arg
  ) {
    Linkage linkage = Linkage.cells.get(117);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(117, Linkage.site(bootstrapHandle(),
            MethodHandles.lookup(), "\u00e3", faultType()), null);
      } catch (final LinkageError error) {
        linkage = Linkage.keep(117, null, error);
      }
    }
    try {
      return (Fault) ((CallSite) linkage.get()).getTarget().invokeExact(throwable, id, arg);
    } catch (final Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  /**
   * Second resolve site for setVisible in cell 118, used on route 0 after a non-null first target.
   */
  private static DispatchBase resolve117(
      final Object owner,
      final long id,
      final long arg
  ) {
    Linkage linkage = Linkage.cells.get(118);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(118, Linkage.site(bootstrapHandle(),
            MethodHandles.lookup(), "\u00d1", resolveType()), null);
      } catch (final LinkageError error) {
        linkage = Linkage.keep(118, null, error);
      }
    }
    try {
      return (DispatchBase) ((CallSite) linkage.get()).getTarget().invokeExact(owner, id, arg);
    } catch (final Throwable throwable) {
      throw Linkage.pass(throwable);
    }
  }

  /**
   * Final fault site for setVisible in cell 119.
   */
  private static Fault fault118(
      final Object throwable,
      final long id,
      final long arg
  ) {
    Linkage linkage = Linkage.cells.get(119);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(119, Linkage.site(bootstrapHandle(),
            MethodHandles.lookup(), "\u00e3", faultType()), null);
      } catch (final LinkageError error) {
        linkage = Linkage.keep(119, null, error);
      }
    }
    try {
      return (Fault) ((CallSite) linkage.get()).getTarget().invokeExact(throwable, id, arg);
    } catch (final Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  /**
   * Emit site for setVisible in cell 120; it receives the count, the flag and the key.
   */
  private static void emit119(
      final Object callFrame,
      final Object result,
      final long id,
      final long arg
  ) {
    Linkage linkage = Linkage.cells.get(120);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(120, Linkage.site(bootstrapHandle(),
            MethodHandles.lookup(), "\u00c1", emitType()), null);
      } catch (final LinkageError error) {
        linkage = Linkage.keep(120, null, error);
      }
    }
    try {
      ((CallSite) linkage.get()).getTarget().invokeExact(callFrame, result, id, arg);
    } catch (final Throwable throwable) {
      throw Linkage.pass(throwable);
    }
  }

  /**
   * Probe site for registerListener in cell 121; route 0 selects the checked branch.
   */
  private static int probe120(
      final long id,
      final long arg
  ) {
    Linkage linkage = Linkage.cells.get(121);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(121, Linkage.site(bootstrapHandle(),
            MethodHandles.lookup(), "\u00e3", probeType()), null);
      } catch (final LinkageError error) {
        linkage = Linkage.keep(121, null, error);
      }
    }
    try {
      return (int) ((CallSite) linkage.get()).getTarget().invokeExact(id, arg);
    } catch (final Throwable throwable) {
      throw Linkage.pass(throwable);
    }
  }

  /**
   * First resolve site for registerListener in cell 122.
   */
  private static DispatchBase resolve121(
      final Object owner,
      final long id,
      final long arg
  ) {
    Linkage linkage = Linkage.cells.get(122);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(122, Linkage.site(bootstrapHandle(),
            MethodHandles.lookup(), "\u00d1", resolveType()), null);
      } catch (final LinkageError error) {
        linkage = Linkage.keep(122, null, error);
      }
    }
    try {
      return (DispatchBase) ((CallSite) linkage.get()).getTarget().invokeExact(owner, id, arg);
    } catch (final Throwable throwable) {
      throw Linkage.pass(throwable);
    }
  }

  /**
   * Maps a Fault from registerListener's first resolve through cell 123.
   */
  private static Fault fault122(
      final Object throwable,
      final long id,
      final long arg
  ) {
    Linkage linkage = Linkage.cells.get(123);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(123, Linkage.site(bootstrapHandle(),
            MethodHandles.lookup(), "\u00e3", faultType()), null);
      } catch (final LinkageError error) {
        linkage = Linkage.keep(123, null, error);
      }
    }
    try {
      return (Fault) ((CallSite) linkage.get()).getTarget().invokeExact(throwable, id, arg);
    } catch (final Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  /**
   * Second resolve site for registerListener in cell 124, called on route 0 with a non-null first
   * target.
   */
  private static DispatchBase resolve123(
      final Object owner,
      final long id,
      final long arg
  ) {
    Linkage linkage = Linkage.cells.get(124);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(124, Linkage.site(bootstrapHandle(),
            MethodHandles.lookup(), "\u00d1", resolveType()), null);
      } catch (final LinkageError error) {
        linkage = Linkage.keep(124, null, error);
      }
    }
    try {
      return (DispatchBase) ((CallSite) linkage.get()).getTarget().invokeExact(owner, id, arg);
    } catch (final Throwable throwable) {
      throw Linkage.pass(throwable);
    }
  }

  /**
   * Final fault site for registerListener in cell 125.
   */
  private static Fault fault124(
      final Object throwable,
      final long id,
      final long arg
  ) {
    Linkage linkage = Linkage.cells.get(125);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(125, Linkage.site(bootstrapHandle(),
            MethodHandles.lookup(), "\u00e3", faultType()), null);
      } catch (final LinkageError error) {
        linkage = Linkage.keep(125, null, error);
      }
    }
    try {
      return (Fault) ((CallSite) linkage.get()).getTarget().invokeExact(throwable, id, arg);
    } catch (final Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  /**
   * Emit site for registerListener in cell 126; it receives key, name, descriptor, handle and
   * argument array.
   */
  private static void emit125(
      final Object callFrame,
      final Object result,
      final long id,
      final long arg
  ) {
    Linkage linkage = Linkage.cells.get(126);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(126, Linkage.site(bootstrapHandle(),
            MethodHandles.lookup(), "\u00c1", emitType()), null);
      } catch (final LinkageError error) {
        linkage = Linkage.keep(126, null, error);
      }
    }
    try {
      ((CallSite) linkage.get()).getTarget().invokeExact(callFrame, result, id, arg);
    } catch (final Throwable throwable) {
      throw Linkage.pass(throwable);
    }
  }

  /**
   * Probe site for createSprite in cell 127; a nonzero route selects the branch that may return
   * null.
   */
  private static int probe126(
      final long id,
      final long arg
  ) {
    Linkage linkage = Linkage.cells.get(127);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(127, Linkage.site(bootstrapHandle(),
            MethodHandles.lookup(), "\u00e3", probeType()), null);
      } catch (final LinkageError error) {
        linkage = Linkage.keep(127, null, error);
      }
    }
    try {
      return (int) ((CallSite) linkage.get()).getTarget().invokeExact(id, arg);
    } catch (final Throwable throwable) {
      throw Linkage.pass(throwable);
    }
  }

  /**
   * First resolve site for createSprite in cell 128.
   */
  private static DispatchBase resolve127(
      final Object owner,
      final long id,
      final long arg
  ) {
    Linkage linkage = Linkage.cells.get(128);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(128, Linkage.site(bootstrapHandle(),
            MethodHandles.lookup(), "\u00d1", resolveType()), null);
      } catch (final LinkageError error) {
        linkage = Linkage.keep(128, null, error);
      }
    }
    try {
      return (DispatchBase) ((CallSite) linkage.get()).getTarget().invokeExact(owner, id, arg);
    } catch (final Throwable throwable) {
      throw Linkage.pass(throwable);
    }
  }

  /**
   * Maps a Fault from createSprite's first resolve through cell 129.
   */
  private static Fault fault128(
      final Object throwable,
      final long id,
      final long arg
  ) {
    Linkage linkage = Linkage.cells.get(129);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(129, Linkage.site(bootstrapHandle(),
            MethodHandles.lookup(), "\u00e3", faultType()), null);
      } catch (final LinkageError error) {
        linkage = Linkage.keep(129, null, error);
      }
    }
    try {
      return (Fault) ((CallSite) linkage.get()).getTarget().invokeExact(throwable, id, arg);
    } catch (final Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  /**
   * Second resolve site for createSprite in cell 130, reached on a nonzero route after a non-null
   * first target.
   */
  private static DispatchBase resolve129(
      final Object owner,
      final long id,
      final long arg
  ) {
    Linkage linkage = Linkage.cells.get(130);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(130, Linkage.site(bootstrapHandle(),
            MethodHandles.lookup(), "\u00d1", resolveType()), null);
      } catch (final LinkageError error) {
        linkage = Linkage.keep(130, null, error);
      }
    }
    try {
      return (DispatchBase) ((CallSite) linkage.get()).getTarget().invokeExact(owner, id, arg);
    } catch (final Throwable throwable) {
      throw Linkage.pass(throwable);
    }
  }

  /**
   * Final fault site for createSprite in cell 131.
   */
  private static Fault fault130(
      final Object throwable,
      final long id,
      final long arg
  ) {
    Linkage linkage = Linkage.cells.get(131);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(131, Linkage.site(bootstrapHandle(),
            MethodHandles.lookup(), "\u00e3", faultType()), null);
      } catch (final LinkageError error) {
        linkage = Linkage.keep(131, null, error);
      }
    }
    try {
      return (Fault) ((CallSite) linkage.get()).getTarget().invokeExact(throwable, id, arg);
    } catch (final Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  /**
   * Bind site for createSprite in cell 132; it receives the eight-slot array.
   */
  private static Binding bind131(
      final Object owner,
      final Object input,
      final long id,
      final long arg
  ) {
    Linkage linkage = Linkage.cells.get(132);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(132, Linkage.site(bootstrapHandle(),
            MethodHandles.lookup(), "\u00c1", bindType()), null);
      } catch (final LinkageError error) {
        linkage = Linkage.keep(132, null, error);
      }
    }
    try {
      return (Binding) ((CallSite) linkage.get()).getTarget().invokeExact(owner, input, id, arg);
    } catch (final Throwable throwable) {
      throw Linkage.pass(throwable);
    }
  }

  /**
   * Probe site for clearAt in cell 133; route 0 selects the checked branch.
   */
  private static int probe132(
      final long id,
      final long arg
  ) {
    Linkage linkage = Linkage.cells.get(133);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(133, Linkage.site(bootstrapHandle(),
            MethodHandles.lookup(), "\u00e3", probeType()), null);
      } catch (final LinkageError error) {
        linkage = Linkage.keep(133, null, error);
      }
    }
    try {
      return (int) ((CallSite) linkage.get()).getTarget().invokeExact(id, arg);
    } catch (final Throwable throwable) {
      throw Linkage.pass(throwable);
    }
  }

  /**
   * First resolve site for clearAt in cell 134.
   */
  private static DispatchBase resolve133(
      final Object owner,
      final long id,
      final long arg
  ) {
    Linkage linkage = Linkage.cells.get(134);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(134, Linkage.site(bootstrapHandle(),
            MethodHandles.lookup(), "\u00d1", resolveType()), null);
      } catch (final LinkageError error) {
        linkage = Linkage.keep(134, null, error);
      }
    }
    try {
      return (DispatchBase) ((CallSite) linkage.get()).getTarget().invokeExact(owner, id, arg);
    } catch (final Throwable throwable) {
      throw Linkage.pass(throwable);
    }
  }

  /**
   * Maps a Fault from clearAt's first resolve through cell 135.
   */
  private static Fault fault134(
      final Object throwable,
      final long id,
      final long arg
  ) {
    Linkage linkage = Linkage.cells.get(135);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(135, Linkage.site(bootstrapHandle(),
            MethodHandles.lookup(), "\u00e3", faultType()), null);
      } catch (final LinkageError error) {
        linkage = Linkage.keep(135, null, error);
      }
    }
    try {
      return (Fault) ((CallSite) linkage.get()).getTarget().invokeExact(throwable, id, arg);
    } catch (final Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  /**
   * Second resolve site for clearAt in cell 136, used on route 0 with a non-null first target.
   */
  private static DispatchBase resolve135(
      final Object owner,
      final long id,
      final long arg
  ) {
    Linkage linkage = Linkage.cells.get(136);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(136, Linkage.site(bootstrapHandle(),
            MethodHandles.lookup(), "\u00d1", resolveType()), null);
      } catch (final LinkageError error) {
        linkage = Linkage.keep(136, null, error);
      }
    }
    try {
      return (DispatchBase) ((CallSite) linkage.get()).getTarget().invokeExact(owner, id, arg);
    } catch (final Throwable throwable) {
      throw Linkage.pass(throwable);
    }
  }

  /**
   * Final fault site for clearAt in cell 137.
   */
  private static Fault fault136(
      final Object throwable,
      final long id,
      final long arg
  ) {
    Linkage linkage = Linkage.cells.get(137);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(137, Linkage.site(bootstrapHandle(),
            MethodHandles.lookup(), "\u00e3", faultType()), null);
      } catch (final LinkageError error) {
        linkage = Linkage.keep(137, null, error);
      }
    }
    try {
      return (Fault) ((CallSite) linkage.get()).getTarget().invokeExact(throwable, id, arg);
    } catch (final Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  /**
   * Emit site for clearAt in cell 138; it receives key, var and increment.
   */
  private static void emit137(
      final Object callFrame,
      final Object result,
      final long id,
      final long arg
  ) {
    Linkage linkage = Linkage.cells.get(138);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(138, Linkage.site(bootstrapHandle(),
            MethodHandles.lookup(), "\u00c1", emitType()), null);
      } catch (final LinkageError error) {
        linkage = Linkage.keep(138, null, error);
      }
    }
    try {
      ((CallSite) linkage.get()).getTarget().invokeExact(callFrame, result, id, arg);
    } catch (final Throwable throwable) {
      throw Linkage.pass(throwable);
    }
  }

  /**
   * Probe site for openSession in cell 139; route 0 selects the branch that may return null.
   */
  private static int probe138(
      final long id,
      final long arg
  ) {
    Linkage linkage = Linkage.cells.get(139);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(139, Linkage.site(bootstrapHandle(),
            MethodHandles.lookup(), "\u00e3", probeType()), null);
      } catch (final LinkageError error) {
        linkage = Linkage.keep(139, null, error);
      }
    }
    try {
      return (int) ((CallSite) linkage.get()).getTarget().invokeExact(id, arg);
    } catch (final Throwable throwable) {
      throw Linkage.pass(throwable);
    }
  }

  /**
   * First resolve site for openSession in cell 140.
   */
  private static DispatchBase resolve139(
      final Object owner,
      final long id,
      final long arg
  ) {
    Linkage linkage = Linkage.cells.get(140);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(140, Linkage.site(bootstrapHandle(),
            MethodHandles.lookup(), "\u00d1", resolveType()), null);
      } catch (final LinkageError error) {
        linkage = Linkage.keep(140, null, error);
      }
    }
    try {
      return (DispatchBase) ((CallSite) linkage.get()).getTarget().invokeExact(owner, id, arg);
    } catch (final Throwable throwable) {
      throw Linkage.pass(throwable);
    }
  }

  /**
   * Maps a Fault from openSession's first resolve through cell 141.
   */
  private static Fault fault140(
      final Object throwable,
      final long id,
      final long arg
  ) {
    Linkage linkage = Linkage.cells.get(141);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(141, Linkage.site(bootstrapHandle(),
            MethodHandles.lookup(), "\u00e3", faultType()), null);
      } catch (final LinkageError error) {
        linkage = Linkage.keep(141, null, error);
      }
    }
    try {
      return (Fault) ((CallSite) linkage.get()).getTarget().invokeExact(throwable, id, arg);
    } catch (final Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  /**
   * Second resolve site for openSession in cell 142, called on route 0 after a non-null first
   * target.
   */
  private static DispatchBase resolve141(
      final Object owner,
      final long id,
      final long arg
  ) {
    Linkage linkage = Linkage.cells.get(142);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(142, Linkage.site(bootstrapHandle(),
            MethodHandles.lookup(), "\u00d1", resolveType()), null);
      } catch (final LinkageError error) {
        linkage = Linkage.keep(142, null, error);
      }
    }
    try {
      return (DispatchBase) ((CallSite) linkage.get()).getTarget().invokeExact(owner, id, arg);
    } catch (final Throwable throwable) {
      throw Linkage.pass(throwable);
    }
  }

  /**
   * Final fault site for openSession in cell 143.
   */
  private static Fault fault142(
      final Object throwable,
      final long id,
      final long arg
  ) {
    Linkage linkage = Linkage.cells.get(143);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(143, Linkage.site(bootstrapHandle(),
            MethodHandles.lookup(), "\u00e3", faultType()), null);
      } catch (final LinkageError error) {
        linkage = Linkage.keep(143, null, error);
      }
    }
    try {
      return (Fault) ((CallSite) linkage.get()).getTarget().invokeExact(throwable, id, arg);
    } catch (final Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  /**
   * Bind site for openSession in cell 144; its Binding is what openSession returns.
   */
  private static Binding bind143(
      final Object owner,
      final Object input,
      final long id,
      final long arg
  ) {
    Linkage linkage = Linkage.cells.get(144);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(144, Linkage.site(bootstrapHandle(),
            MethodHandles.lookup(), "\u00c1", bindType()), null);
      } catch (final LinkageError error) {
        linkage = Linkage.keep(144, null, error);
      }
    }
    try {
      return (Binding) ((CallSite) linkage.get()).getTarget().invokeExact(owner, input, id, arg);
    } catch (final Throwable throwable) {
      throw Linkage.pass(throwable);
    }
  }

  /**
   * Probe site for attachTarget in cell 145; route 0 selects the checked branch.
   */
  private static int probe144(
      final long id,
      final long arg
  ) {
    Linkage linkage = Linkage.cells.get(145);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(145, Linkage.site(bootstrapHandle(),
            MethodHandles.lookup(), "\u00e3", probeType()), null);
      } catch (final LinkageError error) {
        linkage = Linkage.keep(145, null, error);
      }
    }
    try {
      return (int) ((CallSite) linkage.get()).getTarget().invokeExact(id, arg);
    } catch (final Throwable throwable) {
      throw Linkage.pass(throwable);
    }
  }

  /**
   * First resolve site for attachTarget in cell 146.
   */
  private static DispatchBase resolve145(
      final Object owner,
      final long id,
      final long arg
  ) {
    Linkage linkage = Linkage.cells.get(146);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(146, Linkage.site(bootstrapHandle(),
            MethodHandles.lookup(), "\u00d1", resolveType()), null);
      } catch (final LinkageError error) {
        linkage = Linkage.keep(146, null, error);
      }
    }
    try {
      return (DispatchBase) ((CallSite) linkage.get()).getTarget().invokeExact(owner, id, arg);
    } catch (final Throwable throwable) {
      throw Linkage.pass(throwable);
    }
  }

  /**
   * Maps a Fault from attachTarget's first resolve through cell 147.
   */
  private static Fault fault146(
      final Object throwable,
      final long id,
      final long arg
  ) {
    Linkage linkage = Linkage.cells.get(147);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(147, Linkage.site(bootstrapHandle(),
            MethodHandles.lookup(), "\u00e3", faultType()), null);
      } catch (final LinkageError error) {
        linkage = Linkage.keep(147, null, error);
      }
    }
    try {
      return (Fault) ((CallSite) linkage.get()).getTarget().invokeExact(throwable, id, arg);
    } catch (final Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  /**
   * Second resolve site for attachTarget in cell 148, reached on route 0 with a non-null first
   * target.
   */
  private static DispatchBase resolve147(
      final Object owner,
      final long id,
      final long arg
  ) {
    Linkage linkage = Linkage.cells.get(148);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(148, Linkage.site(bootstrapHandle(),
            MethodHandles.lookup(), "\u00d1", resolveType()), null);
      } catch (final LinkageError error) {
        linkage = Linkage.keep(148, null, error);
      }
    }
    try {
      return (DispatchBase) ((CallSite) linkage.get()).getTarget().invokeExact(owner, id, arg);
    } catch (final Throwable throwable) {
      throw Linkage.pass(throwable);
    }
  }

  /**
   * Final fault site for attachTarget in cell 149.
   */
  private static Fault fault148(
      final Object throwable,
      final long id,
      final long arg
  ) {
    Linkage linkage = Linkage.cells.get(149);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(149, Linkage.site(bootstrapHandle(),
            MethodHandles.lookup(), "\u00e3", faultType()), null);
      } catch (final LinkageError error) {
        linkage = Linkage.keep(149, null, error);
      }
    }
    try {
      return (Fault) ((CallSite) linkage.get()).getTarget().invokeExact(throwable, id, arg);
    } catch (final Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  /**
   * Emit site for attachTarget in cell 150; it receives the key and the content object.
   */
  private static void emit149(
      final Object callFrame,
      final Object result,
      final long id,
      final long arg
  ) {
    Linkage linkage = Linkage.cells.get(150);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(150, Linkage.site(bootstrapHandle(),
            MethodHandles.lookup(), "\u00c1", emitType()), null);
      } catch (final LinkageError error) {
        linkage = Linkage.keep(150, null, error);
      }
    }
    try {
      ((CallSite) linkage.get()).getTarget().invokeExact(callFrame, result, id, arg);
    } catch (final Throwable throwable) {
      throw Linkage.pass(throwable);
    }
  }

  /**
   * Probe site for dispatchAction in cell 151; a nonzero route selects the checked branch.
   */
  private static int probe150(
      final long id,
      final long arg
  ) {
    Linkage linkage = Linkage.cells.get(151);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(151, Linkage.site(bootstrapHandle(),
            MethodHandles.lookup(), "\u00e3", probeType()), null);
      } catch (final LinkageError error) {
        linkage = Linkage.keep(151, null, error);
      }
    }
    try {
      return (int) ((CallSite) linkage.get()).getTarget().invokeExact(id, arg);
    } catch (final Throwable throwable) {
      throw Linkage.pass(throwable);
    }
  }

  /**
   * First resolve site for dispatchAction in cell 152.
   */
  private static DispatchBase resolve151(
      final Object owner,
      final long id,
      final long arg
  ) {
    Linkage linkage = Linkage.cells.get(152);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(152, Linkage.site(bootstrapHandle(),
            MethodHandles.lookup(), "\u00d1", resolveType()), null);
      } catch (final LinkageError error) {
        linkage = Linkage.keep(152, null, error);
      }
    }
    try {
      return (DispatchBase) ((CallSite) linkage.get()).getTarget().invokeExact(owner, id, arg);
    } catch (final Throwable throwable) {
      throw Linkage.pass(throwable);
    }
  }

  /**
   * Maps a Fault from dispatchAction's first resolve through cell 153.
   */
  private static Fault fault152(
      final Object throwable,
      final long id,
      final long arg
  ) {
    Linkage linkage = Linkage.cells.get(153);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(153, Linkage.site(bootstrapHandle(),
            MethodHandles.lookup(), "\u00e3", faultType()), null);
      } catch (final LinkageError error) {
        linkage = Linkage.keep(153, null, error);
      }
    }
    try {
      return (Fault) ((CallSite) linkage.get()).getTarget().invokeExact(throwable, id, arg);
    } catch (final Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  /**
   * Second resolve site for dispatchAction in cell 154, used on a nonzero route after a non-null
   * first target.
   */
  private static DispatchBase resolve153(
      final Object owner,
      final long id,
      final long arg
  ) {
    Linkage linkage = Linkage.cells.get(154);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(154, Linkage.site(bootstrapHandle(),
            MethodHandles.lookup(), "\u00d1", resolveType()), null);
      } catch (final LinkageError error) {
        linkage = Linkage.keep(154, null, error);
      }
    }
    try {
      return (DispatchBase) ((CallSite) linkage.get()).getTarget().invokeExact(owner, id, arg);
    } catch (final Throwable throwable) {
      throw Linkage.pass(throwable);
    }
  }

  /**
   * Final fault site for dispatchAction in cell 155.
   */
  private static Fault fault154(
      final Object throwable,
      final long id,
      final long arg
  ) {
    Linkage linkage = Linkage.cells.get(155);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(155, Linkage.site(bootstrapHandle(),
            MethodHandles.lookup(), "\u00e3", faultType()), null);
      } catch (final LinkageError error) {
        linkage = Linkage.keep(155, null, error);
      }
    }
    try {
      return (Fault) ((CallSite) linkage.get()).getTarget().invokeExact(throwable, id, arg);
    } catch (final Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  /**
   * Emit site for dispatchAction in cell 156; it receives the key and opcode.
   */
  private static void emit155(
      final Object callFrame,
      final Object result,
      final long id,
      final long arg
  ) {
    Linkage linkage = Linkage.cells.get(156);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(156, Linkage.site(bootstrapHandle(),
            MethodHandles.lookup(), "\u00c1", emitType()), null);
      } catch (final LinkageError error) {
        linkage = Linkage.keep(156, null, error);
      }
    }
    try {
      ((CallSite) linkage.get()).getTarget().invokeExact(callFrame, result, id, arg);
    } catch (final Throwable throwable) {
      throw Linkage.pass(throwable);
    }
  }

  /**
   * Probe site for setCaption in cell 157; a nonzero route selects the checked branch.
   */
  private static int probe156(
      final long id,
      final long arg
  ) {
    Linkage linkage = Linkage.cells.get(157);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(157, Linkage.site(bootstrapHandle(),
            MethodHandles.lookup(), "\u00e3", probeType()), null);
      } catch (final LinkageError error) {
        linkage = Linkage.keep(157, null, error);
      }
    }
    try {
      return (int) ((CallSite) linkage.get()).getTarget().invokeExact(id, arg);
    } catch (final Throwable throwable) {
      throw Linkage.pass(throwable);
    }
  }

  /**
   * First resolve site for setCaption in cell 158.
   */
  private static DispatchBase resolve157(
      final Object owner,
      final long id,
      final long arg
  ) {
    Linkage linkage = Linkage.cells.get(158);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(158, Linkage.site(bootstrapHandle(),
            MethodHandles.lookup(), "\u00d1", resolveType()), null);
      } catch (final LinkageError error) {
        linkage = Linkage.keep(158, null, error);
      }
    }
    try {
      return (DispatchBase) ((CallSite) linkage.get()).getTarget().invokeExact(owner, id, arg);
    } catch (final Throwable throwable) {
      throw Linkage.pass(throwable);
    }
  }

  /**
   * Maps a Fault from setCaption's first resolve through cell 159.
   */
  private static Fault fault158(
      final Object throwable,
      final long id,
      final long arg
  ) {
    Linkage linkage = Linkage.cells.get(159);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(159, Linkage.site(bootstrapHandle(),
            MethodHandles.lookup(), "\u00e3", faultType()), null);
      } catch (final LinkageError error) {
        linkage = Linkage.keep(159, null, error);
      }
    }
    try {
      return (Fault) ((CallSite) linkage.get()).getTarget().invokeExact(throwable, id, arg);
    } catch (final Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  /**
   * Second resolve site for setCaption in cell 160, called on a nonzero route with a non-null
   * first target.
   */
  private static DispatchBase resolve159(
      final Object owner,
      final long id,
      final long arg
  ) {
    Linkage linkage = Linkage.cells.get(160);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(160, Linkage.site(bootstrapHandle(),
            MethodHandles.lookup(), "\u00d1", resolveType()), null);
      } catch (final LinkageError error) {
        linkage = Linkage.keep(160, null, error);
      }
    }
    try {
      return (DispatchBase) ((CallSite) linkage.get()).getTarget().invokeExact(owner, id, arg);
    } catch (final Throwable throwable) {
      throw Linkage.pass(throwable);
    }
  }

  /**
   * Final fault site for setCaption in cell 161.
   */
  private static Fault fault160(
      final Object throwable,
      final long id,
      final long arg
  ) {
    Linkage linkage = Linkage.cells.get(161);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(161, Linkage.site(bootstrapHandle(),
            MethodHandles.lookup(), "\u00e3", faultType()), null);
      } catch (final LinkageError error) {
        linkage = Linkage.keep(161, null, error);
      }
    }
    try {
      return (Fault) ((CallSite) linkage.get()).getTarget().invokeExact(throwable, id, arg);
    } catch (final Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  /**
   * Emit site for setCaption in cell 162; it receives name, key and access.
   */
  private static void emit161(
      final Object callFrame,
      final Object result,
      final long id,
      final long arg
  ) {
    Linkage linkage = Linkage.cells.get(162);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(162, Linkage.site(bootstrapHandle(),
            MethodHandles.lookup(), "\u00c1", emitType()), null);
      } catch (final LinkageError error) {
        linkage = Linkage.keep(162, null, error);
      }
    }
    try {
      ((CallSite) linkage.get()).getTarget().invokeExact(callFrame, result, id, arg);
    } catch (final Throwable throwable) {
      throw Linkage.pass(throwable);
    }
  }

  /**
   * Probe site for bindSlot in cell 163; route 0 selects the checked branch.
   */
  private static int probe162(
      final long id,
      final long arg
  ) {
    Linkage linkage = Linkage.cells.get(163);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(163, Linkage.site(bootstrapHandle(),
            MethodHandles.lookup(), "\u00e3", probeType()), null);
      } catch (final LinkageError error) {
        linkage = Linkage.keep(163, null, error);
      }
    }
    try {
      return (int) ((CallSite) linkage.get()).getTarget().invokeExact(id, arg);
    } catch (final Throwable throwable) {
      throw Linkage.pass(throwable);
    }
  }

  /**
   * First resolve site for bindSlot in cell 164.
   */
  private static DispatchBase resolve163(
      final Object owner,
      final long id,
      final long arg
  ) {
    Linkage linkage = Linkage.cells.get(164);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(164, Linkage.site(bootstrapHandle(),
            MethodHandles.lookup(), "\u00d1", resolveType()), null);
      } catch (final LinkageError error) {
        linkage = Linkage.keep(164, null, error);
      }
    }
    try {
      return (DispatchBase) ((CallSite) linkage.get()).getTarget().invokeExact(owner, id, arg);
    } catch (final Throwable throwable) {
      throw Linkage.pass(throwable);
    }
  }

  /**
   * Maps a Fault from bindSlot's first resolve through cell 165.
   */
  private static Fault fault164(
      final Object throwable,
      final long id,
      final long arg
  ) {
    Linkage linkage = Linkage.cells.get(165);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(165, Linkage.site(bootstrapHandle(),
            MethodHandles.lookup(), "\u00e3", faultType()), null);
      } catch (final LinkageError error) {
        linkage = Linkage.keep(165, null, error);
      }
    }
    try {
      return (Fault) ((CallSite) linkage.get()).getTarget().invokeExact(throwable, id, arg);
    } catch (final Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  /**
   * Second resolve site for bindSlot in cell 166, reached on route 0 after a non-null first
   * target.
   */
  private static DispatchBase resolve165(
      final Object owner,
      final long id,
      final long arg
  ) {
    Linkage linkage = Linkage.cells.get(166);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(166, Linkage.site(bootstrapHandle(),
            MethodHandles.lookup(), "\u00d1", resolveType()), null);
      } catch (final LinkageError error) {
        linkage = Linkage.keep(166, null, error);
      }
    }
    try {
      return (DispatchBase) ((CallSite) linkage.get()).getTarget().invokeExact(owner, id, arg);
    } catch (final Throwable throwable) {
      throw Linkage.pass(throwable);
    }
  }

  /**
   * Final fault site for bindSlot in cell 167.
   */
  private static Fault fault166(
      final Object throwable,
      final long id,
      final long arg
  ) {
    Linkage linkage = Linkage.cells.get(167);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(167, Linkage.site(bootstrapHandle(),
            MethodHandles.lookup(), "\u00e3", faultType()), null);
      } catch (final LinkageError error) {
        linkage = Linkage.keep(167, null, error);
      }
    }
    try {
      return (Fault) ((CallSite) linkage.get()).getTarget().invokeExact(throwable, id, arg);
    } catch (final Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  /**
   * Emit site for bindSlot in cell 168; it receives line, label and key.
   */
  private static void emit167(
      final Object callFrame,
      final Object result,
      final long id,
      final long arg
  ) {
    Linkage linkage = Linkage.cells.get(168);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(168, Linkage.site(bootstrapHandle(),
            MethodHandles.lookup(), "\u00c1", emitType()), null);
      } catch (final LinkageError error) {
        linkage = Linkage.keep(168, null, error);
      }
    }
    try {
      ((CallSite) linkage.get()).getTarget().invokeExact(callFrame, result, id, arg);
    } catch (final Throwable throwable) {
      throw Linkage.pass(throwable);
    }
  }

  /**
   * Probe site for fetchItem in cell 169; route 0 selects the branch that may return null.
   */
  private static int probe168(
      final long id,
      final long arg
  ) {
    Linkage linkage = Linkage.cells.get(169);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(169, Linkage.site(bootstrapHandle(),
            MethodHandles.lookup(), "\u00e3", probeType()), null);
      } catch (final LinkageError error) {
        linkage = Linkage.keep(169, null, error);
      }
    }
    try {
      return (int) ((CallSite) linkage.get()).getTarget().invokeExact(id, arg);
    } catch (final Throwable throwable) {
      throw Linkage.pass(throwable);
    }
  }

  /**
   * First resolve site for fetchItem in cell 170.
   */
  private static DispatchBase resolve169(
      final Object owner,
      final long id,
      final long arg
  ) {
    Linkage linkage = Linkage.cells.get(170);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(170, Linkage.site(bootstrapHandle(),
            MethodHandles.lookup(), "\u00d1", resolveType()), null);
      } catch (final LinkageError error) {
        linkage = Linkage.keep(170, null, error);
      }
    }
    try {
      return (DispatchBase) ((CallSite) linkage.get()).getTarget().invokeExact(owner, id, arg);
    } catch (final Throwable throwable) {
      throw Linkage.pass(throwable);
    }
  }

  /**
   * Maps a Fault from fetchItem's first resolve through cell 171.
   */
  private static Fault fault170(
      final Object throwable,
      final long id,
      final long arg
  ) {
    Linkage linkage = Linkage.cells.get(171);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(171, Linkage.site(bootstrapHandle(),
            MethodHandles.lookup(), "\u00e3", faultType()), null);
      } catch (final LinkageError error) {
        linkage = Linkage.keep(171, null, error);
      }
    }
    try {
      return (Fault) ((CallSite) linkage.get()).getTarget().invokeExact(throwable, id, arg);
    } catch (final Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  /**
   * Second resolve site for fetchItem in cell 172, used on route 0 with a non-null first target.
   */
  private static DispatchBase resolve171(
      final Object owner,
      final long id,
      final long arg
  ) {
    Linkage linkage = Linkage.cells.get(172);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(172, Linkage.site(bootstrapHandle(),
            MethodHandles.lookup(), "\u00d1", resolveType()), null);
      } catch (final LinkageError error) {
        linkage = Linkage.keep(172, null, error);
      }
    }
    try {
      return (DispatchBase) ((CallSite) linkage.get()).getTarget().invokeExact(owner, id, arg);
    } catch (final Throwable throwable) {
      throw Linkage.pass(throwable);
    }
  }

  /**
   * Final fault site for fetchItem in cell 173.
   */
  private static Fault fault172(
      final Object throwable,
      final long id,
      final long arg
  ) {
    Linkage linkage = Linkage.cells.get(173);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(173, Linkage.site(bootstrapHandle(),
            MethodHandles.lookup(), "\u00e3", faultType()), null);
      } catch (final LinkageError error) {
        linkage = Linkage.keep(173, null, error);
      }
    }
    try {
      return (Fault) ((CallSite) linkage.get()).getTarget().invokeExact(throwable, id, arg);
    } catch (final Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  /**
   * Bind site for fetchItem in cell 174, the highest index; it receives the one-slot key array.
   */
  private static Binding bind173(
      final Object owner,
      final Object input,
      final long id,
      final long arg
  ) {
    Linkage linkage = Linkage.cells.get(174);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(174, Linkage.site(bootstrapHandle(),
            MethodHandles.lookup(), "\u00c1", bindType()), null);
      } catch (final LinkageError error) {
        linkage = Linkage.keep(174, null, error);
      }
    }
    try {
      return (Binding) ((CallSite) linkage.get()).getTarget().invokeExact(owner, input, id, arg);
    } catch (final Throwable throwable) {
      throw Linkage.pass(throwable);
    }
  }

  /**
   * One cell per call site; the first linked value or linkage error is kept and
   * a kept error is rethrown on every later use.
   */
  private static final class Linkage {
    /**
     * 175 slots: cell 1 for the bootstrap handle and 174 call sites in cells 0 and 2 to 174. A
     * helper's cell is its numeric suffix plus one, except probe0, which uses 0 because 1 is
     * taken; bind173 therefore uses 174. A new helper needs a larger array, or get and
     * compareAndSet throw IndexOutOfBoundsException.
     */
    static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(175);

    /**
     * Holds a CallSite in a site cell or the bootstrap MethodHandle in cell 1; the helpers store
     * null here whenever they store an error.
     */
    final Object value;

    /**
     * Non-null marks a cell whose linking failed; get rethrows this same object on every use.
     */
    final LinkageError error;

    Linkage(
        final Object value,
        final LinkageError error
    ) {
      this.value = value;
      this.error = error;
    }

    /**
     * compareAndSet installs only into an empty cell. When two threads link one site at once, both
     * run the bootstrap but the first stored Linkage wins, whether it holds a site or an error.
     */
    static Linkage keep(
        final int index,
        final Object value,
        final LinkageError error
    ) {
      cells.compareAndSet(index, null, new Linkage(value, error));
      // Reads the cell back rather than returning the new object, because the compareAndSet may
      // have lost to another thread.
      return cells.get(index);
    }

    /**
     * A cell that failed once keeps failing with its stored error; nothing here retries the link.
     */
    Object get() {
      if (error != null) {
        throw error;
      }
      return value;
    }

    /**
     * Runs the bootstrap with (lookup, name, type) and checks the result before any helper keeps
     * it.
     */
    static Object site(
        final MethodHandle bootstrap,
        final Object... arguments
    ) {
      try {
        // invokeWithArguments adapts the three values to the handle's parameter types, casting as
        // needed.
        final Object result = bootstrap.invokeWithArguments(arguments);
        // A non-CallSite result raises ClassCastException, which the catch below wraps in
        // BootstrapMethodError.
        if (!(result instanceof CallSite)) {
          throw new ClassCastException();
        }
        // arguments[2] is the requested MethodType, and the target must equal it exactly. That is
        // what lets each helper call invokeExact with its fixed signature.
        if (!((CallSite) result).getTarget().type().equals(arguments[2])) {
          throw new WrongMethodTypeException();
        }
        return result;
      } catch (final Error error) {
        throw error;
      } catch (final Throwable throwable) {
        // Any other throwable becomes a BootstrapMethodError, which is a LinkageError, so the
        // helpers keep it too.
        throw new BootstrapMethodError(throwable);
      }
    }

    /**
     * Runs a bootstrap whose first parameter is a Lookup and converts its result to the Class
     * given in arguments[2] through an identity handle. A result of the wrong type fails with
     * ClassCastException, which is wrapped in BootstrapMethodError.
     */
    static Object constant(
        final MethodHandle bootstrap,
        final Object... arguments
    ) {
      try {
        // Rejects a handle with fewer than two parameters, or one whose first parameter is not
        // Lookup, before calling it.
        if (bootstrap.type().parameterCount() < 2
            || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
          throw new BootstrapMethodError();
        }
        return MethodHandles.identity((Class<?>) arguments[2])
            .invoke(bootstrap.invokeWithArguments(arguments));
      } catch (final Error error) {
        throw error;
      } catch (final Throwable throwable) {
        throw new BootstrapMethodError(throwable);
      }
    }

    /**
     * Turns a reflective lookup failure into a LinkageError so that bootstrapHandle can keep it in
     * cell 1.
     */
    static LinkageError failure(
        final ReflectiveOperationException throwable
    ) {
      // A cause that is already a LinkageError is returned as is, with no new wrapper.
      if (throwable.getCause() instanceof LinkageError) {
        return (LinkageError) throwable.getCause();
      }
      // Fallback for any other ReflectiveOperationException, such as ClassNotFoundException or
      // InstantiationException.
      LinkageError result = new IncompatibleClassChangeError(throwable.getMessage());
      // These three exception classes do not extend one another, so at most one of the checks
      // below replaces the fallback.
      if (throwable instanceof IllegalAccessException) {
        result = new IllegalAccessError(throwable.getMessage());
      }
      if (throwable instanceof NoSuchMethodException) {
        result = new NoSuchMethodError(throwable.getMessage());
      }
      if (throwable instanceof NoSuchFieldException) {
        result = new NoSuchFieldError(throwable.getMessage());
      }
      // Chains the original cause when there is one, otherwise the reflective exception itself;
      // initCause succeeds because each error here is built without a cause.
      result.initCause(
          throwable.getCause() != null ? throwable.getCause() : throwable
      );
      return result;
    }

    /**
     * throws T with an unchecked cast rethrows any throwable, checked ones included, without
     * wrapping. At run time T erases to Throwable, so the cast never fails. The RuntimeException
     * return type is never produced; it only lets callers write throw pass(...).
     */
    static <T extends Throwable> RuntimeException pass(
        final Throwable throwable
    ) throws T {
      throw (T) throwable;
    }
  }
}
