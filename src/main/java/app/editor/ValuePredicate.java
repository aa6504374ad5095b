package app.editor;

/**
 * A test of an option's value.
 */
public interface ValuePredicate {

    /**
     * May receive null when the option has no value.
     */
    boolean accept(Object value);
}
