/*
 * Chooses where a window opens relative to an editor. Each of the five constants names one
 * strategy by its kind number. The strategy comes from a placement attribute, looked up first on
 * the editor context, then in the attributes and source context of an EditorTableModel behind a
 * JTable, and defaults to COMPONENT_WINDOW. placeWindow moves a window by that strategy.
 * resolveTarget returns the component that strategy places against.
 */
package app.editor;

import app.table.HashChain;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.Window;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;

public final class WindowPlacement {
    public static final WindowPlacement SCREEN_CENTER;
    public static final WindowPlacement COMPONENT_WINDOW;
    public static final WindowPlacement COMPONENT_PARENT;
    public static final WindowPlacement LOOKUP_COMPONENT;
    public static final WindowPlacement COMPONENT;
    /**
     * Kinds 0 to 4 match the constants built in the static block; place and resolveTarget switch
     * on them.
     */
    private final int kind;
    private static final long keySeed = HashChain.combine(5783463375716176626L, 2770359192395925699L, null).nextValue(69024864856120L);

    private WindowPlacement(int kind)
    {
        this.kind = kind;
    }

    private void place(EditorContext context, JComponent component, Window window)
    {
        boolean flag = EditorContext.branchFlag;

        switch (kind)
        {
            case 0: centerOnScreen(window); if (!flag) return;
            case 1: placeRelativeTo(component, window); if (!flag) return;
            case 2: window.setLocationRelativeTo(findOwnerComponent(component)); if (!flag) return;
            case 3: placeByLookup(context, component, window); if (!flag) return;
            case 4: window.setLocationRelativeTo(component); if (!flag) return;
        }
        centerOnScreen(window);
    }

    private static void centerOnScreen(Window window)
    {
        Dimension size = window.getSize();
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();

        // Horizontally the spare space is split evenly; vertically the window sits a third of the
        // way down. Example: a 400x300 window on a 1920x1080 screen lands at 760, 260. A window
        // larger than the screen on an axis is pinned to 0 there.
        int x = screenSize.width - size.width;
        if (x > 0) {
            x /= 2;
        } else {
            x = 0;
        }

        int y = screenSize.height - size.height;
        if (y > 0) {
            y /= 3;
        } else {
            y = 0;
        }

        window.setLocation(x, y);
    }

    private static void placeRelativeTo(JComponent component, Window window)
    {
        // A null component centers the window on the screen, as setLocationRelativeTo(null) does.
        if (component == null) {
            window.setLocationRelativeTo(null);
            if (!EditorContext.branchFlag) return;
        }
        // The window is placed against the component's own window, or centered on screen when
        // there is no window ancestor.
        window.setLocationRelativeTo(SwingUtilities.getWindowAncestor(component));
    }

    private static Component findOwnerComponent(JComponent component)
    {
        // Only a JTable backed by an EditorTableModel yields a component, the one from its table
        // context. Anything else gives null, which centers the window.
        if ((component instanceof JTable)) {
            TableModel model = ((JTable)component).getModel();
            if ((model instanceof EditorTableModel)) {
                return ((EditorTableModel)model).getTableContext().getComponent();
            }
        }
        return null;
    }

    private static void placeByLookup(EditorContext context, JComponent component, Window window)
    {
        window.setLocationRelativeTo(lookupComponent(context, component));
    }

    static void placeWindow(EditorContext context, JComponent component, Window window)
    {
        WindowPlacement placement = lookupPlacement(context, component);
        placement.place(context, component, window);
    }

    static Component resolveTarget(EditorContext context, JComponent component, JComponent fallback)
    {
        WindowPlacement placement = lookupPlacement(context, component);
        // Returns the component each kind places against; kind 2 returns the caller's fallback,
        // and kind 0 returns null because it centers on the screen.
        switch (placement.kind)
        {
            case 4: return component;
            case 2: return fallback;
            case 3: return lookupComponent(context, component);
            case 1: return component == null ? null : SwingUtilities.getWindowAncestor(component);
            case 0: return null;
        }
        return fallback;
    }

    private static Component lookupComponent(EditorContext context, JComponent component)
    {
        long key = keySeed ^ 0x23fa7f94a976L;
        // With no default, a missing placement component gives null, and the window is then
        // centered.
        return (Component)lookupOrDefault(context, component, FlagKeys.PLACEMENT_COMPONENT_KEY, Component.class, null);
    }

    private static WindowPlacement lookupPlacement(EditorContext context, JComponent component)
    {
        long key = keySeed ^ 0xb714a075bbfL;
        // Without any placement attribute the window is placed against the component's window
        // (kind 1).
        return (WindowPlacement)lookupOrDefault(context, component, FlagKeys.PLACEMENT_KEY, WindowPlacement.class, COMPONENT_WINDOW);
    }

    private static Object lookupOrDefault(EditorContext context, JComponent component, String name, Class type, Object defaultValue)
    {
        // A value of the wrong type is skipped rather than cast, so the search goes on to the next
        // source. The search order is the editor's context, then the table context's attribute
        // map, then the table context's source context.
        Object value = context.getAttribute(name);
        if (type.isInstance(value)) {
            return value;
        }

        if ((component instanceof JTable)) {
            TableModel model = ((JTable)component).getModel();
            if ((model instanceof EditorTableModel)) {
                TableContext tableContext = ((EditorTableModel)model).getTableContext();
                Map attributes = tableContext.getAttributes();
                // A null attribute map is allowed and moves the search on to the source context.
                if (attributes != null) {
                    value = attributes.get(name);
                    if (type.isInstance(value)) {
                        return value;
                    }
                }
                EditorContext source = tableContext.getSource();
                if (source != null) {
                    value = source.getAttribute(name);
                    if (type.isInstance(value)) {
                        return value;
                    }
                }
            }
        }
        return defaultValue;
    }

    static {
        // These kind numbers must match the switch cases in place and resolveTarget.
        SCREEN_CENTER = new WindowPlacement(0);
        COMPONENT_WINDOW = new WindowPlacement(1);
        COMPONENT_PARENT = new WindowPlacement(2);
        LOOKUP_COMPONENT = new WindowPlacement(3);
        COMPONENT = new WindowPlacement(4);
    }
}
