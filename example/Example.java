import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.sql.Time;
import java.util.List;
import java.util.Map;
import net.caldetro.loader.Binding;
import net.caldetro.loader.BindingEntry;
import net.caldetro.loader.Codec;
import net.caldetro.loader.Context;
import net.caldetro.loader.DispatchBase;
import net.caldetro.loader.EntryWalker;
import net.caldetro.loader.Item;
import net.caldetro.loader.MapCounter;
import net.caldetro.loader.TypeKey;

/** A caller's first look: a visitor chain, two codecs and a size. */
public class Example {
   enum Level { LOW, HIGH }

   static final long KEY = 7L;

   public static void main(String[] args) throws Exception {
      DispatchBase printer = new DispatchBase() {
         @Override
         public void dispatchAction(Object[] args) {
            System.out.println("dispatchAction opcode " + args[1]);
         }

         @Override
         public Binding openSession(Object[] args) {
            System.out.println("openSession " + args[3] + " visible " + args[4]);
            return new Binding() {
               @Override
               public void visit(Object[] pair) {
                  System.out.println("  visit " + pair[0] + " = " + pair[1]);
               }

               @Override
               public void visitEnd(Object[] end) {
                  System.out.println("  visitEnd");
               }
            };
         }
      };
      DispatchBase first = new DispatchBase() {
      };
      first.parent = printer;
      EntryWalker node = new EntryWalker(87);
      BindingEntry annotation = new BindingEntry(0x10000000, null, "LNonNull;");
      annotation.values = List.of("when", "ALWAYS");
      node.visibleTypeAnnotations = List.of(annotation);
      node.execute(new Object[] {first, KEY});

      Context context = new Context();
      roundTrip(context, Time.class, Time.valueOf("13:05:09"));
      roundTrip(context, Level.class, Level.HIGH);

      Map<String, List<Item>> map = Map.of("a", List.of(() -> 3, () -> 4), "b", List.of());
      System.out.println("MapCounter size " + new MapCounter(1, map).computeSize(new Object[] {KEY}));
   }

   static void roundTrip(Context context, Class<?> type, Object value) throws Exception {
      Codec codec = context.getAdapter(new Object[] {KEY, new TypeKey(type, KEY)});
      StringWriter json = new StringWriter();
      codec.write(new Object[] {new JsonWriter(json), KEY, value});
      Object back = codec.read(new Object[] {new JsonReader(new StringReader(json.toString())), KEY});
      System.out.println(type.getSimpleName() + " " + value + " writes " + json + ", reads back " + back);
   }
}
