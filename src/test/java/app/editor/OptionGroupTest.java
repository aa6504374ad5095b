/*
 * Tests of OptionGroup membership and properties, and of vetoable value changes on editors. An
 * item attached to two groups records both in its GROUPS_KEY property, which becomes null once the
 * item leaves the last group. A refused change is followed by a second vetoable event that carries
 * the old value back. A vetoed first image pick leaves the icon editor with no value and no icon.
 */
package app.editor;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.image.BufferedImage;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JPopupMenu;
import javax.swing.JToggleButton;

import org.junit.jupiter.api.Test;

class OptionGroupTest {

    @Test
    void attachDetachAndProperties() {
        OptionGroup one = new OptionGroup();
        OptionGroup two = new OptionGroup();
        TextItem item = new TextItem("i", "v");
        List<PropertyChangeEvent> heard = new ArrayList<>();
        // The listener is registered for TITLE_KEY only, so the change to "other" is not heard.
        one.addNamedPropertyChangeListener(OptionGroup.TITLE_KEY, heard::add);
        one.attach(item);
        two.attach(item);
        assertTrue(one.isAttached(item));
        assertEquals(2, ((Collection) item.getProperty(EditorContext.GROUPS_KEY)).size());
        // Iterating a group yields its attached items; here that is the single item.
        Iterator i = one.iterator();
        assertSame(item, i.next());
        assertFalse(i.hasNext());
        one.detach(item);
        two.detach(item);
        assertFalse(one.isAttached(item));
        assertNull(item.getProperty(EditorContext.GROUPS_KEY));

        one.setProperty(OptionGroup.TITLE_KEY, "T");
        // Setting an equal value again fires nothing, so the two events heard are the first set
        // and the removal, which carries "T" as its old value.
        one.setProperty(OptionGroup.TITLE_KEY, "T");
        one.setProperty("other", "x");
        assertEquals("T", one.getProperty(OptionGroup.TITLE_KEY));
        one.removeProperty(OptionGroup.TITLE_KEY);
        assertNull(one.getProperty(OptionGroup.TITLE_KEY));
        assertEquals(2, heard.size());
        assertEquals("T", heard.get(1).getOldValue());
    }

    @Test
    void vetoedChangeDoesNotHappen() {
        TextItem item = new TextItem("i", "old");
        ItemEditor editor = new DefaultEditorFactory().createEditor(item);
        List<Object> reverted = new ArrayList<>();
        // The listener records each proposed value; because the revert to "old" also passes
        // through it, a vetoed edit produces two entries.
        editor.addNamedVetoableChangeListener(BaseItemEditor.VALUE_PROPERTY, evt -> {
            reverted.add(evt.getNewValue());
            if ("no".equals(evt.getNewValue())) throw new PropertyVetoException("no", evt);
        });
        DefaultEditorFactoryTest.type(editor, "no");
        assertEquals("old", item.getValue());
        assertEquals(List.of("no", "old"), reverted);
        // A value set directly on the editor goes through the same listener, which refuses only
        // "no".
        editor.setValue("yes");
        assertEquals("yes", item.getValue());

        // A vetoed first pick of an image leaves the button without an icon.
        ImageOption image = new ImageOption(new ImageIcon(new BufferedImage(8, 8, 1)), null);
        // The host offers a single image and starts with a null value.
        IconOptionEditor images = (IconOptionEditor) new DefaultEditorFactory().createEditor(new OptionItemHost("img", new ImageOption[] {image}, null));
        images.addNamedVetoableChangeListener(BaseItemEditor.VALUE_PROPERTY, evt -> {
            throw new PropertyVetoException("no", evt);
        });
        // The popup pick is invoked directly, as if the image had been chosen from the menu.
        images.onPopupSelect(new JPopupMenu(), image);
        assertNull(images.getValue());
        assertNull(((JToggleButton) images.getComponent()).getIcon());
    }
}
