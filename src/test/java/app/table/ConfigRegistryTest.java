/*
 * Checks the named node configurations held by the registry that RealizedNode hands out. Each
 * configuration maps a role class to a delegate. lookup finds a delegate by name and exact role,
 * and applyConfig runs the NodeRealizer on a node and then refreshes it. The Recording node logs
 * each refresh, so the order of these steps can be asserted.
 */
package app.table;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.junit.jupiter.api.Test;

class ConfigRegistryTest {
    final ConfigRegistry registry = RealizedNode.getConfigRegistry();

    /** A node that records what a configuration change does to it. */
    static class Recording extends RealizedNode {
        final List calls = new ArrayList();
        public void invalidate() { calls.add("invalidate"); }
        public void repaint() { calls.add("repaint"); }
    }

    /**
     * Builds a map from the registry's createMap that holds one role-to-delegate entry.
     */
    Map config(Class role, Object delegate) {
        Map map = registry.createMap();
        map.put(role, delegate);
        return map;
    }

    @Test
    void registersLooksUpAndAppliesConfigurations() {
        HitTester hits = (point, x, y) -> true;
        registry.register("round", config(HitTester.class, hits));
        // The realizer logs "initialize", so applying "boxed" is expected to log initialize,
        // invalidate, repaint in that order.
        registry.register("boxed", config(NodeRealizer.class, (NodeRealizer) n -> ((Recording) n).calls.add("initialize")));
        assertSame(hits, registry.lookup("round", HitTester.class));
        assertNull(registry.lookup("boxed", HitTester.class));

        Recording node = new Recording();
        registry.applyConfig(node, "boxed");
        assertEquals(List.of("initialize", "invalidate", "repaint"), node.calls);
        // An unknown name throws IllegalArgumentException, and the message gives the name in
        // quotes.
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class, () -> registry.applyConfig(node, "none"));
        assertEquals("Given configuration for GenericNodeRealizer does not exist: \"none\"", e.getMessage());
    }

    @Test
    void refreshesOnlyWhenTheConfigurationObjectChanges() {
        Recording node = new Recording();
        registry.register("r1", registry.createMap());
        registry.applyConfig(node, "r1");
        // Applying the same configuration object twice refreshes once; registering a new map under
        // r1 makes the next apply refresh again, adding two calls.
        registry.applyConfig(node, "r1");
        assertEquals(List.of("invalidate", "repaint"), node.calls, "no realizer: still refreshed, and only once");
        registry.register("r1", registry.createMap());
        registry.applyConfig(node, "r1");
        assertEquals(4, node.calls.size());
        // assignConfig applies a map straight to the node, still refreshes it, and does not
        // register the name.
        ConfigRegistry.assignConfig(node, "unregistered", registry.createMap());
        assertEquals(6, node.calls.size());
        assertFalse(registry.getConfigNames().contains("unregistered"));
    }

    @Test
    void registeredConfigurationsAreCopiesMatchedByExactRole() {
        HitTester hits = (point, x, y) -> false;
        Map map = config(HitTester.class, hits);
        registry.register("copy", map);
        // Changing the caller's map after register leaves the stored delegate in place, so
        // register keeps its own copy.
        map.put(HitTester.class, null);
        assertSame(hits, registry.lookup("copy", HitTester.class));
        // Object.class finds nothing although HitTester is a subtype of it: roles must match
        // exactly.
        assertNull(registry.lookup("copy", Object.class));
        assertNull(registry.lookup("missing", HitTester.class));
        // A String stored as a NodePainter throws ClassCastException, and the name is left
        // unregistered.
        assertThrows(ClassCastException.class, () -> registry.register("bad", config(NodePainter.class, "text")));
        assertFalse(registry.getConfigNames().contains("bad"));
    }

    @Test
    void namesAreALiveReadOnlyView() {
        registry.register("live", registry.createMap());
        assertTrue(registry.getConfigNames().contains("live"));
        // The names view cannot be changed by callers but shows later unregister calls;
        // unregistering an unknown name does nothing.
        assertThrows(UnsupportedOperationException.class, () -> registry.getConfigNames().remove("live"));
        registry.unregister("live");
        registry.unregister("never registered");
        assertFalse(registry.getConfigNames().contains("live"));
        assertThrows(IllegalArgumentException.class, () -> registry.applyConfig(new Recording(), "live"));
    }
}
