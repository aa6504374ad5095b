/*
 * Presents a fixed list of choices as a group of radio buttons and keeps one selected value in
 * step with the context. init reads the alignment and button factory from the context, builds one
 * button per choice plus a hidden one, lays them out, and then applies the enabled state and the
 * initial value. The selected choice is tracked as an index into the ValueList. Each value change
 * goes through setValue, where a veto restores the buttons. Editing is represented by selecting
 * the hidden button, which clears the visible choices through the shared ButtonGroup.
 */
package app.editor;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.beans.PropertyVetoException;

import javax.swing.ButtonGroup;
import javax.swing.DefaultButtonModel;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

class RadioGroupItemEditor extends BaseItemEditor {

    public static final String ALIGNMENT_KEY;

    public static final String BUTTON_FACTORY_KEY;

    public static final String ALIGNMENT_PROPERTY;

    public static final String FACTORY_PROPERTY;

    public static final AlignmentValue HORIZONTAL;

    public static final AlignmentValue VERTICAL;

    private ValueList values;

    private JRadioButton[] buttons;

    // Hidden button in the group; selecting it deselects all visible choices.
    private JRadioButton noneButton;

    private int selectedIndex;

    private JPanel panel;

    private AlignmentValue alignment;

    private ButtonFactory buttonFactory;

    public RadioGroupItemEditor(EditorContext context, ItemEditorContext itemContext)
    {
        super(context);
        // Choices come only from an ExtendedContext; any other context gets an editor built from
        // null choices, with no visible buttons.
        if (context instanceof ExtendedContext) {
            init(context, itemContext, ((ExtendedContext)context).getChoices());
            if (!EditorContext.flowFlag) {
                return;
            }
        }

        init(context, itemContext, null);
    }

    public RadioGroupItemEditor(EditorContext context, ItemEditorContext
        itemContext, Object[] choices)
    {
        super(context);
        init(context, itemContext, choices);
    }

    private void init(EditorContext context, ItemEditorContext itemContext,
        Object[] choices)
    {
        boolean flowFlag = EditorContext.flowFlag;

        // A missing alignment setting, or one that is not an AlignmentValue, falls back to
        // VERTICAL.
        Object setting = context.getProperty(ALIGNMENT_KEY);
        if (setting == null || !(setting instanceof AlignmentValue)) {
            this.alignment = VERTICAL;
        } else {
            this.alignment = (AlignmentValue)setting;
            if (flowFlag) {
                this.alignment = VERTICAL;
            }
        }

        // Likewise, a setting that is not a ButtonFactory is replaced by a RadioButtonFactory
        // bound to this editor and the item context.
        setting = context.getProperty(BUTTON_FACTORY_KEY);
        if (setting == null || !(setting instanceof ButtonFactory))
        {
            this.buttonFactory = new RadioButtonFactory(this, itemContext);
        } else {
            this.buttonFactory = (ButtonFactory)setting;
            if (flowFlag) {
                this.buttonFactory = new RadioButtonFactory(this, itemContext);
            }
        }

        this.values = new ValueList(choices);
        // Null choices give zero buttons, so the group then holds only the hidden button.
        int count = choices != null ? choices.length : 0;
        this.buttons = new JRadioButton[count];
        // -1 marks that no choice is selected yet.
        this.selectedIndex = -1;
        ButtonGroup group = new ButtonGroup();
        this.noneButton = new JRadioButton();
        this.noneButton.setSelected(false);

        int index = 0;
        while (true) {
            if (index < this.buttons.length) {
                this.buttons[index] = this.buttonFactory.createRadioButton(choices[index]);
                this.buttons[index].setSelected(false);
                // Each listener carries its button's index, which is also the position of that
                // button's value in the ValueList, so button i and list element i must stay
                // aligned.
                this.buttons[index].addActionListener(new RadioSelectionListener(this, index));
                group.add(this.buttons[index]);
                index++;
                if (flowFlag) {
                    break;
                }

                if (!flowFlag) continue;

            } else {
                // The hidden button joins the group only after all choices, and editing is applied
                // only after it has joined, so selecting it deselects any visible button.
                group.add(this.noneButton);
                setEditing(context.isEditing());
            }

            break;
        }

        // HORIZONTAL is compared by identity, so any other AlignmentValue instance gets the
        // single-column layout.
        if (this.alignment == HORIZONTAL) {
            layoutGrid();
            if (flowFlag) {
                layoutButtons();
            }
        } else {
            layoutButtons();
        }
        // A new Swing button starts enabled, so passing true here returns early without an event;
        // only false disables the group.
        setEnabled(context.isEnabled());

        // While editing, the context value is not applied and no choice is shown as selected.
        if (!isEditing()) {
            setValue(context.getValue());
        }
    }

    private void layoutButtons()
    {
        boolean flowFlag = EditorContext.flowFlag;
        // One row with a column per button, or one column with a row per button.
        this.panel = this.alignment == HORIZONTAL ? new
            JPanel(new GridLayout(1, this.buttons.length)) : new
            JPanel(new GridLayout(this.buttons.length, 1));
        int index = 0;
        while (index < this.buttons.length) {
            this.panel.add(this.buttons[index]);
            index++;
            if (flowFlag) {
                break;
            }
        }
    }

    private void layoutGrid()
    {
        boolean flowFlag = EditorContext.flowFlag;
        this.panel = new JPanel(new GridBagLayout());
        int index = 0;
        while (index < this.buttons.length) {
            GridBagConstraints constraints = new GridBagConstraints();
            // Each button but the last gets a 5-pixel right gap and no extra width. The last absorbs
            // the remaining width, which keeps the row left-packed.
            constraints.anchor = GridBagConstraints.WEST;

            if (index < this.buttons.length - 1) {
                constraints.fill = GridBagConstraints.NONE;
                constraints.weightx = 0.0D;
                constraints.insets = new Insets(0, 0, 0, 5);

                if (flowFlag) {
                    constraints.fill = GridBagConstraints.HORIZONTAL;
                    constraints.weightx = 1.0D;
                }
            } else {
                constraints.fill = GridBagConstraints.HORIZONTAL;
                constraints.weightx = 1.0D;
            }

            // Buttons sit in row 0 at gridx equal to their index; with three buttons, cells 0 and
            // 1 keep their preferred width and cell 2 gets weightx 1.0.
            constraints.gridx = index;
            constraints.gridy = 0;
            this.panel.add(this.buttons[index], constraints);
            index++;

            if (flowFlag) {
                break;
            }
        }
    }

    public Object getValue()
    {
        // The result depends on selectedIndex, which stays -1 until a value is matched, and on how
        // ValueList.get treats that index.
        return this.values.get(this.selectedIndex);
    }

    public void setValue(Object value) {

        Object oldValue = getValue();
        // Equal values return at once, without asking the veto listeners.
        if (ObjectUtil.isDifferent(oldValue, value)) {
            try {
                vetoableChange(VALUE_PROPERTY, oldValue,
                    value);
            } catch (PropertyVetoException e)
            {
                // On veto, the button at the current index is reselected to undo any user click;
                // with no current index, the group is cleared.
                if (this.selectedIndex < 0) ((DefaultButtonModel) this.noneButton.getModel()).getGroup().clearSelection();
                else this.buttons[this.selectedIndex].setSelected(true);
                return;
            }

            // A value that is not among the choices is dropped after passing the veto, so the
            // index, the buttons and the listeners see no change.
            int index = this.values.indexOf(value);
            if (index < 0) {
                return;
            } else {
                this.selectedIndex = index;
                this.buttons[index].setSelected(true);
                // The event reports the list's own element for the matched index rather than the
                // argument.
                valueChanged(oldValue, this.values.get(index));
            }
        }
    }

    public boolean isEnabled() {
        // The enabled state is read from the hidden button, which setEnabled updates together with
        // the panel and the visible buttons.
        return this.noneButton.isEnabled();
    }

    public void setEnabled(boolean enabled)
    {
        boolean flowFlag = EditorContext.flowFlag;
        boolean wasEnabled = this.noneButton.isEnabled();
        // Repeating the current state returns early, so enabledChanged fires only on a real
        // change.
        if (wasEnabled == enabled) {
            return;
        } else {
            int index = 0;
            while (true) {
                if (index < this.buttons.length) {
                    this.buttons[index].setEnabled(enabled);
                    index++;
                    if (flowFlag) {
                        break;
                    }

                    if (!flowFlag) continue;

                } else {
                    this.panel.setEnabled(enabled);
                    this.noneButton.setEnabled(enabled);
                }

                break;
            }
            enabledChanged(wasEnabled, !wasEnabled);
        }
    }

    public boolean isEditing() {
        // Editing is the hidden button's selection, not a separate flag.
        return this.noneButton.isSelected();
    }

    public void setEditing(boolean editing) {
        boolean wasEditing = this.noneButton.isSelected();
        if (wasEditing != editing) {
            // Turning editing on selects the hidden button, and the group then clears the visible
            // choice.
            if (editing)
                this.noneButton.setSelected(true);
            editingChanged(wasEditing, editing);
        }
    }

    public JComponent getComponent() {
        return this.panel;
    }

    /**
     * Sets the index directly, with no veto, event or button update, and returns that same index.
     */
    static int setIndex(RadioGroupItemEditor editor, int
        index) {
        editor.selectedIndex = index;
        return index;
    }

    /**
     * Exposes the choice list by reference to code in the package.
     */
    static ValueList getValues(RadioGroupItemEditor editor) {
        return editor.values;
    }

    static {
        ALIGNMENT_KEY =
            "JRadioButtonGroupEditor.alignment";

        BUTTON_FACTORY_KEY =
            "JRadioButtonGroupEditor.buttonFactory";

        ALIGNMENT_PROPERTY = "alignment";

        FACTORY_PROPERTY = "factory";

        // The two constants are told apart only by identity, since both are built with the same
        // null argument.
        HORIZONTAL = new AlignmentValue(null);

        VERTICAL = new AlignmentValue(null);
    }

}
