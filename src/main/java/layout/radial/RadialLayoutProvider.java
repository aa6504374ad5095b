/*
 * Builds the editable options for a radial layout, seeded from a fresh RadialLayouter's defaults,
 * and later copies the chosen values onto a new layouter before running it. buildLayoutOptions
 * turns layouter codes into choice indices and editor values, and applyOptions turns them back, so
 * the two must change together whenever a code or a choice order changes. A binding manager links
 * the smoothness and bundling-strength editors to particular edge-routing choices.
 */
package layout.radial;

import app.editor.BindingManager;
import layout.editor.ChoiceOption;
import app.editor.EditorContext;
import layout.editor.LayoutOptions;
import layout.engine.EdgeBundleDescriptor;
import layout.engine.EdgeBundling;
import layout.engine.radial.RadialLayouter;
import app.table.HashChain;

/**
 * Radial layout around a center node, with options for the center strategy, layering,
 * distances and edge routing.
 */
public class RadialLayoutProvider extends AbstractLayoutProvider {
	
	/* Defaults and constraints for the edge smoothness*/
	private static final int MAX_SMOOTHNESS = 10;
	private static final int MIN_SMOOTHNESS = 1;
	
	/**
	 * The layouter's code for BFS layering, used both to pick the default choice and to set the
	 * strategy back in applyOptions.
	 */
	private static final int LAYERING_BFS_CODE = 4;
	
	
	/* IDs of the algorithm, its option group and its options */
	protected static final String ALGORITHM_ID = "RADIAL";
	
	protected static final String GENERAL_GROUP = "GENERAL";
	
	protected static final String CENTER_STRATEGY_KEY = "CENTER_STRATEGY";	
	protected static final String CENTER_DIRECTED_OPTION = "CENTER_DIRECTED";
	protected static final String CENTER_CENTRAL_OPTION = "CENTER_CENTRAL";
	protected static final String CENTER_WEIGHTED_OPTION = "CENTER_WEIGHTED_CENTRAL";
	protected static final String CENTER_SELECTED_OPTION = "CENTER_SELECTED";
	
	protected static final String LAYERING_STRATEGY_KEY = "LAYERING_STRATEGY";
	protected static final String LAYERING_BFS_OPTION = "LAYERING_BFS";
	protected static final String LAYERING_HIERARCHICAL_OPTION = "LAYERING_HIERARCHICAL";
	
	protected static final String MINIMAL_LAYER_DISTANCE_KEY = "MINIMAL_LAYER_DISTANCE";
	protected static final String MINIMAL_NODE_DISTANCE_KEY = "MINIMAL_NODE_DISTANCE";
	protected static final String MAXIMAL_CHILD_SECTOR_SIZE_KEY = "MAXIMAL_CHILD_SECTOR_SIZE";
	
	protected static final String EDGE_ROUTING_STRATEGY_KEY = "EDGE_ROUTING_STRATEGY";
	protected static final String EDGE_POLYLINE_OPTION = "EDGE_POLYLINE";
	protected static final String EDGE_ARC_OPTION = "EDGE_ARC";
	protected static final String EDGE_BUNDLES_OPTION = "EDGE_BUNDLES";
	
	protected static final String EDGE_SMOOTHNESS_KEY = "EDGE_SMOOTHNESS";
	
	protected static final String CONSIDER_NODE_LABELS_KEY = "CONSIDER_NODE_LABELS";
	
	protected static final String EDGE_BUNDLING_STRENGTH_KEY = "EDGE_BUNDLING_STRENGTH";
	
	private static final long CRYPT_KEY = HashChain.combine(-7302662873762469855L, -7743986515980950323L, null).nextValue(278431438396516L);
	
	public RadialLayoutProvider() {
		super(ALGORITHM_ID);
	}

	@Override
	protected LayoutOptions buildLayoutOptions() {
		LayoutOptions options = new LayoutOptions(getName());
		
		BindingManager consistencyManager = new BindingManager(options);
		
		// get default configuration from the layouter
		RadialLayouter defaults = new RadialLayouter();
		
		options.addGroup(GENERAL_GROUP);		
		// The default index is the layouter's center-strategy code itself, so this array order
		// must match codes 0 to 3 as applyOptions sets them: directed 0, central 1, weighted 2,
		// selected 3.
		options.addChoice(CENTER_STRATEGY_KEY, new String[] {
				CENTER_DIRECTED_OPTION,
				CENTER_CENTRAL_OPTION,
				CENTER_WEIGHTED_OPTION,
				CENTER_SELECTED_OPTION
			}, defaults.getCenterStrategy());
		
		// Any layering code other than 4 preselects the hierarchical entry.
		options.addChoice(LAYERING_STRATEGY_KEY, new String[]{
				LAYERING_BFS_OPTION,
				LAYERING_HIERARCHICAL_OPTION,
			}, defaults.getLayeringStrategy()==LAYERING_BFS_CODE ? 0 : 1);
			
		// The layouter's defaults are truncated to int, and each editor is bounded by the given
		// minimum and maximum.
		options.addIntOption(MINIMAL_LAYER_DISTANCE_KEY, (int) defaults.getMinimalLayerDistance(), 1, 1000);
		options.addIntOption(MINIMAL_NODE_DISTANCE_KEY, (int) defaults.getMinimalNodeDistance(), 0, 300);
		options.addIntOption(MAXIMAL_CHILD_SECTOR_SIZE_KEY, (int) defaults.getMaximalChildSectorSize(), 15, 360);
			
		// edge routing
		ChoiceOption edgeRoutingChoice = options.addChoice(EDGE_ROUTING_STRATEGY_KEY, new String[] {
				EDGE_POLYLINE_OPTION,
				EDGE_ARC_OPTION,
				EDGE_BUNDLES_OPTION
			}, defaults.getEdgeRoutingStrategy()==1 ? 0 : 1);
		
		// Inverts the formula in applyOptions: a layouter smoothness s becomes (41 - s) / 4,
		// capped at 10, so s = 1 gives 10 and s = 37 gives 1.
		EditorContext edgeSmoothnessContext = options.addIntOption(EDGE_SMOOTHNESS_KEY, 
				(int) Math.min(MAX_SMOOTHNESS, (41.0 - defaults.getEdgeSmoothness()) / 4.0),		// derived from the layouter's default smoothness
				MIN_SMOOTHNESS, MAX_SMOOTHNESS);
		
		// Links the smoothness editor to the arc routing value through the binding manager.
		consistencyManager.addRule(
				consistencyManager.createBindingFor(edgeRoutingChoice, EDGE_ARC_OPTION), 
				edgeSmoothnessContext);
		
		// Bundling strength starts at 0.99 within 0 to 1 and is linked to the bundles routing
		// value.
		EditorContext bundlingContext = options.addDoubleOption(EDGE_BUNDLING_STRENGTH_KEY, 0.99, 0.0, 1.0);
		consistencyManager.addRule(
				consistencyManager.createBindingFor(edgeRoutingChoice, EDGE_BUNDLES_OPTION), 
				bundlingContext);
				
		options.addBooleanOption(CONSIDER_NODE_LABELS_KEY, defaults.isConsiderNodeLabels());
		
		return options;
	}

	@Override
	protected void doLayout() {
		// A new layouter is made on each run, so no setting from an earlier run carries over.
		RadialLayouter layouter = new RadialLayouter();
		
		applyOptions(layouter, getOptions());
		
		runLayouter(layouter);
	}

	protected void applyOptions(RadialLayouter layouter, LayoutOptions o) {
		layouter.setMinimalNodeDistance(o.getInt(MINIMAL_NODE_DISTANCE_KEY));
		
		// Polyline maps to code 1 and arc to 5. Bundles sets no routing code and keeps the
		// layouter's own, instead making every edge bundled through a default descriptor and
		// applying the chosen strength.
		if (o.getChoice(EDGE_ROUTING_STRATEGY_KEY).equals(EDGE_POLYLINE_OPTION))
			layouter.setEdgeRoutingStrategy((byte) 1);
		if (o.getChoice(EDGE_ROUTING_STRATEGY_KEY).equals(EDGE_ARC_OPTION))
			layouter.setEdgeRoutingStrategy((byte) 5);
		if (o.getChoice(EDGE_ROUTING_STRATEGY_KEY).equals(EDGE_BUNDLES_OPTION)) {
			EdgeBundling bundling = layouter.getEdgeBundling();
			EdgeBundleDescriptor bundledDescriptor = new EdgeBundleDescriptor();
			bundledDescriptor.setBundled(true);
			bundling.setDefaultBundleDescriptor(bundledDescriptor);
			bundling.setBundlingStrength(o.getDouble(EDGE_BUNDLING_STRENGTH_KEY));
		}
		
		// edge smoothness
		int smoothness = MIN_SMOOTHNESS + (MAX_SMOOTHNESS - o.getInt(EDGE_SMOOTHNESS_KEY)) * 4; 
		// A higher editor value gives a lower layouter value: option 10 gives 1 + 0 * 4 = 1, and
		// option 1 gives 1 + 9 * 4 = 37.
		layouter.setEdgeSmoothness(smoothness);
				
		layouter.setMinimalLayerDistance(o.getInt(MINIMAL_LAYER_DISTANCE_KEY));
		layouter.setMaximalChildSectorSize(o.getInt(MAXIMAL_CHILD_SECTOR_SIZE_KEY));
		
		// Directed, like any choice not matched here, falls through to code 0.
		if (o.getChoice(CENTER_STRATEGY_KEY).equals(CENTER_CENTRAL_OPTION))
			layouter.setCenterStrategy((byte) 1);
		else if (o.getChoice(CENTER_STRATEGY_KEY).equals(CENTER_WEIGHTED_OPTION))
			layouter.setCenterStrategy((byte) 2);
		else if (o.getChoice(CENTER_STRATEGY_KEY).equals(CENTER_SELECTED_OPTION))
			layouter.setCenterStrategy((byte) 3);
		else 
			layouter.setCenterStrategy((byte) 0);
		
		// Any choice but hierarchical (code 1) sets BFS code 4.
		if (o.getChoice(LAYERING_STRATEGY_KEY).equals(LAYERING_HIERARCHICAL_OPTION))
			layouter.setLayeringStrategy((byte) 1);
		else
			layouter.setLayeringStrategy((byte) LAYERING_BFS_CODE);
		
		
		layouter.setConsiderNodeLabels(o.getBoolean(CONSIDER_NODE_LABELS_KEY));
	}

}
