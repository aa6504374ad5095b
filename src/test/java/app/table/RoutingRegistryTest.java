/*
 * Checks the routing strategies that EdgeView's registry holds by name. Each strategy maps a
 * handler role to a handler, starts from a new copy of the defaults, and needs both a
 * PathCalculator and a BendHandler. Tests route a U-shaped edge with the plain and the smoothed
 * polyline router and compare the path, turned into text by shape.
 */
package app.table;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.util.Map;
import org.junit.jupiter.api.Test;

class RoutingRegistryTest {
    final RoutingRegistry registry = EdgeView.getRoutingRegistry();

    static Point2D p(double x, double y) {
        return new Point2D.Double(x, y);
    }

    /** The path of the edge, one letter and the points per segment. */
    static String shape(EdgeView edge) {
        StringBuilder s = new StringBuilder();
        float[] c = new float[6];
        // Each segment adds "M", "L" or "Q" for PathIterator's move, line and quad types 0, 1 and
        // 2, so a quad prints as "Q0.0,100.0;37.5,100.0".
        for (PathIterator it = edge.getPath().getPathIterator(null); !it.isDone(); it.next()) {
            int type = it.currentSegment(c);
            s.append(s.length() == 0 ? "" : " ").append("MLQ".charAt(type));
            // i runs to 2 * type but at least to 2, so a move still prints its one point; an even
            // i starts a point, an odd i adds the comma before y.
            for (int i = 0; i < 2 * type || i < 2; i++) s.append(i % 2 == 0 ? (i == 0 ? "" : ";") : ",").append(c[i]);
        }
        return s.toString();
    }

    EdgeView edgeWithTwoBends() {
        // From (0, 0) to (100, 0) through bends (0, 100) and (100, 100), a U shape with legs 100
        // long.
        EdgeView edge = new EdgeView(p(0, 0), p(100, 0));
        edge.getBends().add(p(0, 100));
        edge.getBends().add(p(100, 100));
        return edge;
    }

    /**
     * Registers a fresh copy of the default handlers with the given calculator in the
     * PathCalculator role.
     */
    void add(String name, PathCalculator calculator) {
        Map handlers = registry.getDefaultHandlers();
        handlers.put(PathCalculator.class, calculator);
        registry.addConfig(name, handlers);
    }

    @Test
    void computesStraightPolylineAndSmoothRoutes() {
        Map defaults = registry.getDefaultHandlers();
        assertTrue(defaults.get(BendHandler.class) instanceof DefaultBendHandler);
        assertTrue(defaults.get(PathCalculator.class) instanceof DefaultPathCalculator);
        // Each call returns a new map, so editing one leaves the defaults unchanged.
        assertNotSame(defaults, registry.getDefaultHandlers());
        add("poly", new PolylineRouter(false));
        add("smooth", new PolylineRouter());

        EdgeView straight = new EdgeView(p(0, 0), p(100, 0));
        registry.attachConfig(straight, "smooth");
        // An edge with no bends stays one straight line even with smoothing.
        assertEquals("M0.0,0.0 L100.0,0.0", shape(straight));
        EdgeView edge = edgeWithTwoBends();
        registry.attachConfig(edge, "poly");
        assertEquals("M0.0,0.0 L0.0,100.0 L100.0,100.0 L100.0,0.0", shape(edge));
        registry.attachConfig(edge, "smooth");
        // Each corner becomes a quad whose control point is the bend and whose ends lie 37.5 along
        // each 100-long leg, so the curve starts at y 62.5 and ends at x 37.5.
        assertEquals("M0.0,0.0 L0.0,62.5 Q0.0,100.0;37.5,100.0 L62.5,100.0 Q100.0,100.0;100.0,62.5 L100.0,0.0",
                shape(edge));
    }

    @Test
    void newEdgesUseTheDefaultStrategy() {
        EdgeView edge = edgeWithTwoBends();
        // A new edge uses the registry's current default strategy, which refresh routes as a plain
        // polyline.
        assertSame(registry.getConfig(), EdgeView.getStrategy(edge));
        edge.refresh();
        assertEquals("M0.0,0.0 L0.0,100.0 L100.0,100.0 L100.0,0.0", shape(edge));
    }

    @Test
    void refusesStrategiesWithoutPathCalculatorOrBendHandler() {
        add("kept", new PolylineRouter());
        Object before = registry.getHandler("kept", PathCalculator.class);
        Map noCalculator = registry.getDefaultHandlers();
        noCalculator.remove(PathCalculator.class);
        Map noBends = registry.getDefaultHandlers();
        noBends.remove(BendHandler.class);
        // Each refused map names its missing role in the message; the earlier "kept" calculator
        // stays, and "none" is not added.
        assertEquals("Need PathCalculator instance!",
                assertThrows(IllegalArgumentException.class, () -> registry.addConfig("kept", noCalculator)).getMessage());
        assertEquals("Need BendHandler instance!",
                assertThrows(IllegalArgumentException.class, () -> registry.addConfig("none", noBends)).getMessage());
        assertSame(before, registry.getHandler("kept", PathCalculator.class));
        assertFalse(registry.getNames().contains("none"));
    }

    @Test
    void handlersAreFoundByTheirExactRole() {
        PolylineRouter router = new PolylineRouter();
        add("exact", router);
        assertSame(router, registry.getHandler("exact", PathCalculator.class));
        // Roles not given to add keep their default handlers; asking by the subclass
        // PolylineRouter or by hE finds nothing, since roles match exactly.
        assertTrue(registry.getHandler("exact", BendHandler.class) instanceof DefaultBendHandler);
        assertNull(registry.getHandler("exact", PolylineRouter.class));
        assertNull(registry.getHandler("exact", hE.class));
        assertNull(registry.getHandler("unknown", PathCalculator.class));
    }

    @Test
    void attachingRunsTheHookAndRefreshesOnlyOnChange() {
        int[] attached = new int[1];
        Map handlers = registry.getDefaultHandlers();
        handlers.put(AttachListener.class, (AttachListener) e -> attached[0]++);
        registry.addConfig("hooked", handlers);
        EdgeView edge = edgeWithTwoBends();
        registry.attachConfig(edge, "hooked");
        edge.getBends().clear();
        // Attaching the same name again neither runs the hook again nor reroutes: the path still
        // shows the bends that were cleared.
        registry.attachConfig(edge, "hooked");
        assertEquals(1, attached[0]);
        assertEquals("M0.0,0.0 L0.0,100.0 L100.0,100.0 L100.0,0.0", shape(edge), "not routed again");
        // An unknown name throws; the names view cannot be cleared by callers, and removeConfig
        // takes the name away.
        assertThrows(IllegalArgumentException.class, () -> registry.attachConfig(edge, "unknown"));
        assertThrows(UnsupportedOperationException.class, () -> registry.getNames().clear());
        registry.removeConfig("hooked");
        assertFalse(registry.getNames().contains("hooked"));
    }
}
