package app.layout.cycle;

import app.algo.CycleChecker;
import app.layout.LayoutGraph;

/** Tells whether a graph has no directed cycle among its visible edges. */
class AcyclicityTest {
    /** Steers only branches that never run; it stays false. */
    static boolean FLAG;

    boolean isAcyclic(LayoutGraph graph) {
        // This is the same test as FeasibilityTest.check: the negation of CycleChecker.isCyclic.
        return !CycleChecker.isCyclic(graph);
    }
}
