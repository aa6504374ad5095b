package app.editor;

/**
 * Enables the options of a group while the source option has the given value (see
 * {@link ValueCondition} for {@code optional}).
 */
final class GroupBinding extends ConditionRule {

    GroupBinding(Object value, EditorContext source, OptionGroup group, boolean optional) {
        // enable is true, so the group is enabled while the source has the value.
        super(new Condition(new ValueCondition(null, optional, source, value)), true, group);
    }
}
