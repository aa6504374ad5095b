package app.editor;

/**
 * A token for an alignment; tokens are compared by identity.
 */
final class AlignmentValue {

    private final String name;

    AlignmentValue(String name) {
        this.name = name;
    }

    public String toString() {
        return String.valueOf(name);
    }
}
