import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Bitmapped font class.
 *
 * Each glyph is stored as a list of line segments, each given by an
 * x-offset, a y-offset and a length.
 */
public class BitmapFont {
    private int height = 0; //font height
    public static boolean useSystemFont = false; //if true, the device's default font is used instead
    /**
     * Any alignMode other than 1 or 3, including 2, draws unrotated.
     */
    public static int alignMode = 0; //0=normal, 1=rotate90, 3=rotate270 - supports dynamic text rotation.
    /**
     * Entries are pairs: a start index, then an exclusive end index, into the text after markup is
     * stripped. 200 entries hold at most 100 bold ranges.
     */
    private int boldRanges[] = new int[200]; //list of bold ranges
    private int boldRangeCount = 0; //number of used entries in boldRanges
    private boolean compactFormat = false; //when true, no glyph data is read from the index file
    public static Font defaultFont = null; //only used when system font used
    public static Graphics graphics = null; //used for rendering the font/text
    /**
     * glyphs[n][0][0] is the advance width of charset character n. glyphs[n][1] holds 3 bytes per
     * horizontal segment.
     */
    public byte glyphs[][][]; //the glyph data for the font
    public String charset = null; //the character set of the font
    public int lineHeight = 0; //height of the font
    private static int screenWidth, screenHeight; //dimensions of the screen
    private boolean highlighting = false; //font highlighting allows one color of glyphs to be drawn, follow by another color.
    private int highlightPos = 0; //the position of highlighting
    private int highlightColor = 0; //the RGB color to use for highlighting
    private int normalColor = 0; //the non-highlighted color to restore when highlighting finishes
    /**
     * This is the stripped text from the last wrap call made with highlighting on. drawString
     * looks up each line in it.
     */
    private String lastText = null;

    /**
     * Spacing and extra-offset settings are static, so they apply to every BitmapFont instance.
     */
    private static boolean spacingEnabled = false;
    private static int spacing = 2;
    private static boolean extraOffsetEnabled = false;
    private static int extraOffset = 1;

    /**
     * Sets the size of the screen - needed for font rotation.
     *
     * @param width The width of the screen.
     * @param height The height of the screen.
     */
    public static void setScreenSize(int width, int height) {
        // These are only read by alignMode 3, which mirrors coordinates against the screen size.
        screenWidth = width;
        screenHeight = height;
    }

    /**
     * Constructor.  Loads the font data for the given fontSize.
     *
     * @param fontSize The font size.
     */
    public BitmapFont(int fontSize) {
        if (!useSystemFont) {
            height = fontSize;
            InputStream instream;
            try {
                // File layout: a UTF charset string, a compact flag byte, a line-height byte, then
                // per character (when not compact) a width byte, an unsigned segment-count byte
                // and 3 bytes per segment. When compact, glyphs[n] stays null.
                instream = "".getClass().getResourceAsStream("/font" + fontSize + ".index");

                DataInputStream stream = new DataInputStream(instream);
                charset = stream.readUTF();
                compactFormat = stream.readBoolean();
                int len = charset.length();
                glyphs = new byte[len][][];
                lineHeight = stream.readByte();
                if (!compactFormat) {
                    byte advanceWidth;
                    int numLines;
                    for (int n = 0; n < len; n++) {
                        advanceWidth = stream.readByte();
                        glyphs[n] = new byte[2][];
                        glyphs[n][0] = new byte[] {advanceWidth};
                        numLines = stream.readByte();
                        // The count is stored as an unsigned byte, so 0..255 are valid. A signed
                        // read of -56 becomes 200.
                        if (numLines < 0) numLines += 256;
                        byte lines[] = new byte[3 * numLines]; //x-offset, y-offset, line-length (in pixels)
                        stream.readFully(lines);
                        glyphs[n][1] = lines;
                    }
                }
                stream.close();
                instream.close();
                instream = null;
                stream = null;
                System.gc();
            } catch(IOException e) {
                e.printStackTrace();
            }
        }
        else {
            // defaultFont is static and shared by all instances in system-font mode.
            defaultFont = Font.getDefaultFont();
            height = defaultFont.getHeight();
            lineHeight = height;
        }
    }

    /**
     * Starts text highlighting
     *
     * @param color The highlight color to use when text highlighting is enabled.
     */
    public void startHighlight(int color) {
        highlighting = true;
        highlightPos = 0;
        highlightColor = color;
        // setGraphics must have been called first, because the colour to restore is read from the
        // shared Graphics.
        normalColor = graphics.getColor();
    }

    /**
     * Stops text highlighting
     */
    public void stopHighlight() {
        highlighting = false;
        highlightPos = 0;
    }

    /**
     * Sets the graphics object for bitmapped font drawing.
     *
     * @param g The Graphics instance to use.
     */
    public static void setGraphics(Graphics g) {
        graphics = g;
    }

    /**
     * Draws the given string to the screen at location x,y using the specified anchor.
     *
     * @param string The string to draw.
     * @param x X coordinate to draw at.
     * @param y Y coordinate to draw at.
     * @param anchor Anchor to draw the text at.
     */
    public void drawString(String string, int x, int y, int anchor) {
        // A null string draws nothing. An empty string also draws nothing.
        if (string == null) return;
        int width = stringWidth(string);
        // Wrapped lines are substrings of lastText in order. Searching from highlightPos turns it
        // into this line's start index in lastText, and spaces trimmed between lines are skipped
        // over. If the line is not found, highlighting ends.
        if (highlighting) {
            if (lastText == null) {
                highlighting = false;
            }
            else {
                int index = lastText.indexOf(string, highlightPos);
                if (index == -1) {
                    highlighting = false;
                }
                else {
                    highlightPos = index;
                }
            }
        }
    	
        switch (anchor & (Graphics.LEFT | Graphics.HCENTER | Graphics.RIGHT)) {
            case Graphics.HCENTER:
                x -= width / 2;
                break;
            case Graphics.RIGHT:
                x -= width;
                break;
        }
        switch (anchor & (Graphics.VCENTER | Graphics.TOP | Graphics.BOTTOM | Graphics.BASELINE)) {
            case Graphics.VCENTER:
                y -= lineHeight / 2;
                break;
            case Graphics.BOTTOM:
                y -= lineHeight;
                break;
            case Graphics.BASELINE:
                // BASELINE is taken as two pixels above the line bottom. With lineHeight 12, y
                // moves up 10.
                y -= lineHeight - 2;
                break;
        }
        int index;
        char c;
        int charWidth;

        for (int n = 0; n < string.length(); n++) {
            c = string.charAt(n);
            // Characters missing from charset are skipped. charWidth gives them 0, so anchor
            // offsets computed from stringWidth stay consistent. The system font has no charset.
            index = useSystemFont ? 0 : charset.indexOf(c + "");
            if (index != -1) {
                charWidth = charWidth(c);
                // Anchor 0 is passed because x and y are already adjusted to the top-left.
                drawChar(c, x, y, 0);
                x += charWidth;
            }
        }
    }

    /**
     * Draws the given character to the screen at location x,y using the specified anchor.
     *
     * @param ch The character to draw.
     * @param x X coordinate to draw at.
     * @param y Y coordinate to draw at.
     * @param anchor Anchor to draw the text at.
     */
    public void drawChar(char ch, int x, int y, int anchor) {
        // An unknown character neither draws nor advances highlightPos.
        int index = useSystemFont ? 0 : charset.indexOf(ch + "");
        if (index == -1) return;
        if (highlighting) {
            // highlightPos advances once per drawn character, keeping it an index into lastText.
            if (isHighlighted(highlightPos)) {
                graphics.setColor(highlightColor);
            }
            else {
                graphics.setColor(normalColor);
            }
            highlightPos++;
        }
        int charWidth = charWidth(ch);
        switch (anchor & (Graphics.LEFT | Graphics.HCENTER | Graphics.RIGHT)) {
            case Graphics.HCENTER:
                x -= charWidth / 2;
                break;
            case Graphics.RIGHT:
                x -= charWidth;
                break;
        }
        switch (anchor & (Graphics.VCENTER | Graphics.TOP | Graphics.BOTTOM | Graphics.BASELINE)) {
            case Graphics.VCENTER:
                y -= lineHeight / 2;
                break;
            case Graphics.BOTTOM:
                y -= lineHeight;
                break;
            case Graphics.BASELINE:
                y -= lineHeight - 2;
                break;
        }
        int clipX = graphics.getClipX();
        int clipY = graphics.getClipY();
        int clipW = graphics.getClipWidth();
        int clipH = graphics.getClipHeight();
        if (useSystemFont) {
            graphics.drawChar(ch, x, y, anchor);
            return;
        }
        byte glyph[][] = glyphs[index];
        if (glyph == null) return; //a compact font holds no glyph data
        int deltaX = 0, deltaY = 0;
        int sx, ex;
        int px, py; //points on line
        byte lineData[] = glyph[1];
        int numLines = lineData.length / 3;
        byte lineOffsetX, lineOffsetY;
        int lineLength;

        for (int i = 0; i < numLines; i++) {
            sx = 0; ex = 0;
            lineOffsetX = lineData[3 * i];
            lineOffsetY = lineData[3 * i + 1];
            lineLength = lineData[3 * i + 2];
            // Segment lengths grow here by spacing and extraOffset together, whereas charWidth
            // adds only spacing when both flags are set. A length-3 segment becomes 5 with spacing
            // 2.
            if (spacingEnabled) {
                lineLength += spacing;
            }
            if (extraOffsetEnabled) {
                lineLength += extraOffset;
            }
            deltaX = 0; deltaY = 0;
            // Mode 1 turns each horizontal segment vertical, swapping x and y. Mode 3 mirrors
            // against the screen size. With screenWidth 240, y 10, lineHeight 12 and lineOffsetY
            // 0, px is 218.
            switch (alignMode) {
                case 1: px = y + lineHeight - lineOffsetY; py = x + lineOffsetX; deltaY = lineLength; break;
                case 3: px = screenWidth - y - lineHeight + lineOffsetY; py = screenHeight - x - lineOffsetX - lineLength; deltaY = lineLength; break;
                default: px = x + lineOffsetX; py = y + lineOffsetY; deltaX = lineLength; break;
            }
            // A segment is skipped only when its extent lies wholly outside the clip rectangle.
            if (clipX <= px + deltaX && clipY <= py + deltaY && clipX + clipW >= px && clipY + clipH >= py) {
                graphics.drawLine(px, py, px + deltaX, py + deltaY);
                // A highlighted character gets a second line one pixel to the right for a bold
                // look. highlightPos - 1 is used because the position was already advanced above.
                if (highlighting && isHighlighted(highlightPos - 1)) {
                    graphics.drawLine(px + 1, py, px + 1 + deltaX, py + deltaY);
                }
            }
        }
        graphics.setClip(clipX, clipY, clipW, clipH);
    }

    /**
     * Returns whether or not the current highlight position is inside one of the highlight ranges.
     *
     * @param pos Highlight position to determine if in a highlight range.
     * @return Whether or not the highlight position is inside one of the highlight ranges.
     */
    private boolean isHighlighted(int pos) {
        // boldRangeCount counts entries, so boldRangeCount >> 1 is the number of ranges. Each
        // range includes its start and excludes its end.
        for (int i = 0; i < boldRangeCount >> 1; i++) {
            if (boldRanges[i << 1] <= pos && boldRanges[(i << 1) + 1] > pos) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the width of the supplied string, when rendered with the current font.
     *
     * @param string The string to measure.
     * @return The width (in pixels) of the string, when rendered with this font.
     */
    public int stringWidth(String string) {
        int w = 0;
        for (int n = 0; n < string.length(); n++) {
            w += charWidth(string.charAt(n));
        }
        return w;
    }

    /**
     * Returns the width of the supplied character, when rendered with the current font.
     *
     * @param ch The character to measure.
     * @return The width (in pixels) of the character, when rendered with this font.
     */
    public int charWidth(char ch) {
        if (useSystemFont) {
            return defaultFont.charWidth(ch);
        }
        // Missing characters, and those a compact font holds no glyph for, are printed as
        // char:code and measure 0.
        int i = charset.indexOf(ch);
        if (i == -1 || glyphs[i] == null) {
            System.out.println(ch + ":" + ((int)ch));
            return 0;
        }
        // When both flags are set, only spacing is added.
        if (spacingEnabled) {
        	return glyphs[i][0][0] + spacing;
        }
        else if (extraOffsetEnabled) {
        	return glyphs[i][0][0] + extraOffset;
        }
        else {
        	return glyphs[i][0][0];
        }
    }

    /**
     * Returns the height of the current font.
     * 
     * @return The height (in pixels) of this font.
     */
    public int getLineHeight() {
        return lineHeight;
    }

    /**
     * Splits the supplied text into an array of strings, such that when each is rendered
     * each will be no wider than the desired maxWidth.
     * Text can be wrapped at spaces or hat chars.
     * Text can be made bold using the html bold tags <b>,<b/>.
     *
     * @param text The text to wrap.
     * @param maxWidth The max width of each line of text.
     * @return The wrapped text.
     */
    public String[] wrap(String text, int maxWidth) {
    	// Highlighting may be on here, set by parseMarkup on any <b> tag or earlier by
    	// startHighlight. In that case the stripped text is kept for drawString and highlighting
    	// stays off until startHighlight is called.
    	text = parseMarkup(text);
    	if (highlighting) {
    		lastText = text;
    		highlighting = false;
    	}
        Vector toks = new Vector();
        int tokCount = 0;
        String tok;
        int cp = 0;
        int startIndex = 0;
        int endIndex = 0;

        while (cp < text.length()) {
        	//trim any leading spaces
        	startIndex = cp;
        	// Leading spaces are dropped, and a '^' right after a space is dropped too. Trailing
        	// spaces leave startIndex at the end, which yields a final empty string.
        	while (text.charAt(startIndex) == ' ') {
        		startIndex++;
        		if (startIndex >= text.length()) {
        			break;
        		}
        		if (text.charAt(startIndex) == '^') {
        			startIndex++;
        		}
        	}
            endIndex = findWrapIndex(text, startIndex, maxWidth);
            // endIndex == startIndex means not even the first word fits. The word is then cut so
            // that the prefix plus "-" stays within maxWidth, and endIndex becomes the index just
            // past that prefix.
            if (endIndex == startIndex && endIndex < text.length() && text.charAt(endIndex) != '^') {
                //need to hyphenate
            	//add chars until we reach maxWidth
            	String best = null, buf;
            	int tempIndex = endIndex;
                while (tempIndex < text.length()) {
                	buf = text.substring(startIndex, tempIndex) + "-";
                	if (stringWidth(buf) > maxWidth) {
                		break;
                	}
                	else {
                		tempIndex++;
                		best = buf;
                		endIndex = tempIndex - 1;
                	}
                }
                tok = best;
            }    
            else {
            	tok = text.substring(startIndex, endIndex);
            }
            toks.addElement(tok);
            cp = endIndex;
            // A '^' ends the line and is consumed, never emitted in a line.
            if (cp < text.length() && text.charAt(cp) == '^') cp++;
        }
        String strings[] = new String[toks.size()];
        toks.copyInto(strings);
        return strings;
    }

    /**
     * Each <b> needs a later <b/>; without one, substring throws. Indices are taken after earlier
     * tags are removed, so "a<b>bc<b/>d" gives "abcd" with range [1,3).
     */
    private String parseMarkup(String text) {
        int boldIndex, boldCloseIndex;
        String temp;
        boldRangeCount = 0;
        int ptr = 0;
        while ((boldIndex = text.indexOf("<b>")) != -1) {
            temp = text.substring(0, boldIndex) + text.substring(boldIndex + "<b>".length());
            boldRanges[boldRangeCount] = boldIndex;
            highlighting = true;
            boldRangeCount++;
            boldCloseIndex = temp.indexOf("<b/>");
            text = temp.substring(0, boldCloseIndex) + temp.substring(boldCloseIndex + "<b/>".length());
            boldRanges[boldRangeCount] = boldCloseIndex;
            boldRangeCount++;
        }
        return text;
    }

    /**
     * Returns the exclusive end index of the next line. A '^' before the next space forces a break
     * there. Otherwise whole words are added while the text up to the next space is narrower than
     * maxWidth. With 10-pixel characters and maxWidth 55, "ab cd ef" returns 5. It returns
     * startIndex when the first word does not fit.
     */
    private int findWrapIndex(String text, int startIndex, int maxWidth) {
        int endIndex = startIndex;
        int spaceIndex = text.indexOf(' ', startIndex);
        int hatIndex = text.indexOf('^', startIndex);
        if (hatIndex != -1 && (hatIndex < spaceIndex || spaceIndex == -1)) {
            endIndex = hatIndex; //force a break with the hat
        }
        else if (spaceIndex != -1) {
            while (stringWidth(text.substring(startIndex, spaceIndex)) < maxWidth) {
                endIndex = spaceIndex;
                if (spaceIndex == hatIndex || spaceIndex == text.length()) {
                    break;
                }
                spaceIndex = text.indexOf(' ', spaceIndex + 1);
                if (hatIndex != -1 && (hatIndex < spaceIndex || spaceIndex == -1)) {
                    spaceIndex = hatIndex;
                }
                else if (spaceIndex == -1) {
                    spaceIndex = text.length();
                }
            }
        }
        else {
            endIndex = text.length();
            if (stringWidth(text.substring(startIndex, endIndex)) > maxWidth) {
                //not enough room at all, we need to break in the middle of a word
                //returning endIndex = startIndex accomplishes this.
                endIndex = startIndex;
            }
        }
        return endIndex;
    }

    /**
     * Advances the highlight position by the given count plus one character.
     *
     * @param w The number of characters to advance the highlighting, less one.
     */
    public void advanceHighlight(int w) {
        highlightPos += w + 1;
    }
    
    /**
     * Change this before measuring or wrapping, since it alters both widths and segment lengths.
     */
    public static void setSpacingEnabled(boolean flag) {
    	spacingEnabled = flag;
    }
    
    public static void setExtraOffsetEnabled(boolean flag) {
    	extraOffsetEnabled = flag;
    }
}
