package app.runtime;

import java.lang.reflect.Method;

/**
 * Plain stand-in for the table of the methods that the code calls by numeric id. The references are hidden, so it
 * resolves none of them: every lookup throws.
 */
public final class MethodTable {

    private MethodTable() {
    }

    /** Arguments of a call without arguments. */
    public static Object[] noArgs() {
        // A fresh array is made on each call, so callers never share one.
        return new Object[0];
    }

    /** Arguments of a call with one long argument. */
    public static Object[] args(long value) {
        // The long is boxed into a Long inside the array.
        return new Object[] {value};
    }

    /** The method for an id; the reference is hidden, so this always throws. */
    public static Method resolve(long id, long key) {
        throw new IllegalStateException("method reference " + id + " is hidden and not resolved here");
    }
}
