/*
 * Tests of WindowPlacement against a real frame holding a button. Each strategy places a 600 by
 * 300 window, and the test compares centres with the rectangle that strategy targets.
 * SCREEN_CENTER centres the window horizontally and puts it one third of the way down. With no
 * strategy and no enclosing window, the window falls back to the exact screen centre. Needs a
 * display.
 */
package app.editor;

import static org.junit.jupiter.api.Assertions.*;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import java.awt.GraphicsEnvironment;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.JWindow;

import org.junit.jupiter.api.Test;

class PlacementTest {

    /**
     * Integer division rounds down: a rectangle at x 0 that is 401 wide has its centre at x 200.
     */
    private static Point centre(Rectangle r) {
        return new Point(r.x + r.width / 2, r.y + r.height / 2);
    }

    private static Window place(WindowPlacement placement, JButton component) {
        OptionItem option = new OptionItem("o", null);
        option.put(FlagKeys.PLACEMENT_KEY, placement);
        // The option stores the button's parent as the lookup component, while the button itself
        // is passed as the component to place against.
        option.put(FlagKeys.PLACEMENT_COMPONENT_KEY, component.getParent());
        JWindow window = new JWindow();
        window.setSize(600, 300);
        WindowPlacement.placeWindow(option, component, window);
        return window;
    }

    @Test
    void eachStrategyPlacesWindow() {
        assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display");
        JFrame frame = new JFrame();
        JButton button = new JButton("b");
        frame.getContentPane().add(button);
        frame.setBounds(100, 80, 400, 200);
        frame.setVisible(true);
        try {
            Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
            // For example, on a 1920 by 1080 screen the expected top-left corner is (660, 260).
            assertEquals(new Point((screen.width - 600) / 2, (screen.height - 300) / 3),
                    place(WindowPlacement.SCREEN_CENTER, button).getLocation());
            Point frameCentre = centre(frame.getBounds());
            Point buttonCentre = centre(new Rectangle(button.getLocationOnScreen(), button.getSize()));
            // COMPONENT_WINDOW centres on the frame that contains the button; COMPONENT centres on
            // the button itself.
            assertEquals(frameCentre, centre(place(WindowPlacement.COMPONENT_WINDOW, button).getBounds()));
            assertEquals(buttonCentre, centre(place(WindowPlacement.COMPONENT, button).getBounds()));
            Point paneCentre = centre(new Rectangle(frame.getContentPane().getLocationOnScreen(), frame.getContentPane().getSize()));
            // LOOKUP_COMPONENT centres on the component stored under PLACEMENT_COMPONENT_KEY,
            // which is the content pane here.
            assertEquals(paneCentre, centre(place(WindowPlacement.LOOKUP_COMPONENT, button).getBounds()));

            OptionItem none = new OptionItem("n", null);
            // Without a strategy, the target resolved is the window that contains the component.
            assertSame(frame, WindowPlacement.resolveTarget(none, button, null));
            none.put(FlagKeys.PLACEMENT_KEY, WindowPlacement.COMPONENT_PARENT);
            // COMPONENT_PARENT resolves to the third argument rather than to the component passed
            // in.
            assertSame(button, WindowPlacement.resolveTarget(none, new JTable(), button));
            JWindow window = new JWindow();
            window.setSize(600, 300);
            WindowPlacement.placeWindow(none, new JTable(), window);
            // A JTable that is in no window, with no third argument, falls back to the exact
            // screen centre rather than one third of the way down.
            assertEquals(centre(new Rectangle(screen)), centre(window.getBounds()));
        } finally {
            // Disposing the frame keeps it from outliving the test.
            frame.dispose();
        }
    }
}
