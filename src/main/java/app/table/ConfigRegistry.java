package app.table;

import app.table.decoration.Decorator;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 *  Registry of named render configurations.
 *  <p>
 *  Each configuration maps element types to the implementations used for them
 *  and can be applied to a {@link RealizedNode}.
 */
public final class ConfigRegistry {
    private final RenderConfig defaultConfig;
    Map configs;
    Set configNames;
    private final static long seed = HashChain.combine(6041655879432286371L,
            3273046025215682054L, null).nextValue(207185833124079L);

    {
        long st = seed ^ 0x38a086d929f9L;
        // The default configuration is never stored in configs, so lookup, getConfig and
        // applyConfig cannot reach it by name.
        defaultConfig = new RenderConfig("DEFAULT");

        configs = new HashMap();

        // Read-only live view of the map's keys, so later register and unregister calls show up in
        // it without rebuilding, and callers cannot change the registry through it.
        configNames = Collections.unmodifiableSet(configs.keySet());
    }

    /**
     * Creates a <code>Map</code> that can be passed to
     * {@link #register(java.lang.String, java.util.Map)}.
     * @return A new <code>Map</code> suitable to be passed to
     * this registry.
     * @see #register(java.lang.String, java.util.Map)
     */
    public Map createMap() {
        return new HashMap();
    }

    /**
     *  Registers a configuration under the given name.
     *  <p>
     *  <code>map</code> maps element types to their implementations.
     *  Elements that are missing from the map are left unset.
     *  The recognized keys are:
     *  <ul>
     * <li>{@link NodePainter}</li>
     * <li>{@link NodeLabeler}</li>
     * <li>{@link NodeLayout}</li>
     * <li>{@link NodeStyle}</li>
     * <li>{@link HitTester}</li>
     * <li>{@link EdgeStyle}</li>
     * <li>{@link EdgeLayout}</li>
     * <li>{@link LabelPlacer}</li>
     * <li>{@link PortLayout}</li>
     * <li>{@link ArrowStyle}</li>
     * <li>{@link EdgeRealizer}</li>
     * <li>{@link Decorator}</li>
     * <li>{@link GroupStyle}</li>
     * <li>{@link NodeRealizer}</li>
     * <li>{@link LabelStyle}</li>
     * <li>{@link ShapeRealizer}</li>
     * <li>{@link ArrowRealizer}</li>
     * </ul>
     *  @param name
     *  <p>The name of the configuration.</p>
     *  @param map
     *  <p>The element implementations by type.</p>
     */
    public void register(String name, Map map) {
        // The entries are copied into fields here, so later changes to the caller's map do not
        // affect the registered configuration. A value of the wrong type for its key fails with
        // ClassCastException.
        RenderConfig renderConfig = createConfig(name, map);
        // Registering an existing name replaces the old configuration. Nodes that already hold the
        // old object keep it until applyConfig is called again.
        configs.put(name, renderConfig);
    }

    /**
     *  Looks up the implementation of the given element type in the named configuration.
     *  @param name
     *  <p>The configuration name.</p>
     *  @param class_
     *  <p>The type of element to look up.</p>
     *  @return
     *  <p>The requested element, or null, if <code>name</code> is no
     *  registered configuration, or no element of type <code>class_</code> is
     *  registered for it.</p>
     */
    public Object lookup(String name, Class class_) {
        long st = seed ^ 0xae15df9ab47L;
        // An unknown name yields null here, whereas getConfig throws for it.
        RenderConfig config = (RenderConfig)configs.get(name);
        if (config == null) {
            return null;
        }
        // Keys are matched by Class identity, so a subtype or any type not listed below falls
        // through to null.
        if (class_ == NodePainter.class) {
            return config.nodePainter;
        }
        if (class_ == NodeLabeler.class) {
            return config.nodeLabeler;
        }
        if (class_ == NodeLayout.class) {
            return config.nodeLayout;
        }
        if (class_ == NodeStyle.class) {
            return config.nodeStyle;
        }
        if (class_ == HitTester.class) {
            return config.hitTester;
        }
        if (class_ == EdgeStyle.class) {
            return config.edgeStyle;
        }
        if (class_ == EdgeLayout.class) {
            return config.edgeLayout;
        }
        if (class_ == LabelPlacer.class) {
            return config.labelPlacer;
        }
        if (class_ == PortLayout.class) {
            return config.portLayout;
        }
        if (class_ == ArrowStyle.class) {
            return config.arrowStyle;
        }
        if (class_ == EdgeRealizer.class) {
            return config.edgeRealizer;
        }
        if (class_ == Decorator.class) {
            return config.decorator;
        }
        if (class_ == GroupStyle.class) {
            return config.groupStyle;
        }
        if (class_ == NodeRealizer.class) {
            return config.nodeRealizer;
        }
        if (class_ == LabelStyle.class) {
            return config.labelStyle;
        }
        if (class_ == ShapeRealizer.class) {
            return config.shapeRealizer;
        }
        if (class_ == ArrowRealizer.class) {
            return config.arrowRealizer;
        }
        return null;
    }

    /**
     *  Gets the default configuration.
     *  @return
     *  <p>The default configuration.</p>
     */
    RenderConfig getDefaultConfig() {
        return defaultConfig;
    }

    /**
     *  Gets the configuration with a specific name.
     *  @param name
     *  <p>The desired configuration.</p>
     *  @return
     *  <p>The configuration previously registered with
     *  {@link #register(java.lang.String, java.util.Map)}.</p>
     *  @throws java.lang.IllegalArgumentException
     *  <p>If <code>name</code> isn't a registered configuration.</p>
     */
    RenderConfig getConfig(String name) {
        long st = seed ^ 0x458953ef7e17L;
        RenderConfig renderConfig = (RenderConfig)configs.get(name);
        if (renderConfig == null) {
            throw new IllegalArgumentException("Given configuration for "
                    + "GenericNodeRealizer does not exist: \"" +
                    name + "\"");
        }
        return renderConfig;
    }

    /**
     *  Applies a registered configuration to the given <code>node</code>.
     *  @param node
     *  <p>The associated node.</p>
     *  @param name
     *  <p>The desired configuration.</p>
     *  @throws java.lang.IllegalArgumentException
     *  <p>If <code>name</code> isn't a registered configuration.</p>
     */
    public void applyConfig(RealizedNode node, String name) {
        RenderConfig config= getConfig(name);
        // Compared by reference, so reapplying the same registered object skips the refresh. After
        // re-registering a name, the new object differs and triggers one.
        if (node.renderConfig != config) {
            node.renderConfig = config;
            refreshNode(node);
        }
    }

    /**
     *  Gets the set of registered names.
     *  @return
     *  <p>The set of names.</p>
     */
    public Set getConfigNames() {
        return configNames;
    }

    /**
     *   Removes the configuration <code>name</code> from this
     *   registry.
     *   @param name
     *   <p>Configuration to remove.</p>
     */
    public void unregister(String name) {
        // Nodes already using this configuration keep it. An unknown name is ignored.
        configs.remove(name);
    }

    /**
     *  Refreshes a node after its render configuration changed.
     *  @param node
     *  <p>The associated node.</p>
     */
    static void refreshNode(RealizedNode node) {
        // Requires node.renderConfig to be set. The realizer is initialized before invalidate and
        // repaint. Without a realizer the node is still invalidated and repainted.
        NodeRealizer renderer = node.renderConfig.nodeRealizer;

        if (renderer != null) {
            renderer.initialize(node);
        }
        node.invalidate();
        node.repaint();
    }

    /**
     *  Assigns a newly created configuration to the node.
     *  @param node
     *  <p>The associated node.</p>
     *  @param name
     *  <p>The name of the configuration.</p>
     *  @param map
     *  <p>The element implementations by type.</p>
     */
    static void assignConfig(RealizedNode node, String name, Map map) {
        // The new configuration is not registered, so it cannot be found by name. The refresh
        // happens even if an equal configuration was already assigned.
        node.renderConfig = createConfig(name, map);
        refreshNode(node);
    }

    /**
     *  Creates a RenderConfig.
     *
     *  @param name The name of the RenderConfig.
     *  @param map
     *  <p>A map with contents as can be used with
     *  <code>register(String, Map)</code>.</p>
     *
     *  @return A RenderConfig.
     */
    private static RenderConfig createConfig(String name, Map map) {
        long st = seed ^ 0x50c58038a138L;
        RenderConfig config = new RenderConfig(name);

        // A missing key leaves its field null, and keys other than these types are ignored.
        config.nodePainter = (NodePainter)map.get(NodePainter.class);
        config.nodeLabeler = (NodeLabeler)map.get(NodeLabeler.class);
        config.nodeLayout = (NodeLayout)map.get(NodeLayout.class);
        config.nodeStyle = (NodeStyle)map.get(NodeStyle.class);
        config.hitTester = (HitTester)map.get(HitTester.class);
        config.edgeStyle = (EdgeStyle)map.get(EdgeStyle.class);
        config.edgeLayout = (EdgeLayout)map.get(EdgeLayout.class);
        config.labelPlacer = (LabelPlacer)map.get(LabelPlacer.class);
        config.portLayout = (PortLayout)map.get(PortLayout.class);
        config.arrowStyle = (ArrowStyle)map.get(ArrowStyle.class);
        config.edgeRealizer = (EdgeRealizer)map.get(EdgeRealizer.class);
        config.decorator = (Decorator)map.get(Decorator.class);
        config.groupStyle = (GroupStyle)map.get(GroupStyle.class);
        config.nodeRealizer = (NodeRealizer)map.get(NodeRealizer.class);
        config.labelStyle = (LabelStyle)map.get(LabelStyle.class);
        config.shapeRealizer = (ShapeRealizer)map.get(ShapeRealizer.class);
        config.arrowRealizer = (ArrowRealizer)map.get(ArrowRealizer.class);

        return config;
    }

    /**
     * Instances can only be made through the constructor that takes a marker. The marker value
     * itself is never read.
     */
    private ConfigRegistry() {
    }

    ConfigRegistry(ConstructorMarker e) {
        this();
    }
}
