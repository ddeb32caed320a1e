package net.caldetro.loader;

import static java.util.Map.entry;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Links every call site of the package. A site is called with (leading arguments..., long siteId,
 * long key); its target looks the member up by siteId in SITES, links it once through the
 * caller's Lookup, and calls it with the leading arguments. The key plays no part in the lookup.
 * Kinds: \u00e3 a static member (a static int field when there are no leading arguments), \u00d1
 * an instance field of the receiver, \u00c1 a virtual or interface method of the receiver.
 */
public final class Bootstrap {
   /**
    * The two values a flag site reads.
    */
   static final int OFF = 0;
   static final int ON = 1;

   private static final String STATIC = "\u00e3";
   private static final String FIELD = "\u00d1";
   private static final MethodHandle CALL;

   /**
    * siteId to "Owner.member"; an owner without a package is in this one. A method is found by
    * its name, its number of arguments and the return type of its site.
    */
   private static final Map<Long, String> SITES = Map.ofEntries(
      entry(-876390206885451530L, "Bootstrap.OFF"),
      entry(-924133200243667264L, "DispatchBase.parent"),
      entry(-945431608589734653L, "DispatchBase.identity"),
      entry(-981460455637219370L, "DispatchBase.buildPacket"),
      entry(-3304855981417151270L, "Bootstrap.ON"),
      entry(-3427321769440907901L, "DispatchBase.parent"),
      entry(-3341035181220622784L, "DispatchBase.identity"),
      entry(-3420102509965396675L, "DispatchBase.sendUpdate"),
      entry(7941324055295472917L, "Bootstrap.OFF"),
      entry(7984880109444420387L, "DispatchBase.parent"),
      entry(7998965857877602528L, "DispatchBase.identity"),
      entry(8030182858875919428L, "DispatchBase.setFlags"),
      entry(-8681356434030718595L, "Bootstrap.ON"),
      entry(-8806543135367710684L, "DispatchBase.parent"),
      entry(-8933689638334145561L, "DispatchBase.identity"),
      entry(-8934015055087202677L, "DispatchBase.setLabel"),
      entry(-5559705449342426065L, "Bootstrap.ON"),
      entry(-5721107933393547914L, "DispatchBase.parent"),
      entry(-5667923534288425291L, "DispatchBase.identity"),
      entry(-5591523336140895922L, "DispatchBase.bindRecord"),
      entry(-6695269547748542995L, "Bootstrap.ON"),
      entry(-6820455151728747340L, "DispatchBase.parent"),
      entry(-6875563850801315977L, "DispatchBase.identity"),
      entry(-6785083350788178866L, "DispatchBase.fillRegion"),
      entry(6300871662497533009L, "Bootstrap.OFF"),
      entry(6308293366511528551L, "DispatchBase.parent"),
      entry(6216788632454203812L, "DispatchBase.identity"),
      entry(6338888717043938931L, "DispatchBase.copyRecord"),
      entry(548455776990105956L, "Bootstrap.ON"),
      entry(419395942866565181L, "DispatchBase.parent"),
      entry(296121938089925630L, "DispatchBase.identity"),
      entry(338595980809271110L, "DispatchBase.updateTarget"),
      entry(-7227521588175696566L, "Bootstrap.ON"),
      entry(-7349926731259665389L, "DispatchBase.parent"),
      entry(-7479872452309334064L, "DispatchBase.identity"),
      entry(-7418228911511962470L, "DispatchBase.createView"),
      entry(2066368282213926797L, "Bootstrap.OFF"),
      entry(2042251593689866683L, "DispatchBase.parent"),
      entry(2133156148992131704L, "DispatchBase.identity"),
      entry(2170778736416605165L, "DispatchBase.setColor"),
      entry(-4807109414917755983L, "Bootstrap.ON"),
      entry(-4682397225863052568L, "DispatchBase.parent"),
      entry(-4699154650104241877L, "DispatchBase.identity"),
      entry(-4806000306951501624L, "DispatchBase.resize"),
      entry(-463285622888193358L, "Bootstrap.OFF"),
      entry(-474942645713058684L, "DispatchBase.parent"),
      entry(-529915022523553977L, "DispatchBase.identity"),
      entry(-464412087418329281L, "DispatchBase.applyTransform"),
      entry(6040074525822272810L, "Bootstrap.ON"),
      entry(5881657387639204979L, "DispatchBase.parent"),
      entry(5787740205885198256L, "DispatchBase.identity"),
      entry(5813872382776920272L, "DispatchBase.setOffset"),
      entry(9064611549631802163L, "Bootstrap.ON"),
      entry(9189181422805992042L, "DispatchBase.parent"),
      entry(9100491611388354985L, "DispatchBase.identity"),
      entry(9147797793681829607L, "DispatchBase.invalidate"),
      entry(-368015001419158500L, "Bootstrap.ON"),
      entry(-528623532856720059L, "DispatchBase.parent"),
      entry(-476250692510013818L, "DispatchBase.identity"),
      entry(-460154399460869990L, "DispatchBase.appendBatch"),
      entry(-5559475175968857056L, "Bootstrap.ON"),
      entry(-5722464115720811143L, "DispatchBase.parent"),
      entry(-5667694358295777606L, "DispatchBase.identity"),
      entry(-5725007046202169869L, "DispatchBase.updateLabel"),
      entry(-1570141887058969395L, "Bootstrap.ON"),
      entry(-1695390060122221164L, "DispatchBase.parent"),
      entry(-1606319902523771305L, "DispatchBase.identity"),
      entry(-1648783519633719112L, "DispatchBase.renderEntry"),
      entry(5929854438903613803L, "Bootstrap.OFF"),
      entry(5958734211899551581L, "DispatchBase.parent"),
      entry(6015782191793736862L, "DispatchBase.identity"),
      entry(6047661658339608188L, "DispatchBase.createHandle"),
      entry(2276293017532220599L, "Bootstrap.OFF"),
      entry(2264671179062583937L, "DispatchBase.parent"),
      entry(2206848782230274370L, "DispatchBase.identity"),
      entry(2226106051572294547L, "DispatchBase.setAlias"),
      entry(1734457858651964210L, "Bootstrap.OFF"),
      entry(1794884819205170436L, "DispatchBase.parent"),
      entry(1811925951822874311L, "DispatchBase.identity"),
      entry(1803590292583077961L, "DispatchBase.setVisible"),
      entry(-8821647633657078093L, "Bootstrap.OFF"),
      entry(-8833379422198908795L, "DispatchBase.parent"),
      entry(-8888840120684815546L, "DispatchBase.identity"),
      entry(-8907285605109834901L, "DispatchBase.registerListener"),
      entry(-7637677207555211015L, "Bootstrap.ON"),
      entry(-7760552116973753952L, "DispatchBase.parent"),
      entry(-7673837165903721885L, "DispatchBase.identity"),
      entry(-7666780198639253751L, "DispatchBase.createSprite"),
      entry(-1765963958608249762L, "Bootstrap.OFF"),
      entry(-1764083793160709528L, "DispatchBase.parent"),
      entry(-1852879313378985557L, "DispatchBase.identity"),
      entry(-1798621845478867126L, "DispatchBase.clearAt"),
      entry(-5298464240607400616L, "Bootstrap.OFF"),
      entry(-5295480166630388882L, "DispatchBase.parent"),
      entry(-5237866761832929107L, "DispatchBase.identity"),
      entry(-5255665199947803795L, "DispatchBase.openSession"),
      entry(-8386815084608597828L, "Bootstrap.OFF"),
      entry(-8401832214930213238L, "DispatchBase.parent"),
      entry(-8454587821680274103L, "DispatchBase.identity"),
      entry(-8439490107031390517L, "DispatchBase.attachTarget"),
      entry(-9095941187389876420L, "Bootstrap.ON"),
      entry(-8968419125503934875L, "DispatchBase.parent"),
      entry(-9060062243399049818L, "DispatchBase.identity"),
      entry(-9105621357527481849L, "DispatchBase.dispatchAction"),
      entry(7913607513693616938L, "Bootstrap.ON"),
      entry(8043349665659048563L, "DispatchBase.parent"),
      entry(7949487562565661104L, "DispatchBase.identity"),
      entry(7971259461526686929L, "DispatchBase.setCaption"),
      entry(-8872010189607903296L, "Bootstrap.OFF"),
      entry(-8927550919392577034L, "DispatchBase.parent"),
      entry(-8802566349409396171L, "DispatchBase.identity"),
      entry(-8791803781740405318L, "DispatchBase.bindSlot"),
      entry(7022037355695028819L, "Bootstrap.OFF"),
      entry(7028421120749165669L, "DispatchBase.parent"),
      entry(6936670370990309286L, "DispatchBase.identity"),
      entry(7202825066802746043L, "DispatchBase.fetchItem"),
      entry(6501514819714056474L, "Bootstrap.OFF"),
      entry(6410476463821571720L, "CallNode.parent"),
      entry(6581908720780816837L, "CallNode.identity"),
      entry(6561547160935201957L, "CallNode.resolve"),
      entry(-729514473847574848L, "Bootstrap.OFF"),
      entry(-635942843190875822L, "CallNode.parent"),
      entry(-824835890795897313L, "CallNode.identity"),
      entry(-831133849011615815L, "CallNode.resolveNamed"),
      entry(-2710738348628751207L, "Bootstrap.ON"),
      entry(-2730633827420289948L, "CallNode.parent"),
      entry(-2757361330036198615L, "CallNode.identity"),
      entry(-2715256497840817546L, "CallNode.dispatch"),
      entry(8947745573088324308L, "Bootstrap.ON"),
      entry(9106671542890428318L, "Task.opcode"),
      entry(8956018095732146159L, "DispatchBase.dispatchAction"),
      entry(8966414000346379875L, "Task.visibleTypeAnnotations"),
      entry(9196960159410188485L, "EntryWalker.relay"),
      entry(9206069312247853144L, "java.util.List.size"),
      entry(9193045719169936794L, "java.util.List.get"),
      entry(8988816134906770399L, "BindingEntry.typeRef"),
      entry(9175012497295522227L, "BindingEntry.typePath"),
      entry(9120427699783571474L, "BindingEntry.desc"),
      entry(9219770368458775438L, "DispatchBase.openSession"),
      entry(9217084672593321416L, "BindingEntry.values"),
      entry(8952610645536851140L, "BindingEntry.apply"),
      entry(9143302933772484092L, "Binding.visitEnd"),
      entry(8988966036929435064L, "Task.invisibleTypeAnnotations"),
      entry(9198710740654850728L, "CallSiteRunner.descriptor"),
      entry(9175611618554999723L, "CallSiteRunner.dimensions"),
      entry(9216815740647834271L, "DispatchBase.setAlias"),
      entry(9083964933207809778L, "CallSiteRunner.passFault"),
      entry(9127883598008598998L, "BindingListProcessor.operand"),
      entry(9146760561918190455L, "DispatchBase.fillRegion"),
      entry(9123618724456089415L, "BindingListProcessor.rethrow"),
      entry(9212731049103070574L, "StateMachine.var"),
      entry(8960470767278264297L, "StateMachine.increment"),
      entry(9146543770120283823L, "DispatchBase.clearAt"),
      entry(9153606075526526249L, "StateMachine.passThrough"),
      entry(-5777179276521870860L, "TypeKey.rawType"),
      entry(-5801880257794941074L, "TimeClassLinker.passLinkException"),
      entry(-5920168221695474543L, "TimestampTransformer.passTypeError"),
      entry(-6017878722906213055L, "Context.getAdapter"),
      entry(-5909721774522534180L, "Bootstrap.OFF"),
      entry(-5819875170372717819L, "TypeKey.type"),
      entry(-5919560998825913336L, "java.lang.Class.isArray"),
      entry(-5814427895269534808L, "TypeResolver.passFault"),
      entry(-5921434067148637079L, "TypeKey.componentType"),
      entry(-5943250050398552261L, "TypeKey.rawClass"),
      entry(-6029007828523042210L, "java.lang.Class.isAssignableFrom"),
      entry(-5774228028447844320L, "CxFactory.asFailure"),
      entry(-6051294421075767004L, "java.lang.Class.isEnum"),
      entry(-5943645400878834582L, "java.lang.Class.getSuperclass"),
      entry(5899985012283590424L, "Bootstrap.ON"),
      entry(5898229382028946506L, "java.lang.reflect.Field.get"),
      entry(5944973437532389701L, "ReflectiveFieldAccessor.reflectedField"),
      entry(5879612686121920311L, "ReflectiveFieldAccessor.explicitCodec"),
      entry(5959458784150513214L, "ReflectiveFieldAccessor.passThroughIoException"),
      entry(6009234986574503417L, "ReflectiveFieldAccessor.context"),
      entry(5934521932631248928L, "ReflectiveFieldAccessor.fieldCodec"),
      entry(5869838179311607380L, "ReflectiveFieldAccessor.fieldType"),
      entry(5877445876146015662L, "TypeKey.type"),
      entry(5866081338093384252L, "Codec.write"),
      entry(-5416714574895046101L, "Bootstrap.ON"),
      entry(-5230742325135018733L, "ReflectiveFieldAccessor.fieldCodec"),
      entry(-5249405771204524939L, "Codec.read"),
      entry(-5222130611578830067L, "ReflectiveFieldAccessor.passThroughIoException"),
      entry(-5406589813219889686L, "ReflectiveFieldAccessor.primitive"),
      entry(-5209598212327234442L, "ReflectiveFieldAccessor.reflectedField"),
      entry(-5233027580791436808L, "java.lang.reflect.Field.set"),
      entry(8334154775780123984L, "Bootstrap.ON"),
      entry(8071677870803920250L, "AbstractFieldAccessor.serialized"),
      entry(8141497364770342006L, "ReflectiveFieldAccessor.passThroughIoException"),
      entry(8126993264582943501L, "ReflectiveFieldAccessor.reflectedField"),
      entry(8327877919886953986L, "java.lang.reflect.Field.get"),
      entry(-536317355274602732L, "java.util.List.size"),
      entry(-541932773838952777L, "ListLinkedPacket.items"),
      entry(-333021978026676840L, "Bootstrap.ON"),
      entry(-342791785411955622L, "MapCounter.entries"),
      entry(-353817807988141107L, "java.util.Collection.iterator"),
      entry(-477698995262437025L, "java.util.Map.values"),
      entry(-538571604877379769L, "java.util.Iterator.hasNext"),
      entry(-495460217852201387L, "java.util.Iterator.next"),
      entry(-345609169522299496L, "java.util.Collection.stream"),
      entry(-432505897970677459L, "java.util.stream.IntStream.sum"),
      entry(-531686584059868668L, "java.util.stream.Stream.mapToInt")
   );

   private static final Map<Long, MethodHandle> LINKED = new ConcurrentHashMap<>();

   static {
      try {
         CALL = MethodHandles.lookup().findStatic(Bootstrap.class, "call",
               MethodType.methodType(Object.class, MethodHandles.Lookup.class, String.class, MethodType.class, Object[].class));
      } catch (ReflectiveOperationException error) {
         throw new ExceptionInInitializerError(error);
      }
   }

   private Bootstrap() {
   }

   public static CallSite a(MethodHandles.Lookup caller, String kind, MethodType type) {
      MethodType leading = type.dropParameterTypes(type.parameterCount() - 2, type.parameterCount());
      MethodHandle target = MethodHandles.insertArguments(CALL, 0, caller, kind, leading)
            .asCollector(Object[].class, type.parameterCount())
            .asType(type);
      return new ConstantCallSite(target);
   }

   private static Object call(MethodHandles.Lookup caller, String kind, MethodType leading, Object[] args) throws Throwable {
      long siteId = (Long) args[args.length - 2];
      MethodHandle member = LINKED.get(siteId);
      if (member == null) {
         member = link(caller, kind, leading, siteId);
         MethodHandle linked = LINKED.putIfAbsent(siteId, member);
         if (linked != null) {
            member = linked;
         }
      }
      return member.invokeWithArguments(Arrays.copyOf(args, args.length - 2));
   }

   private static MethodHandle link(MethodHandles.Lookup caller, String kind, MethodType leading, long siteId)
         throws ReflectiveOperationException {
      String target = SITES.get(siteId);
      if (target == null) {
         throw new BootstrapMethodError("no target for site " + siteId);
      }
      int dot = target.lastIndexOf('.');
      String owner = target.substring(0, dot);
      Class<?> ownerClass = Class.forName(owner.indexOf('.') < 0 ? Bootstrap.class.getPackageName() + "." + owner : owner);
      String name = target.substring(dot + 1);
      boolean isStatic = kind.equals(STATIC);
      if (kind.equals(FIELD) || isStatic && leading.parameterCount() == 0) {
         return caller.unreflectGetter(ownerClass.getDeclaredField(name)).asType(leading);
      }
      int arity = leading.parameterCount() - (isStatic ? 0 : 1);
      for (Method method : ownerClass.getDeclaredMethods()) {
         if (method.getName().equals(name) && !method.isSynthetic() && Modifier.isStatic(method.getModifiers()) == isStatic
               && method.getParameterCount() == arity && method.getReturnType() == leading.returnType()) {
            return caller.unreflect(method).asType(leading);
         }
      }
      throw new NoSuchMethodException(target + " for site " + siteId);
   }
}
