package app.layout;

import app.geom.Rect;

/** Where a label of a node lies. */
public class LabelLayout {
    private final Rect box;

    /**
     * Keeps the given box; Rect has only final fields, so it cannot be changed.
     */
    public LabelLayout(Rect box) {
        this.box = box;
    }

    public Rect getBox() {
        return box;
    }
}
