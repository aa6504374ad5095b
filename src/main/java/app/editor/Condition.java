package app.editor;

/**
 * A condition on the value of one option, made by a {@link BindingManager}.
 */
public class Condition {

    final ValueCondition test;

    Condition(ValueCondition test) {
        this.test = test;
    }

    /**
     * Tells whether the condition holds for the option's current value.
     */
    public boolean isSatisfied() {
        return test.isSatisfied();
    }

    /**
     * Returns the option whose value the condition tests.
     */
    public EditorContext getSource() {
        // May be null; ConditionRule then registers no value listener for this condition.
        return test.context;
    }
}
