package app.util;

/**
 * Writes log lines to the standard error stream.
 */
public final class Log {

    private Log() {
    }

    public static void print(Object message) {
        // A null message prints as the text null.
        System.err.println(message);
    }
}
