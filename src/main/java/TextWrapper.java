import java.util.Vector;

/**
 * Class for splitting a string into lines based on pixel width.
 */
public class TextWrapper {
	/** Registered text segments. */
	public SegmentRegistry registry;
	/** Font for calculating text width. */
	public TextRenderer metrics;
	/** Maximum text width in pixels. */
	public int maxWidth;
	
	/**
	 * Class constructor.
	 * @param r Text segments (registered animations).
	 * @param f Font for calculating text width.
	 * @param maxWidth Maximum text width.
	 */
	public TextWrapper(SegmentRegistry r, TextRenderer f, int maxWidth) {
		registry = r;
		metrics = f;
		this.maxWidth = maxWidth;
	}
	
	/**
	 * Split a text string into lines and creates an array with the lines.
	 * @param str Text to split.
	 * @return A list of animations where each one represents one line.
	 */
	public Animation[] wrap(String str) {
		// Missing input gives null rather than an empty array.
		if (str == null || metrics == null || registry == null) {
			return null;
		}
		
		Vector v = new Vector();
		int lineStartPos = 0;
		int linePixelSize = 0;
		int wordEndPos = -1;
		
		int charPixelSize, foundPos;
		
		// Split text to lines.
		for (int i = 0; i < str.length(); i++) {
			charPixelSize = 0;
			foundPos = i;
			// Check for markup tag.
			if (str.charAt(i) == '<') {
				// Math.max keeps foundPos at i when no '>' follows, so a lone '<' is measured as
				// an ordinary character.
				foundPos = Math.max(foundPos, str.indexOf('>', i+1)); 
				// If found, check if it is avalable segment id.
				if (foundPos > i) {
					// A tag counts as a word end, so a line may break just before it. An unknown
					// segment id has width 0.
					wordEndPos = i - 1;
					Animation seg = registry.lookupSegment(str.substring(i+1, foundPos));
					if (seg != null) {
						charPixelSize = seg.getWidth();
					}
				} else {
					// Update character size.
					charPixelSize = metrics.getSubstringWidth(str, i, 1);	
				}
			// Handle newline symbol.
			} else if (str.charAt(i) == '\n') {
				// The newline itself is left out of both lines.
				v.addElement(new MarkupText(str.substring(lineStartPos, foundPos), registry, metrics));
				lineStartPos = foundPos + 1;
				linePixelSize = 0;
				wordEndPos = -1;
				continue;
			} else {
				// Update character size.
				charPixelSize = metrics.getSubstringWidth(str, i, 1);
				// Save position for word wraping.
				if (str.charAt(i) == ' ') {
					wordEndPos = i;
				}
			}
			// Check if there is enough space for this character on this line (an empty line takes it anyway).
			if (linePixelSize + charPixelSize <= maxWidth || linePixelSize == 0) {
				linePixelSize += charPixelSize;
				// This skips past the closing '>' of a tag.
				i = foundPos;
			} else {
				// Check if word wrapping is possible (there is space character as end of words).
				if (wordEndPos < lineStartPos) {
					// Split a word.
					v.addElement(new MarkupText(str.substring(lineStartPos, i), registry, metrics));
					lineStartPos = i;
					// Stepping back makes the character that did not fit be measured again on the
					// new line.
					i = i - 1;
					linePixelSize = 0;
					wordEndPos = -1;
				} else {
					// Word-wrap.
					v.addElement(new MarkupText(str.substring(lineStartPos, wordEndPos+1), registry, metrics));
					lineStartPos = wordEndPos + 1;
					// The loop increment resumes right after the space, which stays at the end of
					// the previous line.
					i = wordEndPos;
					linePixelSize = 0;
					wordEndPos = -1;
				}
			}
		}
		// Add last line segment.
		v.addElement(new MarkupText(str.substring(lineStartPos), registry, metrics));
		
		// Copy segments to array.
		Animation[] res = new Animation[v.size()];
		v.copyInto(res);
		return res;
	}
}
