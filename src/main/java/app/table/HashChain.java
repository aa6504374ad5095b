package app.table;

/**
 * Plain stand-in for the machinery that hides the library's own strings. It only folds its
 * arguments into a long; it decodes nothing, and the values it gives only feed keys for strings
 * that are empty now.
 */
public final class HashChain {

    private final long state;

    private HashChain(long state) {
        this.state = state;
    }

    public static HashChain combine(long high, long low, Object context) {
        // high times 31 wraps on long overflow, and a null context adds 0; combine(1, 2, null)
        // gives 33.
        return new HashChain(high * 31 + low + (context == null ? 0 : context.hashCode()));
    }

    public long nextValue(long salt) {
        // XOR with the same salt twice gives back state.
        return state ^ salt;
    }
}
