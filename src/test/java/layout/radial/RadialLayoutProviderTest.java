/*
 * Tests the radial layout provider's option set and how it drives RadialLayouter. One test
 * compares the option defaults with a fresh layouter, and checks that DefaultEditorFactory editors
 * enable the smoothness and bundling-strength fields only for the routing choice that uses each.
 * The others lay out an eight-node tree and measure distances from the centre to check layer
 * circles, spacing, centre choice, sector size and arc bends, or apply options to a layouter to
 * check each mapping.
 */
package layout.radial;

import static layout.radial.RadialLayoutProvider.*;
import static org.junit.jupiter.api.Assertions.*;

import app.editor.DefaultEditorFactory;
import app.editor.EditorContext;
import app.editor.OptionGroup;
import app.editor.ItemEditor;
import app.geom.Rect;
import app.graph.DataLookup;
import app.graph.EdgeCursor;
import app.graph.Node;
import app.layout.LayoutGraph;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JSpinner;
import java.util.List;
import layout.editor.ChoiceOption;
import layout.editor.LayoutOptions;
import layout.engine.radial.RadialLayouter;
import org.junit.jupiter.api.Test;

class RadialLayoutProviderTest {

	/**
	 * Filled by tree() so the tests can refer to nodes by index.
	 */
	private Node[] n;

	/** A tree from node 0 (layers 0, 1, 2, 3,4,5, 6,7) and the cross edge 4-5 within layer 3. */
	private LayoutGraph tree() {
		LayoutGraph g = new LayoutGraph();
		n = new Node[8];
		for (int i = 0; i < 8; i++) {
			n[i] = g.createNode();
			g.setSize(n[i], new Rect(0, 0, 30, 30));
		}
		// Edge 4-5 joins two children of node 2, so BFS layering keeps 5 in layer 3, while
		// hierarchical layering puts it beyond 4, on 7's circle.
		int[][] edges = {{0, 1}, {1, 2}, {2, 3}, {2, 4}, {2, 5}, {3, 6}, {4, 7}, {4, 5}};
		for (int[] e : edges) g.createEdge(n[e[0]], n[e[1]]);
		return g;
	}

	private static double dist(LayoutGraph g, Node a, Node b) {
		// Distance between node centres; with the centre node at the origin, this is the radius of
		// a node's circle.
		return Math.hypot(g.getCenterX(a) - g.getCenterX(b), g.getCenterY(a) - g.getCenterY(b));
	}

	private static void set(RadialLayoutProvider p, String key, Object value) {
		p.getOptions().lookup(key).setValue(value);
	}

	/**
	 * Total bends over all edges; arc routing shows up as a positive count and polyline routing as
	 * none.
	 */
	private static int bends(LayoutGraph g) {
		int count = 0;
		for (EdgeCursor c = g.edges(); c.ok(); c.next()) count += g.getBends(c.edge()).size();
		return count;
	}

	@Test
	void optionsAtLayouterDefaultsAndBoundThroughEditors() throws Exception {
		RadialLayoutProvider p = new RadialLayoutProvider();
		LayoutOptions o = p.getOptions();
		// getOptions returns the same instance on every call, so set() changes reach later layout
		// calls.
		assertSame(o, p.getOptions());
		RadialLayouter fresh = new RadialLayouter();
		assertEquals("RADIAL", o.getName());
		OptionGroup general = (OptionGroup) o.getGroups().get(0);
		assertEquals(List.of(GENERAL_GROUP), List.of(general.getProperty(OptionGroup.TITLE_KEY)));
		assertEquals(9, o.getItems().size());
		for (Object item : o.getItems()) assertTrue(general.isAttached((EditorContext) item));
		Object[] centres = ((ChoiceOption) o.lookup(CENTER_STRATEGY_KEY)).getChoices();
		assertEquals(centres[fresh.getCenterStrategy()], o.getChoice(CENTER_STRATEGY_KEY));
		assertEquals(LAYERING_BFS_OPTION, o.getChoice(LAYERING_STRATEGY_KEY));
		assertEquals((int) fresh.getMinimalLayerDistance(), o.getInt(MINIMAL_LAYER_DISTANCE_KEY));
		assertEquals((int) fresh.getMinimalNodeDistance(), o.getInt(MINIMAL_NODE_DISTANCE_KEY));
		assertEquals((int) fresh.getMaximalChildSectorSize(), o.getInt(MAXIMAL_CHILD_SECTOR_SIZE_KEY));
		assertEquals(EDGE_POLYLINE_OPTION, o.getChoice(EDGE_ROUTING_STRATEGY_KEY));
		// Smoothness is kept on a 1 to 10 scale and mapped to the layouter as 1 + (10 − s)·4, so
		// 10 gives 1 and 1 gives 37.
		assertEquals(fresh.getEdgeSmoothness(), 1 + (10 - o.getInt(EDGE_SMOOTHNESS_KEY)) * 4);
		assertEquals(0.99, o.getDouble(EDGE_BUNDLING_STRENGTH_KEY));
		assertFalse(o.getBoolean(CONSIDER_NODE_LABELS_KEY));

		DefaultEditorFactory factory = new DefaultEditorFactory();
		assertNotNull(factory.createEditor(o).getComponent());
		ItemEditor routing = factory.createEditor(o.lookup(EDGE_ROUTING_STRATEGY_KEY));
		ItemEditor smoothness = factory.createEditor(o.lookup(EDGE_SMOOTHNESS_KEY));
		ItemEditor strength = factory.createEditor(o.lookup(EDGE_BUNDLING_STRENGTH_KEY));
		// Both dependent fields start disabled under polyline routing; arc enables smoothness
		// only, and bundles enables strength only.
		assertFalse(smoothness.isEnabled());
		assertFalse(strength.isEnabled());
		((JComboBox) routing.getComponent()).setSelectedItem(EDGE_ARC_OPTION);
		assertTrue(smoothness.isEnabled());
		assertFalse(strength.isEnabled());
		((JComboBox) routing.getComponent()).setSelectedItem(EDGE_BUNDLES_OPTION);
		assertFalse(smoothness.isEnabled());
		assertTrue(strength.isEnabled());

		// The spinner's text field rejects 11, above the top of the scale, with a ParseException,
		// while a committed 3 reaches the option.
		JFormattedTextField field = ((JSpinner.DefaultEditor) ((JSpinner) smoothness.getComponent()).getEditor()).getTextField();
		field.setText("11");
		assertThrows(java.text.ParseException.class, field::commitEdit);
		field.setText("3");
		field.commitEdit();
		assertEquals(3, o.getInt(EDGE_SMOOTHNESS_KEY));
	}

	@Test
	void layoutPutsNodesOnCirclesAroundTheCentre() {
		RadialLayoutProvider p = new RadialLayoutProvider();
		LayoutGraph g = tree();
		p.layout(g);
		int[][] layers = {{1}, {2}, {3, 4, 5}, {6, 7}};
		double inner = 0;
		for (int[] layer : layers) {
			// Every node of a layer lies at the same distance from node 0, and consecutive circles
			// are at least 100 + 30·√2 apart: the default layer gap of 100 (setting 200 below adds
			// exactly 100) plus a 30×30 node's diagonal.
			double r = dist(g, n[0], n[layer[0]]);
			for (int v : layer) assertEquals(r, dist(g, n[0], n[v]), 1e-6);
			assertTrue(r - inner >= 100 + 30 * Math.sqrt(2) - 1e-6);
			inner = r;
		}
		for (int i = 0; i < 8; i++)
			for (int j = i + 1; j < 8; j++) assertTrue(dist(g, n[i], n[j]) - 30 * Math.sqrt(2) >= 30 - 1e-6);
		assertEquals(0, bends(g));
		double r1 = dist(g, n[0], n[1]);

		set(p, MINIMAL_LAYER_DISTANCE_KEY, 200);
		p.layout(g);
		assertEquals(r1 + 100, dist(g, n[0], n[1]), 1e-6);

		set(p, CENTER_STRATEGY_KEY, CENTER_CENTRAL_OPTION);
		p.layout(g);
		// Under the central strategy node 2 is the centre: 1, 3, 4 and 5 are its neighbours and
		// share a circle, while 0, two steps away, lies farther out.
		for (int v : new int[] {3, 4, 5}) assertEquals(dist(g, n[2], n[1]), dist(g, n[2], n[v]), 1e-6);
		assertTrue(dist(g, n[2], n[0]) > dist(g, n[2], n[1]));

		set(p, EDGE_ROUTING_STRATEGY_KEY, EDGE_ARC_OPTION);
		p.layout(g);
		assertTrue(bends(g) > 0);
		set(p, EDGE_ROUTING_STRATEGY_KEY, EDGE_POLYLINE_OPTION);
		p.layout(g);
		assertEquals(0, bends(g));
	}

	@Test
	void optionsMapOntoTheLayouter() {
		RadialLayoutProvider p = new RadialLayoutProvider();
		String[][] centres = {{CENTER_DIRECTED_OPTION, "0"}, {CENTER_CENTRAL_OPTION, "1"},
				{CENTER_WEIGHTED_OPTION, "2"}, {CENTER_SELECTED_OPTION, "3"}};
		for (String[] c : centres) {
			set(p, CENTER_STRATEGY_KEY, c[0]);
			RadialLayouter l = new RadialLayouter();
			p.applyOptions(l, p.getOptions());
			assertEquals(Byte.parseByte(c[1]), l.getCenterStrategy());
		}
		set(p, LAYERING_STRATEGY_KEY, LAYERING_HIERARCHICAL_OPTION);
		set(p, EDGE_SMOOTHNESS_KEY, 10);
		set(p, EDGE_ROUTING_STRATEGY_KEY, EDGE_BUNDLES_OPTION);
		set(p, EDGE_BUNDLING_STRENGTH_KEY, 0.5);
		set(p, CONSIDER_NODE_LABELS_KEY, Boolean.TRUE);
		RadialLayouter l = new RadialLayouter();
		// A preset routing value makes it visible whether applyOptions overwrites it.
		l.setEdgeRoutingStrategy((byte) 5);
		p.applyOptions(l, p.getOptions());
		// Hierarchical layering maps to strategy 1, and BFS, set below, maps to 4.
		assertEquals(1, l.getLayeringStrategy());
		assertEquals(1, l.getEdgeSmoothness());
		assertEquals(5, l.getEdgeRoutingStrategy(), "bundles keep the layouter's routing");
		assertTrue(l.getEdgeBundling().getDefaultBundleDescriptor().isBundled());
		assertEquals(0.5, l.getEdgeBundling().getBundlingStrength());
		assertTrue(l.isConsiderNodeLabels());
		set(p, LAYERING_STRATEGY_KEY, LAYERING_BFS_OPTION);
		set(p, EDGE_SMOOTHNESS_KEY, 1);
		p.applyOptions(l, p.getOptions());
		assertEquals(4, l.getLayeringStrategy());
		assertEquals(37, l.getEdgeSmoothness());
	}

	@Test
	void layeringSectorSmoothnessAndSelectedCentre() {
		RadialLayoutProvider p = new RadialLayoutProvider();
		LayoutGraph g = tree();
		set(p, MAXIMAL_CHILD_SECTOR_SIZE_KEY, 15);
		p.layout(g);
		// n0 sits at the origin, so the dot product of n3's and n5's centres divided by both radii
		// is the cosine of the angle between them, which must stay under the 15-degree sector
		// limit.
		double dot = g.getCenterX(n[3]) * g.getCenterX(n[5]) + g.getCenterY(n[3]) * g.getCenterY(n[5]);
		assertTrue(Math.acos(dot / dist(g, n[0], n[3]) / dist(g, n[0], n[5])) < Math.toRadians(15));

		set(p, LAYERING_STRATEGY_KEY, LAYERING_HIERARCHICAL_OPTION);
		p.layout(g);
		assertTrue(dist(g, n[0], n[5]) > dist(g, n[0], n[4]), "no edge within a layer");
		assertEquals(dist(g, n[0], n[7]), dist(g, n[0], n[5]), 1e-6);

		set(p, EDGE_ROUTING_STRATEGY_KEY, EDGE_ARC_OPTION);
		set(p, EDGE_SMOOTHNESS_KEY, 1);
		// Option 1 (layouter value 37) is compared with option 10 (value 1), and the higher option
		// must produce more bends.
		p.layout(g);
		int rough = bends(g);
		set(p, EDGE_SMOOTHNESS_KEY, 10);
		p.layout(g);
		assertTrue(bends(g) > rough, "smoother arcs have more bends");

		// The lookup marks only n6 as a centre, and the unconnected node lone checks where a
		// second component is placed.
		g.putData(RadialLayouter.CENTER_NODES_DPKEY, (DataLookup) key -> key == n[6]);
		set(p, CENTER_STRATEGY_KEY, CENTER_SELECTED_OPTION);
		Node lone = g.createNode();
		g.setSize(lone, new Rect(0, 0, 30, 30));
		p.layout(g);
		assertEquals(0, g.getCenterX(n[6]), 1e-6);
		assertEquals(0, g.getCenterY(n[6]), 1e-6);
		// lone ends up to the right of every tree node by at least a gap of 30 plus one node
		// diagonal.
		for (int i = 0; i < 8; i++) assertTrue(g.getCenterX(lone) - g.getCenterX(n[i]) >= 30 + 30 * Math.sqrt(2) - 1e-6);
		g.removeData(RadialLayouter.CENTER_NODES_DPKEY);
		p.layout(g);
		assertEquals(0, g.getCenterX(n[0]), 1e-6, "no node selected: directed centre");
	}
}
