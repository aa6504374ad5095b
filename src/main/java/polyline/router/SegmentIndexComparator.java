package polyline.router;

import java.util.Comparator;

/**
 * Orders records by their rank and then by their offset at a given segment index.
 */
class SegmentIndexComparator implements Comparator
{
	private final SegmentSorter sorter;
	
	private final int segmentIndex;
	
	SegmentIndexComparator(SegmentSorter sorter, int segmentIndex)
	{
		this.sorter = sorter;
		
		this.segmentIndex = segmentIndex;
	}
	
	public int compare(Object o1, Object o2)
	{
		SegmentRecord rec1 = (SegmentRecord) o1;
		SegmentRecord rec2 = (SegmentRecord) o2;

		// Ranks decide first; offsets only break ties.
		int rankDelta = (rec1.ranks[segmentIndex] - rec2.ranks[segmentIndex]);

		if (rankDelta != 0)
		{
			return rankDelta;
		}

		double offsetDelta = (rec1.offsets[segmentIndex] - rec2.offsets[segmentIndex]);

		// The double difference is reduced to -1, 0 or 1 because casting it to int would lose
		// fractional differences.
		return offsetDelta == 0 ? 0 : offsetDelta < 0 ? -1 : 1;
	}
}
