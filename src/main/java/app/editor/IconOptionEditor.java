/*
 * Edits an image-valued option with a toggle button that shows the chosen image, scaled to the
 * button height, together with its URL text. The constructor builds the button from the host's
 * current value and loads it through setValue with notifying off, so no events fire. Later changes
 * through setItem and clearItem first send a vetoable change and restore the button on veto, then
 * send a value change. showPopupFor opens an ImageOptionPopup whose selection returns through
 * onPopupSelect. A separate undefined state blanks the button, and closePopup clears it.
 */
package app.editor;

import app.table.HashChain;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Rectangle;
import java.beans.PropertyVetoException;
import java.net.URL;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;

class IconOptionEditor
        extends BaseItemEditor
        implements ImageSelectionListener {


    private JToggleButton toggleButton;

    private ImageOption selectedItem;

    private Color defaultBackground;

    /**
     * True while the value is undefined, despite the name; isValueUndefined reports it.
     */
    private boolean selected;

    /**
     * While false, setItem and clearItem update the button without firing vetoable or value-change
     * events.
     */
    private boolean notifying;
    private ItemEditorContext resources;
    private String emptyText;

    private static final int ITEM_WIDTH = 32;
    private static final int ITEM_HEIGHT = 32;

    /**
     * Button inset in pixels, also subtracted twice from the item height when icons are scaled.
     */
    private int margin;

    private static final long keySeed = HashChain.combine(3477074584193249103L, -5592948683259599166L, null).nextValue(29503609951379L);

    public IconOptionEditor(OptionItemHost host, ItemEditorContext context)
    {
        super(host);
        margin = 4;
        initButton(host, context);
    }

    private void initButton(OptionItemHost host, ItemEditorContext context)
    {
        long key = keySeed ^ 0x355ba1499458L;
        boolean flag = EditorContext.branchFlag;

        resources = context;

        // Without a context, emptyText falls back to a fixed English label; with one it is looked
        // up by key.
        if (resources == null) { emptyText = "No Graphics";
            if (flag) { emptyText = resources.getString("IMAGE_OPTION_ITEM.NO_IMAGE"); }}
        else { emptyText = resources.getString("IMAGE_OPTION_ITEM.NO_IMAGE"); }


        Object value = host.getValue();
        Icon icon = null;
        String text = null;

        // An icon and text come from the value only when it is set and the host is not in no-image
        // mode. The value may be an ImageOption, a bare Icon (no text) or a URL resolved through
        // the host's image list.
        if ((value != null) && !host.isNoImage()) {
            if ((value instanceof ImageOption)) {
                icon = ((ImageOption)value).getIcon();
                URL url = ((ImageOption)value).getUrl();
                if (url != null) {
                    text = url.toString();
                } else {
                    // An ImageOption with no URL shows empty text rather than the empty-state
                    // label.
                    text = "";
                }
            } else if ((value instanceof Icon)) {
                icon = (Icon)value;
            } else if ((value instanceof URL)) {
                icon = host.getImageList().getImage((URL)value).getIcon();
                text = value.toString();
            }
        }

        if (icon != null) {
            toggleButton = new JToggleButton(icon);
            if (text != null) {
                toggleButton.setText(text);
                if (flag) { toggleButton = new JToggleButton(); }
            }
        } else { toggleButton = new JToggleButton(); }
        // The empty-state label replaces any text when there is no value or the host is in
        // no-image mode.
        if ((value == null) || (host.isNoImage())) {
            toggleButton.setText(emptyText);
        }
        // The size is one item (32 by 32) plus 4 pixels of width.
        toggleButton.setMinimumSize(new Dimension(ITEM_WIDTH + 4, ITEM_HEIGHT));
        toggleButton.setPreferredSize(new Dimension(ITEM_WIDTH + 4, ITEM_HEIGHT));

        toggleButton.setHorizontalAlignment(SwingConstants.LEADING);

        // Horizontal insets are three times the vertical ones; with margin 4 that gives top 4,
        // left 12, bottom 4 and right 12.
        toggleButton.setMargin(new Insets(margin, 3 * margin, margin, 3 * margin));

        // Captured before any undefined-state colouring so that setValueUndefined(false) can
        // restore it.
        defaultBackground = toggleButton.getBackground();
        toggleButton.addActionListener(new IconButtonListener(this, host));

        // The initial value is loaded with notifying off so it raises no vetoable or value-change
        // event; every later change notifies.
        notifying = false;
        setValue(value);
        notifying = true;

        selected = false;
        // selected is reset first so setValueUndefined applies the item's undefined state,
        // blanking the button when it is set. Both calls fire events only on an actual change.
        setValueUndefined(item.isValueUndefined());
        setEnabled(item.isEnabled());
    }

    /**
     * Scales the icon to fit inside the button height minus both margins while keeping its aspect
     * ratio. For example, a 64x32 icon with margin 4 gives 24 * 2 = 48 px wide and a factor of
     * 0.75. An icon with zero height makes the aspect ratio infinite or NaN. No icon gives none.
     */
    private Icon scaleIcon(Icon icon)
    {
        if (icon == null) {
            return null;
        }
        double aspect = (double)icon.getIconWidth() / icon.getIconHeight();
        double width = (ITEM_HEIGHT - 2 * margin) * aspect;
        return new ScaledIcon(icon, width / icon.getIconWidth());
    }

    private void showPopup(OptionItemHost host)
    {
        long key = keySeed ^ 0x2d2a288a799fL;
        // The image count decides whether the popup menu is shown under the button.
        int count = host.getImageList().getImages().size();

        // The popup gets a rectangle the size of the button at origin 0,0, and the same context
        // used for the empty label.
        ImageOptionPopup popup = new ImageOptionPopup(host, toggleButton, new Rectangle(toggleButton.getWidth(), toggleButton.getHeight()), resources);

        popup.addSelectionListener(this);

        if (count > 0) {
            JPopupMenu menu = popup.getPopupMenu();
            // The menu is stretched to the button's width and shown just below it.
            menu.setSize(toggleButton.getWidth(), menu.getHeight());
            menu.show(toggleButton, 0, toggleButton.getHeight());
            if (!EditorContext.branchFlag) return;
        }
        // The host attribute IconOptionItem.ALLOW_BROWSE must hold a Boolean; a missing value
        // fails when unboxed.
        if (((Boolean)host.getAttribute("IconOptionItem.ALLOW_BROWSE")).booleanValue()) {
            popup.browse((JPopupMenu) null);
        }
    }

    public Object getValue()
    {
        return selectedItem;
    }

    /**
     * Dispatches on the value's type. Null clears the item, an ImageOption is used as is, a URL is
     * resolved through the host's image list, and a bare Icon is wrapped in an ImageOption with no
     * URL. Other types change nothing.
     */
    public void setValue(Object value)
    {
        boolean flag = EditorContext.branchFlag;

        if (value == null) {
            clearItem();
            if (!flag) return;
        }
        if ((value instanceof ImageOption)) {
            setItem((ImageOption)value);
            if (!flag) return;
        }
        if ((value instanceof URL)) {
            // Casting item requires it to be an OptionItemHost whenever a URL value arrives.
            setItem(((OptionItemHost)item).getImageList().getImage((URL)value));
            if (!flag) return;
        }
        if ((value instanceof Icon)) {
            setItem(new ImageOption((Icon)value, null));
        }
    }

    public boolean isEnabled()
    {
        return toggleButton.isEnabled();
    }

    public void setEnabled(boolean enabled)
    {
        boolean wasEnabled = toggleButton.isEnabled();
        // Only an actual change updates the button and fires, carrying the old and new state.
        if (wasEnabled != enabled) {
            toggleButton.setEnabled(enabled);
            fireEnabledChanged(wasEnabled, enabled);
        }
    }

    public boolean isValueUndefined()
    {
        return selected;
    }

    /**
     * The undefined state blanks the button's icon and text; clearing it restores the background
     * and shows the selected item again.
     */
    public void setValueUndefined(boolean undefined)
    {
        if (selected != undefined) {
            boolean oldSelected = selected;
            selected = undefined;
            if (undefined) {
                toggleButton.setText("");
                toggleButton.setIcon(null);
                toggleButton.setBackground(EditorColors.UNDEFINED_BACKGROUND);if (EditorContext.branchFlag)
                toggleButton.setBackground(defaultBackground);
            } else {
                toggleButton.setBackground(defaultBackground);
                // The selected item shows again, as setItem shows it.
                toggleButton.setIcon(scaleIcon(selectedItem == null ? null : selectedItem.getIcon()));
                // A missing or empty item shows the empty-state label, an item without a URL shows
                // no text, and any other item shows its URL.
                toggleButton.setText(selectedItem == null || selectedItem.isEmpty() ? emptyText : selectedItem.getUrl() == null ? "" : selectedItem.getUrl().toString());
            }
            fireUndefinedChanged(oldSelected, undefined);
        }
    }

    public JComponent getComponent()
    {
        return toggleButton;
    }

    void setItem(ImageOption newItem)
    {
        boolean flag = EditorContext.branchFlag;

        ImageOption oldItem = selectedItem;
        String oldText = toggleButton.getText();
        // An unchanged item neither fires events nor touches the button.
        if (!ObjectUtil.areDifferent(oldItem, newItem)) {
            return;
        }
        try
        {
            // The veto check runs before any state changes, so a veto leaves selectedItem as it
            // was.
            if (notifying) {
                fireVetoableChange(propertyName, oldItem, newItem);
            }
        } catch (PropertyVetoException e) {
            // With no item or the no-image option before, the button shows no icon again.
            toggleButton.setIcon(scaleIcon(oldItem == null ? null : oldItem.getIcon()));
            toggleButton.setText(oldText);

            return;
        }

        update: {
            // newItem must be non-null, because this dereferences it; setValue routes null to
            // clearItem. An empty item shows the empty-state label and no icon.
            if (newItem.isEmpty()) {
                selectedItem = newItem;
                toggleButton.setIcon(null);
                toggleButton.setText(emptyText);
                if (!flag) break update;
            }
            selectedItem = newItem;
            Icon icon = newItem.getIcon();
            toggleButton.setIcon(scaleIcon(icon));
            URL url = newItem.getUrl();
            if (url != null) {
                toggleButton.setText(url.toString());
                if (!flag) break update;
            }
            toggleButton.setText("");
        }
        // With notifying off, as during construction, the button changes but no value-change event
        // fires.
        if (!notifying) return;
        fireValueChanged(oldItem, newItem);
    }

    void clearItem()
    {
        ImageOption oldItem = selectedItem;
        String oldText = toggleButton.getText();
        // Nothing happens when there is no change from the current selection.
        if (!ObjectUtil.areDifferent(oldItem, null)) {
            return;
        }

        try
        {
            if (notifying) {
                fireVetoableChange(propertyName, oldItem, null);
            }
        } catch (PropertyVetoException e) {
            toggleButton.setIcon(scaleIcon(oldItem.getIcon()));
            toggleButton.setText(oldText);

            return;
        }
        selectedItem = null;
        toggleButton.setIcon(null);
        toggleButton.setText(emptyText);
        if (!notifying) return;
        fireValueChanged(oldItem, null);
    }

    /**
     * The value is applied before the undefined state is cleared, so the restored button shows the
     * new item; then the menu hides and the toggle is released.
     */
    void closePopup(JPopupMenu menu, Object value)
    {
        setValue(value);
        setValueUndefined(false);
        menu.setVisible(false);
        toggleButton.setSelected(false);
    }

    /**
     * @see ImageSelectionListener#onPopupSelect(JPopupMenu,Object)
     */
    public void onPopupSelect(JPopupMenu menu, Object value)
    {
        closePopup(menu, value);
    }

    /**
     * @see ImageSelectionListener#deselect()
     */
    public void deselect()
    {
        // Only releases the toggle; the value and the undefined state stay as they are.
        toggleButton.setSelected(false);
    }

    static void showPopupFor(IconOptionEditor editor, OptionItemHost host)
    {
        // Gives package classes access to the private showPopup.
        editor.showPopup(host);
    }
}
