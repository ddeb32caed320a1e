/*
 * Turns two lists of binding entries into new bindings through a visitor and copies each entry's
 * name and value pairs onto the binding it creates. execute checks that the key is positive,
 * derives one key per kind of call with XOR, and emits one instruction built from an opcode and an
 * operand. It then walks the first list with visible true, fetches the second list, and walks that
 * one with visible false in a loop whose position is kept in the resume variable. Apart from the
 * cache fetch, each outside operation goes through a private static site helper. On first use a
 * helper links a call site through a bootstrap method and stores it, or the LinkageError that
 * linking raised, in one shared atomic cell array. Faults raised during a walk are passed through
 * further site helpers, and the fault they return is the one that is thrown.
 */
package net.caldetro.loader;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.List;
import java.util.concurrent.atomic.AtomicReferenceArray;
import org.objectweb.asm.TypePath;

public final
class BindingListProcessor
extends Task {
	
	/**
	 * Returns its argument unchanged, so a catch block can write throw rethrow(fault) as one
	 * expression that the compiler treats as ending the branch. Which overload is called depends
	 * on the static type of the argument.
	 */
	private static
	Fault rethrow(Fault cause) {
		return cause;
	}
	
	/**
	 * Set only by the constructor. execute declares a local with the same name, so inside execute
	 * the name operand means the value returned by siteOperand, not this field.
	 */
	private int operand;
	
	/**
	 * Identity helper for the places in execute that cast a caught Fault to RuntimeException
	 * before throwing it again.
	 */
	private static
	RuntimeException rethrow(RuntimeException cause) {
		return cause;
	}
	/**
	 * Expects args[0] to be a DispatchBase and args[1] a Long. A wrong type throws
	 * ClassCastException, and a null Long throws NullPointerException on unboxing before any call
	 * site runs. The method returns normally only at the null test after the second list is
	 * fetched or when the resumable loop's bounds test ends it. Every other exit is a thrown
	 * exception.
	 */
	@Override
	
	public final
	void execute(Object[] args) {
		
		// Every create call and the instruction emit receive this visitor as their first argument.
		final DispatchBase visitor = (DispatchBase) args[0];
		final long key = (Long) args[1];
		// Only a positive key does the work: under a negative one the second list's state 1 hands
		// the entry back to itself forever, and under zero the last entry is never finished.
		if (key <= 0L) {
			throw new IllegalArgumentException("key must be positive: " + key);
		}
		// Each derived key goes with one kind of call: finishKey with the finishing call, openKey
		// with creation, emitKey with the instruction, and pairKey with each property.
		final long finishKey = key ^ 0x2F776C7333efL;
		final long openKey = key ^ 0x14159012C8e3L;
		final long emitKey = key ^ 0x58E0Ca75dF39L;
		final long pairKey = key ^ 0x1E7627d1B1DBL;
		
		// Fetched before args is overwritten. After that the cache is never indexed. It is only
		// tested against null at each args == null check, so a null cache changes which branches
		// the walks take.
		final Slot[] cache = DispatchBase.getCache();
		
		// flag sets the mode of both walks. When it is zero, the first list is not walked and
		// bindings created in the second walk get no pairs. When it is nonzero, each created
		// binding goes through the pair copy.
		final int flag = BindingListProcessor.siteFlag(8947745573088324308L, key);
		
		// from here on args only serves as a null check
		args = cache;
		
		// opcode and operand come from two call sites that share a name and a type, both called
		// with this task. Each site has its own cell, and the bootstrap runs separately for each
		// one.
		final int opcode = BindingListProcessor.siteOpcode(this, 9106671542890428318L, key);
		
		final int operand = BindingListProcessor
				.siteOperand(this, 9127883598008598998L, key);
		
		// fillRegion reads this array by position: slot 0 the key, 1 the opcode, 2 the operand.
		final Object[] emitArgs = new Object[3];
		
		emitArgs[2] = operand;
		emitArgs[1] = opcode;
		emitArgs[0] = emitKey;
		
		// The instruction is emitted once per execute, before either list is fetched, so it is
		// emitted even when both lists turn out to be null.
		BindingListProcessor.siteFillRegion(visitor, emitArgs, 9146760561918190455L, key);
		
		// These locals carry state from the first walk into the resumable loop. index is the
		// position in the list, count its size, and cursor the value compared with limit. offset
		// and propertyCount drive the pair walk, and sign holds the sign of key.
		int index;
		int count;
		int cursor;
		int limit = 0;
		Binding binding = null;
		Binding entry = null;
		Binding created = null;
		int offset = 0;
		int propertyCount = 0;
		int sign = 0;
		// Every path into the resumable loop sets resume first. 0 fetches the entry at index, 1
		// handles the entry now in binding, and 2 tests sign and flag before the next pair.
		int resume;
		
		// first pass: walks the first binding list, may hand over to the loop below
		enterLoop:
		{
			// Leaving firstDone by break skips count = nextCount, so index and count keep whatever
			// the first walk left in them.
			firstDone:
			{
				int nextCount;
				// A break out of sizeKnown skips the second list's size call, so count then takes
				// the value nextCount already holds.
				sizeKnown:
				{
					List bindings;
					secondList:
					{
						// Breaking firstList when the first list is null skips its walk and goes
						// straight to fetching the second list.
						firstList:
						{
							try {
								try {
									// The list reference is not kept for the walk. The size call
									// and each element read fetch the list again through their own
									// sites, so this value serves only the null test.
									bindings = BindingListProcessor
											.sitePrimaryList(this, 8966414000346379875L, key);
									// With flag 0 the first list is not walked. The null test below
									// the second list's fetch then sees the first list read above,
									// while the count comes from the second list.
									if (flag == 0) {
										break secondList;
									}
									if (bindings == null) {
										break firstList;
									}
								} catch (Fault2 fault) {
									throw rethrow(fault);
								}
							} catch (Fault fault) {
								// Any Fault from fetching the first list goes to sitePassFault,
								// and the Fault it returns is thrown. A throwable from that site
								// itself leaves unchanged through Linkage.pass.
								throw BindingListProcessor
										.sitePassFault(fault, 9123618724456089415L, key);
							}
							// index counts the first list's entries from 0. cursor mirrors it so
							// that the inner while can compare it with limit.
							index = 0;
							count = BindingListProcessor
									.siteSize(BindingListProcessor.sitePrimaryListForSize(this, 8966414000346379875L, key),
											9206069312247853144L, key);
							cursor = index;
							// Each pass of outer handles one entry. After index++ the loop
							// re-enters through continue outer and resets limit, and it ends at
							// the break below once cursor reaches count. Example: with count 3,
							// indexes 0, 1 and 2 are handled, and the test 3 < 3 ends the walk.
							outer:
							while (true) {
								// limit is restored from count because the property step reuses it
								// to carry flag.
								limit = count;
								inner:
								while (cursor < limit) {
									// An element of any type other than BindingEntry throws
									// ClassCastException at this cast.
									binding = (BindingEntry) BindingListProcessor
											.siteGet(BindingListProcessor
															.sitePrimaryListForGet(this, 8966414000346379875L, key), index,
													9193045719169936794L, key);
									entry = binding;
									
									int typeRef = BindingListProcessor
											.siteTypeRef(entry, 8988816134906770399L, key);
									TypePath typePath = BindingListProcessor
											.siteTypePath(entry, 9175012497295522227L, key);
									String desc = BindingListProcessor
											.siteDesc(entry, 9120427699783571474L, key);
									boolean visible = true;
									
									// The callee reads slots by position: 0 the key, 1 typeRef, 2
									// typePath, 3 desc, 4 visible. visible is true for the first
									// list and false for the second.
									Object[] createArgs = new Object[5];
									createArgs[4] = visible;
									createArgs[3] = desc;
									createArgs[2] = typePath;
									createArgs[1] = typeRef;
									createArgs[0] = openKey;
									
									// created may be null. The apply stage then skips both the
									// pair copy and the finishing call, and the walk moves to the
									// next index.
									created = BindingListProcessor
											.siteCreate(visitor, createArgs, 9219770368458775438L, key);
									
									Fault listFault;
									listFailed:
									{
										Fault selectFault;
										selectFailed:
										{
											Fault guardFault;
											guardFailed:
											{
												Fault stepFault;
												stepFailed:
												{
													int order;
													ordered:
													{
														checked:
														{
															// Because key is positive, order is always 1 here,
															// and only a null cache leaves this block early.
															try {
																// order is the sign of key: -1, 0 or 1. A
																// negative key hands the current entry to the
																// resumable loop below with resume 1.
																order = key < 0L ? -1 : key == 0L ? 0 : 1;
																if (args == null) {
																	break ordered;
																}
																if (order < 0) {
																	break checked;
																}
															} catch (Fault fault) {
																throw rethrow((RuntimeException) fault);
															}
															// entry is set back to the source entry because
															// binding is about to be replaced by created. The
															// pair walk reads the source's values through entry.
															entry = binding;
															try {
																advance:
																{
																	Fault failure;
																	try {
																		if (args == null) {
																			break firstDone;
																		}
																		try {
																			// nextCount briefly holds flag. Only a nonzero flag
																			// reaches this walk, so break advance is taken and
																			// created goes into binding.
																			nextCount = flag;
																			if (key >= 0L) {
																				if (nextCount != 0) {
																					break advance;
																				}
																				cursor = index;
																				continue outer;
																			}
																			break sizeKnown;
																		} catch (Fault fault) {
																			failure = fault;
																		}
																	} catch (Fault fault) {
																		try {
																			throw rethrow((RuntimeException) fault);
																		} catch (Fault nested) {
																			failure = nested;
																		}
																	}
																	// A fault from this step is rethrown here, and the
																	// step stage's catch below hands it on through the
																	// fault call sites like any other.
																	throw rethrow((RuntimeException) failure);
																}
																// From here binding holds the created binding. The
																// apply stage tests it against null.
																binding = created;
															} catch (Fault fault) {
																stepFault = fault;
																break stepFailed;
															}
														}
														// order is computed again because checked can be
														// left before order was used. The result is the same
														// sign of key.
														try {
															try {
																order = key < 0L ? -1 : key == 0L ? 0 : 1;
															} catch (Fault fault) {
																stepFault = fault;
																break stepFailed;
															}
														} catch (Fault fault) {
															guardFault = fault;
															break guardFailed;
														}
													}
													apply:
													{
														try {
															try {
																try {
																	// With a non-null cache, order is replaced by flag.
																	// A nonzero flag carries on with this entry, while
																	// zero hands the entry to the resumable loop as
																	// resume 1.
																	if (args != null) {
																		if (order < 0) {
																			resume = 1;
																			break enterLoop;
																		}
																		order = flag;
																	}
																} catch (Fault fault) {
																	throw rethrow((RuntimeException) fault);
																}
																if (order == 0) {
																	resume = 1;
																	break enterLoop;
																}
															} catch (Fault fault) {
																stepFault = fault;
																break stepFailed;
															}
															// A null created binding skips both the pair copy
															// and the finishing call for this entry.
															if (binding == null) {
																break apply;
															}
														} catch (Fault fault) {
															guardFault = fault;
															break guardFailed;
														}
														Binding target;
														chosen:
														{
															// target starts as the source entry. It is switched
															// to created only after the pair walk, or when the
															// entry has no values list.
															try {
																// With flag 0 the source entry itself goes to the
																// finishing call, and no properties are copied.
																target = entry;
																if (flag == 0) {
																	break chosen;
																}
															} catch (Fault fault) {
																selectFault = fault;
																break selectFailed;
															}
															properties:
															{
																try {
																	// Here the values list is fetched through target,
																	// which is the source entry. A null list sends the
																	// created binding straight to the finishing call
																	// with no pairs.
																	if (BindingListProcessor
																			.siteValues(target, 9217084672593321416L, key) == null) {
																		break properties;
																	}
																} catch (Fault fault) {
																	listFault = fault;
																	break listFailed;
																}
																
																offset = 0;
																// propertyCount is read once before the walk, and
																// the loop test uses that stored value for every
																// pair.
																propertyCount = BindingListProcessor
																		.siteValuesSize(BindingListProcessor
																						.siteValuesForSize(entry, 9217084672593321416L, key),
																				9206069312247853144L, key);
																// cursor is reused as the pair position. After the
																// finishing call, the outer walk sets it back from
																// index.
																cursor = offset;
																
																// properties are stored as name, value pairs
																while (cursor < propertyCount) {
																	
																	// Each step reads offset and offset + 1, so the list
																	// is expected to hold an even number of items.
																	// Example: [a, 1, b, 2] gives propertyCount 4, two
																	// calls at offsets 0 and 2, and a stop at offset 4.
																	// A name that is not a String throws
																	// ClassCastException.
																	final String name = (String) BindingListProcessor
																			.sitePairName(BindingListProcessor
																							.siteValuesForName(entry, 9217084672593321416L,
																									key), offset,
																					9193045719169936794L, key);
																	
																	final Object value = BindingListProcessor
																			.sitePairValue(BindingListProcessor
																							.siteValuesForValue(entry, 9217084672593321416L,
																									key), offset + 1,
																					9193045719169936794L, key);
																	try {
																		try {
																			// offset advances before the call, so once the pair
																			// is applied cursor can take the next pair's
																			// position from it.
																			offset += 2;
																			
																			// The callee reads slots by position: 0 the created
																			// binding, 1 the name, 2 the value, 3 pairKey.
																			final Object[] propertyArgs = new Object[4];
																			propertyArgs[3] = pairKey;
																			propertyArgs[2] = value;
																			propertyArgs[1] = name;
																			propertyArgs[0] = created;
																			
																			// The pair is applied to the created binding, while
																			// its name and value were read from the source
																			// entry.
																			BindingListProcessor
																					.siteApplyPair(propertyArgs, 8952610645536851140L, key);
																			
																			cursor = offset;
																			limit = flag;
																			sign = key < 0L ? -1 : key == 0L ? 0 : 1;
																			// A null cache carries the rest of this entry's
																			// pairs into the resumable loop with resume 2,
																			// keeping the same entry and created binding.
																			if (args == null) {
																				resume = 2;
																				break enterLoop;
																			}
																			if (sign < 0) {
																				continue inner;
																			}
																		} catch (Fault fault) {
																			throw rethrow((RuntimeException) fault);
																		}
																		// limit holds flag here. A nonzero flag keeps
																		// copying pairs of the same entry.
																		if (limit != 0) {
																			continue;
																		}
																		continue outer;
																	} catch (Fault fault) {
																		// A fault from the pair step goes through
																		// sitePassPairFault alone, not through the chain of
																		// four fault sites below.
																		throw BindingListProcessor
																				.sitePassPairFault(fault, 9123618724456089415L, key);
																	}
																}
															}
															// Reached after the last pair has been applied, or
															// when the entry had no values list. The created
															// binding is what gets finished.
															target = created;
														}
														// finishKey travels in a one-element array, and the
														// binding to finish is the first argument.
														BindingListProcessor
																.siteFinish(target, new Object[] { finishKey },
																		9143302933772484092L, key);
													}
													// The next entry's position is also copied into
													// cursor, so the inner test once more compares list
													// positions rather than pair offsets.
													index++;
													cursor = index;
													continue outer;
												}
												// A fault caught in the step stage passes through
												// four fault call sites in turn, each taking the
												// previous result, before the last one is thrown.
												// Faults caught in later stages go through
												// only the remaining sites.
												try {
													throw BindingListProcessor
															.sitePassCheckFault(stepFault, 9123618724456089415L, key);
												} catch (Fault rethrown) {
													guardFault = rethrown;
												}
											}
											try {
												// guardFault comes either from a catch in the guard
												// stage or from the step stage's chain above.
												throw BindingListProcessor
														.sitePassResultFault(guardFault, 9123618724456089415L, key);
											} catch (Fault rethrown) {
												selectFault = rethrown;
											}
										}
										try {
											throw BindingListProcessor
													.sitePassElementFault(selectFault, 9123618724456089415L, key);
										} catch (Fault rethrown) {
											listFault = rethrown;
										}
									}
									// listFault comes from the values fetch or from the chain
									// above. The Fault returned by this last site is what execute
									// throws.
									throw BindingListProcessor.sitePassListFault(listFault, 9123618724456089415L, key);
								}
								// Reached when cursor reaches count. The second list is then
								// fetched and walked with the same visitor.
								break;
							}
						}
						// Fetched only after the first walk has ended or when the first list was
						// null.
						bindings = BindingListProcessor.siteSecondaryList(this, 8988966036929435064L, key);
					}
					// Ends execute with no further calls. Apart from exceptions, this and the
					// bounds test in the resumable loop are the only exits.
					if (bindings == null) {
						return;
					}
					// index restarts at 0 for the second list, and nextCount takes a fresh size
					// from the second list through its own sites.
					index = 0;
					nextCount = BindingListProcessor
							.siteSecondarySize(BindingListProcessor.siteSecondaryListForSize(this, 8988966036929435064L, key),
									9206069312247853144L, key);
				}
				count = nextCount;
			}
			// cursor starts equal to index, and resume 0 makes the first pass of the loop fetch
			// entry 0.
			cursor = index;
			resume = 0;
		}
		
		// resumable loop over the second binding list; resume selects where to continue
		while (true) {
			// Leaving rewind resets cursor to index and resume to 0, so the next pass fetches the
			// entry at index.
			rewind:
			{
				afterFetch:
				{
					// Breaking fetch lands on the bounds test that comes before the element read.
					fetch:
					{
						// Breaking nextEntry skips the finishing call and only advances index.
						nextEntry:
						{
							// Breaking report finishes binding as it stands, which in case 1 is
							// the source entry.
							report:
							{
								// Breaking useCreated puts the created binding into binding before
								// the finishing call.
								useCreated:
								{
									Fault loopFault;
									failed:
									{
										// Case 1's block leaves only by break or by throw, so it
										// never falls into the default case.
										switch (resume) {
											case 0:
												// limit is reloaded from count because the property
												// steps leave flag in it.
												limit = count;
												break fetch;
											case 1:
												{
													Fault caseFault;
													caseFailed:
													{
														try {
															// A null created binding skips this entry without a
															// finishing call, the same rule as in the first
															// walk.
															if (binding == null) {
																break nextEntry;
															}
															int order;
															try {
																// binding switches back to the source entry, which
																// is what the finishing call receives when flag is
																// 0.
																binding = entry;
																// order is 1 for a positive key. With a non-null
																// cache it is then replaced by flag, so flag alone
																// chooses between finishing the source entry and
																// copying pairs.
																order = key < 0L ? -1 : key == 0L ? 0 : 1;
																if (args != null) {
																	if (order < 0) {
																		break afterFetch;
																	}
																	order = flag;
																}
															} catch (Fault fault) {
																throw rethrow((RuntimeException) fault);
															}
															if (order == 0) {
																break report;
															}
														} catch (Fault fault) {
															try {
																// A guard fault in case 1 goes through
																// sitePassSecondaryFault and then, by way of
																// caseFailed, through sitePassSecondaryValuesFault
																// before it is thrown.
																throw BindingListProcessor
																		.sitePassSecondaryFault(fault, 9123618724456089415L, key);
															} catch (Fault rethrown) {
																caseFault = rethrown;
																break caseFailed;
															}
														}
														try {
															// The null test reads the values of binding, which
															// now holds the source entry, so the test, the size
															// and the pair reads below all use the same entry.
															if (BindingListProcessor
																	.siteSecondaryValues(binding, 9217084672593321416L, key) == null) {
																break useCreated;
															}
														} catch (Fault fault) {
															caseFault = fault;
															break caseFailed;
														}
														// Starts the pair walk for this entry at offset 0.
														// The break that follows leaves the switch for the
														// pair bounds test below.
														offset = 0;
														propertyCount = BindingListProcessor
																.siteSecondaryValuesSize(BindingListProcessor
																				.siteSecondaryValuesForSize(entry, 9217084672593321416L, key),
																		9206069312247853144L, key);
														cursor = offset;
														break;
													}
													throw BindingListProcessor
															.sitePassSecondaryValuesFault(caseFault, 9123618724456089415L, key);
												}
											default:
												try {
													// The pair walk continues only for a positive key
													// and a nonzero flag. A non-positive sign falls to
													// the entry bounds test below the switch.
													if (sign <= 0) {
														break fetch;
													}
													// After a pair, limit holds flag. A nonzero value
													// breaks to the next pair of the same entry, and
													// zero sets resume to 0 so that the next pass starts
													// at the fetch.
													if (limit != 0) {
														break;
													}
												} catch (Fault fault) {
													loopFault = fault;
													break failed;
												}
												resume = 0;
												continue;
										}
										// Example: propertyCount 4 applies pairs at offsets 0 and
										// 2. At cursor 4 the created binding is finished and index
										// moves on.
										if (cursor >= propertyCount) {
											break useCreated;
										}
										final String name = (String) BindingListProcessor
												.siteSecondaryPairName(BindingListProcessor
																.siteSecondaryValuesForName(entry, 9217084672593321416L, key), offset,
														9193045719169936794L, key);
										final Object value = BindingListProcessor
												.siteSecondaryPairValue(BindingListProcessor
																.siteSecondaryValuesForValue(entry, 9217084672593321416L, key), offset + 1,
														9193045719169936794L, key);
										try {
											offset += 2;
											
											final Object[] propertyArgs = new Object[4];
											propertyArgs[3] = pairKey;
											propertyArgs[2] = value;
											propertyArgs[1] = name;
											propertyArgs[0] = created;
											
											BindingListProcessor.siteSecondaryApplyPair(propertyArgs, 8952610645536851140L, key);
											
											cursor = offset;
											limit = flag;
											// A null cache skips the sign test and goes straight
											// to the entry bounds test, where limit now holds flag
											// rather than count.
											if (args == null) {
												break fetch;
											}
											sign = key < 0L ? -1 : key == 0L ? 0 : 1;
											// Goes through the default case so that sign and flag
											// are checked before the next pair.
											resume = 2;
											continue;
										} catch (Fault fault) {
											loopFault = fault;
										}
									}
									// Faults from the default case's guard or from applying a pair
									// all leave through this one site.
									throw BindingListProcessor.sitePassSecondaryApplyFault(loopFault, 9123618724456089415L, key);
								}
								binding = created;
							}
							// binding is the created binding when reached through useCreated, or
							// the source entry when reached through report.
							BindingListProcessor
									.siteSecondaryFinish(binding, new Object[] { finishKey }, 9143302933772484092L, key);
						}
						index++;
						break rewind;
					}
					// Under resume 0, limit equals count, so this test ends the second list and
					// the method. Example: with count 2, indexes 0 and 1 are fetched and the walk
					// stops when index reaches 2.
					if (cursor >= limit) {
						break;
					}
					// The same cast rule as in the first walk applies: an element that is not a
					// BindingEntry throws ClassCastException.
					binding = (BindingEntry) BindingListProcessor
							.siteSecondaryGet(BindingListProcessor.siteSecondaryListForGet(this, 8988966036929435064L, key), index,
									9193045719169936794L, key);
					entry = binding;
					
					int typeRef = BindingListProcessor.siteSecondaryTypeRef(entry, 8988816134906770399L, key);
					TypePath typePath = BindingListProcessor.siteSecondaryTypePath(entry, 9175012497295522227L, key);
					String desc = BindingListProcessor.siteSecondaryDesc(entry, 9120427699783571474L, key);
					// This value is the only argument that differs from the first walk's create
					// call.
					boolean visible = false;
					
					Object[] createArgs = new Object[5];
					createArgs[4] = visible;
					createArgs[3] = desc;
					createArgs[2] = typePath;
					createArgs[1] = typeRef;
					createArgs[0] = openKey;
					
					created = BindingListProcessor.siteSecondaryCreate(visitor, createArgs, 9219770368458775438L, key);
				}
				if (key < 0L) {
					resume = 1;
					continue;
				}
				// entry is set from binding before binding is replaced, so the resume 1 step can
				// read the source's values through entry.
				entry = binding;
				try {
					try {
						// With a nonzero flag the created binding goes to the resume 1 step for
						// its properties.
						if (flag != 0) {
							binding = created;
							resume = 1;
							continue;
						}
					} catch (Fault2 fault) {
						throw rethrow(fault);
					}
				} catch (Fault fault) {
					// A fault from the flag test leaves through sitePassSecondaryElementFault.
					throw BindingListProcessor.sitePassSecondaryElementFault(fault, 9123618724456089415L, key);
				}
			}
			// Reached after index++ through break rewind, and also after a fetch when flag is 0.
			// index is not changed here.
			cursor = index;
			resume = 0;
		}
	}
	
	/**
	 * Each site helper links its call site on first use and keeps it in its own cell. The name, cell
	 * index and signature are fixed per method. Sites that share a name and signature, like
	 * siteOpcode and siteOperand, are still linked and stored separately.
	 */
	private static
	int siteFlag(long arg0, long arg1) {
		// Cell 0. On first use the site is linked and stored. A LinkageError from linking,
		// including one rethrown by bootstrapHandle, is stored in its place, so later calls
		// rethrow that same error from get and never link again.
		Linkage linked = Linkage.cells.get(0);
		if (linked == null) {
			try {
				linked = Linkage.keep(0, Linkage.site(BindingListProcessor.bootstrapHandle(),
						MethodHandles.lookup(), "\u00e3", BindingListProcessor.longLongToInt()), null);
			}
			catch (LinkageError error) {
				linked = Linkage.keep(0, null, error);
			}
		}
		try {
			// invokeExact matches types exactly, so the argument types and the (int) cast must
			// equal longLongToInt. Widening a parameter or changing the cast raises
			// WrongMethodTypeException.
			return (int) ((CallSite) linked.get()).getTarget().invokeExact(arg0, arg1);
		} catch (Throwable thrown) {
			// Linkage.pass rethrows whatever the target threw, checked or not, without wrapping.
			// The throw keyword is there only for the compiler.
			throw Linkage.pass(thrown);
		}
	}
	
	private static
	MethodHandle bootstrapHandle() {
		// Cell 1 holds the bootstrap handle: static method a on Bootstrap, taking a Lookup, a name
		// and a MethodType and returning a CallSite. If that lookup fails, the stored error makes
		// every later site link fail the same way, and each site helper stores that error in its
		// own cell as well.
		if (Linkage.cells.get(1) == null) {
			try {
				return (MethodHandle) Linkage.keep(1,
						MethodHandles.lookup()
								.findStatic(Bootstrap.class, "a", BindingListProcessor.bootstrapType()),
						null).get();
			}
			catch (ReflectiveOperationException exc) {
				// ReflectiveOperationException is checked, so it is turned into the matching
				// LinkageError before being stored.
				return (MethodHandle) Linkage.keep(1, null,
						Linkage.failure(exc)).get();
			}
			catch (LinkageError error) {
				return (MethodHandle) Linkage
						.keep(1, null, error)
						.get();
			}
		} else {
			return (MethodHandle) Linkage.cells
					.get(1)
					.get();
		}
	}
	
	private static
	MethodType bootstrapType() {
		// Must equal the declared signature of Bootstrap.a exactly. Otherwise findStatic throws
		// NoSuchMethodException, which failure stores as NoSuchMethodError.
		return MethodType.methodType(
				CallSite.class,
				new Class[] {
						MethodHandles.Lookup.class,
						String.class,
						MethodType.class
				});
	}
	
	private static
	MethodType longLongToInt() {
		// Used only for cell 0. Linkage.site rejects a call site whose target type differs from
		// this.
		return MethodType.methodType(
				int.class,
				new Class[] {
						long.class,
						long.class
				});
	}
	
	private static
	int siteOpcode(Object receiver, long arg1, long arg2) {
		// Cell 2, called with this task as receiver. Its result becomes slot 1 of the emit
		// arguments.
		Linkage linked = Linkage.cells.get(2);
		if (linked == null) {
			try {
				linked = Linkage.keep(2, Linkage.site(BindingListProcessor.bootstrapHandle(),
						MethodHandles.lookup(), "\u00d1", BindingListProcessor.objectToInt()), null);
			}
			catch (LinkageError error) {
				linked = Linkage.keep(2, null, error);
			}
		}
		try {
			// receiver is declared Object, which matches objectToInt's first parameter. The static
			// types at this call must match that type exactly for invokeExact.
			return (int) ((CallSite) linked.get()).getTarget().invokeExact(receiver, arg1, arg2);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}
	
	private static
	MethodType objectToInt() {
		// Shared by every site that takes one object and two longs and returns an int: opcode,
		// operand, both list sizes, both values sizes and both type references.
		return MethodType.methodType(
				int.class,
				new Class[] {
						Object.class,
						long.class,
						long.class
				});
	}
	
	private static
	int siteOperand(Object receiver, long arg1, long arg2) {
		// Cell 3. It has the same name and type as cell 2, but the bootstrap is invoked separately
		// for it and the result is stored in its own cell.
		Linkage linked = Linkage.cells.get(3);
		if (linked == null) {
			try {
				linked = Linkage.keep(3, Linkage.site(BindingListProcessor.bootstrapHandle(),
						MethodHandles.lookup(), "\u00d1", BindingListProcessor.objectToInt()), null);
			}
			catch (LinkageError error) {
				linked = Linkage.keep(3, null, error);
			}
		}
		try {
			return (int) ((CallSite) linked.get()).getTarget().invokeExact(receiver, arg1, arg2);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}
	
	private static
	void siteFillRegion(Object arg0, Object arg1, long arg2, long arg3) {
		// Cell 4, called with the visitor and the three-slot emit array. The site returns nothing,
		// so its target must have a void return to pass the type check.
		Linkage linked = Linkage.cells.get(4);
		if (linked == null) {
			try {
				linked = Linkage.keep(4, Linkage.site(BindingListProcessor.bootstrapHandle(),
						MethodHandles.lookup(), "\u00c1", BindingListProcessor.objectObjectToVoid()), null);
			}
			catch (LinkageError error) {
				linked = Linkage.keep(4, null, error);
			}
		}
		try {
			((CallSite) linked.get()).getTarget().invokeExact(arg0, arg1, arg2, arg3);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}
	
	private static
	MethodType objectObjectToVoid() {
		// Used by the emit site and both finishing sites: two objects and two longs, with no
		// result.
		return MethodType.methodType(
				void.class,
				new Class[] {
						Object.class,
						Object.class,
						long.class,
						long.class
				});
	}
	
	private static
	List sitePrimaryList(Object arg0, long arg1, long arg2) {
		// Cell 5. Its result is used only for the null test, and the (List) cast fixes the return
		// type that invokeExact matches.
		Linkage linked = Linkage.cells.get(5);
		if (linked == null) {
			try {
				linked = Linkage.keep(5, Linkage.site(BindingListProcessor.bootstrapHandle(),
						MethodHandles.lookup(), "\u00d1", BindingListProcessor.objectToList()), null);
			}
			catch (LinkageError error) {
				linked = Linkage.keep(5, null, error);
			}
		}
		try {
			return (List) ((CallSite) linked.get()).getTarget().invokeExact(arg0, arg1, arg2);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}
	
	private static
	MethodType objectToList() {
		// The type of every list fetch: both binding lists and each values list.
		return MethodType.methodType(
				List.class,
				new Class[] {
						Object.class,
						long.class,
						long.class
				});
	}
	
	private static
	Fault sitePassFault(Object arg0, long arg1, long arg2) {
		// Cell 6. It receives the fault as Object and returns the Fault that execute throws in its
		// place.
		Linkage linked = Linkage.cells.get(6);
		if (linked == null) {
			try {
				linked = Linkage.keep(6, Linkage.site(BindingListProcessor.bootstrapHandle(),
						MethodHandles.lookup(), "\u00e3", BindingListProcessor.objectToFault()), null);
			}
			catch (LinkageError error) {
				linked = Linkage.keep(6, null, error);
			}
		}
		try {
			return (Fault) ((CallSite) linked.get()).getTarget().invokeExact(arg0, arg1, arg2);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}
	
	private static
	MethodType objectToFault() {
		// The type of each fault-passing site, which is given a fault and returns a Fault.
		return MethodType.methodType(
				Fault.class,
				new Class[] {
						Object.class,
						long.class,
						long.class
				});
	}
	
	private static
	int siteSize(Object arg0, long arg1, long arg2) {
		// Cell 7. Given the list from cell 8, it returns the count that bounds the first walk.
		Linkage linked = Linkage.cells.get(7);
		if (linked == null) {
			try {
				linked = Linkage.keep(7, Linkage.site(BindingListProcessor.bootstrapHandle(),
						MethodHandles.lookup(), "\u00c1", BindingListProcessor.objectToInt()), null);
			}
			catch (LinkageError error) {
				linked = Linkage.keep(7, null, error);
			}
		}
		try {
			return (int) ((CallSite) linked.get()).getTarget().invokeExact(arg0, arg1, arg2);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}
	
	private static
	List sitePrimaryListForSize(Object arg0, long arg1, long arg2) {
		// Cell 8. The first list is fetched again just for the size call.
		Linkage linked = Linkage.cells.get(8);
		if (linked == null) {
			try {
				linked = Linkage.keep(8, Linkage.site(BindingListProcessor.bootstrapHandle(),
						MethodHandles.lookup(), "\u00d1", BindingListProcessor.objectToList()), null);
			}
			catch (LinkageError error) {
				linked = Linkage.keep(8, null, error);
			}
		}
		try {
			return (List) ((CallSite) linked.get()).getTarget().invokeExact(arg0, arg1, arg2);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}
	
	private static
	Object siteGet(Object arg0, int arg1, long arg2, long arg3) {
		// Cell 9. The index parameter must stay int to match objectIntToObject for invokeExact.
		Linkage linked = Linkage.cells.get(9);
		if (linked == null) {
			try {
				linked = Linkage.keep(9, Linkage.site(BindingListProcessor.bootstrapHandle(),
						MethodHandles.lookup(), "\u00c1", BindingListProcessor.objectIntToObject()), null);
			}
			catch (LinkageError error) {
				linked = Linkage.keep(9, null, error);
			}
		}
		try {
			return (Object) ((CallSite) linked.get()).getTarget().invokeExact(arg0, arg1, arg2, arg3);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}
	
	private static
	MethodType objectIntToObject() {
		// Used by every element read and by the name and value reads: an object, an int position
		// and two longs, with an Object result.
		return MethodType.methodType(
				Object.class,
				new Class[] {
						Object.class,
						int.class,
						long.class,
						long.class
				});
	}
	
	private static
	List sitePrimaryListForGet(Object arg0, long arg1, long arg2) {
		// Cell 10. The first list is fetched again for each element read.
		Linkage linked = Linkage.cells.get(10);
		if (linked == null) {
			try {
				linked = Linkage.keep(10, Linkage.site(BindingListProcessor.bootstrapHandle(),
						MethodHandles.lookup(), "\u00d1", BindingListProcessor.objectToList()), null);
			}
			catch (LinkageError error) {
				linked = Linkage.keep(10, null, error);
			}
		}
		try {
			return (List) ((CallSite) linked.get()).getTarget().invokeExact(arg0, arg1, arg2);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}
	
	private static
	int siteTypeRef(Object arg0, long arg1, long arg2) {
		// Cell 11. Reads the int type reference from the source entry, which becomes slot 1 of the
		// create arguments.
		Linkage linked = Linkage.cells.get(11);
		if (linked == null) {
			try {
				linked = Linkage.keep(11, Linkage.site(BindingListProcessor.bootstrapHandle(),
						MethodHandles.lookup(), "\u00d1", BindingListProcessor.objectToInt()), null);
			}
			catch (LinkageError error) {
				linked = Linkage.keep(11, null, error);
			}
		}
		try {
			return (int) ((CallSite) linked.get()).getTarget().invokeExact(arg0, arg1, arg2);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}
	
	private static
	TypePath siteTypePath(Object arg0, long arg1, long arg2) {
		// Cell 12. Reads the ASM TypePath that becomes slot 2 of the create arguments.
		Linkage linked = Linkage.cells.get(12);
		if (linked == null) {
			try {
				linked = Linkage.keep(12, Linkage.site(BindingListProcessor.bootstrapHandle(),
						MethodHandles.lookup(), "\u00d1", BindingListProcessor.objectToTypePath()), null);
			}
			catch (LinkageError error) {
				linked = Linkage.keep(12, null, error);
			}
		}
		try {
			return (TypePath) ((CallSite) linked.get()).getTarget().invokeExact(arg0, arg1, arg2);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}
	
	private static
	MethodType objectToTypePath() {
		// The type for the two type path reads.
		return MethodType.methodType(
				TypePath.class,
				new Class[] {
						Object.class,
						long.class,
						long.class
				});
	}
	
	private static
	String siteDesc(Object arg0, long arg1, long arg2) {
		// Cell 13. Reads the descriptor string that becomes slot 3 of the create arguments.
		Linkage linked = Linkage.cells.get(13);
		if (linked == null) {
			try {
				linked = Linkage.keep(13, Linkage.site(BindingListProcessor.bootstrapHandle(),
						MethodHandles.lookup(), "\u00d1", BindingListProcessor.objectToString()), null);
			}
			catch (LinkageError error) {
				linked = Linkage.keep(13, null, error);
			}
		}
		try {
			return (String) ((CallSite) linked.get()).getTarget().invokeExact(arg0, arg1, arg2);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}
	
	private static
	MethodType objectToString() {
		return MethodType.methodType(
				String.class,
				new Class[] {
						Object.class,
						long.class,
						long.class
				});
	}
	
	private static
	Binding siteCreate(Object arg0, Object arg1, long arg2, long arg3) {
		// Cell 14. Takes the visitor and the five-slot create array and returns a Binding, which
		// execute tests against null.
		Linkage linked = Linkage.cells.get(14);
		if (linked == null) {
			try {
				linked = Linkage.keep(14, Linkage.site(BindingListProcessor.bootstrapHandle(),
						MethodHandles.lookup(), "\u00c1", BindingListProcessor.objectObjectToBinding()), null);
			}
			catch (LinkageError error) {
				linked = Linkage.keep(14, null, error);
			}
		}
		try {
			return (Binding) ((CallSite) linked.get()).getTarget().invokeExact(arg0, arg1, arg2, arg3);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}
	
	private static
	MethodType objectObjectToBinding() {
		// Shared by both create sites.
		return MethodType.methodType(
				Binding.class,
				new Class[] {
						Object.class,
						Object.class,
						long.class,
						long.class
				});
	}
	
	private static
	List siteValues(Object arg0, long arg1, long arg2) {
		// Cell 15. Only whether the result is null is used, to decide whether pairs are copied.
		Linkage linked = Linkage.cells.get(15);
		if (linked == null) {
			try {
				linked = Linkage.keep(15, Linkage.site(BindingListProcessor.bootstrapHandle(),
						MethodHandles.lookup(), "\u00d1", BindingListProcessor.objectToList()), null);
			}
			catch (LinkageError error) {
				linked = Linkage.keep(15, null, error);
			}
		}
		try {
			return (List) ((CallSite) linked.get()).getTarget().invokeExact(arg0, arg1, arg2);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}
	
	private static
	int siteValuesSize(Object arg0, long arg1, long arg2) {
		// Cell 16. Returns the size of the values list, read once per entry as propertyCount.
		Linkage linked = Linkage.cells.get(16);
		if (linked == null) {
			try {
				linked = Linkage.keep(16, Linkage.site(BindingListProcessor.bootstrapHandle(),
						MethodHandles.lookup(), "\u00c1", BindingListProcessor.objectToInt()), null);
			}
			catch (LinkageError error) {
				linked = Linkage.keep(16, null, error);
			}
		}
		try {
			return (int) ((CallSite) linked.get()).getTarget().invokeExact(arg0, arg1, arg2);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}
	
	private static
	List siteValuesForSize(Object arg0, long arg1, long arg2) {
		// Cell 17. Fetches the values list again just for the size call.
		Linkage linked = Linkage.cells.get(17);
		if (linked == null) {
			try {
				linked = Linkage.keep(17, Linkage.site(BindingListProcessor.bootstrapHandle(),
						MethodHandles.lookup(), "\u00d1", BindingListProcessor.objectToList()), null);
			}
			catch (LinkageError error) {
				linked = Linkage.keep(17, null, error);
			}
		}
		try {
			return (List) ((CallSite) linked.get()).getTarget().invokeExact(arg0, arg1, arg2);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}
	
	private static
	Object sitePairName(Object arg0, int arg1, long arg2, long arg3) {
		// Cell 18. Reads the name at an even offset, and execute casts it to String.
		Linkage linked = Linkage.cells.get(18);
		if (linked == null) {
			try {
				linked = Linkage.keep(18, Linkage.site(BindingListProcessor.bootstrapHandle(),
						MethodHandles.lookup(), "\u00c1", BindingListProcessor.objectIntToObject()), null);
			}
			catch (LinkageError error) {
				linked = Linkage.keep(18, null, error);
			}
		}
		try {
			return (Object) ((CallSite) linked.get()).getTarget().invokeExact(arg0, arg1, arg2, arg3);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}
	
	private static
	List siteValuesForName(Object arg0, long arg1, long arg2) {
		// Cell 19. Fetches the values list again for each name read.
		Linkage linked = Linkage.cells.get(19);
		if (linked == null) {
			try {
				linked = Linkage.keep(19, Linkage.site(BindingListProcessor.bootstrapHandle(),
						MethodHandles.lookup(), "\u00d1", BindingListProcessor.objectToList()), null);
			}
			catch (LinkageError error) {
				linked = Linkage.keep(19, null, error);
			}
		}
		try {
			return (List) ((CallSite) linked.get()).getTarget().invokeExact(arg0, arg1, arg2);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}
	
	private static
	Object sitePairValue(Object arg0, int arg1, long arg2, long arg3) {
		// Cell 20. Reads the value at the odd offset that follows its name.
		Linkage linked = Linkage.cells.get(20);
		if (linked == null) {
			try {
				linked = Linkage.keep(20, Linkage.site(BindingListProcessor.bootstrapHandle(),
						MethodHandles.lookup(), "\u00c1", BindingListProcessor.objectIntToObject()), null);
			}
			catch (LinkageError error) {
				linked = Linkage.keep(20, null, error);
			}
		}
		try {
			return (Object) ((CallSite) linked.get()).getTarget().invokeExact(arg0, arg1, arg2, arg3);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}
	
	private static
	List siteValuesForValue(Object arg0, long arg1, long arg2) {
		// Cell 21. Fetches the values list again for each value read.
		Linkage linked = Linkage.cells.get(21);
		if (linked == null) {
			try {
				linked = Linkage.keep(21, Linkage.site(BindingListProcessor.bootstrapHandle(),
						MethodHandles.lookup(), "\u00d1", BindingListProcessor.objectToList()), null);
			}
			catch (LinkageError error) {
				linked = Linkage.keep(21, null, error);
			}
		}
		try {
			return (List) ((CallSite) linked.get()).getTarget().invokeExact(arg0, arg1, arg2);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}
	
	private static
	void siteApplyPair(Object arg0, long arg1, long arg2) {
		// Cell 22. The four-slot pair array travels as one Object argument, and nothing is
		// returned.
		Linkage linked = Linkage.cells.get(22);
		if (linked == null) {
			try {
				linked = Linkage.keep(22, Linkage.site(BindingListProcessor.bootstrapHandle(),
						MethodHandles.lookup(), "\u00e3", BindingListProcessor.objectToVoid()), null);
			}
			catch (LinkageError error) {
				linked = Linkage.keep(22, null, error);
			}
		}
		try {
			((CallSite) linked.get()).getTarget().invokeExact(arg0, arg1, arg2);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}
	
	private static
	MethodType objectToVoid() {
		// Used by both pair-applying sites.
		return MethodType.methodType(
				void.class,
				new Class[] {
						Object.class,
						long.class,
						long.class
				});
	}
	
	private static
	Fault sitePassPairFault(Object arg0, long arg1, long arg2) {
		// Cell 23. It handles only faults from the first walk's pair step.
		Linkage linked = Linkage.cells.get(23);
		if (linked == null) {
			try {
				linked = Linkage.keep(23, Linkage.site(BindingListProcessor.bootstrapHandle(),
						MethodHandles.lookup(), "\u00e3", BindingListProcessor.objectToFault()), null);
			}
			catch (LinkageError error) {
				linked = Linkage.keep(23, null, error);
			}
		}
		try {
			return (Fault) ((CallSite) linked.get()).getTarget().invokeExact(arg0, arg1, arg2);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}
	
	private static
	void siteFinish(Object arg0, Object arg1, long arg2, long arg3) {
		// Cell 24. Finishes a binding from the first walk, with finishKey in the array argument.
		Linkage linked = Linkage.cells.get(24);
		if (linked == null) {
			try {
				linked = Linkage.keep(24, Linkage.site(BindingListProcessor.bootstrapHandle(),
						MethodHandles.lookup(), "\u00c1", BindingListProcessor.objectObjectToVoid()), null);
			}
			catch (LinkageError error) {
				linked = Linkage.keep(24, null, error);
			}
		}
		try {
			((CallSite) linked.get()).getTarget().invokeExact(arg0, arg1, arg2, arg3);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}
	
	private static
	Fault sitePassCheckFault(Object arg0, long arg1, long arg2) {
		// Cell 25. The first of the four fault sites, applied to faults from the step stage.
		Linkage linked = Linkage.cells.get(25);
		if (linked == null) {
			try {
				linked = Linkage.keep(25, Linkage.site(BindingListProcessor.bootstrapHandle(),
						MethodHandles.lookup(), "\u00e3", BindingListProcessor.objectToFault()), null);
			}
			catch (LinkageError error) {
				linked = Linkage.keep(25, null, error);
			}
		}
		try {
			return (Fault) ((CallSite) linked.get()).getTarget().invokeExact(arg0, arg1, arg2);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}
	
	private static
	Fault sitePassResultFault(Object arg0, long arg1, long arg2) {
		// Cell 26. The second fault site in the chain, which is also the first for faults from the
		// guard stage.
		Linkage linked = Linkage.cells.get(26);
		if (linked == null) {
			try {
				linked = Linkage.keep(26, Linkage.site(BindingListProcessor.bootstrapHandle(),
						MethodHandles.lookup(), "\u00e3", BindingListProcessor.objectToFault()), null);
			}
			catch (LinkageError error) {
				linked = Linkage.keep(26, null, error);
			}
		}
		try {
			return (Fault) ((CallSite) linked.get()).getTarget().invokeExact(arg0, arg1, arg2);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}
	
	private static
	Fault sitePassElementFault(Object arg0, long arg1, long arg2) {
		// Cell 27. The third fault site in the chain, which is also the first for faults from the
		// selection of the target.
		Linkage linked = Linkage.cells.get(27);
		if (linked == null) {
			try {
				linked = Linkage.keep(27, Linkage.site(BindingListProcessor.bootstrapHandle(),
						MethodHandles.lookup(), "\u00e3", BindingListProcessor.objectToFault()), null);
			}
			catch (LinkageError error) {
				linked = Linkage.keep(27, null, error);
			}
		}
		try {
			return (Fault) ((CallSite) linked.get()).getTarget().invokeExact(arg0, arg1, arg2);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}
	
	private static
	Fault sitePassListFault(Object arg0, long arg1, long arg2) {
		// Cell 28. The last fault site in the chain. Its result is what the first walk throws.
		Linkage linked = Linkage.cells.get(28);
		if (linked == null) {
			try {
				linked = Linkage.keep(28, Linkage.site(BindingListProcessor.bootstrapHandle(),
						MethodHandles.lookup(), "\u00e3", BindingListProcessor.objectToFault()), null);
			}
			catch (LinkageError error) {
				linked = Linkage.keep(28, null, error);
			}
		}
		try {
			return (Fault) ((CallSite) linked.get()).getTarget().invokeExact(arg0, arg1, arg2);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}
	
	private static
	List siteSecondaryList(Object arg0, long arg1, long arg2) {
		// Cell 29. Fetched after the first walk, or when the first list is null. A null result
		// ends execute.
		Linkage linked = Linkage.cells.get(29);
		if (linked == null) {
			try {
				linked = Linkage.keep(29, Linkage.site(BindingListProcessor.bootstrapHandle(),
						MethodHandles.lookup(), "\u00d1", BindingListProcessor.objectToList()), null);
			}
			catch (LinkageError error) {
				linked = Linkage.keep(29, null, error);
			}
		}
		try {
			return (List) ((CallSite) linked.get()).getTarget().invokeExact(arg0, arg1, arg2);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}
	
	private static
	int siteSecondarySize(Object arg0, long arg1, long arg2) {
		// Cell 30. Returns the count that bounds the second walk.
		Linkage linked = Linkage.cells.get(30);
		if (linked == null) {
			try {
				linked = Linkage.keep(30, Linkage.site(BindingListProcessor.bootstrapHandle(),
						MethodHandles.lookup(), "\u00c1", BindingListProcessor.objectToInt()), null);
			}
			catch (LinkageError error) {
				linked = Linkage.keep(30, null, error);
			}
		}
		try {
			return (int) ((CallSite) linked.get()).getTarget().invokeExact(arg0, arg1, arg2);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}
	
	private static
	List siteSecondaryListForSize(Object arg0, long arg1, long arg2) {
		// Cell 31. Fetches the second list again just for the size call.
		Linkage linked = Linkage.cells.get(31);
		if (linked == null) {
			try {
				linked = Linkage.keep(31, Linkage.site(BindingListProcessor.bootstrapHandle(),
						MethodHandles.lookup(), "\u00d1", BindingListProcessor.objectToList()), null);
			}
			catch (LinkageError error) {
				linked = Linkage.keep(31, null, error);
			}
		}
		try {
			return (List) ((CallSite) linked.get()).getTarget().invokeExact(arg0, arg1, arg2);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}
	
	private static
	Fault sitePassSecondaryFault(Object arg0, long arg1, long arg2) {
		// Cell 32. Applied to guard faults in case 1 before they reach cell 36.
		Linkage linked = Linkage.cells.get(32);
		if (linked == null) {
			try {
				linked = Linkage.keep(32, Linkage.site(BindingListProcessor.bootstrapHandle(),
						MethodHandles.lookup(), "\u00e3", BindingListProcessor.objectToFault()), null);
			}
			catch (LinkageError error) {
				linked = Linkage.keep(32, null, error);
			}
		}
		try {
			return (Fault) ((CallSite) linked.get()).getTarget().invokeExact(arg0, arg1, arg2);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}
	
	private static
	List siteSecondaryValues(Object arg0, long arg1, long arg2) {
		// Cell 33. The null test on the values list in case 1.
		Linkage linked = Linkage.cells.get(33);
		if (linked == null) {
			try {
				linked = Linkage.keep(33, Linkage.site(BindingListProcessor.bootstrapHandle(),
						MethodHandles.lookup(), "\u00d1", BindingListProcessor.objectToList()), null);
			}
			catch (LinkageError error) {
				linked = Linkage.keep(33, null, error);
			}
		}
		try {
			return (List) ((CallSite) linked.get()).getTarget().invokeExact(arg0, arg1, arg2);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}
	
	private static
	int siteSecondaryValuesSize(Object arg0, long arg1, long arg2) {
		// Cell 34. Returns the pair count for an entry in the second walk.
		Linkage linked = Linkage.cells.get(34);
		if (linked == null) {
			try {
				linked = Linkage.keep(34, Linkage.site(BindingListProcessor.bootstrapHandle(),
						MethodHandles.lookup(), "\u00c1", BindingListProcessor.objectToInt()), null);
			}
			catch (LinkageError error) {
				linked = Linkage.keep(34, null, error);
			}
		}
		try {
			return (int) ((CallSite) linked.get()).getTarget().invokeExact(arg0, arg1, arg2);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}
	
	private static
	List siteSecondaryValuesForSize(Object arg0, long arg1, long arg2) {
		// Cell 35. Fetches the values list again just for the size call.
		Linkage linked = Linkage.cells.get(35);
		if (linked == null) {
			try {
				linked = Linkage.keep(35, Linkage.site(BindingListProcessor.bootstrapHandle(),
						MethodHandles.lookup(), "\u00d1", BindingListProcessor.objectToList()), null);
			}
			catch (LinkageError error) {
				linked = Linkage.keep(35, null, error);
			}
		}
		try {
			return (List) ((CallSite) linked.get()).getTarget().invokeExact(arg0, arg1, arg2);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}
	
	private static
	Fault sitePassSecondaryValuesFault(Object arg0, long arg1, long arg2) {
		// Cell 36. Applied to every fault that leaves case 1.
		Linkage linked = Linkage.cells.get(36);
		if (linked == null) {
			try {
				linked = Linkage.keep(36, Linkage.site(BindingListProcessor.bootstrapHandle(),
						MethodHandles.lookup(), "\u00e3", BindingListProcessor.objectToFault()), null);
			}
			catch (LinkageError error) {
				linked = Linkage.keep(36, null, error);
			}
		}
		try {
			return (Fault) ((CallSite) linked.get()).getTarget().invokeExact(arg0, arg1, arg2);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}
	
	private static
	Object siteSecondaryPairName(Object arg0, int arg1, long arg2, long arg3) {
		// Cell 37. Reads the name at an even offset in the second walk.
		Linkage linked = Linkage.cells.get(37);
		if (linked == null) {
			try {
				linked = Linkage.keep(37, Linkage.site(BindingListProcessor.bootstrapHandle(),
						MethodHandles.lookup(), "\u00c1", BindingListProcessor.objectIntToObject()), null);
			}
			catch (LinkageError error) {
				linked = Linkage.keep(37, null, error);
			}
		}
		try {
			return (Object) ((CallSite) linked.get()).getTarget().invokeExact(arg0, arg1, arg2, arg3);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}
	
	private static
	List siteSecondaryValuesForName(Object arg0, long arg1, long arg2) {
		// Cell 38. Fetches the values list again for each name read.
		Linkage linked = Linkage.cells.get(38);
		if (linked == null) {
			try {
				linked = Linkage.keep(38, Linkage.site(BindingListProcessor.bootstrapHandle(),
						MethodHandles.lookup(), "\u00d1", BindingListProcessor.objectToList()), null);
			}
			catch (LinkageError error) {
				linked = Linkage.keep(38, null, error);
			}
		}
		try {
			return (List) ((CallSite) linked.get()).getTarget().invokeExact(arg0, arg1, arg2);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}
	
	private static
	Object siteSecondaryPairValue(Object arg0, int arg1, long arg2, long arg3) {
		// Cell 39. Reads the value at the odd offset in the second walk.
		Linkage linked = Linkage.cells.get(39);
		if (linked == null) {
			try {
				linked = Linkage.keep(39, Linkage.site(BindingListProcessor.bootstrapHandle(),
						MethodHandles.lookup(), "\u00c1", BindingListProcessor.objectIntToObject()), null);
			}
			catch (LinkageError error) {
				linked = Linkage.keep(39, null, error);
			}
		}
		try {
			return (Object) ((CallSite) linked.get()).getTarget().invokeExact(arg0, arg1, arg2, arg3);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}
	
	private static
	List siteSecondaryValuesForValue(Object arg0, long arg1, long arg2) {
		// Cell 40. Fetches the values list again for each value read.
		Linkage linked = Linkage.cells.get(40);
		if (linked == null) {
			try {
				linked = Linkage.keep(40, Linkage.site(BindingListProcessor.bootstrapHandle(),
						MethodHandles.lookup(), "\u00d1", BindingListProcessor.objectToList()), null);
			}
			catch (LinkageError error) {
				linked = Linkage.keep(40, null, error);
			}
		}
		try {
			return (List) ((CallSite) linked.get()).getTarget().invokeExact(arg0, arg1, arg2);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}
	
	private static
	void siteSecondaryApplyPair(Object arg0, long arg1, long arg2) {
		// Cell 41. Applies one pair in the second walk, with the same slot layout as cell 22.
		Linkage linked = Linkage.cells.get(41);
		if (linked == null) {
			try {
				linked = Linkage.keep(41, Linkage.site(BindingListProcessor.bootstrapHandle(),
						MethodHandles.lookup(), "\u00e3", BindingListProcessor.objectToVoid()), null);
			}
			catch (LinkageError error) {
				linked = Linkage.keep(41, null, error);
			}
		}
		try {
			((CallSite) linked.get()).getTarget().invokeExact(arg0, arg1, arg2);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}
	
	private static
	Fault sitePassSecondaryApplyFault(Object arg0, long arg1, long arg2) {
		// Cell 42. Applied to faults from the default case's guard and from applying a pair.
		Linkage linked = Linkage.cells.get(42);
		if (linked == null) {
			try {
				linked = Linkage.keep(42, Linkage.site(BindingListProcessor.bootstrapHandle(),
						MethodHandles.lookup(), "\u00e3", BindingListProcessor.objectToFault()), null);
			}
			catch (LinkageError error) {
				linked = Linkage.keep(42, null, error);
			}
		}
		try {
			return (Fault) ((CallSite) linked.get()).getTarget().invokeExact(arg0, arg1, arg2);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}
	
	private static
	void siteSecondaryFinish(Object arg0, Object arg1, long arg2, long arg3) {
		// Cell 43. Finishes either the created binding or the source entry in the second walk.
		Linkage linked = Linkage.cells.get(43);
		if (linked == null) {
			try {
				linked = Linkage.keep(43, Linkage.site(BindingListProcessor.bootstrapHandle(),
						MethodHandles.lookup(), "\u00c1", BindingListProcessor.objectObjectToVoid()), null);
			}
			catch (LinkageError error) {
				linked = Linkage.keep(43, null, error);
			}
		}
		try {
			((CallSite) linked.get()).getTarget().invokeExact(arg0, arg1, arg2, arg3);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}
	
	private static
	Object siteSecondaryGet(Object arg0, int arg1, long arg2, long arg3) {
		// Cell 44. Reads an element of the second list at index.
		Linkage linked = Linkage.cells.get(44);
		if (linked == null) {
			try {
				linked = Linkage.keep(44, Linkage.site(BindingListProcessor.bootstrapHandle(),
						MethodHandles.lookup(), "\u00c1", BindingListProcessor.objectIntToObject()), null);
			}
			catch (LinkageError error) {
				linked = Linkage.keep(44, null, error);
			}
		}
		try {
			return (Object) ((CallSite) linked.get()).getTarget().invokeExact(arg0, arg1, arg2, arg3);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}
	
	private static
	List siteSecondaryListForGet(Object arg0, long arg1, long arg2) {
		// Cell 45. Fetches the second list again for each element read.
		Linkage linked = Linkage.cells.get(45);
		if (linked == null) {
			try {
				linked = Linkage.keep(45, Linkage.site(BindingListProcessor.bootstrapHandle(),
						MethodHandles.lookup(), "\u00d1", BindingListProcessor.objectToList()), null);
			}
			catch (LinkageError error) {
				linked = Linkage.keep(45, null, error);
			}
		}
		try {
			return (List) ((CallSite) linked.get()).getTarget().invokeExact(arg0, arg1, arg2);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}
	
	private static
	int siteSecondaryTypeRef(Object arg0, long arg1, long arg2) {
		// Cell 46. Reads the type reference in the second walk.
		Linkage linked = Linkage.cells.get(46);
		if (linked == null) {
			try {
				linked = Linkage.keep(46, Linkage.site(BindingListProcessor.bootstrapHandle(),
						MethodHandles.lookup(), "\u00d1", BindingListProcessor.objectToInt()), null);
			}
			catch (LinkageError error) {
				linked = Linkage.keep(46, null, error);
			}
		}
		try {
			return (int) ((CallSite) linked.get()).getTarget().invokeExact(arg0, arg1, arg2);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}
	
	private static
	TypePath siteSecondaryTypePath(Object arg0, long arg1, long arg2) {
		// Cell 47. Reads the type path in the second walk.
		Linkage linked = Linkage.cells.get(47);
		if (linked == null) {
			try {
				linked = Linkage.keep(47, Linkage.site(BindingListProcessor.bootstrapHandle(),
						MethodHandles.lookup(), "\u00d1", BindingListProcessor.objectToTypePath()), null);
			}
			catch (LinkageError error) {
				linked = Linkage.keep(47, null, error);
			}
		}
		try {
			return (TypePath) ((CallSite) linked.get()).getTarget().invokeExact(arg0, arg1, arg2);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}
	
	private static
	String siteSecondaryDesc(Object arg0, long arg1, long arg2) {
		// Cell 48. Reads the descriptor in the second walk.
		Linkage linked = Linkage.cells.get(48);
		if (linked == null) {
			try {
				linked = Linkage.keep(48, Linkage.site(BindingListProcessor.bootstrapHandle(),
						MethodHandles.lookup(), "\u00d1", BindingListProcessor.objectToString()), null);
			}
			catch (LinkageError error) {
				linked = Linkage.keep(48, null, error);
			}
		}
		try {
			return (String) ((CallSite) linked.get()).getTarget().invokeExact(arg0, arg1, arg2);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}
	
	private static
	Binding siteSecondaryCreate(Object arg0, Object arg1, long arg2, long arg3) {
		// Cell 49. The create call for the second walk, where visible is false.
		Linkage linked = Linkage.cells.get(49);
		if (linked == null) {
			try {
				linked = Linkage.keep(49, Linkage.site(BindingListProcessor.bootstrapHandle(),
						MethodHandles.lookup(), "\u00c1", BindingListProcessor.objectObjectToBinding()), null);
			}
			catch (LinkageError error) {
				linked = Linkage.keep(49, null, error);
			}
		}
		try {
			return (Binding) ((CallSite) linked.get()).getTarget().invokeExact(arg0, arg1, arg2, arg3);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}
	
	private static
	Fault sitePassSecondaryElementFault(Object arg0, long arg1, long arg2) {
		// Cell 50, the highest index, which the array of 51 cells covers.
		Linkage linked = Linkage.cells.get(50);
		if (linked == null) {
			try {
				linked = Linkage.keep(50, Linkage.site(BindingListProcessor.bootstrapHandle(),
						MethodHandles.lookup(), "\u00e3", BindingListProcessor.objectToFault()), null);
			}
			catch (LinkageError error) {
				linked = Linkage.keep(50, null, error);
			}
		}
		try {
			return (Fault) ((CallSite) linked.get()).getTarget().invokeExact(arg0, arg1, arg2);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}
	
	/**
	 * execute does not read the operand field by name. Its local variable of the same name comes
	 * from siteOperand.
	 */
	public
	BindingListProcessor(int opcode,
	                     int operand) {
		// opcode goes to Task, and operand is kept in this instance.
		super(opcode);
		this.operand = operand;
	}
	
	// lazily linked call sites, one cell per site
	private static final
	class Linkage {
		/**
		 * 51 cells with indexes 0 to 50: 0 for the flag site, 1 for the bootstrap handle, and 2 to
		 * 50 for the other sites. The array is static, so links are shared by all instances and
		 * threads, and a new site needs an unused index within this size.
		 */
		static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(51);
		/**
		 * The linked CallSite, or the bootstrap MethodHandle in cell 1. It is null when error is
		 * set.
		 */
		final Object value;
		/**
		 * When set, get throws it on every call, so a failed link keeps failing the same way.
		 */
		final LinkageError error;
		
		Linkage(Object value, LinkageError error) {
			this.value = value;
			this.error = error;
		}
		
		/**
		 * compareAndSet stores only into an empty cell. When two threads link at the same time,
		 * the first result stored wins, both threads get it back, and the other result is dropped.
		 */
		static
		Linkage keep(int index, Object value, LinkageError error) {
			Linkage.cells
					.compareAndSet(index, null, new Linkage(value, error));
			return (BindingListProcessor.Linkage) Linkage.cells
					.get(index);
		}
		
		/**
		 * Throws the stored error every time instead of trying to link again.
		 */
		Object get() {
			if (error != null) {
				throw error;
			}
			return value;
		}
		
		/**
		 * descriptor holds the lookup, name and type in that order and is passed to the bootstrap
		 * as its arguments. descriptor[2] is compared with the target's type. Errors propagate
		 * unchanged, and any other throwable, including the two raised here, is wrapped in
		 * BootstrapMethodError, which the site helpers catch and store as a LinkageError.
		 */
		static
		Object site(MethodHandle bootstrap, Object... descriptor) {
			Object callsite;
			try {
				callsite = (Object) bootstrap
						.invokeWithArguments(descriptor);
				// A result that is not a CallSite, including null, is rejected with
				// ClassCastException.
				if (callsite instanceof CallSite) {
					if (!((CallSite) callsite).getTarget().type()
							.equals(descriptor[2])) {
						throw new WrongMethodTypeException();
					}
					return callsite;
				}
				throw new ClassCastException();
			}
			catch (Error error) {
				throw error;
			}
			catch (Throwable cause) {
				throw new BootstrapMethodError(cause);
			}
		}
		
		/**
		 * Checks that the bootstrap takes at least two parameters with a Lookup first, then calls
		 * it and adapts the result through identity for the class in descriptor[2]. Errors pass
		 * through, and anything else becomes BootstrapMethodError.
		 */
		static
		Object constant(MethodHandle bootstrap, Object... descriptor) {
			try {
				if (bootstrap.type().parameterCount() < 2
						|| bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
					throw new BootstrapMethodError();
				}
				return MethodHandles.identity((Class) descriptor[2])
						.invoke(bootstrap.invokeWithArguments(descriptor));
			} catch (Error error) {
				throw error;
			} catch (Throwable cause) {
				throw new BootstrapMethodError(cause);
			}
		}
		
		/**
		 * A LinkageError already attached as the cause is returned unchanged. Otherwise the error
		 * is chosen by type: IllegalAccessError, NoSuchMethodError or NoSuchFieldError for the
		 * matching exception, and IncompatibleClassChangeError for any other. Its cause is set to
		 * the exception's own cause if there is one, else to the exception.
		 */
		static
		LinkageError failure(ReflectiveOperationException cause) {
			LinkageError error;
			if (cause.getCause() instanceof LinkageError) {
				error = (LinkageError) cause.getCause();
			} else {
				error = new IncompatibleClassChangeError(cause.getMessage());
				if (cause instanceof IllegalAccessException) {
					error = new IllegalAccessError(cause.getMessage());
				}
				if (cause instanceof NoSuchMethodException) {
					error = new NoSuchMethodError(cause.getMessage());
				}
				if (cause instanceof NoSuchFieldException) {
					error = new NoSuchFieldError(cause.getMessage());
				}
				error.initCause(cause.getCause() != null ? cause.getCause() : cause);
			}
			return error;
		}
		
		/**
		 * The cast to T, which callers leave as RuntimeException, lets checked throwables escape
		 * without a throws clause. Erasure makes the cast do nothing at run time, and the method
		 * never returns normally.
		 */
		static <T extends Throwable> RuntimeException pass(Throwable cause) throws T {
			throw (T) cause;
		}
	}
}
