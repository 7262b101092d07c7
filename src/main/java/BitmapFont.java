import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Class for drawing strings with graphics as go without platform font rendering.
 */
public class BitmapFont extends TextRenderer {
	
	/** Image sources for corresponding character sets (in the same order). */
	private Image images[];
	/** Character sets. */
	private String charSets[];
	/** Array containing width of each character. First index is the index of the character set (in the charSets array) and second is a number representing the character. */ 
	private byte charWidths[][];
	/** Array containing the offset of each character character. First index is the index of the character set (in the charSets array) and second is a number representing the character. */ 
	private short charOffsets[][];
	/** Set height. */
	private int lineHeight;
	/** First row containg '?' character. */
	private int fallbackRow = -1;
	/** First column containing the fallback character. */
	private int fallbackIndex = -1;
	
	/**
	 * Class constructor.
	 * @param resources Paths to resources, containings sets of characters.
	 */
	public BitmapFont(String resources[]) {
		// With no resources every array stays null and indexInRow and findRow return -1 for every
		// character.
		if (resources == null || resources.length == 0) {
			return;
		}
		
		int numberOfSets = resources.length;
		
		images = new Image[numberOfSets];
		charSets = new String[numberOfSets];
		charWidths = new byte[numberOfSets][];
		charOffsets = new short[numberOfSets][];
		
		InputStream is = null;
		for (int i = 0; i < numberOfSets; i++) {
			try {
				is = getClass().getResourceAsStream(resources[i]);
				if (is == null) {
					continue;
				}
				
				DataInputStream dis = new DataInputStream(is);
				
				// Skip the header flag.
				dis.readBoolean();
				
				// Read charset.
				charSets[i] = dis.readUTF();
				
				int chSetLength = charSets[i].length();
				
				charWidths[i] = new byte[chSetLength];
				charOffsets[i] = new short[chSetLength];
				// Glyphs lie side by side in one image strip, so each offset is the running sum of
				// earlier widths. Widths 3, 5, 4 give offsets 0, 3, 8.
				short off = 0;
				
				// Read charset widths.
				for (int k = 0; k < chSetLength; k++) {
					// Widths are signed bytes, so values above 127 read as negative. The offset
					// sum is a short and must stay within its range.
					byte w = dis.readByte();
					charWidths[i][k] = w;
					charOffsets[i][k] = off;
					off += w;
				}
				
				// Create image
				ByteArrayOutputStream buffer = new ByteArrayOutputStream();
				// Everything after the width table is image data, read until the stream ends.
				int nRead;
				byte[] data = new byte[3072];
				while ((nRead = is.read(data, 0, data.length)) != -1) {
					buffer.write(data, 0, nRead);
				}
				byte[] buff = buffer.toByteArray();
				data = null;
				
				images[i] = Image.createImage(buff, 0, buff.length);
				
				// Each loaded set overwrites this, so the height of the last loaded image is used
				// for all sets.
				lineHeight = images[i].getHeight();
			// If error occured, current charSet is skipped.
			} catch (IOException e) {
			} finally {
				try {
					if (is != null) {
						is.close();
					}
				} catch (IOException ex) {
				}
				// This runs in finally, so it also runs for a set that failed part-way. The first
				// set whose charset holds '?' supplies the fallback glyph.
				if (fallbackRow == -1 && charSets[i] != null) {
					fallbackIndex = charSets[i].indexOf('?');
					if (fallbackIndex != -1) {
						fallbackRow = i;
					}
				}
			}
		}
		
		// Without a '?', the space in set 0 is used. Failing that, the first glyph of set 0.
		if (fallbackIndex == -1) {
			fallbackRow = 0;
			fallbackIndex = charSets[0].indexOf(' ');
		}
		if (fallbackIndex == -1) {
			fallbackIndex = 0;
		}
	}
	
	public int getHeight() {
		return lineHeight;
	}
	
	public int getStringWidth(String str) {
		int res = 0;
		int ch = -1;
		int chSet = 0;
		// Characters not found in any set are measured with the fallback glyph's width.
		for (int i = 0; i < str.length(); i++) {
			ch = indexInRow(str.charAt(i));
			chSet = findRow(str.charAt(i));
			if (ch != -1) {
				res += charWidths[chSet][ch];
			} else {
				res += charWidths[fallbackRow][fallbackIndex];
			}
		}
		return res;
	}
	
	public void drawText(Graphics g, String str, int x, int y, int anchor) {
		int clipX = g.getClipX();
		int clipY = g.getClipY();
		int clipWidth = g.getClipWidth();
		int clipHeight = g.getClipHeight();
		
		int strWidth = getStringWidth(str);
		int ch = -1;
		int chSet = -1;
		
		// Align to the anchor point.
		if ((anchor & Graphics.BASELINE) == Graphics.BASELINE) {
			y -= lineHeight;
		}
		if ((anchor & Graphics.BOTTOM) == Graphics.BOTTOM) {
			y -= lineHeight;
		}
		if ((anchor & Graphics.RIGHT) == Graphics.RIGHT) {
			x -= strWidth;
		}
		if ((anchor & Graphics.VCENTER) == Graphics.VCENTER) {
			y -= lineHeight / 2;
		}
		if ((anchor & Graphics.HCENTER) == Graphics.HCENTER) {
			x -= strWidth / 2;
		}
		
		for (int i = 0; i < str.length(); i++) {
			ch = indexInRow(str.charAt(i));
			chSet = findRow(str.charAt(i));
			if (ch == -1) {
				ch = fallbackIndex;
				chSet = fallbackRow;
			}
			
			// The clip is one glyph cell wide. The whole strip is drawn shifted left by the
			// glyph's offset, so only that glyph shows through.
			g.setClip(x, y, charWidths[chSet][ch], lineHeight);
			g.drawImage(images[chSet], x - charOffsets[chSet][ch], y, Graphics.LEFT | Graphics.TOP);
			x += charWidths[chSet][ch];
		}
		
		// This restores the caller's clip, which the per-glyph clipping replaced.
		g.setClip(clipX, clipY, clipWidth, clipHeight);
	}
	
	/**
	 * Find the position of a character within the first character set that contains it.
	 * @param ch Character to find (search for).
	 * @return The position of the charater in its character set or -1 if character not found.
	 */
	private int indexInRow(char ch) {
		if (charSets == null) {
			return -1;
		}
		
		int res = -1;
		// Null sets are skipped. The result is the position in the first set holding the
		// character, matching the set findRow returns.
		for (int i = 0; i < charSets.length; i++) {
			res = charSets[i] == null ? -1 : charSets[i].indexOf(ch);
			if (res != -1) {
				return res;
			}
		}
		return -1;
	}
	
	/**
	 * Find the row in char set array where the given character is located.
	 * @param ch Character to search for.
	 * @return The row or -1 if character not found.
	 */
	private int findRow(char ch) {
		if (charSets == null) {
			return -1;
		}
		
		int res = -1;
		for (int i = 0; i < charSets.length; i++) {
			res = charSets[i] == null ? -1 : charSets[i].indexOf(ch);
			if (res != -1) {
				return i;
			}
		}
		return -1;
	}
}
