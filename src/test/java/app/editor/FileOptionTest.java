/*
 * Tests of the file and URL option editors that DefaultEditorFactory builds. In the file test,
 * clicking the editor's button opens a file chooser, and that call does not return until the
 * chooser closes. A helper thread is therefore started first: it polls the open windows, approves
 * the chooser with a file, and is joined after the click returns. That test needs a display. The
 * URL test types text into the editor and checks that only text that parses as a URL reaches the
 * option.
 */
package app.editor;

import static org.junit.jupiter.api.Assertions.*;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.io.File;
import java.net.URL;
import java.nio.file.Path;

import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FileOptionTest {

    /** Approves the first file chooser that shows up, with the file. */
    private static Thread answer(File file) {
        // The loop polls up to 200 times, 50 ms apart (about ten seconds in all), and then ends
        // without approving anything.
        Thread t = new Thread(() -> {
            for (int i = 0; i < 200; i++) {
                for (Window w : Window.getWindows()) {
                    // Window.getWindows also returns windows that are hidden or disposed, so only
                    // showing ones are searched for a chooser.
                    JFileChooser fc = w.isShowing() ? DefaultEditorFactoryTest.find(w, JFileChooser.class) : null;
                    if (fc != null) {
                        // Selecting and approving run on the event dispatch thread, as Swing
                        // components require; events keep being dispatched while the click waits,
                        // so this runs while the test thread is still inside doClick.
                        SwingUtilities.invokeLater(() -> { fc.setSelectedFile(file); fc.approveSelection(); });
                        return;
                    }
                }
                // An interrupt ends the poll at once.
                try { Thread.sleep(50); } catch (InterruptedException e) { return; }
            }
        });
        t.start();
        return t;
    }

    @Test
    void fileChosenLandsInOption(@TempDir Path dir) throws Exception {
        assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display");
        File chosen = dir.resolve("chosen.txt").toFile();
        assertTrue(chosen.createNewFile());
        OptionItem option = new OptionItem("file", dir.resolve("start.txt").toFile());
        ItemEditor editor = new DefaultEditorFactory().createEditor(option);
        TextFieldHolder field = (TextFieldHolder) editor.getComponent();
        // The text field starts out holding the string form of the option's current value.
        assertEquals(option.getValue().toString(), field.getTextField().getText());
        Thread answering = answer(chosen);
        // This click blocks until the helper thread approves the chooser; the join then waits only
        // for that thread to finish.
        field.getButton().doClick();
        answering.join();
        // The option is expected to hold the canonical form of the file, which can differ from the
        // TempDir path as given.
        assertEquals(chosen.getCanonicalFile(), option.getValue());
        // Disabling the option must also disable the browse button that the editor holds.
        option.setEnabled(false);
        assertFalse(field.getButton().isEnabled());
    }

    @Test
    void urlOptionRefusesMalformedText() throws Exception {
        OptionItem option = new OptionItem("url", new URL("http://a.example/x"));
        ItemEditor editor = new DefaultEditorFactory().createEditor(option);
        // "no url" has no protocol, so it cannot be parsed as a URL and the option keeps its old
        // value.
        DefaultEditorFactoryTest.type(editor, "no url");
        assertEquals(new URL("http://a.example/x"), option.getValue());
        DefaultEditorFactoryTest.type(editor, "http://b.example/y");
        assertEquals("http://b.example/y", option.getValue().toString());
    }
}
