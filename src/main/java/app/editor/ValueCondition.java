package app.editor;

/**
 * Holds while the option's value equals the given one. With {@code optional}, an option without a
 * value (null), or no option at all, also satisfies it.
 */
class ValueCondition {

    final EditorContext context;
    private final boolean optional;
    private final Object value;

    ValueCondition(BindingManager manager, boolean optional, EditorContext context, Object value) {
        this.context = context;
        this.optional = optional;
        this.value = value;
    }

    final boolean isSatisfied() {
        Object current = context != null ? context.getValue() : null;
        // && binds before ||: when optional, a null value holds; otherwise matches decides. With
        // no context, current is null.
        return optional && current == null || matches(current);
    }

    /**
     * Subclasses override this for tests other than equality; isSatisfied is final, so the
     * optional rule always comes first.
     */
    boolean matches(Object current) {
        return !ObjectUtil.differ(value, current);
    }

    /**
     * Returns the value that makes this condition hold, or null when there is no single one.
     */
    Object getValue() {
        return value;
    }
}
