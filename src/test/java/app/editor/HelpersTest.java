/*
 * Tests of small editor helpers. List cell renderers are painted into an offscreen image and the
 * pixels are probed for a colour. Filter combinators are built with and/or from a test filter. The
 * panel builder switches cards according to a controlling selection item. Editor bindings run only
 * while their condition holds. paint renders a component at 60 by 40, and has scans every pixel
 * for an exact colour, so none of these tests opens a window.
 */
package app.editor;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Component;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTable;

import org.junit.jupiter.api.Test;

class HelpersTest {

    /**
     * A component that has never been laid out has zero size and would paint nothing, so a size is
     * set before painting.
     */
    private static BufferedImage paint(Component c) {
        c.setSize(60, 40);
        BufferedImage image = new BufferedImage(60, 40, BufferedImage.TYPE_INT_RGB);
        c.paint(image.getGraphics());
        return image;
    }

    /**
     * The comparison is an exact RGB match; a TYPE_INT_RGB image reports opaque pixels, so its
     * values are comparable with Color.getRGB.
     */
    private static boolean has(BufferedImage image, Color color) {
        for (int x = 0; x < image.getWidth(); x++)
            for (int y = 0; y < image.getHeight(); y++)
                if (image.getRGB(x, y) == color.getRGB()) return true;
        return false;
    }

    @Test
    void renderersPaintListCells() {
        JList list = new JList();
        // The expected text for Color.RED is its RGB written as upper-case hex after a hash.
        JLabel c = (JLabel) new ColorIconRenderer().getListCellRendererComponent(list, Color.RED, 0, false, false);
        assertEquals("#FF0000", c.getText());
        assertTrue(has(paint(c), Color.RED));
        // A null value gives empty text and no red swatch.
        c = (JLabel) new ColorIconRenderer().getListCellRendererComponent(list, null, 0, false, false);
        assertEquals("", c.getText());
        assertFalse(has(paint(c), Color.RED));

        BufferedImage blue = new BufferedImage(64, 32, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics g = blue.getGraphics();
        g.setColor(Color.BLUE);
        g.fillRect(0, 0, 64, 32);
        // With a 32 by 32 bound, the 64 by 32 image comes back as 32 by 16: both sides are halved
        // so the width fits while the shape is kept.
        ImageIconRenderer images = new ImageIconRenderer(null, 32, 32);
        c = (JLabel) images.getListCellRendererComponent(list, new ImageOption(new ImageIcon(blue), null), 0, false, false);
        assertEquals(32, c.getIcon().getIconWidth());
        assertEquals(16, c.getIcon().getIconHeight());
        assertTrue(has(paint(c), Color.BLUE));
        // A null value gives no icon and a text of a single space rather than an empty one.
        c = (JLabel) images.getListCellRendererComponent(list, null, 0, false, false);
        assertNull(c.getIcon());
        assertEquals(" ", c.getText());

        CompositeRenderer composite = new CompositeRenderer();
        // Even with the table renderer set to null, the composite still returns a component for a
        // table cell.
        composite.setTableRenderer(null);
        assertNotNull(composite.getTableCellRendererComponent(new JTable(), "x", false, false, 0, 0));
    }

    /** A filter that accepts the targets in its list and picks its own name. */
    private static final class Named implements ItemFilter, EditorFilter {
        final List<Object> accepted;
        final String name;
        /**
         * List.of rejects null elements, so every accepted target and editor passed here must be
         * non-null.
         */
        Named(String name, Object... accepted) { this.name = name; this.accepted = List.of(accepted); }
        public boolean accept(FilterTarget t) { return accepted.contains(t); }
        /**
         * apply keeps only the accepted targets, and collect adds this filter's name, so the
         * collected names show the order in which a combinator visits its parts.
         */
        public void apply(Collection c) { c.retainAll(accepted); }
        public boolean accepts(CellEditor e) { return accepted.contains(e); }
        public void collect(Collection c) { c.add(name); }
    }

    @Test
    void filtersCombine() {
        // Anonymous classes make each target a distinct object that is equal only to itself.
        FilterTarget a = new FilterTarget() { }, b = new FilterTarget() { };
        // a is in both filters and b only in x, so the and-combination must accept a and refuse b.
        FilterCriteria both = new FilterCriteria(new Named("x", a, b)).and(new FilterCriteria(new Named("y", a)));
        assertTrue(both.filter.accept(a));
        assertFalse(both.filter.accept(b));
        Collection<Object> targets = new ArrayList<>(List.of(a, b));
        // Applying the combined filter narrows the collection to the intersection of what both
        // filters keep.
        both.filter.apply(targets);
        assertEquals(List.of(a), targets);

        // Each lambda is a separate object, so e, f and the lambda at the assertion below are
        // three different editors.
        CellEditor e = () -> null, f = () -> null;
        // The or-combination accepts what either filter accepts, and collect visits x before y.
        FilterHolder either = new FilterHolder(new Named("x", e)).or(new FilterHolder(new Named("y", f)));
        assertTrue(either.filter.accepts(e) && either.filter.accepts(f));
        assertFalse(either.filter.accepts(() -> null));
        Collection<Object> names = new ArrayList<>();
        either.filter.collect(names);
        assertEquals(List.of("x", "y"), names);
    }

    @Test
    void panelSwitchesCardsAndEnablesLabels() {
        DefaultEditorModel model = new DefaultEditorModel();
        // model.add returns the item it added, which is why the cast works.
        SelectionItem mode = (SelectionItem) model.add(new SelectionItem("mode", new Object[] {"A", "B"}, "A"));
        for (String card : new String[] {"A", "B"}) {
            EditorContext item = model.add(new TextItem("on" + card, card));
            // Each text item names "mode" as its controller and one of mode's values as its card,
            // so exactly one card matches the current value.
            item.setProperty(DefaultEditorFactory.controllerIdKey, "mode");
            item.setProperty(DefaultEditorFactory.cardIdKey, card);
        }
        JPanel panel = new EditorPanelBuilder(new DefaultEditorFactory()).build(model);
        // The built panel holds the controller's row at index 0 and the card panel at index 1.
        JPanel cards = (JPanel) panel.getComponent(1);
        assertTrue(cards.getComponent(0).isVisible() && !cards.getComponent(1).isVisible());
        // Changing the controller's value switches the visible card without rebuilding the panel.
        mode.setValue("B");
        assertTrue(!cards.getComponent(0).isVisible() && cards.getComponent(1).isVisible());
        JLabel label = DefaultEditorFactoryTest.find(panel.getComponent(0), JLabel.class);
        // The label in the controller's row follows the enabled state of the mode item.
        mode.setEnabled(false);
        assertFalse(label.isEnabled());
    }

    @Test
    void editorBoundWhenConditionStartsToHold() {
        TextItem option = new TextItem("t", "a");
        ItemEditor editor = new DefaultEditorFactory().createEditor(option);
        List<Object> bound = new ArrayList<>();
        // The binding's condition is the editor's enabled state; its callback records the context
        // it is given.
        option.addEditorBinding(editor, ItemEditor::isEnabled, (ctx, ed, attrs) -> bound.add(ctx), null);
        option.setEnabled(false);
        option.setValue("b");
        // While the option is disabled, a value change does not run the binding.
        assertTrue(bound.isEmpty());
        option.setEnabled(true);
        option.setValue("c");
        // Across re-enabling and the next value change, the binding runs exactly once, with the
        // option itself as context.
        assertEquals(List.of(option), bound);
    }
}
