/**
 * Class for registering text segments (animations).
 */
public class SegmentRegistry extends KeyedStore {
	/**
	 * Get the text segment with the given id.
	 * @param segmentId Id of the expected animation.
	 * @return The segment with the given id of null if not found.
	 */
	public Animation lookupSegment(String segmentId) {
		return (Animation)get(segmentId);
	}
	
	/**
	 * Add a new segment to the registered segments.
	 * @param segment Animation to be added.
	 * @param id Id to be assigned to the segment.
	 */
	public boolean addSegment(Animation segment, String id) {
		return put(segment, id);
	}	
}
