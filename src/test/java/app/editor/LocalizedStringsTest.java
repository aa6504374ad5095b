/*
 * Tests of LocalizedStrings lookup. A bundle added later wins for the keys it defines, while
 * earlier bundles still answer the other keys. An unknown key returns the key itself, and an
 * unknown bundle name throws MissingResourceException. It relies on a bundle named
 * app.editor.strings on the test class path that defines greeting and farewell.
 */
package app.editor;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ListResourceBundle;
import java.util.MissingResourceException;

import org.junit.jupiter.api.Test;

class LocalizedStringsTest {

    @Test
    void bundlesAndFallbacks() {
        LocalizedStrings strings = new LocalizedStrings();
        strings.loadBundle("app.editor.strings");
        assertEquals("Hello", strings.getString("greeting"));
        strings.addBundle(new ListResourceBundle() {
            protected Object[][] getContents() {
                return new Object[][] {{"greeting", "Hi"}};
            }
        });
        assertEquals("Hi", strings.getString("greeting"));
        // farewell is not in the added bundle, so it still comes from the bundle loaded first.
        assertEquals("Bye", strings.getString("farewell"));
        assertEquals("unknown", strings.getString("unknown"));
        assertThrows(MissingResourceException.class, () -> strings.loadBundle("app.editor.none"));

        // The bundle is loaded into the shared factory instance; any LocalizedStrings with app
        // lookup switched on then sees it, even one that loaded nothing itself.
        EditorFactory.getInstance().loadBundle("app.editor.strings");
        strings.setUseAppLookup(true);
        assertEquals("Hello", new LocalizedStrings() {{ setUseAppLookup(true); }}.getString("greeting"));
        // With app lookup on, an unknown key still falls back to the key itself.
        assertEquals("unknown", strings.getString("unknown"));
    }
}
