package app.layout;

/** A layouter that runs a core layouter between steps of its own. */
public abstract class LayoutStage implements Layouter {

    public abstract Layouter getCoreLayouter();

    public abstract void setCoreLayouter(Layouter coreLayouter);

    /**
     * Runs the core layouter on the graph; without one it does nothing. The core layouter is taken
     * from getCoreLayouter, which the subclass keeps.
     */
    protected void doLayoutCore(LayoutGraph graph) {
        // Read on every call, so a core layouter set between runs takes effect on the next run;
        // without one only the core run is skipped.
        Layouter core = getCoreLayouter();
        if (core != null) {
            core.doLayout(graph);
        }
    }
}
