package app.util;

/**
 * Helpers for int values.
 */
public final class IntUtil {

    private IntUtil() {
    }

    /**
     * Three-way compare: negative, zero or positive as a is less than, equal to or greater than b.
     */
    public static int compare(int a, int b) {
        return Integer.compare(a, b);
    }
}
