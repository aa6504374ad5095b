package com.intellij.ide.b;

/**
 * Plain stand-in for the lookup of the IDE component that the string table asks for. None is installed here.
 */
public class z {

    /** The installed component, or null when none is. */
    public static Object an() {
        // Always null here, so every caller has to cope with no component being installed.
        return null;
    }
}
