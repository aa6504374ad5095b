package app.editor;

import java.util.Arrays;

/**
 * Null-safe comparison helpers.
 */
final class ObjectUtil {

    private ObjectUtil() {
    }

    /**
     * Tells whether the two objects differ; two nulls are equal, and arrays are compared element by
     * element.
     */
    static boolean isDifferent(Object a, Object b) {
        // This holds only when both are arrays; an array against a non-array falls through to
        // equals. Primitive arrays such as int[] are not Object[], so equals compares them by
        // identity.
        if (a instanceof Object[] && b instanceof Object[]) {
            // Nested arrays are compared too, so {{1}} equals another {{1}}.
            return !Arrays.deepEquals((Object[]) a, (Object[]) b);
        }
        return a == null ? b != null : !a.equals(b);
    }

    /** Same as {@link #isDifferent}. */
    static boolean differ(Object a, Object b) {
        return isDifferent(a, b);
    }

    /** Same as {@link #isDifferent}. */
    static boolean areDifferent(Object a, Object b) {
        return isDifferent(a, b);
    }

    /**
     * Returns the title for the context: its name, localized through the strings when there are any.
     */
    static String titleOf(EditorContext context, ItemEditorContext strings) {
        String name = context.getName();
        return strings == null ? name : strings.getString(name);
    }
}
