/*
 * Edits a list option through a multi-select JList inside a scroll pane. The value is an
 * unmodifiable list of picked choices. setValue pushes a value into the list's selection, and the
 * user's selection events pull it back through take. take fires a change only when the value
 * really differs, and the updating flag stops the list's own events from re-entering during
 * setValue.
 */
package app.editor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Editor of a list option: a list of the choices in which several can be picked. The value is the
 * list of the picked choices, in the order of the choices.
 */
final class StaticItemEditor extends BaseItemEditor implements ListSelectionListener {

    private final List items;
    private final JList list;
    private final JScrollPane scrollPane;
    private List value = Collections.EMPTY_LIST;
    private boolean updating;

    StaticItemEditor(ListItem item, ItemEditorContext strings) {
        super(item);
        // items and the JList are built from the same choice array, so an index into items is also
        // a row of the list.
        this.items = Arrays.asList(item.getChoices());
        this.list = new JList(item.getChoices());
        list.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        list.setCellRenderer(new OptionListRenderer(item, strings));
        list.addListSelectionListener(this);
        this.scrollPane = new JScrollPane(list);
        setValue(item.getValue());
        list.setEnabled(item.isEnabled());
    }

    static List getItems(StaticItemEditor editor) {
        return editor.items;
    }

    public Object getValue() {
        return value;
    }

    /**
     * Picks the values found among the choices; others are dropped.
     */
    public void setValue(Object newValue) {
        List picked = new ArrayList();
        if (newValue instanceof List) {
            picked.addAll((List) newValue);
            // retainAll keeps only entries found among the choices; a value that is not a List
            // yields an empty pick.
            picked.retainAll(items);
        }
        Collections.sort(picked, new IndexComparator(this));
        // While the selection is set, updating makes valueChanged ignore the events that
        // setSelectedIndices fires; finally clears the flag even if selecting throws.
        updating = true;
        try {
            int[] indices = new int[picked.size()];
            for (int i = 0; i < indices.length; i++) {
                indices[i] = items.indexOf(picked.get(i));
            }
            list.setSelectedIndices(indices);
        } finally {
            updating = false;
        }
        take(picked);
    }

    public void valueChanged(ListSelectionEvent e) {
        // Events during a drag (value adjusting) are skipped, so only the final selection becomes
        // the value.
        if (!updating && !e.getValueIsAdjusting()) {
            take(list.getSelectedValuesList());
        }
    }

    private void take(List picked) {
        List oldValue = value;
        if (ObjectUtil.differ(oldValue, picked)) {
            // The copy is wrapped as unmodifiable, so neither the caller's list nor outside code
            // can change the stored value.
            value = Collections.unmodifiableList(new ArrayList(picked));
            valueChanged(oldValue, value);
        }
    }

    public boolean isEnabled() {
        return list.isEnabled();
    }

    public void setEnabled(boolean enabled) {
        boolean old = list.isEnabled();
        if (old != enabled) {
            list.setEnabled(enabled);
            enabledChanged(old, enabled);
        }
    }

    public JComponent getComponent() {
        return scrollPane;
    }
}
