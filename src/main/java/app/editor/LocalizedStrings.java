package app.editor;

import java.util.ArrayList;
import java.util.List;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * LocalizedStrings looks up strings in a stack of resource bundles.
 *
 * */
public class LocalizedStrings extends StringSource {

    private List bundles = new ArrayList();

    private boolean useAppLookup = false;

    /**
     * Loads a bundle by name.
     * @param baseName String baseName
     * @throws MissingResourceException if not found
     */
    public void loadBundle(final String baseName) throws MissingResourceException {
        // Uses the default locale. The new bundle takes precedence over those already added.
        addBundle(ResourceBundle.getBundle(baseName));
    }

    /**
     * Adds a bundle ot the current localized strings.
     * @param bundle ResourceBundle bundle
     */
    public void addBundle(final ResourceBundle bundle) {
        if (bundle != null) {
            bundles.add(bundle);
        }
    }

    /**
     * Looks up the key in the bundles, newest first.
     */
    public String getString(final String key) {
        // Searches from the last added bundle back, so a later bundle overrides earlier ones for
        // the same key.
        for (int i = bundles.size() - 1; i >= 0; i--) {
            try {
                final ResourceBundle bundle = (ResourceBundle) bundles.get(i);
                return bundle.getString(key);
            } catch (final MissingResourceException mrx) {
                // Just swallow and go onto the next one.
            }
        }
        // use application's global string resource
        if (useAppLookup) {
            return EditorFactory.getInstance().getString(key);
        }
        // A key found nowhere comes back unchanged.
        return key;
    }

    /**
     * Use an application-specific resource lookup.
     * @return boolean whether the application lookup is used
     */
    boolean isUseAppLookup() {
        return useAppLookup;
    }

    /**
     * Set identifier of the need for an application lookup.
     * @param useAppLookup boolean to set.
     */
    void setUseAppLookup(final boolean useAppLookup) {
        this.useAppLookup = useAppLookup;
    }
}
