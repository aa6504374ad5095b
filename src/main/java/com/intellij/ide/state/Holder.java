package com.intellij.ide.state;

/**
 * Plain stand-in for the holder of the IDE state that the encoding classes look up. None is installed here.
 */
public class Holder {

    /** The installed holder, or null when none is. */
    public static Holder instance() {
        // Always null here, so callers must handle a missing holder. report likewise keeps
        // nothing.
        return null;
    }

    /** Reports a message to the installed holder; with none installed it is dropped. */
    public static void report(String message) {
    }
}
