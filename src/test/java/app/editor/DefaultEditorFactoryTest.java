/*
 * Builds an editor for each kind of option item through the factory and works it as a user would:
 * typing and then leaving a text field, clicking buttons, and setting spinner, combo and list
 * values. Each case checks what the editor shows, the value it writes back to the item, and that
 * its enabled state follows the item's. The find, type and check helpers are shared by every case.
 * check leaves each item enabled, so later steps can edit it further.
 */
package app.editor;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.image.BufferedImage;
import java.util.Arrays;
import java.util.Locale;

import javax.swing.*;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.Test;

class DefaultEditorFactoryTest {

    private final DefaultEditorFactory factory = new DefaultEditorFactory();

    /** Finds the first component of the type in the editor's component tree. */
    static <T> T find(Component c, Class<T> type) {
        // Depth-first, with the component itself tested before its children, so a matching outer
        // component hides any inner ones.
        if (type.isInstance(c)) return type.cast(c);
        if (c instanceof Container) {
            for (Component child : ((Container) c).getComponents()) {
                T t = find(child, type);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** Types the text and leaves the field, as a user does. */
    static void type(ItemEditor editor, String text) {
        JTextComponent field = find(editor.getComponent(), JTextComponent.class);
        field.setText(text);
        // The text is written but not committed until focusLost runs. No real focus change
        // happens, so each focus listener is called directly.
        for (FocusListener l : field.getFocusListeners()) l.focusLost(new FocusEvent(field, FocusEvent.FOCUS_LOST));
    }

    /** The editor shows the value, follows the option's enabled state, and an edit writes the option. */
    private ItemEditor check(OptionItem item, String shown, java.util.function.Consumer<ItemEditor> edit, Object expected) {
        ItemEditor editor = factory.createEditor(item);
        // A null shown skips the text check, for editors that have no text component. A null edit
        // skips the write-back check.
        if (shown != null) assertEquals(shown, find(editor.getComponent(), JTextComponent.class).getText());
        if (edit != null) {
            edit.accept(editor);
            assertEquals(expected, item.getValue());
        }
        // Disabling and then enabling again leaves the item enabled, as it was before check.
        item.setEnabled(false);
        assertFalse(editor.isEnabled(), item.getName());
        item.setEnabled(true);
        assertTrue(editor.isEnabled());
        return editor;
    }

    @Test
    void textKinds() {
        check(new TextItem("t", "a"), "a", e -> type(e, "b"), "b");
        check(new MultiLineTextItem("m", "a"), "a", e -> type(e, "c"), "c");
        ItemEditor pw = check(new PasswordItem("p", "s"), "s", e -> type(e, "x"), "x");
        // The password editor's component is the JPasswordField itself, not a container around it.
        assertTrue(pw.getComponent() instanceof JPasswordField);
        ItemEditor comment = check(new CommentItem("c", "note"), "note", null, null);
        assertFalse(find(comment.getComponent(), JTextArea.class).isEditable());
        ColumnKeys area = new ColumnKeys("k", "x");
        // With a row count set, this item is edited in a JTextArea rather than a single-line
        // field.
        area.setProperty(ColumnKeys.ROWS, 3);
        assertNotNull(find(check(area, "x", e -> type(e, "y"), "y").getComponent(), JTextArea.class));
    }

    @Test
    void numbersRefuseBadEntries() {
        IntegerItem free = new IntegerItem("i", 5);
        free.setProperty(IntegerItem.GROUPING, Boolean.TRUE);
        ItemEditor e = check(free, "5", ed -> type(ed, "7"), 7);
        // Text that is not a number is refused: the item keeps 7, the last good value.
        type(e, "x");
        assertEquals(7, free.getValue());
        type(e, "12345");
        // With grouping on, 12345 is shown with a separator.
        assertEquals("12,345", find(e.getComponent(), JTextField.class).getText());

        IntegerItem low = new IntegerItem("r", 5, 0, null);
        e = check(low, "5", ed -> type(ed, "9"), 9);
        // The lower bound is 0 and no upper bound is given, so -3 is refused and 9 stays.
        type(e, "-3");
        assertEquals(9, low.getValue());

        NumberItem german = new NumberItem("d", 1.5);
        german.setProperty(NumberItem.LOCALE, Locale.GERMANY);
        // The German locale reads and writes a decimal comma, so "2,25" parses to 2.25.
        e = check(german, "1,5", ed -> type(ed, "2,25"), 2.25);
        type(e, "abc");
        assertEquals(2.25, german.getValue());
        // The expected text comes from the default locale's format, so this check holds whatever
        // locale runs it.
        check(new NumberItem("plain", 0.25), java.text.NumberFormat.getNumberInstance().format(0.25), null, null);

        NumberItem high = new NumberItem("h", 0.5, null, 1.0);
        e = check(high, "0.5", ed -> type(ed, "0.75"), 0.75);
        // The upper bound is 1.0, so 3 is refused and 0.75 stays.
        type(e, "3");
        assertEquals(0.75, high.getValue());
    }

    @Test
    void boundedNumbersUseSpinner() throws Exception {
        // With both bounds given, the editor's component is a JSpinner.
        IntegerItem item = new IntegerItem("b", 5, 0, 10);
        ItemEditor e = check(item, null, ed -> ((JSpinner) ed.getComponent()).setValue(8), 8);
        JFormattedTextField field = ((JSpinner.DefaultEditor) ((JSpinner) e.getComponent()).getEditor()).getTextField();
        field.setText("50");
        // 50 lies outside 0..10, so committing fails with a ParseException, as it does for "zz"
        // below. Neither attempt changes the item.
        assertThrows(java.text.ParseException.class, field::commitEdit);
        field.setText("zz");
        assertThrows(java.text.ParseException.class, field::commitEdit);
        assertEquals(8, item.getValue());
        NumberItem d = new NumberItem("bd", 0.5, 0.0, 1.0);
        check(d, null, ed -> ((JSpinner) ed.getComponent()).setValue(0.25), 0.25);
    }

    @Test
    void choices() {
        Object[] abc = {"A", "B", "C"};
        SelectionItem radio = new SelectionItem("r", abc, "B");
        radio.put(DefaultEditorFactory.enumStyleKey, DefaultEditorFactory.styleValue);
        radio.put(DefaultEditorFactory.enumAlignmentKey, DefaultEditorFactory.cardValue);
        // The style key turns the choice into radio buttons. The first button found is "A", so
        // clicking it writes "A".
        ItemEditor e = check(radio, null, ed -> find(ed.getComponent(), JRadioButton.class).doClick(), "A");
        assertTrue(((JRadioButton) e.getComponent().getComponent(0)).isSelected());
        assertTrue(e.getComponent().getLayout() instanceof java.awt.GridBagLayout);

        SelectionItem combo = new SelectionItem("c", abc, "B");
        e = check(combo, null, ed -> ((JComboBox) ed.getComponent()).setSelectedItem("C"), "C");
        // The new choices still contain C, so C stays selected while the combo box shrinks to two
        // entries.
        combo.setChoices(new Object[] {"C", "D"});
        assertEquals(2, ((JComboBox) e.getComponent()).getItemCount());
        assertEquals("C", ((JComboBox) e.getComponent()).getSelectedItem());

        OptionItem flag = new OptionItem("f", Boolean.TRUE);
        // The boolean item shows two radio buttons. Clicking the second one writes FALSE.
        check(flag, null, ed -> ((JRadioButton) find(ed.getComponent(), JPanel.class).getComponent(1)).doClick(), Boolean.FALSE);
    }

    @Test
    void colorImagesLabelComponentList() {
        ColorOptionItem color = new ColorOptionItem("c", Color.RED);
        ItemEditor e = check(color, null, ed -> ed.setValue(Color.BLUE), Color.BLUE);
        // The button's label is the color as a hex string, "#0000FF" for blue.
        assertEquals("#0000FF", ((JButton) e.getComponent()).getText());
        ColorOptionItem typed = new ColorOptionItem("t", Color.RED);
        typed.put(ColorOptionItem.ATTRIBUTE_ALLOW_TEXT_INPUT, Boolean.TRUE);
        // With text input allowed, the editor has a text field beside the button, and typing
        // "#00FF00" writes green.
        e = check(typed, "#FF0000", ed -> type(ed, "#00FF00"), Color.GREEN);
        typed.setEnabled(false);
        assertFalse(find(e.getComponent(), JButton.class).isEnabled());
        typed.setEnabled(true);
        ((TextFieldWithButtonEditor) e).setComponentEnabled(false);
        // setComponentEnabled acts on the editor alone, with the item still enabled.
        assertFalse(find(e.getComponent(), JTextField.class).isEnabled());

        ImageOption one = new ImageOption(new ImageIcon(new BufferedImage(8, 8, 1)), null);
        ImageOption two = new ImageOption(new ImageIcon(new BufferedImage(16, 8, 1)), null);
        OptionItemHost images = new OptionItemHost("img", new ImageOption[] {one, two}, one);
        // The popup selection is made directly, without opening a menu.
        e = check(images, null, ed -> ((IconOptionEditor) ed).onPopupSelect(new JPopupMenu(), two), two);
        assertNotNull(((JToggleButton) e.getComponent()).getIcon());

        LabelItem label = new LabelItem("l", "hello");
        e = check(label, null, null, null);
        label.setValue("bye");
        assertEquals("bye", ((JLabel) e.getComponent()).getText());

        JButton button = new JButton();
        ComponentItem component = new ComponentItem("comp", button);
        JButton other = new JButton();
        // The editor's component is replaced by the value it is given.
        assertSame(other, check(component, null, ed -> ed.setValue(other), other).getComponent());

        ListItem list = new ListItem("list", new Object[] {"a", "b", "c"}, Arrays.asList("b"));
        // The indices are selected out of order, but the item receives the values in list order, a
        // then c.
        e = check(list, null, ed -> find(ed.getComponent(), JList.class).setSelectedIndices(new int[] {2, 0}),
                Arrays.asList("a", "c"));
        list.setValue(Arrays.asList("c", "b"));
        // The selection follows the item's value, with indices ascending whatever the order of the
        // values.
        assertArrayEquals(new int[] {1, 2}, find(e.getComponent(), JList.class).getSelectedIndices());
    }

    @Test
    void radioAndComboSlips() {
        SelectionItem unknown = new SelectionItem("u", new Object[] {"A", "B"}, "Q");
        unknown.put(DefaultEditorFactory.enumStyleKey, DefaultEditorFactory.styleValue);
        unknown.setEnabled(false);
        ItemEditor radio = factory.createEditor(unknown);
        // Q is not among the choices, so the editor reports null and the item's value stays Q.
        assertNull(radio.getValue());
        assertFalse(radio.isEnabled());
        radio.setValue("Q");
        // Setting a value that no button matches selects none of them.
        assertFalse(find(radio.getComponent(), JRadioButton.class).isSelected());
        // A vetoed click with nothing selected leaves nothing selected.
        unknown.setEnabled(true);
        radio.addNamedVetoableChangeListener(BaseItemEditor.VALUE_PROPERTY, evt -> {
            throw new java.beans.PropertyVetoException("no", evt);
        });
        find(radio.getComponent(), JRadioButton.class).doClick();
        assertFalse(find(radio.getComponent(), JRadioButton.class).isSelected());
        // The veto undoes the click, so no button is selected and the item still holds Q.
        assertEquals("Q", unknown.getValue());

        SelectionItem combo = new SelectionItem("c", new Object[] {"A"}, "A");
        JComboBox box = (JComboBox) factory.createEditor(combo).getComponent();
        java.awt.event.ItemListener first = evt -> { }, second = evt -> { };
        combo.setProperty(SelectionItem.ITEM_LISTENER_PROPERTY, first);
        combo.setProperty(SelectionItem.ITEM_LISTENER_PROPERTY, second);
        // Setting the property a second time swaps the combo box's listener, so only the newer one
        // stays attached.
        assertTrue(Arrays.asList(box.getItemListeners()).contains(second));
        assertFalse(Arrays.asList(box.getItemListeners()).contains(first));
    }
}
