package app.editor;

/**
 * Each time the trigger fires, the condition is made to hold: its option's editable cells take the
 * value the condition tests for.
 */
final class TriggerAction extends TriggerBinding {

    private final Condition action;

    TriggerAction(EditorModel model, Trigger trigger, Condition action) {
        // The cells changed are those of the condition's own option.
        super(model, trigger, action.getSource());
        this.action = action;
    }

    /**
     * Gives the value the condition tests for, not the trigger's own, so a firing makes the
     * condition hold.
     */
    Object getValue() {
        return action.test.getValue();
    }
}
