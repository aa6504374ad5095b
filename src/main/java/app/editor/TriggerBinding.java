package app.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Each time the trigger fires, the target's editable cells in the editor views take the trigger's value.
 */
class TriggerBinding extends Binding implements ActionListener {

    private final Trigger trigger;
    private final EditorContext target;
    private final List cells = new ArrayList();

    TriggerBinding(EditorModel model, Trigger trigger, EditorContext target) {
        this.trigger = trigger;
        this.target = target;
        // Listens from construction on; cells attached later still receive later firings.
        trigger.addActionListener(this);
    }

    void setup(EditorNode root, Map cellsByContext) {
    }

    void attach(Cell cell) {
        // Only cells of the target option are kept, each at most once, in the order they are
        // attached.
        if (cell.getContext() == target && !cells.contains(cell)) {
            cells.add(cell);
        }
    }

    void refresh() {
    }

    /**
     * Returns the value that a firing sets.
     */
    Object getValue() {
        return trigger.getValue();
    }

    public void actionPerformed(ActionEvent e) {
        // The value is read once per firing and the same value is applied to every attached cell.
        CellAction action = new ValueAction(getValue());
        for (int i = 0; i < cells.size(); i++) {
            action.apply((Cell) cells.get(i));
        }
    }
}
