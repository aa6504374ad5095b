package app.editor;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Iterator;
import java.util.Map;

/**
 * Enables a target option, or every option of a group, while a condition holds and disables it
 * otherwise; with {@code enable} false, the other way round. It is applied when it is made, each time
 * the condition's option changes its value, and again for each editor view.
 */
class ConditionRule extends Binding implements PropertyChangeListener {

    private final Condition condition;
    private final boolean enable;
    private final EditorContext target;
    private final OptionGroup group;

    ConditionRule(Condition condition, boolean enable, OptionGroup group) {
        this(condition, enable, null, group);
    }

    ConditionRule(Condition condition, boolean enable, EditorContext target) {
        this(condition, enable, target, null);
    }

    private ConditionRule(Condition condition, boolean enable, EditorContext target, OptionGroup group) {
        this.condition = condition;
        this.enable = enable;
        this.target = target;
        this.group = group;
        // With no source option there is nothing to listen to, so the rule reacts only to refresh
        // calls.
        if (condition.getSource() != null) {
            condition.getSource().addNamedPropertyChangeListener(OptionItem.VALUE_PROPERTY, this);
        }
        // Applied at once so the target starts in the right state before any value change.
        refresh();
    }

    public void propertyChange(PropertyChangeEvent evt) {
        refresh();
    }

    /**
     * The enabled state lives in the options, and refresh sets it, so a view needs nothing prepared
     * or attached.
     */
    void setup(EditorNode root, Map cellsByContext) {
    }

    void attach(Cell cell) {
    }

    void refresh() {
        // True when the result matches enable: with enable false, a satisfied condition disables.
        boolean enabled = condition.isSatisfied() == enable;
        // The constructors set either target or group and leave the other null.
        if (target != null) {
            target.setEnabled(enabled);
        } else {
            for (Iterator i = group.iterator(); i.hasNext();) {
                ((EditorContext) i.next()).setEnabled(enabled);
            }
        }
    }
}
