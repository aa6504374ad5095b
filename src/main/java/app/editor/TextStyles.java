/*
 * Holds the string constants that name the styles a string editor can take.
 */
package app.editor;

/**
 * Styles of string editors.
 */
final class TextStyles {

    static final Object PASSWORD = "TextStyles.password";
    static final Object DEFAULT = "TextStyles.default";

    private TextStyles() {
    }
}
