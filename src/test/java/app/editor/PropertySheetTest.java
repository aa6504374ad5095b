/*
 * Tests of the table-based sheet that DefaultEditorFactory builds for a whole DefaultEditorModel.
 * The sheet has one row per item and one per group header, with names in column 1 and values in
 * column 2. Edits made through the table's cell editors reach the items only when they parse and
 * lie within bounds. Key bindings move between rows and collapse or expand a group. Edits are
 * driven through editCellAt and stopCellEditing, so no window is shown.
 */
package app.editor;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

import org.junit.jupiter.api.Test;

class PropertySheetTest {

    /**
     * Column 2 is the value column. stopCellEditing commits the text, and text that is refused
     * leaves the item's value unchanged.
     */
    private static void edit(JTable table, int row, String text) {
        assertTrue(table.editCellAt(row, 2));
        ((JTextField) table.getEditorComponent()).setText(text);
        table.getCellEditor().stopCellEditing();
    }

    private static JTable sheet(OptionItem item) {
        DefaultEditorModel model = new DefaultEditorModel();
        model.add(item);
        // The editor built for the model is a container, so its JTable has to be searched for.
        return DefaultEditorFactoryTest.find(new DefaultEditorFactory().createEditor(model).getComponent(), JTable.class);
    }

    @Test
    void booleanCellIsToggledByAClick() {
        OptionItem flag = new OptionItem("flag", Boolean.TRUE);
        JTable table = sheet(flag);
        assertTrue(table.editCellAt(0, 2));
        ((JCheckBox) table.getEditorComponent()).doClick();
        assertEquals(Boolean.FALSE, flag.getValue());
    }

    @Test
    void doubleCellRefusesAValuePastItsBounds() {
        // The bounds are 0.0 to 1.0, so "5" is out of range.
        NumberItem ratio = new NumberItem("ratio", 0.5, 0.0, 1.0);
        edit(sheet(ratio), 0, "5");
        assertEquals(0.5, ratio.getValue());
    }

    /**
     * The action is looked up the way a key press would find it: first in the focused-component
     * map, then in the ancestor map. It is then run directly.
     */
    private static void key(JTable table, int code, int modifiers) {
        Object name = table.getInputMap().get(KeyStroke.getKeyStroke(code, modifiers));
        if (name == null) name = table.getInputMap(JTable.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).get(KeyStroke.getKeyStroke(code, modifiers));
        table.getActionMap().get(name).actionPerformed(new ActionEvent(table, ActionEvent.ACTION_PERFORMED, ""));
    }

    @Test
    void modelShownAndEditedAsTable() {
        DefaultEditorModel model = new DefaultEditorModel();
        TextItem text = (TextItem) model.add(new TextItem("text", "a"));
        model.addGroup("numbers");
        IntegerItem count = (IntegerItem) model.add(new IntegerItem("count", 5, 0, 100));
        // This number has no bounds, so 2.5 is accepted below, while the bounded ratio in the
        // earlier test refused 5.
        NumberItem ratio = (NumberItem) model.add(new NumberItem("ratio", 0.5));
        SelectionItem mode = (SelectionItem) model.add(new SelectionItem("mode", new Object[] {"A", "B"}, "A"));
        CellEditor sheet = new DefaultEditorFactory().createEditor(model);
        JTable table = DefaultEditorFactoryTest.find(sheet.getComponent(), JTable.class);
        assertSame(sheet, model.getRoots().get(0));
        // The five rows are text, the "numbers" header, count, ratio and mode; the items added
        // after addGroup fall under that header.
        assertEquals(5, table.getRowCount());
        assertEquals("numbers", table.getValueAt(1, 1).toString());
        assertEquals("count", table.getValueAt(2, 1).toString());
        // The renderer shows the double 0.5 as "0.5".
        JLabel shown = (JLabel) table.prepareRenderer(table.getCellRenderer(3, 2), 3, 2);
        assertEquals("0.5", shown.getText());

        edit(table, 0, "b");
        assertEquals("b", text.getValue());
        edit(table, 2, "12a");
        edit(table, 2, "500");
        // "12a" does not parse and 500 is above the maximum of 100, so count keeps 5 after both
        // edits.
        assertEquals(5, count.getValue());
        edit(table, 2, "42");
        assertEquals(42, count.getValue());
        edit(table, 3, "abc");
        assertEquals(0.5, ratio.getValue());
        edit(table, 3, "2.5");
        assertEquals(2.5, ratio.getValue());
        assertTrue(table.editCellAt(4, 2));
        ((JComboBox) table.getEditorComponent()).setSelectedItem("B");
        assertEquals("B", mode.getValue());
        mode.setEnabled(false);
        // Once its item is disabled, the value cell is no longer editable.
        assertFalse(table.isCellEditable(4, 2));

        table.changeSelection(0, 1, false, false);
        // Selecting the name column moves the selection to the value column.
        assertEquals(2, table.getSelectedColumn());
        key(table, KeyEvent.VK_TAB, 0);
        assertEquals(1, table.getSelectedRow());
        key(table, KeyEvent.VK_DOWN, 0);
        assertEquals(2, table.getSelectedRow());
        table.changeSelection(0, 2, false, false);
        // Shift-Tab from the first row wraps round to the last row, row 4.
        key(table, KeyEvent.VK_TAB, KeyEvent.SHIFT_DOWN_MASK);
        assertEquals(4, table.getSelectedRow());
        table.changeSelection(1, 2, false, false);
        // Left on the group header hides its three items, leaving 2 rows; Right shows them again.
        key(table, KeyEvent.VK_LEFT, 0);
        assertEquals(2, table.getRowCount());
        key(table, KeyEvent.VK_RIGHT, 0);
        assertEquals(5, table.getRowCount());
    }
}
