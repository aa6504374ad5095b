package runtime.reflect;

import app.runtime.MethodTable;

import java.lang.reflect.Method;

/**
 * Plain stand-in that calls methods by numeric id, as {@link MethodTable} does; the references are hidden, so none
 * resolves.
 */
public final class Invoker {

    /**
     * Only static helpers; no instance is ever made.
     */
    private Invoker() {
    }

    /** Arguments of a call with one long argument. */
    public static Object[] packLong(long value) {
        return MethodTable.args(value);
    }

    /** Arguments of a call. */
    public static Object[] pack(Object... values) {
        // The varargs array is returned as is, so an array the caller passes directly is the same
        // array the call gets.
        return values;
    }

    /** The method for an id; the reference is hidden, so this always throws. */
    public static Method method(long id, long key) {
        return MethodTable.resolve(id, key);
    }
}
