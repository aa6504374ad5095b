package layout.engine.radial;

/*
 * Plain stand-in of the layout engine's radial layouter, which is not part of this code. It does
 * the plain work its settings name: it picks a centre node per connected part of the graph, puts
 * the others on circles around it by layer, gives each node a sector of its parent's sector, and
 * routes edges straight or along arcs. Edge bundling is only kept as settings.
 */

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.geom.Point;
import app.geom.Rect;
import app.graph.DataLookup;
import app.graph.Edge;
import app.graph.EdgeCursor;
import app.graph.Node;
import app.graph.NodeCursor;
import app.layout.EdgeLayout;
import app.layout.LabelLayout;
import app.layout.LayoutGraph;
import app.layout.Layouter;
import layout.engine.EdgeBundling;

/**
 * Places the nodes of a graph on circles around a centre node: the nodes of layer k lie on the k-th
 * circle, and the children of a node share a sector of at most the maximal child sector size
 * around it.
 */
public class RadialLayouter implements Layouter {

	/**
	 * Key of the data provider that marks the centre node (getBool true) for the selected centre
	 * strategy.
	 */
	public static final Object CENTER_NODES_DPKEY = "RadialLayouter.CENTER_NODES_DPKEY";

	/* Codes of the centre strategies, the layerings and the edge routings */
	private static final byte CENTER_DIRECTED = 0;
	/**
	 * Setters take any byte, and an unknown centre code counts as directed.
	 */
	private static final byte CENTER_CENTRAL = 1;
	private static final byte CENTER_WEIGHTED_CENTRAL = 2;
	private static final byte CENTER_SELECTED = 3;
	private static final byte LAYERING_HIERARCHICAL = 1;
	/**
	 * Any layering code but 1 counts as breadth first, and any routing code but 5 as straight.
	 */
	private static final byte EDGE_ARC = 5;

	private byte centerStrategy = CENTER_DIRECTED;
	private byte layeringStrategy = 4;
	private double minimalLayerDistance = 100;
	private double minimalNodeDistance = 30;
	private double maximalChildSectorSize = 180;
	private byte edgeRoutingStrategy = 1;
	private int edgeSmoothness = 21;
	private boolean considerNodeLabels;
	private final EdgeBundling edgeBundling = new EdgeBundling();

	/* State of one run */
	private LayoutGraph graph;
	private Node[] nodes;
	/**
	 * Maps each node to its slot in the arrays below, in cursor order.
	 */
	private HashMap<Node, Integer> index;
	private int[] layer;
	private double[] radius;
	private double[] angle;
	/**
	 * Null until the node's part is placed, so doLayout places each part once.
	 */
	private Node[] centerOf;
	/* Per node, filled part by part: each part touches only the entries of its own nodes */
	private int[] distance;
	private Node[] parent;
	private List<List<Node>> children;
	private double[] weight;
	private double[] sector;

	/** The centre strategy: 0 directed, 1 central, 2 weighted central, 3 selected. */
	public byte getCenterStrategy() {
		return centerStrategy;
	}

	public void setCenterStrategy(byte strategy) {
		this.centerStrategy = strategy;
	}

	/** The layering: 4 breadth first from the centre, 1 hierarchical. */
	public byte getLayeringStrategy() {
		return layeringStrategy;
	}

	public void setLayeringStrategy(byte strategy) {
		this.layeringStrategy = strategy;
	}

	/** The least distance between the nodes of neighbouring circles. */
	public double getMinimalLayerDistance() {
		return minimalLayerDistance;
	}

	public void setMinimalLayerDistance(double distance) {
		this.minimalLayerDistance = distance;
	}

	/** The least distance between any two nodes. */
	public double getMinimalNodeDistance() {
		return minimalNodeDistance;
	}

	public void setMinimalNodeDistance(double distance) {
		this.minimalNodeDistance = distance;
	}

	/** The widest sector, in degrees, that the children of a node other than the centre share. */
	public double getMaximalChildSectorSize() {
		return maximalChildSectorSize;
	}

	public void setMaximalChildSectorSize(double degrees) {
		this.maximalChildSectorSize = degrees;
	}

	/** The edge routing: 1 straight polyline, 5 arcs around the centre. */
	public byte getEdgeRoutingStrategy() {
		return edgeRoutingStrategy;
	}

	public void setEdgeRoutingStrategy(byte strategy) {
		this.edgeRoutingStrategy = strategy;
	}

	/** The angle in degrees between two bends of an arc: the less, the more bends. */
	public int getEdgeSmoothness() {
		return edgeSmoothness;
	}

	public void setEdgeSmoothness(int smoothness) {
		this.edgeSmoothness = smoothness;
	}

	public EdgeBundling getEdgeBundling() {
		return edgeBundling;
	}

	/** Whether the label boxes of a node count as part of the node when spacing. */
	public boolean isConsiderNodeLabels() {
		return considerNodeLabels;
	}

	public void setConsiderNodeLabels(boolean consider) {
		this.considerNodeLabels = consider;
	}

	public boolean canLayout(LayoutGraph graph) {
		return true;
	}

	/**
	 * Lays out each connected part around its own centre; the parts stand side by side, the first
	 * with its centre at the origin.
	 */
	public void doLayout(LayoutGraph graph) {
		this.graph = graph;
		int n = graph.nodeCount();
		nodes = new Node[n];
		index = new HashMap<Node, Integer>();
		for (NodeCursor c = graph.nodes(); c.ok(); c.next()) {
			// The node is put first, so index.size() - 1 is the slot just given.
			index.put(c.node(), index.size());
			nodes[index.size() - 1] = c.node();
		}
		layer = new int[n];
		radius = new double[n];
		angle = new double[n];
		centerOf = new Node[n];
		distance = new int[n];
		parent = new Node[n];
		children = new ArrayList<List<Node>>();
		for (int i = 0; i < n; i++) {
			children.add(new ArrayList<Node>());
		}
		weight = new double[n];
		sector = new double[n];
		double right = 0;
		boolean first = true;
		for (int i = 0; i < n; i++) {
			if (centerOf[i] == null) {
				// The whole connected part, with edge direction ignored.
				List<Node> part = reach(nodes[i], false, null);
				Node center = chooseCenter(part);
				// Must follow chooseCenter, which may overwrite distance while scoring candidates.
				// This pass leaves the distances from the chosen centre.
				List<Node> order = reach(center, false, distance);
				double[] extent = placePart(center, order, distance);
				// The part is shifted so its left bound lies the node distance past the previous
				// right bound. Right 150 and left bound -80 give dx 260.
				double dx = first ? 0 : right + minimalNodeDistance - extent[0];
				right = extent[1] + dx;
				first = false;
				for (Node v : order) {
					int k = index.get(v);
					centerOf[k] = center;
					Rect box = graph.getBox(v);
					double x = dx + radius[k] * Math.cos(angle[k]);
					double y = radius[k] * Math.sin(angle[k]);
					// Labels move by the centre's shift before setLocation, while getCenterX and
					// getCenterY still read the old centre.
					moveLabels(v, x - graph.getCenterX(v), y - graph.getCenterY(v));
					// setLocation takes the top left corner, so half the box is taken off the
					// centre.
					graph.setLocation(v, new Point(x - box.getWidth() / 2, y - box.getHeight() / 2));
				}
			}
		}
		for (EdgeCursor c = graph.edges(); c.ok(); c.next()) {
			// Edges are routed only after all parts are placed, since arc bends read the centre
			// node's final position.
			route(c.edge());
		}
		// Dropped so that the graph is not held between runs.
		this.graph = null;
	}

	/** The nodes reached from the start, breadth first, along all edges or only along their direction. */
	private List<Node> reach(Node start, boolean directed, int[] distance) {
		List<Node> order = new ArrayList<Node>();
		HashMap<Node, Integer> seen = new HashMap<Node, Integer>();
		order.add(start);
		// seen holds each node's hop count from start.
		seen.put(start, 0);
		for (int i = 0; i < order.size(); i++) {
			Node u = order.get(i);
			for (NodeCursor c = directed ? u.successors() : u.neighbors(); c.ok(); c.next()) {
				if (!seen.containsKey(c.node())) {
					seen.put(c.node(), seen.get(u) + 1);
					order.add(c.node());
				}
			}
		}
		if (distance != null) {
			for (Node v : order) {
				// Only reached nodes are written, and entries of other parts keep their values.
				distance[index.get(v)] = seen.get(v);
			}
		}
		return order;
	}

	/**
	 * Directed: the node that reaches the most nodes along the edges. Central: the node whose
	 * farthest node is nearest. Weighted central: the node with the least sum of distances.
	 * Selected: the first node marked in the CENTER_NODES_DPKEY provider, else as directed.
	 */
	private Node chooseCenter(List<Node> part) {
		byte strategy = centerStrategy;
		if (strategy == CENTER_SELECTED) {
			DataLookup selected = graph.getData(CENTER_NODES_DPKEY);
			for (Node v : part) {
				// A missing provider marks no node.
				if (selected != null && selected.getBool(v)) {
					return v;
				}
			}
			// No node is marked in this part, so the centre is chosen as for directed.
			strategy = CENTER_DIRECTED;
		}
		Node best = null;
		double bestValue = 0;
		for (Node v : part) {
			double value;
			if (strategy == CENTER_CENTRAL || strategy == CENTER_WEIGHTED_CENTRAL) {
				// Overwrites distance for this part. doLayout recomputes it from the chosen
				// centre.
				reach(v, false, distance);
				value = 0;
				for (Node w : part) {
					int d = distance[index.get(w)];
					value = strategy == CENTER_CENTRAL ? Math.max(value, d) : value + d;
				}
			} else {
				// Negated so that the lowest value wins, as for the other strategies.
				value = -reach(v, true, null).size();
			}
			// Strictly less, so ties keep the node that comes first in part order.
			if (best == null || value < bestValue) {
				best = v;
				bestValue = value;
			}
		}
		// Never null, because a part holds at least its start node.
		return best;
	}

	/**
	 * Sets layer, radius and angle of the nodes of one part, given breadth first from its centre
	 * with their distances, relative to the centre. Returns the part's left and right bounds.
	 */
	private double[] placePart(Node center, List<Node> order, int[] distance) {
		HashMap<Node, Integer> position = new HashMap<Node, Integer>();
		for (Node v : order) {
			// Position in breadth-first order, so a lower position means reached earlier.
			position.put(v, position.size());
		}
		// Breadth first, a node's layer is its distance from the centre; hierarchically, it lies one
		// layer beyond the farthest neighbour reached before it, so no edge stays within a layer.
		int layers = 1;
		for (Node v : order) {
			int k = index.get(v);
			// The centre has no earlier neighbour, so it stays on layer 0 under both layerings.
			layer[k] = layeringStrategy == LAYERING_HIERARCHICAL ? 0 : distance[k];
			for (NodeCursor c = v.neighbors(); c.ok(); c.next()) {
				if (layeringStrategy == LAYERING_HIERARCHICAL && position.get(c.node()) < position.get(v)) {
					layer[k] = Math.max(layer[k], layer[index.get(c.node())] + 1);
				}
			}
			// layers counts circles, the centre's included.
			layers = Math.max(layers, layer[k] + 1);
		}
		// A node's parent is its first neighbour one layer further in that was reached before it.
		for (Node v : order) {
			for (NodeCursor c = v.neighbors(); c.ok(); c.next()) {
				int u = index.get(c.node());
				// Every node but the centre has such a neighbour, the one that reached it first.
				// So the parents form a tree over the part.
				if (parent[index.get(v)] == null && v != center && layer[u] == layer[index.get(v)] - 1
						&& position.get(c.node()) < position.get(v)) {
					parent[index.get(v)] = c.node();
					// Children are listed in breadth-first order, which fixes their order around
					// the parent.
					children.get(u).add(v);
				}
			}
		}

		// Each subtree weighs its number of leaves; children share their parent's sector by weight.
		for (int i = order.size() - 1; i >= 0; i--) {
			// Going backwards through the order, children come before their parents, so each
			// weight is complete when it is added upward. A centre with child a over two leaves
			// and a leaf b gives a weight 2 and b weight 1.
			int k = index.get(order.get(i));
			// Weights start at 0 in each run, so a leaf counts 1.
			weight[k] = Math.max(1, weight[k]);
			if (parent[k] != null) {
				weight[index.get(parent[k])] += weight[k];
			}
		}
		// The centre's children share the full circle from angle 0, while the centre's own angle
		// and radius stay 0.
		sector[index.get(center)] = 2 * Math.PI;
		for (Node v : order) {
			int k = index.get(v);
			List<Node> list = children.get(k);
			// Other sectors are capped and centred on the node's own angle. That angle is already
			// set, since parents precede children.
			double width = v == center ? sector[k] : Math.min(sector[k], Math.toRadians(maximalChildSectorSize));
			double start = v == center ? 0 : angle[k] - width / 2;
			double total = 0;
			for (Node w : list) {
				total += weight[index.get(w)];
			}
			for (Node w : list) {
				int j = index.get(w);
				// Sectors are shared by weight, so weights 2 and 1 around the centre get 240 and
				// 120 degrees. Without children this loop does not run, so a total of 0 divides
				// nothing.
				sector[j] = width * weight[j] / total;
				angle[j] = start + sector[j] / 2;
				start += sector[j];
			}
		}

		// Each circle lies beyond the one inside it by the layer distance, and is wide enough for
		// its nodes to keep the node distance.
		double[] size = new double[layers];
		List<List<Double>> angles = new ArrayList<List<Double>>();
		for (int l = 0; l < layers; l++) {
			angles.add(new ArrayList<Double>());
		}
		for (Node v : order) {
			int k = index.get(v);
			size[layer[k]] = Math.max(size[layer[k]], extent(v));
			angles.get(layer[k]).add(angle[k]);
		}
		double[] circle = new double[layers];
		for (int l = 1; l < layers; l++) {
			// Circles clear each other by the larger spacing. Two 30 by 30 nodes (extent 21.2)
			// with layer distance 100 give radius 142.4.
			circle[l] = circle[l - 1] + size[l - 1] + size[l] + Math.max(minimalLayerDistance, minimalNodeDistance);
			List<Double> list = angles.get(l);
			list.sort(null);
			if (list.size() > 1) {
				// Finds the smallest angular gap, the wrap from last to first included.
				double gap = list.get(0) + 2 * Math.PI - list.get(list.size() - 1);
				for (int i = 1; i < list.size(); i++) {
					gap = Math.min(gap, list.get(i) - list.get(i - 1));
				}
				// Takes the chord of the unit circle for that gap, capped at pi, where the chord
				// is longest.
				double chord = 2 * Math.sin(Math.min(gap, Math.PI) / 2);
				// Widened so neighbours keep the node distance. Gap pi/6 gives chord 0.518, and
				// extents 21.2 with distance 30 then need radius 139.9.
				circle[l] = Math.max(circle[l], (minimalNodeDistance + 2 * size[l]) / chord);
			}
		}
		// Starts at 0, so the bounds always include the centre.
		double[] bounds = {0, 0};
		for (Node v : order) {
			int k = index.get(v);
			radius[k] = circle[layer[k]];
			// Bounds are horizontal only, since parts stand side by side.
			double x = radius[k] * Math.cos(angle[k]);
			bounds[0] = Math.min(bounds[0], x - extent(v));
			bounds[1] = Math.max(bounds[1], x + extent(v));
		}
		return bounds;
	}

	/** The distance from the node's centre to the farthest corner of its box, or of its labels. */
	private double extent(Node v) {
		Rect box = graph.getBox(v);
		// Half the box diagonal, so 30 by 30 gives 21.2.
		double extent = Math.hypot(box.getWidth(), box.getHeight()) / 2;
		LabelLayout[] labels = graph.getLabelLayouts(v);
		if (considerNodeLabels && labels != null) {
			for (LabelLayout label : labels) {
				Rect r = label.getBox();
				// Label corners are measured from the node's current centre, before doLayout moves
				// the node.
				double dx = Math.max(Math.abs(r.getX() - graph.getCenterX(v)),
						Math.abs(r.getX() + r.getWidth() - graph.getCenterX(v)));
				double dy = Math.max(Math.abs(r.getY() - graph.getCenterY(v)),
						Math.abs(r.getY() + r.getHeight() - graph.getCenterY(v)));
				extent = Math.max(extent, Math.hypot(dx, dy));
			}
		}
		return extent;
	}

	/** Moves the node's label boxes with it. */
	private void moveLabels(Node v, double dx, double dy) {
		LabelLayout[] labels = graph.getLabelLayouts(v);
		// A node without labels gives null, which the loop guard allows.
		for (int i = 0; labels != null && i < labels.length; i++) {
			Rect r = labels[i].getBox();
			labels[i] = new LabelLayout(new Rect(r.getX() + dx, r.getY() + dy, r.getWidth(), r.getHeight()));
		}
	}

	/**
	 * Lets the edge run from centre to centre. With arc routing, an edge between two nodes off the
	 * centre gets bends along the arc around the centre, one per edge smoothness degrees of the
	 * angle between its ends.
	 */
	private void route(Edge edge) {
		EdgeLayout path = graph.getEdgeLayout(edge);
		// Old bends are cleared first, so a straight edge keeps none.
		path.getBends().clear();
		// Ports at offset 0 from the node centres.
		path.setSourcePoint(new Point(0, 0));
		path.setTargetPoint(new Point(0, 0));
		int s = index.get(edge.source());
		int t = index.get(edge.target());
		// An end at the centre needs no arc, because the radius line already runs straight out.
		if (edgeRoutingStrategy != EDGE_ARC || radius[s] == 0 || radius[t] == 0) {
			return;
		}
		double turn = angle[t] - angle[s];
		// Brings the turn into -pi..pi so the arc takes the short way. From 350 to 10 degrees it
		// turns +20, not -340.
		turn -= 2 * Math.PI * Math.round(turn / (2 * Math.PI));
		// At most edge smoothness degrees per step, so 50 degrees at 21 gives 3 steps and 2 bends.
		int steps = (int) Math.ceil(Math.abs(Math.toDegrees(turn)) / edgeSmoothness);
		// Both ends lie in one part, so they share this centre.
		Point center = graph.getCenter(centerOf[s]);
		for (int i = 1; i < steps; i++) {
			// The radius moves linearly from the source circle to the target circle along the arc.
			double r = radius[s] + (radius[t] - radius[s]) * i / steps;
			double a = angle[s] + turn * i / steps;
			path.getBends().add(new Point(center.x + r * Math.cos(a), center.y + r * Math.sin(a)));
		}
	}
}
