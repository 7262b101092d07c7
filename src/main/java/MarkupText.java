/*
 * Lays out a line of text in which names in angle brackets stand for inline animations looked up
 * in a SegmentRegistry. The constructor splits the markup into parts, with plain text at even
 * indices and tag names at odd indices, then sums the widths and takes the tallest height once.
 * draw walks the same parts left to right, advancing x by each piece's width. Tags with no
 * registered segment are skipped in both places.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class MarkupText implements Animation {

    public SegmentRegistry resolver;
    public TextRenderer font;
    public String[] parts;
    public int textWidth;
    public int textHeight;

    public MarkupText(String markup, SegmentRegistry registry, TextRenderer renderer) {
        resolver = registry;
        font = renderer;
        Vector temp = new Vector();
        StringBuffer s = new StringBuffer();
        boolean brack = true; // true at the start and right after a tag, false once text follows
        for (int i = 0;
                i < markup.length();
                i++) {
            if (markup.charAt(i)
                    == '<') {
                // An empty text part keeps the even/odd alternation when a tag opens at the start
                // or straight after another tag: "<a><b>x" yields "", "a", "", "b", "x".
                if (brack) {
                    temp.addElement(new String(""));
                }
                if (s.length()
                        != 0) {
                    temp.addElement(s.toString());
                }
                s
                        = new StringBuffer();
            } else if (markup.charAt(i)
                    == '>') {
                brack = true;
                temp.addElement(s.toString());
                s
                        = new StringBuffer();
            } else {
                brack = false;
                s.append(markup.charAt(i));
            }
        }
        if (s.length()
                != 0) {
            temp.addElement(s.toString());
        }
        parts = new String[temp.size()];
        temp.copyInto(parts);
        // calculate width and height

        textHeight
                = font.getHeight();
        // textWidth starts at the field default of 0; textHeight begins at the font height and
        // only grows to fit a taller segment.
        for (int i = 0;
                i < parts.length;
                i++) {
            if (i % 2
                    == 0) {
                textWidth
                        += font.getStringWidth(parts[i]);
            } else {
                Animation segment = resolver.lookupSegment(parts[i]);
                if (segment != null) {
                    textWidth += segment.getWidth();
                    textHeight = Math.max(textHeight, segment.getHeight());
                }
            }
        }

    }

    public void draw(Graphics g, int x, int y, int anchor) {
        for (int i = 0; i
                < parts.length; i++) {
            if (i % 2
                    == 0) {
                font.drawText(g, parts[i], x, y, anchor);
                x += font.getStringWidth(parts[i]);
            } else {
                Animation segment = resolver.lookupSegment(parts[i]);
                if (segment != null) {
                    segment.draw(g, x, y, anchor);
                    x += segment.getWidth();
                }
            }
        }
    }

    public int getWidth() {
        return textWidth;
    }

    public int getHeight() {
        return textHeight;

    }
}
