package polyline.router;

import app.graph.EdgeCursor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * An edge cost component ("min edge dist penalty") that penalizes segments which are not covered by the segments
 * recorded along the search path.
 */
class MinEdgeDistPenalty extends EdgeCostBase
{
	/**
	 * Specifies whether the penalty should be active.
	 *
	 * @see #getEnabled()
	 * @see #setEnabled(boolean)
	 */
	private boolean enabled = true;

	/**
	 * The cost assigned to each segment that is not covered.
	 */
	private double baseCost;

	/**
	 * A buffer holding the penalty of the candidate segment picked at the exit node.
	 */
	private double[] flatCost;

	/**
	 * The penalties of the segments as seen from the exit node of the path node.
	 */
	private double[] segmentCosts;

	/**
	 * The penalties of the segments as seen from the cell passed to {@link #penalize}.
	 */
	private double[] reverseCosts;

	/**
	 * Flags marking the segments that have matching coverage entries.
	 */
	private boolean[] covered;

	/**
	 * The index of the next segment evaluated by {@link #edgePenalty}.
	 */
	private int callIndex;

	/**
	 * The accumulated penalties of the uncovered segments, applied for links of type 0.
	 */
	private double[] penaltyCosts;

	/**
	 * A buffer used to collect uncovered segments when calculating the penalties that might apply.
	 */
	private ArrayList pathSegments;

	/**
	 * A buffer holding the original indices of the collected segments.
	 */
	private int[] segmentIndices;

	/**
	 * A buffer used to accumulate the penalties of the collected segments.
	 */
	private double[] aggregateCosts;

	/**
	 * A buffer holding the penalties computed for a single predecessor link.
	 */
	private double[] edgeCosts;

	/**
	 * Specifies whether the penalty applies with the current settings.
	 */
	private boolean active;

	/**
	 * A buffer used to reuse an internally generated array whenever possible.
	 */
	private Segment[] candidates;

	/**
	 * A buffer used to reuse an internally generated array list whenever possible.
	 */
	private ArrayList segmentList;

	/**
	 * A cache of segment arrays indexed by their length.
	 *
	 * @see #candidatesAt(int)
	 */
	private ArrayList candidateCache;

	/**
	 * Returns a flag specifying whether the component is enabled or not.
	 *
	 * @return <code>true</code> if the component is enabled; else <code>false</code>
	 */
	public boolean getEnabled()
	{
		return enabled;
	}

	/**
	 * Enables or disables the component.
	 *
	 * @param enableIndicator <code>true</code> to enable the component; <code>false</code> to disable it
	 */
	public void setEnabled(boolean enableIndicator)
	{
		enabled = enableIndicator;
	}

	/**
	 * Initial capacity is 15 segments; penalize grows the per-segment buffers on demand, while
	 * flatCost and candidates always hold exactly one entry.
	 */
	protected void allocate(SearchParams params)
	{
		super.allocate(params);

		penaltyCosts = new double[15];
		flatCost = new double[1];
		segmentCosts = new double[15];
		reverseCosts = new double[15];
		covered = new boolean[15];
		candidates = new Segment[1];
		segmentList = new ArrayList(15);
		pathSegments = new ArrayList(15);
		segmentIndices = new int[15];
		aggregateCosts = new double[15];
		edgeCosts = new double[15];
		candidateCache = new ArrayList(15);
	}

	protected void loadConfig(RoutingContext context)
	{
		super.loadConfig(context);

		Metrics metrics = context.getMetrics();

		baseCost = metrics.getPenalties().getEdgeDistancePenalty();

		boolean summarized = (getRouter().getOptions().getDistanceSource() != null);

		// The penalty applies only with a positive base cost and either a positive minimal
		// distance or a configured distance source; otherwise penalize returns early.
		active = (baseCost > 0) &&  ((metrics.getMinimalDistance() > 0) || summarized);
	}

	/**
	 * All buffers are dropped here, so allocate must run again before the next penalize.
	 */
	protected void releaseBuffers()
	{
		super.releaseBuffers();

		penaltyCosts = null;
		flatCost = null;
		segmentCosts = null;
		reverseCosts = null;
		covered = null;
		candidates = null;
		segmentList = null;
		pathSegments = null;
		segmentIndices = null;
		aggregateCosts = null;
		edgeCosts = null;
		candidateCache = null;
	}

	/**
	 * Prepares the penalties of the given segments before the base class evaluates them.
	 *
	 * @param prevNode The path node to continue from.
	 * @param cell The cell the segments are evaluated against.
	 * @param segments The segments to evaluate.
	 * @param links The links belonging to the segments.
	 */
	void penalize(PathNode prevNode, Cell cell, Segment[] segments, Link[] links, double[] costs, double[] total)
	{
		// Without an entry on the path node there is nothing to compare against, so the component
		// reports a skip and adds no cost.
		if (!active || (prevNode.getEntry() == null))
		{
			reportSkipped("min edge dist penalty", 0, false);

			return;
		}

		// grow global buffers to accommodate the number of segments
		if (segmentCosts.length <= segments.length)
		{
			// The buffers keep one slot more than there are segments, for the reference segment of
			// fillPenaltyDistances, and grow by at least 10 to limit reallocation, e.g. capacity 15
			// with 30 segments gives 31, and with 15 segments gives 25.
			int size = Math.max(segmentCosts.length + 10, segments.length + 1);

			segmentCosts = new double[size];
			reverseCosts = new double[size];
			covered = new boolean[size];
			penaltyCosts = new double[size];
			pathSegments = new ArrayList(size);
			segmentIndices = new int[size];
			aggregateCosts = new double[size];
			edgeCosts = new double[size];

			if (Config.DEBUG)
			{
				Arrays.fill(covered, false);
			}
		}
		else
		{
			// Reused flags still hold marks from the previous call and must be cleared before
			// markCovered sets or ORs into them.
			Arrays.fill(covered, false);
		}

		List inner = null;
		List outer = null;

		if (enabled && (prevNode.anchor != null))
		{
			inner = (List) prevNode.anchor.segmentsByNode.get(prevNode.getTarget());
			outer = (List) prevNode.anchor.segmentsByNode.get(cell);
		}

		Cell exitNode = prevNode.getTarget();

		// fill the flags of covered segments
		byte typeId = links[0].getType();

		if ((typeId == 0) || (typeId == 1))
		{
			markCovered(prevNode, cell, segments, links, covered);

			fillPenaltyDistances(prevNode, segments, links, covered, penaltyCosts);
		}

		// penalty of the candidate segment at the exit node
		if (typeId != 2)
		{
			// This runs before the type 3 block, so the flat cost is computed against the recorded
			// segments without the current path segment.
			candidates[0] = pickCandidate(exitNode, segments[0].isForward());

			fillDistances(exitNode, candidates, inner, null, flatCost);
		}

		if (typeId == 3)
		{
			// include the current segment in the lookup list
			segmentList.clear();

			if (inner != null)
			{
				segmentList.addAll(inner);
			}

			segmentList.add(prevNode.getSegment());

			// inner now aliases the reused segmentList, which is cleared on the next type 3 call.
			inner = segmentList;
		}

		fillDistances(exitNode, segments, inner, covered, segmentCosts);

		fillDistances(cell, segments, outer, covered, reverseCosts);

		// restart the per-segment index used by edgePenalty
		callIndex = 0;

		super.penalize(prevNode, cell, segments, links, costs, total);
	}

	/**
	 * Marks the segments that have matching coverage entries.
	 *
	 * @param prevNode The path node to continue from.
	 * @param cell The cell the segments are evaluated against.
	 * @param segments The segments to check.
	 * @param links The links belonging to the segments.
	 * @param covered A flag array receiving the marks.
	 */
	private void markCovered(PathNode prevNode, Cell cell, Segment[] segments, Link[] links, boolean[] covered)
	{
		CoverageIndex index = getRouter().getCoverageIndex(getSearch().getScope());

		// entries of the first kind only apply to links of type 0
		if (!prevNode.isFixed() && (index.getEntries(true).size() > 0))
		{
			for (int i = 0; i < segments.length; ++i)
			{
				byte type = links[i].getType();

				if (type != 0)
				{
					continue;
				}

				// Plain assignment: entries of the first kind decide the flag for type 0 links,
				// and the second loop can only add marks.
				List open = index.find(index.createKey(prevNode.getTarget(), cell, segments[i], true));

				covered[i] = (open.size() > 0);
			}
		}

		boolean sided = index.getEntries(false).size() > 0;

		if (sided)
		{
			for (int i = 0; i < segments.length; ++i)
			{
				List closed = index.find(index.createKey(prevNode.getTarget(), cell, segments[i], false));

				covered[i] |= (closed.size() > 0);
			}
		}
	}

	/**
	 * Accumulates the penalties of the uncovered segments of type 0 links that are shorter than the segment of the
	 * path node, following the chain of predecessor links while they are of type 0.
	 *
	 * @param prevNode The path node to continue from.
	 * @param segments The segments to evaluate.
	 * @param links The links belonging to the segments.
	 * @param covered Flags of the segments to skip.
	 * @param costs An array receiving the penalties.
	 */
	private void fillPenaltyDistances(PathNode prevNode, Segment[] segments, Link[] links, boolean[] covered,
	    double[] costs)
	{
		pathSegments.clear();

		// Segments that are not collected keep a penalty of 0.
		Arrays.fill(costs, 0.0d);

		double distance = prevNode.getSegment().getDistance();

		int i = 0;

		for (; i < segments.length; ++i)
		{
			byte type = links[i].getType();

			if (type != 0)
			{
				continue;
			}

			if ((distance > segments[i].getDistance()) && !covered[i])
			{
				// segmentIndices maps each compacted position back to its position in segments.
				segmentIndices[pathSegments.size()] = i;

				pathSegments.add(segments[i]);
			}
		}

		if (pathSegments.isEmpty())
		{
			return;
		}

		int numOpenCosts = pathSegments.size();
		int count = numOpenCosts + 1;

		Arrays.fill(aggregateCosts, 0.0d);

		// The buffer must be exactly count long because fillDistances writes one cost per array
		// element and the reference must sit last.
		Segment[] segmentBuffer = candidatesAt(count);

		for (i = 0; i < numOpenCosts; ++i)
		{
			segmentBuffer[i] = (Segment) pathSegments.get(i);
		}

		// the segment of the path node serves as the reference
		segmentBuffer[i] = prevNode.getSegment();

		// walk back along the predecessor links and accumulate the penalties relative to the reference
		PathNode prevEntry = prevNode;

		for (Link link = prevEntry.getLink(); (link != null); link = prevEntry.getLink())
		{
			Arrays.fill(edgeCosts, 0.0d);

			fillDistances(link.getNode(), segmentBuffer, prevEntry.segments, null, edgeCosts);

			// i equals numOpenCosts here, so this is the reference segment's cost for this step.
			distance = edgeCosts[i];

			// Costs are relative to the reference, whose own entry stays 0. With baseCost 5, a
			// candidate without conflicts (5) and a conflicting reference (0) gain 5 per step.
			for (int k = 0; k < count; ++k)
			{
				aggregateCosts[k] -= distance;
				aggregateCosts[k] += edgeCosts[k];
			}

			// The first link that is not of type 0 is still counted, then the walk ends.
			if (link.getType() != 0)
			{
				break;
			}

			prevEntry = prevEntry.getPredecessor();
		}

		// write the results back to the original segment positions
		for (i = 0; i < numOpenCosts; ++i)
		{
			costs[segmentIndices[i]] = aggregateCosts[i];
		}
	}

	protected double edgePenalty(PathNode prevNode, Cell cell, Segment segment, Link link, double total)
	{
		int index = callIndex++;

		// avoid unnecessary calculations by using the precalculated array
		double cost = reverseCosts[index];

		// When the reverse cost alone already exceeds total, the type-specific share is skipped.
		if (cost > total)
		{
			reportCost("min edge dist penalty", cost, false);

			return cost;
		}

		// Link types other than 0 to 3 receive the reverse cost only.
		switch (link.getType())
		{
			case 0:
				cost += penaltyCosts[index];

				break;

			case 1:
			case 3:
				cost = cost + segmentCosts[index] + flatCost[0];

				break;

			case 2:
				cost += segmentCosts[index];

				break;
		}

		reportCost("min edge dist penalty", cost, false);

		return cost;
	}

	/**
	 * Fills an array with the distances (costs) of the connecting path in respect to all specified segments.
	 *
	 * @param cell The cell used to evaluate the segments.
	 * @param segments The segments to calculate the distances to.
	 * @param conflicts The conflicting segments.
	 * @param covered A flag array used when no conflicting segments are given.
	 * @param costs An array used to capture the distances for all specified segments.
	 */
	protected void fillDistances(Cell cell, Segment[] segments, List conflicts, boolean[] covered, double[] costs)
	{
		SegmentEvaluator evaluator = cell.getEvaluator();

		boolean[] conflictFlags = (conflicts != null) && !conflicts.isEmpty()
		    ? evaluator.evaluate(segments, conflicts)
		    : evaluator.evaluateMasked(segments, covered);

		for (int j = 0; j < segments.length; ++j)
		{
			// A segment flagged by the evaluator costs nothing; every other segment costs
			// baseCost.
			costs[j] = conflictFlags[j] ? 0 : baseCost;
		}
	}

	/**
	 * Only updates the anchor and segment state of the node; the returned cost is always 0.
	 */
	protected double propagateState(PathNode currNode)
	{
		if (!active || !enabled || (currNode.getLink() == null))
		{
			return 0;
		}

		byte type = currNode.getLink().getType();

		// Links of type 0 and 1 do not start a new anchor; the node shares its predecessor's
		// anchor and map.
		if ((type == 0) || (type == 1))
		{
			// keep the anchor of the predecessor
			PathNode root = currNode.getPredecessor().anchor;

			currNode.anchor = root;
			currNode.segments = collectCandidates(currNode.getLink(), root);

			return 0;
		}

		PathNode root = currNode.getPredecessor().anchor;

		if (root != null)
		{
			// Copies the map so entries added for this anchor leave the previous anchor's map
			// unchanged.
			currNode.segmentsByNode = new HashMap(root.segmentsByNode);
		}
		else
		{
			currNode.segmentsByNode = new HashMap();
		}

		// this node becomes the anchor of its successors
		currNode.anchor = currNode;

		PathNode traceNode = currNode.getPredecessor();

		// record the segments of the nodes passed since the previous anchor
		while (traceNode != root)
		{
			// A node without a link ends the walk even if the previous anchor was not reached.
			if (traceNode.getLink() == null)
			{
				break;
			}

			currNode.segmentsByNode.put(traceNode.getLink().getNode(), traceNode.segments);

			traceNode = traceNode.getPredecessor();
		}

		currNode.segments = collectCandidates(currNode.getLink(), root);

		currNode.segmentsByNode.put(currNode.getLink().getNode(), currNode.segments);

		return 0;
	}

	/**
	 * Collects the segments recorded at the anchor for the link's node plus the segments of the link itself.
	 *
	 * @param exitLink The link to collect the segments of.
	 * @param enterNode The anchor holding the recorded segments, may be <code>null</code>.
	 * @return the collected segments
	 */
	private ArrayList collectCandidates(Link exitLink, PathNode enterNode)
	{
		byte type = exitLink.getType();

		ArrayList parentSegments = null;

		if (enterNode != null)
		{
			parentSegments = (ArrayList) enterNode.segmentsByNode.get(exitLink.getNode());
		}

		int parentSize = (parentSegments != null) ? parentSegments.size() : 0;

		int predLength = (type == 0) ? 1 : 3;

		// Capacity is the parent count plus 1 segment for type 0 links or up to 3 for the others.
		ArrayList members = new ArrayList(parentSize + predLength);

		if (parentSegments != null)
		{
			// The parent entries are copied so the anchor's recorded list is never modified.
			for (int n = 0; n < parentSegments.size(); ++n)
			{
				members.add(parentSegments.get(n));
			}
		}

		members.add(exitLink.getFirstSegment());

		if (type != 0)
		{
			members.add(exitLink.getSecondSegment());

			if (type != 2)
			{
				members.add(pickCandidate(exitLink.getNode(), exitLink.getFirstSegment().isForward()));
			}
		}

		return members;
	}

	protected void clearCandidates(RoutingContext context)
	{
		// Drops the per-node state of every path node reachable through the cursor; the cursor is
		// left exhausted.
		EdgeCursor cursor = context.getEdgeCursor();

		for (; cursor.ok(); cursor.next())
		{
			CacheEntry entry = context.getEntries().get(cursor.current());

			if (entry != null)
			{
				ArrayList paths = entry.getNodes();

				for (int i = 0; i < paths.size(); ++i)
				{
					PathNode pathNode = (PathNode) paths.get(i);

					pathNode.segmentsByNode = null;
					pathNode.segments = null;
					pathNode.anchor = null;
				}
			}
		}
	}

	/**
	 * Returns the segment of the given node on the side selected by the flag.
	 *
	 * @param exitNode The node to take the segment from.
	 * @param aSide <code>true</code> for the forward side; <code>false</code> for the backward side
	 * @return the determined candidate
	 */
	private Segment pickCandidate(Cell exitNode, boolean aSide)
	{
		SegmentSide side = aSide ? SegmentSide.FORWARD : SegmentSide.BACKWARD;

		return exitNode.getSegment(side);
	}

	/**
	 * Obtains a cached array buffer of the specified size.
	 *
	 * @param size The size of the buffer to obtain.
	 * @return the buffer of the specified size
	 */
	private Segment[] candidatesAt(int size)
	{
		// Pads the cache with nulls so index size exists, e.g. an empty cache and size 3 gives
		// four slots, 0 to 3.
		for (int n = candidateCache.size(); n <= size; ++n)
		{
			candidateCache.add(null);
		}

		Segment[] segments = (Segment[]) candidateCache.get(size);

		if (segments == null)
		{
			// Each cached array has exactly the requested length and is shared by all later calls
			// with that size.
			segments = new Segment[size];

			candidateCache.set(size, segments);
		}

		return segments;
	}
}
