/*
 * Tests BitmapFont directly: wrapping, hyphenation, bold markup, the width flags, the system-font
 * mode, a compact font, anchors, and charset coverage of every HudDefs text. The font draws
 * through a static Graphics set by BitmapFont.setGraphics, so each drawing test installs a fresh
 * Recorder first. The recorder notes one colour letter per drawLine and the smallest x and y of
 * all lines, or each drawChar with its character and x.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import org.junit.Test;
import org.microemu.app.Headless;

public class BitmapFontTest {
    private static final int WHITE = 0xffffff, RED = 0xeb114e;
    private final BitmapFont font = new BitmapFont(12);

    /** Keeps the colour and the lines drawn, with a clip that holds everything. */
    static class Recorder extends Graphics {
        /**
         * x and y start at Integer.MAX_VALUE, so the first drawLine sets them. Later calls keep
         * the minimum, which is the top-left corner of everything drawn.
         */
        int color, x = Integer.MAX_VALUE, y = Integer.MAX_VALUE;
        final StringBuilder colors = new StringBuilder(), chars = new StringBuilder();

        /**
         * The clip runs from -1000 and spans 3000 pixels, and setClip does nothing. Every test
         * drawing therefore stays inside the clip whatever the font sets.
         */
        public int getClipX() { return -1000; }
        public int getClipY() { return -1000; }
        public int getClipWidth() { return 3000; }
        public int getClipHeight() { return 3000; }
        public int getColor() { return color; }
        public void setColor(int rgb) { color = rgb; }
        public void setClip(int x, int y, int width, int height) { }

        public void drawLine(int x1, int y1, int x2, int y2) {
            colors.append(color == RED ? 'r' : 'w');
            x = Math.min(x, x1);
            y = Math.min(y, y1);
        }

        public void drawChar(char c, int x, int y, int anchor) {
            chars.append(c).append(x).append(' ');
        }
    }

    @Test
    public void wrapKeepsLinesWithinTheWidthTrimsLeadingSpacesAndBreaksAtHats() {
        // The text has a run of three spaces and carets. One ^ ends a line and ^^ adds an empty
        // one, so the last three lines are Go, an empty line and Done. No line may start with a
        // space.
        String[] lines = font.wrap("Hold your   phone as if it were a guitar neck^Go^^Done", 100);
        for (int i = 0; i < lines.length; i++) {
            assertTrue(lines[i], font.stringWidth(lines[i]) <= 100);
            assertFalse(lines[i], lines[i].startsWith(" "));
        }
        assertEquals("Hold your", lines[0].trim());
        assertTrue(lines[1], lines[1].startsWith("phone"));
        assertTrue(lines[lines.length - 4], lines[lines.length - 4].endsWith("neck"));
        assertEquals("Go", lines[lines.length - 3]);
        assertEquals("", lines[lines.length - 2]);
        assertEquals("Done", lines[lines.length - 1]);
    }

    @Test
    public void aWordWiderThanTheLineIsHyphenated() {
        String word = "Vervielfältigungsmöglichkeiten";
        // The word is wider than 60 pixels. Every line but the last ends in a hyphen, and dropping
        // those hyphens must rebuild the word exactly.
        String[] lines = font.wrap(word, 60);
        StringBuilder joined = new StringBuilder();
        for (int i = 0; i < lines.length; i++) {
            assertTrue(lines[i], font.stringWidth(lines[i]) <= 60);
            assertTrue(lines[i], i == lines.length - 1 || lines[i].endsWith("-"));
            joined.append(i == lines.length - 1 ? lines[i] : lines[i].substring(0, lines[i].length() - 1));
        }
        assertEquals(word, joined.toString());
    }

    @Test
    public void boldMarkupIsStrippedAndItsCharactersDrawnTwiceInTheHighlightColour() {
        Recorder g = new Recorder();
        BitmapFont.setGraphics(g);
        g.setColor(WHITE);
        assertArrayEquals(new String[] {"abcd"}, font.wrap("a<b>bc<b/>d", 200));
        font.startHighlight(RED);
        font.drawString("abcd", 10, 10, Graphics.TOP | Graphics.LEFT);
        font.stopHighlight();
        // White segments of a and d are drawn once, while b and c are drawn twice in red. If b had
        // 4 segments and c had 5, the red run would be 2·4 + 2·5 = 18 letters.
        String expected = repeat('w', segments('a')) + repeat('r', 2 * segments('b') + 2 * segments('c'))
                + repeat('w', segments('d'));
        assertEquals(expected, g.colors.toString());
    }

    @Test
    public void spacingWinsOverTheExtraOffsetInWidths() {
        // The extra offset alone adds 1 pixel per character, and spacing turned on as well makes
        // it 2, not 3. stringWidth sums the character widths: with a 7-pixel m, "mm" is 2 · 9 =
        // 18. The finally block resets both static flags so that other tests see plain widths.
        int width = font.charWidth('m');
        try {
            BitmapFont.setExtraOffsetEnabled(true);
            assertEquals(width + 1, font.charWidth('m'));
            BitmapFont.setSpacingEnabled(true);
            assertEquals(width + 2, font.charWidth('m'));
            assertEquals(2 * (width + 2), font.stringWidth("mm"));
        } finally {
            BitmapFont.setExtraOffsetEnabled(false);
            BitmapFont.setSpacingEnabled(false);
        }
    }

    @Test
    public void theSystemFontDrawsAndMeasuresWithTheDevicesFont() {
        Headless.main(new String[0]); // the device, whose default font the system font mode uses
        BitmapFont.useSystemFont = true;
        try {
            BitmapFont system = new BitmapFont(12);
            Recorder g = new Recorder();
            BitmapFont.setGraphics(g);
            system.drawString("Hi", 10, 10, Graphics.TOP | Graphics.LEFT);
            int width = Font.getDefaultFont().charWidth('H');
            // In system mode each character goes to drawChar. H is drawn at x 10 and i at 10 plus
            // H's width, so an 8-pixel H gives "H10 i18 ".
            assertEquals("H10 i" + (10 + width) + " ", g.chars.toString());
            assertEquals(Font.getDefaultFont().stringWidth("Hi"), system.stringWidth("Hi"));
        } finally {
            BitmapFont.useSystemFont = false;
        }
    }

    @Test
    public void aCompactFontHoldsNoGlyphsSoItsCharactersMeasureAndDrawNothing() {
        BitmapFont compact = new BitmapFont(99); // src/test/resources/font99.index: "Hi", compact
        Recorder g = new Recorder();
        BitmapFont.setGraphics(g);
        // Its characters are in the charset but carry no glyph data. They therefore measure 0 and
        // draw no lines.
        assertEquals(0, compact.stringWidth("Hi"));
        compact.drawString("Hi", 10, 10, Graphics.TOP | Graphics.LEFT);
        assertEquals("", g.colors.toString());
    }

    @Test
    public void drawStringMovesTheTextToItsAnchor() {
        int[] topLeft = drawn(Graphics.TOP | Graphics.LEFT);
        int width = font.stringWidth("Hi"), height = font.getLineHeight();
        // Anchors shift the top-left corner. HCENTER and VCENTER subtract half the width and
        // height by integer division, so a 15-pixel width moves x by 7. RIGHT and BOTTOM subtract
        // the whole width and height. BASELINE moves the text up by the line height minus 2.
        assertArrayEquals(new int[] {topLeft[0] - width / 2, topLeft[1] - height / 2},
                drawn(Graphics.HCENTER | Graphics.VCENTER));
        assertArrayEquals(new int[] {topLeft[0] - width, topLeft[1] - height}, drawn(Graphics.RIGHT | Graphics.BOTTOM));
        assertArrayEquals(new int[] {topLeft[0], topLeft[1] - (height - 2)}, drawn(Graphics.LEFT | Graphics.BASELINE));
    }

    @Test
    public void everyFontHoldsEveryCharacterOfEveryText() throws Exception {
        BitmapFont[] fonts = {font, new BitmapFont(16), new BitmapFont(20), new BitmapFont(24)};
        // Fields of an interface are implicitly public, so getFields returns every text table. A
        // String[][] such as riffLabels is walked row by row, and a plain String[] counts as one
        // row.
        Field[] tables = HudDefs.class.getFields();
        for (int t = 0; t < tables.length; t++) {
            Object table = tables[t].get(null);
            Object[] rows = table instanceof String[][] ? (Object[]) table : new Object[] {table};
            for (int r = 0; r < rows.length; r++) {
                String[] texts = (String[]) rows[r];
                for (int i = 0; i < texts.length; i++) {
                    for (int c = 0; c < texts[i].length(); c++) {
                        for (int f = 0; f < fonts.length; f++) {
                            assertTrue(tables[t].getName() + ": " + texts[i].charAt(c),
                                    fonts[f].charset.indexOf(texts[i].charAt(c)) != -1);
                        }
                    }
                }
            }
        }
    }

    private int[] drawn(int anchor) {
        Recorder g = new Recorder();
        BitmapFont.setGraphics(g);
        font.drawString("Hi", 100, 100, anchor);
        return new int[] {g.x, g.y};
    }

    private int segments(char c) {
        // The length of glyphs[index][1] divided by 3 is taken as the number of drawLine calls
        // that one pass of the character makes.
        return font.glyphs[font.charset.indexOf(c)][1].length / 3;
    }

    private static String repeat(char c, int count) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < count; i++) {
            s.append(c);
        }
        return s.toString();
    }
}
