package net.caldetro.loader;

import org.objectweb.asm.Attribute;
import org.objectweb.asm.TypePath;

/**
 * Abstract node whose calls are forwarded to its parent through dynamically linked call sites.
 */
public abstract class CallNode {
    public CallNode() {
        this(null);
    }

    private CallNode(CallNode parent) {
        this.parent = parent;
    }

    public CallNode parent;


    /**
     * Expects args as {Integer, TypePath, Long, String, Boolean}; a null or mistyped entry
     * throws during the casts or unboxing, before any linking.
     */
    public Binding resolve(Object[] args) {
        int typeRef = (Integer) args[0];
        TypePath typePath = (TypePath) args[1];
        long key = (Long) args[2];
        String desc = (String) args[3];
        boolean visible = (Boolean) args[4];

        int mode = resolveFlag(6501514819714056474L, key);
        CallNode target;
        try {
            target = resolveParent(this, 6410476463821571720L, key);
        } catch (Fault fault) {
            try {
                // A Fault from the parent lookup is passed through two linked steps, and whatever
                // they return is thrown in place of the original.
                throw resolveFault(fault, 6581908720780816837L, key);
            } catch (Fault rethrown) {
                throw resolveFaultAgain(rethrown, 6581908720780816837L, key);
            }
        }
        // With mode 0 a missing parent ends the call with null; otherwise the parent is fetched a
        // second time through its own call site.
        if (mode == 0) {
            if (target == null) {
                return null;
            }
            try {
                target = resolveParentAgain(this, 6410476463821571720L, key);
            } catch (Fault fault) {
                throw resolveFaultAgain(fault, 6581908720780816837L, key);
            }
        }

        return resolveCall(target, new Object[] {typeRef, typePath, key, desc, visible}, 6561547160935201957L, key);
    }

    /**
     * The output depends on the caller's method and class names, so the same input decodes
     * differently when called from elsewhere.
     */
    public static String decodeName(String encoded) {
        // the key is built from the calling method and class
        StackTraceElement caller = new RuntimeException().getStackTrace()[1];
        String key = new StringBuffer(caller.getMethodName()).append(caller.getClassName()).toString();
        // The class name is never empty, so keyEnd is at least 0 and charAt(keyIndex) stays in
        // range.
        int keyEnd = key.length() - 1;
        int length = encoded.length();
        char[] decoded = new char[length];
        // Shifts bind tighter than XOR: 80 ^ 8 = 88, and firstMask is 56 ^ 3 = 59.
        int secondMask = 5 << 4 ^ 4 << 1;
        int firstMask = (2 ^ 5) << 3 ^ 3;
        int keyIndex = keyEnd;

        // walks the input backwards, two characters per key character
        for (int index = length - 1; index >= 0; ) {
            // Each key character serves a pair: the higher index uses firstMask, the lower uses
            // secondMask. Length 5 with a 3-character key uses key[2] for 4 and 3, key[1] for 2
            // and 1, key[0] for 0.
            decoded[index] = (char) (firstMask ^ (encoded.charAt(index) ^ key.charAt(keyIndex)));
            index--;
            // Odd lengths end here, so index 0 takes firstMask; an empty input skips the loop and
            // returns an empty string.
            if (index < 0) {
                break;
            }
            decoded[index] = (char) (secondMask ^ (encoded.charAt(index) ^ key.charAt(keyIndex)));
            index--;
            keyIndex--;
            // The key wraps back to its last character when the input is longer than twice the
            // key.
            if (keyIndex < 0) {
                keyIndex = keyEnd;
            }
        }

        return new String(decoded);
    }

    private static Fault identity(Fault fault) {
        return fault;
    }


    /**
     * Expects args as {String, Boolean, Long}; the same fault and mode handling as resolve
     * applies.
     */
    public Binding resolveNamed(Object[] args) {
        String desc = (String) args[0];
        boolean visible = (Boolean) args[1];
        long key = (Long) args[2];

        int mode = namedFlag(-729514473847574848L, key);
        CallNode target;
        try {
            target = namedParent(this, -635942843190875822L, key);
        } catch (Fault fault) {
            try {
                throw namedFault(fault, -824835890795897313L, key);
            } catch (Fault rethrown) {
                throw namedFaultAgain(rethrown, -824835890795897313L, key);
            }
        }
        // Mode 0 means a null parent returns null and a present one is fetched again.
        if (mode == 0) {
            if (target == null) {
                return null;
            }
            try {
                target = namedParentAgain(this, -635942843190875822L, key);
            } catch (Fault fault) {
                throw namedFaultAgain(fault, -824835890795897313L, key);
            }
        }

        return namedCall(target, new Object[] {desc, visible, key}, -831133849011615815L, key);
    }

    /**
     * Expects args as {Long, Attribute}.
     */
    public void dispatch(Object[] args) {
        long key = (Long) args[0];
        Attribute attribute = (Attribute) args[1];

        int mode = dispatchFlag(-2710738348628751207L, key);
        CallNode target;
        try {
            target = dispatchParent(this, -2730633827420289948L, key);
        } catch (Fault fault) {
            try {
                throw dispatchFault(fault, -2757361330036198615L, key);
            } catch (Fault rethrown) {
                throw dispatchFaultAgain(rethrown, -2757361330036198615L, key);
            }
        }
        // Unlike resolve and resolveNamed, this branch runs when mode is nonzero; with mode 0 the
        // first parent is used even if null.
        if (mode != 0) {
            if (target == null) {
                return;
            }
            try {
                target = dispatchParentAgain(this, -2730633827420289948L, key);
            } catch (Fault fault) {
                throw dispatchFaultAgain(fault, -2757361330036198615L, key);
            }
        }

        dispatchCall(target, new Object[] {key, attribute}, -2715256497840817546L, key);
    }


    /**
     * Caches one linking result per cell. Each helper below owns a distinct index in 0..18, with 1
     * holding the bootstrap handle; two helpers on one index would share a site of the wrong type.
     */
    private static final class Linkage {
        static final java.util.concurrent.atomic.AtomicReferenceArray<Linkage> cells =
                new java.util.concurrent.atomic.AtomicReferenceArray<>(19);
        final Object value;
        final LinkageError error;

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * The first stored result wins; a thread that loses the race gets the winner's entry, so
         * every thread sees the same site or the same error.
         */
        static Linkage keep(int index, Object value, LinkageError error) {
            cells.compareAndSet(index, null, new Linkage(value, error));
            return cells.get(index);
        }

        Object get() {
            // A failed link is cached too, so every later call rethrows the same error and linking
            // is never retried.
            if (error != null) throw error;
            return value;
        }

        static Object site(java.lang.invoke.MethodHandle bootstrap, Object... args) {
            try {
                Object value = bootstrap.invokeWithArguments(args);
                if (!(value instanceof java.lang.invoke.CallSite)) throw new ClassCastException();
                // invokeExact needs the target type to match exactly, so a mismatch is rejected
                // here at link time.
                if (!((java.lang.invoke.CallSite) value).getTarget().type().equals(args[2])) {
                    throw new java.lang.invoke.WrongMethodTypeException();
                }
                return value;
            } catch (Error e) {
                throw e;
            } catch (Throwable e) {
                throw new BootstrapMethodError(e);
            }
        }

        static Object constant(java.lang.invoke.MethodHandle bootstrap, Object... args) {
            try {
                // The bootstrap must take a Lookup first and at least two parameters.
                if (bootstrap.type().parameterCount() < 2
                        || bootstrap.type().parameterType(0) != java.lang.invoke.MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return java.lang.invoke.MethodHandles.identity((Class<?>) args[2]).invoke(bootstrap.invokeWithArguments(args));
            } catch (Error e) {
                throw e;
            } catch (Throwable e) {
                throw new BootstrapMethodError(e);
            }
        }

        /**
         * A LinkageError already set as the cause is returned as is; otherwise the later checks
         * override the generic IncompatibleClassChangeError.
         */
        static LinkageError failure(ReflectiveOperationException cause) {
            if (cause.getCause() instanceof LinkageError) return (LinkageError) cause.getCause();
            LinkageError result = new IncompatibleClassChangeError(cause.getMessage());
            if (cause instanceof IllegalAccessException) result = new IllegalAccessError(cause.getMessage());
            if (cause instanceof NoSuchMethodException) result = new NoSuchMethodError(cause.getMessage());
            if (cause instanceof NoSuchFieldException) result = new NoSuchFieldError(cause.getMessage());
            result.initCause(cause.getCause() == null ? cause : cause.getCause());
            return result;
        }

        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    /**
     * Looks up Bootstrap.a with the (Lookup, String, MethodType) signature and caches it in cell
     * 1.
     */
    private static java.lang.invoke.MethodHandle bootstrapHandle() {
        Linkage linkage = Linkage.cells.get(1);
        if (linkage == null) {
            try {
                java.lang.invoke.MethodHandles.Lookup lookup = java.lang.invoke.MethodHandles.lookup();
                linkage = Linkage.keep(1, lookup.findStatic(net.caldetro.loader.Bootstrap.class, "a", bootstrapType()), null);
            } catch (ReflectiveOperationException error) {
                linkage = Linkage.keep(1, null, Linkage.failure(error));
            } catch (LinkageError error) {
                linkage = Linkage.keep(1, null, error);
            }
        }
        return (java.lang.invoke.MethodHandle) linkage.get();
    }

    private static java.lang.invoke.MethodType bootstrapType() {
        return java.lang.invoke.MethodType.methodType(java.lang.invoke.CallSite.class, new Class<?>[] {java.lang.invoke.MethodHandles.Lookup.class, String.class, java.lang.invoke.MethodType.class});
    }

    private static java.lang.invoke.MethodType flagType() {
        return java.lang.invoke.MethodType.methodType(int.class, new Class<?>[] {long.class, long.class});
    }

    private static int resolveFlag(long p0, long p1) {
        Linkage pair0 = Linkage.cells.get(0);
        if (pair0 == null) {
            try {
                pair0 = Linkage.keep(0, Linkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "\u00e3", flagType()), null);
            } catch (LinkageError e) {
                pair0 = Linkage.keep(0, null, e);
            }
        }
        // The int cast must match flagType exactly or invokeExact throws WrongMethodTypeException;
        // the other helpers follow the same rule with their own casts.
        try { return (int) ((java.lang.invoke.CallSite) pair0.get()).getTarget().invokeExact(p0, p1); } catch (Throwable t) { throw Linkage.pass(t); }
    }

    private static java.lang.invoke.MethodType nodeType() {
        return java.lang.invoke.MethodType.methodType(net.caldetro.loader.CallNode.class, new Class<?>[] {Object.class, long.class, long.class});
    }

    private static net.caldetro.loader.CallNode resolveParent(Object p0, long p1, long p2) {
        Linkage pair0 = Linkage.cells.get(2);
        if (pair0 == null) {
            try {
                pair0 = Linkage.keep(2, Linkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "\u00d1", nodeType()), null);
            } catch (LinkageError e) {
                pair0 = Linkage.keep(2, null, e);
            }
        }
        // The parent helpers share nodeType but not cells, so each gets its own call site.
        try { return (net.caldetro.loader.CallNode) ((java.lang.invoke.CallSite) pair0.get()).getTarget().invokeExact(p0, p1, p2); } catch (Throwable t) { throw Linkage.pass(t); }
    }

    private static java.lang.invoke.MethodType faultType() {
        return java.lang.invoke.MethodType.methodType(net.caldetro.loader.Fault.class, new Class<?>[] {Object.class, long.class, long.class});
    }

    private static net.caldetro.loader.Fault resolveFault(Object p0, long p1, long p2) {
        Linkage pair0 = Linkage.cells.get(3);
        if (pair0 == null) {
            try {
                pair0 = Linkage.keep(3, Linkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "\u00e3", faultType()), null);
            } catch (LinkageError e) {
                pair0 = Linkage.keep(3, null, e);
            }
        }
        try { return (net.caldetro.loader.Fault) ((java.lang.invoke.CallSite) pair0.get()).getTarget().invokeExact(p0, p1, p2); } catch (Throwable t) { throw Linkage.pass(t); }
    }

    private static net.caldetro.loader.CallNode resolveParentAgain(Object p0, long p1, long p2) {
        Linkage pair1 = Linkage.cells.get(4);
        if (pair1 == null) {
            try {
                pair1 = Linkage.keep(4, Linkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "\u00d1", nodeType()), null);
            } catch (LinkageError e) {
                pair1 = Linkage.keep(4, null, e);
            }
        }
        try { return (net.caldetro.loader.CallNode) ((java.lang.invoke.CallSite) pair1.get()).getTarget().invokeExact(p0, p1, p2); } catch (Throwable t) { throw Linkage.pass(t); }
    }

    private static net.caldetro.loader.Fault resolveFaultAgain(Object p0, long p1, long p2) {
        Linkage pair1 = Linkage.cells.get(5);
        if (pair1 == null) {
            try {
                pair1 = Linkage.keep(5, Linkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "\u00e3", faultType()), null);
            } catch (LinkageError e) {
                pair1 = Linkage.keep(5, null, e);
            }
        }
        try { return (net.caldetro.loader.Fault) ((java.lang.invoke.CallSite) pair1.get()).getTarget().invokeExact(p0, p1, p2); } catch (Throwable t) { throw Linkage.pass(t); }
    }

    private static java.lang.invoke.MethodType bindingType() {
        return java.lang.invoke.MethodType.methodType(net.caldetro.loader.Binding.class, new Class<?>[] {Object.class, Object.class, long.class, long.class});
    }

    private static net.caldetro.loader.Binding resolveCall(Object p0, Object p1, long p2, long p3) {
        Linkage pair0 = Linkage.cells.get(6);
        if (pair0 == null) {
            try {
                pair0 = Linkage.keep(6, Linkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "\u00c1", bindingType()), null);
            } catch (LinkageError e) {
                pair0 = Linkage.keep(6, null, e);
            }
        }
        try { return (net.caldetro.loader.Binding) ((java.lang.invoke.CallSite) pair0.get()).getTarget().invokeExact(p0, p1, p2, p3); } catch (Throwable t) { throw Linkage.pass(t); }
    }

    private static int namedFlag(long p0, long p1) {
        Linkage pair2 = Linkage.cells.get(7);
        if (pair2 == null) {
            try {
                pair2 = Linkage.keep(7, Linkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "\u00e3", flagType()), null);
            } catch (LinkageError e) {
                pair2 = Linkage.keep(7, null, e);
            }
        }
        try { return (int) ((java.lang.invoke.CallSite) pair2.get()).getTarget().invokeExact(p0, p1); } catch (Throwable t) { throw Linkage.pass(t); }
    }

    private static net.caldetro.loader.CallNode namedParent(Object p0, long p1, long p2) {
        Linkage pair2 = Linkage.cells.get(8);
        if (pair2 == null) {
            try {
                pair2 = Linkage.keep(8, Linkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "\u00d1", nodeType()), null);
            } catch (LinkageError e) {
                pair2 = Linkage.keep(8, null, e);
            }
        }
        try { return (net.caldetro.loader.CallNode) ((java.lang.invoke.CallSite) pair2.get()).getTarget().invokeExact(p0, p1, p2); } catch (Throwable t) { throw Linkage.pass(t); }
    }

    private static net.caldetro.loader.Fault namedFault(Object p0, long p1, long p2) {
        Linkage pair2 = Linkage.cells.get(9);
        if (pair2 == null) {
            try {
                pair2 = Linkage.keep(9, Linkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "\u00e3", faultType()), null);
            } catch (LinkageError e) {
                pair2 = Linkage.keep(9, null, e);
            }
        }
        try { return (net.caldetro.loader.Fault) ((java.lang.invoke.CallSite) pair2.get()).getTarget().invokeExact(p0, p1, p2); } catch (Throwable t) { throw Linkage.pass(t); }
    }

    private static net.caldetro.loader.CallNode namedParentAgain(Object p0, long p1, long p2) {
        Linkage pair3 = Linkage.cells.get(10);
        if (pair3 == null) {
            try {
                pair3 = Linkage.keep(10, Linkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "\u00d1", nodeType()), null);
            } catch (LinkageError e) {
                pair3 = Linkage.keep(10, null, e);
            }
        }
        try { return (net.caldetro.loader.CallNode) ((java.lang.invoke.CallSite) pair3.get()).getTarget().invokeExact(p0, p1, p2); } catch (Throwable t) { throw Linkage.pass(t); }
    }

    private static net.caldetro.loader.Fault namedFaultAgain(Object p0, long p1, long p2) {
        Linkage pair3 = Linkage.cells.get(11);
        if (pair3 == null) {
            try {
                pair3 = Linkage.keep(11, Linkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "\u00e3", faultType()), null);
            } catch (LinkageError e) {
                pair3 = Linkage.keep(11, null, e);
            }
        }
        try { return (net.caldetro.loader.Fault) ((java.lang.invoke.CallSite) pair3.get()).getTarget().invokeExact(p0, p1, p2); } catch (Throwable t) { throw Linkage.pass(t); }
    }

    private static net.caldetro.loader.Binding namedCall(Object p0, Object p1, long p2, long p3) {
        Linkage pair3 = Linkage.cells.get(12);
        if (pair3 == null) {
            try {
                pair3 = Linkage.keep(12, Linkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "\u00c1", bindingType()), null);
            } catch (LinkageError e) {
                pair3 = Linkage.keep(12, null, e);
            }
        }
        try { return (net.caldetro.loader.Binding) ((java.lang.invoke.CallSite) pair3.get()).getTarget().invokeExact(p0, p1, p2, p3); } catch (Throwable t) { throw Linkage.pass(t); }
    }

    private static int dispatchFlag(long p0, long p1) {
        Linkage pair4 = Linkage.cells.get(13);
        if (pair4 == null) {
            try {
                pair4 = Linkage.keep(13, Linkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "\u00e3", flagType()), null);
            } catch (LinkageError e) {
                pair4 = Linkage.keep(13, null, e);
            }
        }
        try { return (int) ((java.lang.invoke.CallSite) pair4.get()).getTarget().invokeExact(p0, p1); } catch (Throwable t) { throw Linkage.pass(t); }
    }

    private static net.caldetro.loader.CallNode dispatchParent(Object p0, long p1, long p2) {
        Linkage pair4 = Linkage.cells.get(14);
        if (pair4 == null) {
            try {
                pair4 = Linkage.keep(14, Linkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "\u00d1", nodeType()), null);
            } catch (LinkageError e) {
                pair4 = Linkage.keep(14, null, e);
            }
        }
        try { return (net.caldetro.loader.CallNode) ((java.lang.invoke.CallSite) pair4.get()).getTarget().invokeExact(p0, p1, p2); } catch (Throwable t) { throw Linkage.pass(t); }
    }

    private static net.caldetro.loader.Fault dispatchFault(Object p0, long p1, long p2) {
        Linkage pair4 = Linkage.cells.get(15);
        if (pair4 == null) {
            try {
                pair4 = Linkage.keep(15, Linkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "\u00e3", faultType()), null);
            } catch (LinkageError e) {
                pair4 = Linkage.keep(15, null, e);
            }
        }
        try { return (net.caldetro.loader.Fault) ((java.lang.invoke.CallSite) pair4.get()).getTarget().invokeExact(p0, p1, p2); } catch (Throwable t) { throw Linkage.pass(t); }
    }

    private static net.caldetro.loader.CallNode dispatchParentAgain(Object p0, long p1, long p2) {
        Linkage pair5 = Linkage.cells.get(16);
        if (pair5 == null) {
            try {
                pair5 = Linkage.keep(16, Linkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "\u00d1", nodeType()), null);
            } catch (LinkageError e) {
                pair5 = Linkage.keep(16, null, e);
            }
        }
        try { return (net.caldetro.loader.CallNode) ((java.lang.invoke.CallSite) pair5.get()).getTarget().invokeExact(p0, p1, p2); } catch (Throwable t) { throw Linkage.pass(t); }
    }

    private static net.caldetro.loader.Fault dispatchFaultAgain(Object p0, long p1, long p2) {
        Linkage pair5 = Linkage.cells.get(17);
        if (pair5 == null) {
            try {
                pair5 = Linkage.keep(17, Linkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "\u00e3", faultType()), null);
            } catch (LinkageError e) {
                pair5 = Linkage.keep(17, null, e);
            }
        }
        try { return (net.caldetro.loader.Fault) ((java.lang.invoke.CallSite) pair5.get()).getTarget().invokeExact(p0, p1, p2); } catch (Throwable t) { throw Linkage.pass(t); }
    }

    private static java.lang.invoke.MethodType dispatchType() {
        return java.lang.invoke.MethodType.methodType(void.class, new Class<?>[] {Object.class, Object.class, long.class, long.class});
    }

    private static void dispatchCall(Object p0, Object p1, long p2, long p3) {
        Linkage pair5 = Linkage.cells.get(18);
        if (pair5 == null) {
            try {
                pair5 = Linkage.keep(18, Linkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "\u00c1", dispatchType()), null);
            } catch (LinkageError e) {
                pair5 = Linkage.keep(18, null, e);
            }
        }
        // The target is void, so the call is a statement with no cast.
        try { ((java.lang.invoke.CallSite) pair5.get()).getTarget().invokeExact(p0, p1, p2, p3); } catch (Throwable t) { throw Linkage.pass(t); }
    }
}
