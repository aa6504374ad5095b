package app.layout;

/** A layout algorithm that works on a {@link LayoutGraph}. */
public interface Layouter {
    /** The key of the data provider that a layouter reads unless it is given another key. */
    Object DEFAULT_DATA_KEY = "app.layout.Layouter.DEFAULT_DATA_KEY";

    /** True when the layouter can work on the graph. */
    boolean canLayout(LayoutGraph graph);

    /** Lays out the graph in place. */
    void doLayout(LayoutGraph graph);
}
