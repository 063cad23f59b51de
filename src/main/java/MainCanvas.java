/*
 * Drives a 240x320 full-screen canvas whose single loop thread calls update and then repaint about
 * every 40 ms, both switching on screenState. Key events are turned into small codes by mapKeyCode
 * and stored in pendingKey and heldKey, which the per-screen handlers in update consume once per
 * frame. setScreen is where the screen state changes: it frees and loads images, builds menu items
 * and soft key labels from HudDefs tables indexed by languageIndex, and computes the layout. Two
 * timed splash screens lead to a language list on first run or the main menu, which opens a list
 * of numbered sounds played through soundPlayer, a language setting, instructions and an
 * auto-scrolling about text. The chosen language is kept in a record store and read back during
 * the first splash.
 */
import com.nokia.mid.ui.FullCanvas;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreNotFoundException;

public class MainCanvas extends FullCanvas implements Runnable
{
 // Game application instance
    private MainMidlet midlet;

    // Screen dimensions
    public static int screenWidth, screenHeight;
    /**
     * Horizontal middle of the fixed 240 px layout, used to centre menu text, rows and arrows.
     */
    private int centerX;

    /**
     * Stays null unless the application property read during the first splash holds a usable
     * value; a non-null value adds one more entry to the main menu.
     */
    public static String moreGamesUrl=null;

    // Screen state management
    private int     screenState = 0;
    /**
     * Recorded by setScreen just before each change, so the text panels can return to the screen
     * they were opened from.
     */
    private int     previousScreenState = 0;

    // Sound and graphics
    public RiffPlayer soundPlayer = null;

    // Font management
    private BitmapFont currentFont = null;

    /**
     * Each font is built once for a fixed size; draw methods only switch currentFont between them.
     */
    BitmapFont fontSmall = new BitmapFont(12);
    BitmapFont fontMedium = new BitmapFont(16);
    BitmapFont fontLarge = new BitmapFont(20);
    BitmapFont fontXLarge = new BitmapFont(24);

    /**
     * Colours are 0xRRGGBB values passed to Graphics.setColor.
     */
    int textColor=0xffffff;
    int backgroundColor=0x000000;
    int highlightColor=0xe71414;
    int normalColor=0x0c93d6;

    // UI layout
    private int     bottomMargin = 0;


    // Language selection
    private static Image leftArrowImage = null;
    private static Image rightArrowImage = null;
    /**
     * Filled by setScreen(11) in languageCodes order, so slot i matches languageNames[i].
     */
    private Image[]    languageFlagImages = new Image[8];
    /**
     * Stays -1 until loadRecord or a language choice sets it; it indexes every HudDefs table, so
     * it must be 0 to 5 before the main menu or any text screen is built.
     */
    public static int languageIndex = -1;// Menu layout

    /**
     * Row height for the main and language menus, set when leaving the first splash to the large
     * font's line height plus 4.
     */
    private int itemHeight = 0;
    private int     maxItemWidth = 0;
    private int     listAreaHeight = 0;

    // Splash screen
    private Image splashImage = null;
    private Image splashImage2 = null;

    /**
     * Set on the first paint of the first splash and never reset, so both splash timeouts count
     * from that moment.
     */
    private long splashStartTime = 0;

    // Menu navigation
    private byte selectedItemIndex = 0;
    /**
     * Final fields assigned once in the constructor.
     */
    final int panelWidth;
    final int rowHeight;

    // Background image
    private Image backgroundImage = null;

    // Saved settings and menu state
    private static String[] recordBuffer = new String[1];
    /**
     * When true, the second splash leads to the main menu instead of the language list.
     */
    public static boolean hasSavedLanguage = false;
    /**
     * Drawn above the menu when non-null; setScreen clears it on every change, and the language
     * list updates it to follow the highlighted language.
     */
    public static String titleText = null;

    // Menu items
    public static String[] menuItems = null;
    /**
     * Each item wrapped to 220 px by setScreen; its length sets how many rows drawMenu and the
     * arrow checks consider.
     */
    public static String[][] menuItemLines = null;
    /**
     * Parallel to menuItems: entry i is the state passed to setScreen when item i is confirmed,
     * with -99 opening moreGamesUrl and -1 ending the loop.
     */
    public static int[] menuActions = null;

    // Visual assets
    public static Image[] arrowImages = new Image[2];
    /**
     * Index 0 is the normal row image and index 1 the selected one; drawSelectableRow slices them
     * into caps and tiles.
     */
    private Image[] buttonImages=new Image[2];

    // Arrow and menu display
    public static int firstVisibleItem = 0;
    /**
     * Together with firstVisibleItem, marks the window of menu rows shown; rows from
     * firstVisibleItem up to but not including firstVisibleItem + visibleItemCount are drawn.
     */
    public static  int visibleItemCount = 0;

    // Riff list layout
    int menuTop=120;
    int menuPadding=10;
    int rowSpacing=8;
    int menuX=menuPadding+10;
    int menuY=menuTop;

     /**
      * languageTitles, languageNames, languageCodes and moreGamesLabels are all in the same order,
      * so one languageIndex picks matching entries.
      */
     public static final String[] languageTitles = {"Language", "Langue", "Sprache", "Lingua", "Idioma", "Lenguaje"};

     public static String[] languageNames = {
        "English", "Français", "Deutsch", "Italiano", "Português", "Español"
    };

    public static final String[] languageCodes = {"en", "fr", "de", "it", "pt", "es"};
    public static final String[] moreGamesLabels = {"More Games", "Plus de Jeux", "Weitere Spiele", "Altri Giochi", "Mais Jogos", "Más Juegos"};

    /**
     * Drawn centred behind the focused riff row.
     */
    Image selectedBackground;
    /**
     * True only on the about screen; it switches drawTextPanel and updateTextPanel from key
     * scrolling to timed scrolling.
     */
    private boolean autoScroll;
    /**
     * Wrapped lines of the current text panel, rebuilt by setScreen for states 12 and 20.
     */
    private String[] wrappedLines;
    /**
     * Index of the first text line shown; in auto-scroll mode it is derived from autoScrollOffset
     * each paint and can be negative.
     */
    private int scrollPos;
    /**
     * Height in px of the text viewport, 320 - 35 - 80 = 205.
     */
    private int scrollViewHeight;
    private int visibleLineCount;
    private int frameCounter;
    /**
     * Pixel offset of the text top relative to the viewport top; it starts at -scrollViewHeight so
     * the text enters from below.
     */
    private int autoScrollOffset;
    /**
     * Time of the last scroll tick; 0 means the clock has not started yet.
     */
    private long autoScrollTime;
    /**
     * Pixels added per 100 ms tick, set so the step grows with the text length.
     */
    private int autoScrollStep;
    /**
     * Mapped code of the latest unhandled press, or -1; written by keyPressed on the event thread
     * and cleared by update.
     */
    public  int pendingKey;
    public int pendingReleaseKey;
    /**
     * Mapped code of the key currently held, or -1 after its release; text panels repeat it every
     * third frame.
     */
    public int heldKey;
    /**
     * Soft key labels, indexed by leftSoftKey and rightSoftKey; index 5 holds the OK label and 6
     * the Back label in the current language.
     */
    public static String[] hudLabels = null;
    /**
     * -1 hides that soft key label; any other value is an index into hudLabels.
     */
    private int leftSoftKey=-1;
    private int rightSoftKey=-1;
    /**
     * While true, mapKeyCode returns game-action codes instead of raw digit codes.
     */
    protected boolean useGameActions=true;
    public int lastKeyCode;
    /**
     * First visible riff row and the number of rows shown from there.
     */
    int scrollStart=0,visibleRows=0;
    /**
     * Label width in px above which a riff row scrolls as a marquee instead of being drawn whole.
     */
    int textMaxWidth=180;
    /**
     * Row whose marquee was last restarted, so the offset resets only when focus moves to another
     * row.
     */
    int lastScrollIndex=0;
    private Image placeholderImage=null;
    private boolean keyCodeMatched=false;
    private boolean keyEntryDone=false;
    /**
     * Collects the last five language-screen keys of codes 3, 6 and 55 for comparison with
     * keyCodeSequence.
     */
    private int[] keyEntryBuffer=new int[5];
    // Key sequence checked on the language screen
    private int[] keyCodeSequence=new int[]{3, 6, 6, 55, 6};
    private int keyEntryCount=0;
    private long idleStartTime=0;

    /**
     * Current marquee x position for each riff row; a row's entry moves only while it has focus.
     */
    private static int[] scrollOffsets = {20, 20, 20, 20, 20, 20, 20, 20, 20, 20};
    /**
     * Index of the focused riff row, into HudDefs.riffLabels.
     */
    int focusIndex=0;

    /**
     * Sets the fixed layout size before anything else, then creates the sound player for the
     * midlet.
     */
    public MainCanvas(MainMidlet midlet)
    {
        panelWidth  = 210;
        rowHeight   = 40;
        this.midlet = midlet;
        initScreen();
        soundPlayer = new RiffPlayer(midlet);
    }

    /**
     * The logical size is fixed at 240x320 whatever the real canvas size; paint handles larger
     * canvases separately.
     */
    private void initScreen()
    {
       setFullScreenMode(true);
       screenWidth = 240;
       screenHeight = 320;
       centerX = screenWidth >> 1;
       BitmapFont.setScreenSize(screenWidth, screenHeight);

    }


    /**
     * Draws one frame: background, the current screen inside a clip that leaves out bottomMargin,
     * the soft key labels, then covers any canvas area outside the 240x320 layout.
     */
    protected void paint(Graphics g)
    {
        // Hide soft keys on specific screens
        if (screenState == 1 ||
            screenState == 10 ||
            screenState == 11 ||
            screenState == 12 ||
            screenState == 20)
        {
            // These screens draw over the whole height, so the strip kept for soft key labels is
            // dropped here even if setSoftKeyLabels reserved it.
            bottomMargin = 0;
        }

        // Fill background
        g.setColor(backgroundColor);
        // Clears the full logical screen so parts of the previous frame do not show through
        // screens that draw only in places.
        g.fillRect(0, 0, screenWidth, screenHeight);

        // Set clipping region
        g.setClip(0, 0, screenWidth, (screenHeight - bottomMargin));

        // Update graphics context for font rendering
        BitmapFont.setGraphics(g);

        // Render current screen
        switch (screenState)
        {
            case 1:
                drawSplashScreen1(g);
                break;
            case 2:
            case 23:
                drawMenu(g);
                break;

            case 10:
                drawRiffList(g);
                break;

            case 11:
                drawLanguageSelect(g);
                break;

            case 12:
            case 20:
                drawTextPanel(g, titleText);
                break;

            case 26:
                drawSplashScreen2(g);
                break;

            default:
                break;
        }

        // Draw soft keys if needed
        drawSoftKeys(g);

        // Clear area below the screen
        g.setClip(0, 0, screenWidth, (screenHeight + 200));
        g.setColor(backgroundColor);
        g.fillRect(0, screenHeight, screenWidth, (screenHeight + 200));
        // When the canvas is wider than the layout, an image is loaded and drawn over the whole
        // canvas on every paint; keyPressed and keyReleased ignore input in this case.
        if(getWidth()>screenWidth)
        {
            try {

            Image landscape=loadImage("/landscape.png");
            g.setClip(0,0,getWidth(),getHeight());
            g.drawImage(landscape, 0	,0 ,Graphics.LEFT | Graphics.TOP);
            }
            catch (Exception ex)
            {

            }
        }
    }
    /**
     * Draws the language setting: a doubled title, the language label right-aligned at x 110,
     * arrows only where the index can still move, and the current flag between them.
     */
    private void drawLanguageSelect(Graphics g)
    {

        g.drawImage(backgroundImage, 0, 0, Graphics.TOP|Graphics.LEFT);
          int languageSelectX= (screenWidth>>1)-10;
          int leftArrowImageWidth=20;
          int langMenuY=120;
          int langOffsetY=60;
          BitmapFont.setExtraOffsetEnabled(true);
          int titleAnchor = Graphics.HCENTER | Graphics.TOP;
          int titleTextX = screenWidth >> 1;
          int titleY = 80;

          g.setColor(textColor);
          currentFont=fontMedium;
         // The title is drawn twice, 1 px apart, to thicken it.
         currentFont.drawString(HudDefs.labelSettings[languageIndex], titleTextX, titleY+langOffsetY, titleAnchor);
          currentFont.drawString(HudDefs.labelSettings[languageIndex], titleTextX+1, titleY+langOffsetY, titleAnchor);

          g.setColor(textColor);
          currentFont=fontSmall;
          int languageFlagOffsetX=2;
          int languageFlagOffsetY=6;
          currentFont.drawString(HudDefs.extraLabels[0][languageIndex], languageSelectX, langMenuY+langOffsetY, Graphics.TOP | Graphics.RIGHT);
          // Left arrow at x 130 only when a lower index exists; with 6 languages, index 0 has no
          // left arrow and index 5 no right arrow.
          if(languageIndex>0) {
              g.drawImage(leftArrowImage, languageSelectX+leftArrowImageWidth, langMenuY+langOffsetY, Graphics.TOP | Graphics.LEFT);
          }
          // Flag at x 152, 6 px above the text line, so the right arrow starts 20 px after the
          // flag's width.
          g.drawImage(languageFlagImages[languageIndex], languageSelectX  + languageFlagOffsetX+leftArrowImageWidth*2, langMenuY-languageFlagOffsetY+langOffsetY, Graphics.TOP | Graphics.LEFT);
          if(languageIndex<languageNames.length-1) {
              g.drawImage(rightArrowImage, languageSelectX+leftArrowImageWidth*3 + languageFlagImages[languageIndex].getWidth(), langMenuY+langOffsetY, Graphics.TOP | Graphics.LEFT);
          }
          BitmapFont.setSpacingEnabled(false);
	}
    /**
     * Draws the title, the visible window of menu rows with the selected one larger and
     * highlighted, then up and down arrows when rows are hidden above or below.
     */
    private void drawMenu(Graphics graphics) {
        if (backgroundImage != null) {
            graphics.drawImage(backgroundImage, screenWidth>>1, 0, Graphics.TOP | Graphics.HCENTER);
        }

        int menuRowSpacing = 10;
        int menuY = 80;

        if (titleText != null) {
            graphics.setColor(textColor);
            currentFont = fontLarge;
            currentFont.drawString(titleText, centerX, menuY, Graphics.HCENTER | Graphics.TOP);
            // The title takes one row height, pushing the list down.
            menuY += itemHeight;
        }

        // Always offset menu below title, regardless
        int menuContentOffsetY = 30;
        menuY += menuContentOffsetY;

        // The main menu starts 10 px lower than the language list.
        if (screenState == 2) {
            menuY += 10;
        }

        int itemWidth = maxItemWidth;

         currentFont = fontMedium;

        int itemStartY = menuY;
        // Menu items
        for (int i = 0; i < menuItemLines.length; i++) {
            // Rows before firstVisibleItem are skipped and the loop stops once visibleItemCount
            // rows are drawn.
            if (i >= firstVisibleItem) {
                if (i == firstVisibleItem + visibleItemCount) {
                    break;
                }

               int baseColor = normalColor;
                boolean isSelected = false;

                if (i == selectedItemIndex) {
                    baseColor = highlightColor;
                    currentFont = fontLarge;

                    isSelected = true;
                } else {
                    currentFont = fontMedium;
                }

                int itemTopY = menuY;
                // Row images are centred on menuY, and the text is drawn VCENTER at menuY + 1 so
                // it sits in the row's middle.
                drawSelectableRow(graphics, menuY, baseColor, itemWidth, itemHeight, isSelected);
                graphics.setColor(textColor);

                for (int line = 0; line < menuItemLines[i].length; line++) {
                    currentFont.drawString(menuItemLines[i][line], centerX,
                            menuY + 1,  Graphics.VCENTER | Graphics.HCENTER);
                }

                // Row pitch is itemHeight + 10 px, measured from the row's top.
                menuY = itemTopY + (itemHeight + menuRowSpacing);
            }
        }

        // Down arrow
        int lastItemTop = menuY - itemHeight;
        // After the loop menuY is the next row's y, so the down arrow sits 8 px below the last
        // drawn row's top.
        int lastItemTextY = lastItemTop + 4;
        int downArrowY = lastItemTextY + 4;


        graphics.setClip(0, 0, screenWidth, screenHeight);

        // The down arrow shows only when the list is longer than the window and the window is not
        // at its end.
        if (visibleItemCount < menuItemLines.length &&
                firstVisibleItem != menuItemLines.length - visibleItemCount) {
            graphics.drawImage(arrowImages[1], centerX, downArrowY,
                    Graphics.TOP | Graphics.HCENTER);
        }

        // Up arrow
        int firstItemTop = itemStartY - itemHeight;
        // The up arrow goes one row height above the first drawn row and shows once the window has
        // moved down.
        if (visibleItemCount < menuItemLines.length && firstVisibleItem != 0) {
            graphics.drawImage(arrowImages[0], centerX, firstItemTop,
                    Graphics.TOP | Graphics.HCENTER);
        }

        // Restores the content clip that excludes the soft key strip.
        graphics.setClip(0, 0, screenWidth, screenHeight - bottomMargin);
    }


    // Draws a row with left, center, right segments stretched based on text width
    private void drawSelectableRow(Graphics g, int y, int color, int width, int height, boolean selected)
    {

        // The row is centred, and 9 px are taken off each side because the caps are drawn apart
        // from the tiles.
        int x=(centerX-width/2);
        int rowLeft=x;
        int buttonIndex=(selected?1:0);
        // The image's outer 20 px on each side are caps; only the middle part is repeated as
        // tiles.
        int tileWidth=(buttonImages[buttonIndex].getWidth()-40);
        // 18 px are removed from the width, leaving the part filled with tiles.
        width-=18;
        x+=9;
               // The leftover width is drawn first, so that everything after it is whole tiles.
               // Example: a 100 px image and width 150 give tileWidth=60 and 132 px to fill. That
               // is a 12 px piece, one 60 px tile, then a final 60 px tile clipped to 80 px so that
               // the right cap shows.
               int tileCount=width/tileWidth;


 // The leftover piece is cut from the image with its 20 px left cap shifted out of the clip.
 if((width-tileCount*tileWidth)>0) {
           int leftover=width-tileCount*tileWidth;

           g.setClip(x,0,leftover,screenHeight);
           // Drawing at x-20 makes the clip start at the image's tile area rather than its left
           // cap.
           g.drawImage(buttonImages[buttonIndex], x-20, y, Graphics.VCENTER | Graphics.LEFT);
            x+=leftover;
            width-=leftover;
 }
                // Runs at least once, so a row with no remaining width still draws its right cap.
                do {
                if(width>tileWidth) {
              g.setClip(x,0,tileWidth,screenHeight);
              g.drawImage(buttonImages[buttonIndex], x-20, y, Graphics.VCENTER | Graphics.LEFT);
               width-=tileWidth;
                    x+=tileWidth;
        }
        else
        {
                // The last piece's clip is 20 px wider, exposing the image's right cap after the
                // tile area.
                g.setClip(x,0,width+20,screenHeight);
                g.drawImage(buttonImages[buttonIndex], x-20, y, Graphics.VCENTER | Graphics.LEFT);
                width=0;

        }
        }
        while (width>0);
                    // The left cap: a 20 px clip at rowLeft-11 shows the image's own first 20 px,
                    // overlapping the start of the tiles.
                    g.setClip(rowLeft-11,0,20,screenHeight);
                    g.drawImage(buttonImages[buttonIndex], rowLeft-11, y, Graphics.VCENTER | Graphics.LEFT);
                    g.setClip(0,0,screenWidth,screenHeight);

    }
/**
 * Draws hudLabels[leftSoftKey] at the bottom-left and hudLabels[rightSoftKey] at the bottom-right,
 * each 2 px in from the edge, with the clip opened to the full screen.
 */
private void drawSoftKeys(Graphics g) {
    int baseX = screenWidth;
	int baseY = screenHeight;
    BitmapFont.setGraphics(g);
	g.setClip(0, 0, baseX, baseY);
    int labelMargin = 2;
    int labelAnchor   = Graphics.BOTTOM;
    g.setColor(textColor);
    currentFont = fontMedium;
    BitmapFont.setExtraOffsetEnabled(true);
    if (leftSoftKey != -1) {
        currentFont.drawString(hudLabels[leftSoftKey],
            labelMargin,
            baseY,
            (labelAnchor | Graphics.LEFT));
    }
    if (rightSoftKey != -1) {
        currentFont.drawString(hudLabels[rightSoftKey],
            (baseX - labelMargin),
            baseY,
            (labelAnchor | Graphics.RIGHT));
    }
    BitmapFont.setExtraOffsetEnabled(false);
}
/**
 * Shows the first splash centred and starts the shared splash timer on its first paint, so the
 * timeout counts from when the image is actually shown.
 */
private void drawSplashScreen1(Graphics g)
{
g.setColor(backgroundColor);
g.fillRect(0, 0, screenWidth, screenHeight);
if(splashImage!=null) {
    int anchorStyle = Graphics.VCENTER | Graphics.HCENTER;
	int centerX=(screenWidth>>1);
	int centerY=(screenHeight>>1);

	g.drawImage(splashImage, centerX, centerY, anchorStyle);
     // Only the first paint sets the time; later frames keep it.
     if(splashStartTime==0) {
         splashStartTime=System.currentTimeMillis();
		 }
		 }
}
/**
 * Same as the first splash but with the second image; splashStartTime is already set by then, so
 * its timer does not restart.
 */
private void drawSplashScreen2(Graphics g)
{
    g.setColor(backgroundColor);
    g.fillRect(0, 0, screenWidth, screenHeight);
    if (splashImage2 != null) {
        int anchorStyle = Graphics.VCENTER | Graphics.HCENTER;
        int centerX = (screenWidth >> 1);
        int centerY = (screenHeight >> 1);

        g.drawImage(splashImage2, centerX, centerY, anchorStyle);

        if (splashStartTime == 0) {
            splashStartTime = System.currentTimeMillis();
        }
    }
}
/**
 * Sums character widths and cuts when the sum passes textMaxWidth - 10, which is 170 px; the
 * character that crossed the limit and the one before it are dropped before "..." is added. For
 * example, if the 30th character (index 29) crosses 170, the text keeps indexes 0 to 27.
 */
private String truncateText(String text) {
    char[] chars = text.toCharArray();
    int textWidth = 0;

    String displayedText = "";
    for (int i = 0; i < chars.length; i++) {
      textWidth += currentFont.charWidth(chars[i]);

      if (textWidth > textMaxWidth - 10 ) {
        displayedText = text.substring(0, i - 1);
        displayedText += "...";
        break;
      }
    }
    return displayedText;

}

/**
 * Draws one riff label clipped to 200 px wide and 20 px high at the row: the focused long label
 * slides left 2 px per frame from its stored offset, and other labels are drawn truncated.
 */
public void drawScrollingText(Graphics g, String item,int menuX, int focusedItemY,int index) {
int fontWidth=currentFont.stringWidth(item);
g.setClip(menuX,focusedItemY, textMaxWidth+20, 20);
if (fontWidth>textMaxWidth) {
// Only the focused row moves its marquee; at about 25 frames per second that is about 50 px per
// second.
if(index==focusIndex) {
	currentFont.drawString(item, scrollOffsets[index], focusedItemY, Graphics.LEFT | Graphics.TOP);
    scrollOffsets[index] -= 2;
    // Once the label's right end passes menuX it restarts at textMaxWidth + menuX, which is 200,
    // just right of the clip.
    if (scrollOffsets[index] + fontWidth <= menuX) {
    scrollOffsets[index]=textMaxWidth+menuX;
    }
} else {
	currentFont.drawString(truncateText(item), menuX, focusedItemY, Graphics.LEFT | Graphics.TOP);
}
}
else
{
	currentFont.drawString(truncateText(item), menuX, focusedItemY, Graphics.LEFT | Graphics.TOP);
}
g.setClip(0, 0, screenWidth, screenHeight);
}
/**
 * Draws the visible window of riff rows from y 120 with a 48 px pitch, the focused row on the
 * highlight image in the background colour and a larger font, each label prefixed with its 1-based
 * number.
 */
private void drawRiffList(Graphics graphics) {
if (backgroundImage != null) {
            graphics.drawImage(backgroundImage, screenWidth>>1, 0, Graphics.TOP | Graphics.HCENTER);
        }
        // This menuY is the field of 120, not drawMenu's local value.
        int focusedItemY = menuY;
        int currentMenuX = menuX;
        currentFont = fontSmall;
        BitmapFont.setSpacingEnabled(true);
        graphics.setColor(textColor);
        for (int i = 0; i < HudDefs.riffLabels.length; i++)
        {
            if (i >= scrollStart)
            {
                if (i == scrollStart + visibleRows) {
                    break;
                }

                // The focused row's text is drawn in the background colour so it shows against the
                // highlight image.
                if (focusIndex == i) {
                    graphics.setColor(backgroundColor);
				 	graphics.drawImage(selectedBackground, screenWidth>>1, focusedItemY, Graphics.VCENTER | Graphics.HCENTER);
					BitmapFont.setSpacingEnabled(true);
					BitmapFont.setExtraOffsetEnabled(false);
                    currentFont = fontMedium;
                } else {
                    graphics.setColor(textColor);
					BitmapFont.setSpacingEnabled(true);
					BitmapFont.setExtraOffsetEnabled(true);
                    currentFont = fontSmall;
                }
                // Text is placed 8 px above the row's centre line, where the highlight image is
                // centred.
                int fontHeight=8;
                int textY=focusedItemY-fontHeight;
				// When focus reaches a new row its marquee starts again at x 20.
				if(i==focusIndex&&lastScrollIndex!=i)
				{
				lastScrollIndex=i;
				scrollOffsets[i]=20;

				}
               // The width test uses the bare label, but the drawn text also has the "[n] "
               // prefix, so a label just under the limit is drawn in full.
               if(currentFont.stringWidth(HudDefs.riffLabels[i][languageIndex])<textMaxWidth) {
                   currentFont.drawString("["+(i+1)+"] " +HudDefs.riffLabels[i][languageIndex], currentMenuX, textY, Graphics.LEFT | Graphics.TOP);
			   } else {
                   drawScrollingText(graphics, "["+(i+1)+"] "+HudDefs.riffLabels[i][languageIndex], currentMenuX, textY,i);
			   }


                // With 4 rows the centres are 120, 168, 216 and 264, and the loop ends with
                // focusedItemY at 312.
                focusedItemY += rowHeight + rowSpacing;
            }
		}
    BitmapFont.setSpacingEnabled(false);
    BitmapFont.setExtraOffsetEnabled(false);
// The down arrow sits just above the position the next row would take.
int lastItemY=focusedItemY-itemHeight+2;
graphics.setClip(0, 0, screenWidth, screenHeight);
    if (visibleRows < HudDefs.riffLabels.length && scrollStart != HudDefs.riffLabels.length - visibleRows) {
        graphics.drawImage(arrowImages[1], centerX,  lastItemY, Graphics.TOP | Graphics.HCENTER);
    }
    // The up arrow is fixed 35 px above the first row, at y 85.
    int firstItemY = menuY - 35;
    if (visibleRows < HudDefs.riffLabels.length && scrollStart != 0) {
        graphics.drawImage(arrowImages[0], centerX, firstItemY, Graphics.TOP | Graphics.HCENTER);
    }
    graphics.setClip(0, 0, screenWidth, screenHeight - bottomMargin);
}

/**
 * Enters the first splash, then repeats update, repaint and serviceRepaints until a handler sets
 * state -1, and finally ends the midlet.
 */
public void run()
{

    setScreen(1);
        while (screenState != -1)
        {
            // Frames are timed from the start of update, so the sleep fills the rest of a 40 ms
            // frame.
            long startTime = System.currentTimeMillis();
            update();
			repaint();
            serviceRepaints();
            long elapsed = System.currentTimeMillis() - startTime;
            try
            {
	 			// For example, a 15 ms frame sleeps 25 ms; a frame of 40 ms or more still sleeps 5
	 			// ms so other threads get time.
	 			if(elapsed<40)
				{
                    Thread.sleep(40 - elapsed);
				}
				else
				{
                      Thread.sleep(5);
                }

            }
            catch (InterruptedException ex)
            {
                ex.printStackTrace();
            }
        }
        midlet.notifyDestroyed();
    }
 /**
  * Runs the handler for the current screen once per frame; handlers read pendingKey and may call
  * setScreen.
  */
 protected void update()
 {
        // The key seen at the start of the frame, compared at the end so that a newer press is not
        // lost.
        int handledKey = pendingKey;
        switch (screenState)
        {
            case 0:
                handleSplashInput();
                break;
            case 1:
                updateLoading();
                break;
            case 2:
            case 23:
                 handleMenuInput();
                break;
            case 10:
                 handleRiffInput();
                break;
            case 11:
			   handleLanguageInput();
                break;
            case 12:
            case 20:
                updateTextPanel();
                break;
            case 26:
                 updateSplashScreen();
                break;
            default:
                break;
        }
// A key that keyPressed stores while this frame runs is kept for the next frame.
if(pendingKey==handledKey) pendingKey=-1;
}
/**
 * Left and right move through the six languages and rebuild the soft key labels in the new
 * language; up, right and code 55 also feed a five-key buffer, and the right soft key saves and
 * opens the main menu.
 */
private void handleLanguageInput() {

         switch( pendingKey )
        {
            // The labels are rebuilt even when the index does not move, so they always match
            // languageIndex.
            case 5:
                if(languageIndex>0) {
                    languageIndex--;
                }
                hudLabels = new String[]{"-", "-", "-", "-", "-", HudDefs.labelOk[languageIndex], HudDefs.labelBack[languageIndex]};
                 break;

            // Code 55 comes from digit 7 in mapKeyCode, and code 3 from up or digit 2.
            case 3:
            case 6:
            case 55:
                if(pendingKey==6) {
                    if(languageIndex<languageNames.length-1) {
                        languageIndex++;
                    }
                    hudLabels = new String[]{"-", "-", "-", "-", "-", HudDefs.labelOk[languageIndex], HudDefs.labelBack[languageIndex]};
                }
                // The buffer fills from slot 0 and the count returns to 0 after every fifth key,
                // so the comparison only runs on full groups of five.
                keyEntryBuffer[keyEntryCount] = pendingKey;
                keyEntryCount++;
                // keyCodeMatched ends true only if all five entries match; the first mismatch sets
                // it false and stops the loop.
                if (keyEntryCount == keyCodeSequence.length) {
                    keyEntryCount = 0;
                    for (int i = 0; i < keyCodeSequence.length; i++) {
                        if (keyEntryBuffer[i] != keyCodeSequence[i]) {

                            keyCodeMatched = false;
                            break;
                        } else {
                            System.out.println("key correct");
                           keyCodeMatched = true;
                        }
                    }
                }
                if (keyCodeMatched) {
                }
                break;


            // Saving first means the menu and later starts use the chosen language.
            case 2:
                 saveRecord();
                 setScreen( 2 );
                 keyCodeMatched=false;
                 soundPlayer.stopPlayer();
                 break;
            // Code 10 restarts the five-key buffer and stops any sound.
            case 10:
                 keyCodeMatched=false;
                 keyEntryCount = 0;
                 soundPlayer.stopPlayer();
                 break;
        }
}
/**
 * State 0 is only held before run enters the first splash; the right soft key skips straight to
 * the menu.
 */
private void handleSplashInput() {
        switch( pendingKey )
        {
            case 2:
                setScreen( 2 );
                break;
        }
    }
    /**
     * Focuses a row and moves the window just enough to show it: rows above the window become its
     * first row, rows below become its last.
     */
    private void selectRow(int row) {
        focusIndex=row;
        if (focusIndex < scrollStart) {
            scrollStart = focusIndex;
        } else if (focusIndex >= scrollStart + visibleRows) {
            scrollStart = focusIndex - visibleRows + 1;
        }
    }

/**
 * Handles the riff list: the right soft key returns to the menu, confirm plays the focused row, up
 * and down move focus, and digits 1 to 9 focus a row and play it.
 */
private void handleRiffInput() {
        switch( pendingKey )
        {
            case 2:
                 soundPlayer.stopPlayer();
                 setScreen( 2 );
                 break;
            case 10:
                 soundPlayer.stopPlayer();
                 break;
            // Rows 0 to 5 play sounds 1 to 6; any later row plays a random sound from 1 to 11,
            // since nextInt(11) gives 0 to 10.
            case 1:
            case 7: {
                 // With rows 0 to 5 fixed, the same row numbers map to the same sounds as digits 1
                 // to 6.
                 if (focusIndex > 5) {
                    int value = 1 + new Random().nextInt(11);
                    System.out.println("Random number soound : "+value);
                    soundPlayer.playRiff(value);
                 } else {
                     soundPlayer.playRiff(focusIndex + 1);
                 }
                break;
              }
            case 3:
                 if(focusIndex>0) {
                    focusIndex--;
                    if (focusIndex < scrollStart) {
                       scrollStart = focusIndex;
                    }
                 }
                 break;

            case 4:
                 if(focusIndex<HudDefs.riffLabels.length-1) {
                    focusIndex++;
                    if (focusIndex >= scrollStart + visibleRows) {
                    scrollStart = focusIndex - visibleRows + 1;
                    }
                 }
                 break;

            // Digit codes 11 to 16 select rows 0 to 5 and play sounds 1 to 6; for example digit 3
            // gives code 13, row 2 and sound 3.
            case 11:
	        case 12:
            case 13:
            case 14:
            case 15:
            case 16: {
                  selectRow(pendingKey-11);

                 soundPlayer.playRiff(pendingKey-10);
                 break;
                 }
            // Digits 7 to 9 select rows 6 to 8 and play a random sound, matching confirm on those
            // rows.
            case 17:
            case 18:
            case 19: {
                  selectRow(pendingKey-11);

                  int value = 1 + new Random().nextInt(11);
                  System.out.println("Random number soound : "+value);
                  soundPlayer.playRiff(value);
                 break;
            }

        }
    }
    /**
     * Replaces the store with a new one holding a single record: the language index written as a
     * UTF string.
     */
    private void saveRecord()
    {
        RecordStore rs = null;
            recordBuffer[0] = ""+languageIndex;
            try
            {
                // Deleting first leaves the new store with only one record, so loadRecord can read
                // record 1; a missing store makes this throw, which is ignored.
                RecordStore.deleteRecordStore("AirGuitar");
            }
            catch (Exception ex) { }
            try
            {
                rs = RecordStore.openRecordStore("AirGuitar", true);
         ByteArrayOutputStream baos = new ByteArrayOutputStream();
         DataOutputStream dos = new DataOutputStream(baos);
                 // The index is stored as text, so loadRecord parses it back with
                 // Integer.parseInt.
                 dos.writeUTF(recordBuffer[0]);
                 dos.flush();
         byte[] b = baos.toByteArray();
         rs.addRecord(b, 0, b.length);
         dos.close();
                dos   = null;
                baos.close();
                baos  = null;
        }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
            finally
            {
                // If opening failed rs is still null, and the resulting exception is absorbed by
                // the empty catch.
                try
                {
                    rs.closeRecordStore();
                }
                catch (Exception ex2)
                {
                }
            }
    }
    /**
     * Reads the stored language index and marks it as saved; it returns false only when no store
     * exists, leaving languageIndex at -1.
     */
    private boolean loadRecord()
    {
        RecordStore rs = null;
        try
        {
            rs = RecordStore.openRecordStore("AirGuitar", false);
            // Record 1 is the single record saveRecord writes into a fresh store.
            ByteArrayInputStream bais = new ByteArrayInputStream(rs.getRecord(1));
            DataInputStream dis = new DataInputStream(bais);
                recordBuffer[0] = dis.readUTF();
            dis.close();
                dis  = null;
            bais.close();
                bais = null;
        }
        catch (RecordStoreNotFoundException e)
        {
            // The finally block still runs before this return.
            return false;
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        finally
        {
            try
            {
                rs.closeRecordStore();
            }
            catch (Exception e2){}
        }
        // A failed read or parse leaves languageIndex as it was.
        try
        {
            languageIndex = Integer.parseInt(recordBuffer[0]);
        }
        catch (Exception e)
        {
            System.out.println(e.getMessage());
        }
        // hasSavedLanguage is set once a language index is known, so the second splash leads to the
        // main menu instead of the language list.
        if (languageIndex != -1)
        {
            hasSavedLanguage = true;
        }
        return true;
    }
    /**
     * Handles the main menu and the language list: confirm follows menuActions or, on the language
     * list, stores the highlighted language and opens the main menu; up and down move the
     * selection within the list.
     */
    private void handleMenuInput()
    {
        switch( pendingKey )
        {
            case 1:
            case 7:
                // On the language list the row index is the language index, since menuItems is
                // languageNames there.
                if(screenState==23) {
                    hasSavedLanguage=true;
                    languageIndex = selectedItemIndex;
                    saveRecord();
                    setScreen(2);
                }
                else {
                    // Each entry in menuActions is a screen state.
                    setScreen(menuActions[selectedItemIndex]);
                }
                break;
            case 3:
                selectedItemIndex--;
                if (selectedItemIndex < 0)
                    selectedItemIndex = 0;

                if (selectedItemIndex < firstVisibleItem)
                    firstVisibleItem = selectedItemIndex;
                break;
            // Moving down past the window's last row moves the window by one; for example with 5
            // rows shown from 0, selecting row 5 makes row 1 first.
            case 4:
                selectedItemIndex++;
                if (selectedItemIndex > menuItems.length-1)
                    selectedItemIndex = (byte)(menuItems.length - 1);
                // selectedItemIndex is a byte, so the lengths here stay small.
                if (selectedItemIndex >= firstVisibleItem + visibleItemCount-1)
                    firstVisibleItem = selectedItemIndex - visibleItemCount + 1;
                break;
        }
		// Runs after the key, so the title shows the highlighted language's own word for language.
		if(screenState==23)
		{
		titleText=languageTitles[selectedItemIndex];
		}
    }
    /**
     * Ends the second splash 4000 ms after the first splash was first painted, about 2 s after the
     * second one appears, and picks the next screen by whether a language is known.
     */
    private void updateSplashScreen()
    {
        if (splashStartTime != 0 && (System.currentTimeMillis() - splashStartTime) > 4000)
        {
            if (hasSavedLanguage)
            {
                setScreen(2);
            }
            else
            {
                setScreen(23);
            }
        }
    }
    /**
     * During the first 2000 ms of the first splash, reads the saved language and the optional
     * more-games property; after that it opens the second splash.
     */
    private void updateLoading()
        {
        if (splashStartTime != 0)
        {
            if (System.currentTimeMillis() - splashStartTime > 2000)
            {
               setScreen(26);
            }
            else
            {
               // hudLabels stays null until the main menu or language screen sets it, so this
               // block, with its 100 ms sleep, repeats each frame for the whole 2 s.
               if(hudLabels==null) {
                   loadRecord();
		try {
		// A missing property leaves moreGamesUrl null, and a value equal to the literal tested
		// below is ignored too.
		String url=midlet.getAppProperty("X-GetMoreURL");
		if(url!=null) {
		if(!url.equals("GMGL")) {
                moreGamesUrl = url;
		System.out.println("URL:"+moreGamesUrl);
		}
		}
                // This sleep adds to the frame time while the block repeats.
                Thread.sleep(100);
		} catch (Exception e) {
	        e.printStackTrace();
	}
               }
            }
        }
    }
	/**
	 * Changes screen in three steps: cleanup for the screen being left, reset of shared menu
	 * state, then setup for the new screen; finally it rewraps menuItems and recomputes the menu
	 * window.
	 */
	protected void setScreen(int state)
    {
	       switch( screenState )
		   {

                // Leaving the first splash frees its image and loads the images every later screen
                // uses; itemHeight is set here from the large font.
                case 1:
				splashImage=null;
				splashImage2  = null;
            backgroundImage  = loadImage("/background.png");
			currentFont = fontLarge;
            // itemHeight must be set before the menu window is computed at the end of this method.
            itemHeight=currentFont.getLineHeight()+4;
            for(int i=0;i<arrowImages.length;i++) {
			arrowImages[i]=loadImage("/arrow"+(i)+".png");
            }
            for(int i=0;i<buttonImages.length;i++) {
			buttonImages[i]=loadImage("/but_"+(i+1)+".png");
            }
            selectedBackground = loadImage("/Sb1.png");
                 break;

		 		default:
				break;
                                }
		        // Saved before screenState changes, so the text panels can return to the screen
		        // that opened them.
		        previousScreenState = screenState;
                System.gc();
				selectedItemIndex = 0;
                firstVisibleItem = 0;
                titleText = null;
				autoScroll=false;
                // Called while screenState is still the old value; it returns without change while
                // hudLabels is null.
                setSoftKeyLabels(-1,6);
                screenState = state;
                switch( screenState )
                {
				// Opens the more-games address and then ends the main loop through state -1.
				case -99:
					  try {
                               midlet.platformRequest(moreGamesUrl);
                               } catch(Exception e) {}
					   setScreen(-1);

				break;

				case 1:
					splashImage = loadImage("/splash1.png");
                 break;

                // Builds the main menu in the current language; with a more-games address a sixth
                // item is added before Exit, and the actions array stays parallel to the items.
                case 2:
               		splashImage=null;
				splashImage2  = null;
                  // hudLabels must be set before any soft key label can be shown.
                  hudLabels = new String[]{"-", "-", "-", "-", "-", HudDefs.labelOk[languageIndex], HudDefs.labelBack[languageIndex]};
                 if (backgroundImage == null) {
					backgroundImage  = loadImage("/background.png");
				 }

            titleText=null;
			    // The action list holds screen states: 10 riff list, 11 language, 12 instructions,
			    // 20 about, -99 more games, -1 exit.
			    if(moreGamesUrl==null) {
                menuItems=new String[] {HudDefs.labelPlay[languageIndex],HudDefs.labelSettings[languageIndex],HudDefs.labelInstructions[languageIndex],HudDefs.labelAbout[languageIndex],HudDefs.labelExit[languageIndex]};
            menuActions =new int[]{10,11,12,20,-1};
			    } else {
                menuItems=new String[] {HudDefs.labelPlay[languageIndex],HudDefs.labelSettings[languageIndex],HudDefs.labelInstructions[languageIndex],HudDefs.labelAbout[languageIndex],HudDefs.labelMoreGames[languageIndex],HudDefs.labelExit[languageIndex]};
			menuActions =new int[]{10,11,12,20,-99,-1};
                }
                setSoftKeyLabels(-1,-1);
                 break;
				case 10:
                currentFont = fontXLarge;
				break;
                case 11:
		try {
                 if (backgroundImage == null) {
				backgroundImage  = loadImage("/background.png");
				 }
				 leftArrowImage = loadImage("/left.png");
                 rightArrowImage = loadImage("/right.png");
                 for (int i = 0; i < languageCodes.length; i++) {
                        languageFlagImages[i] = loadImage("/" + languageCodes[i] + ".png");
				}
				} catch (Exception e) {
				}
                setSoftKeyLabels(-1,6);
                 break;

                // Both text screens put their whole text into menuItems[0], wrap it with the small
                // font to 220 px, and size the viewport from it.
                case 12:
                case 20:
              titleText = "";
              menuItems=new String[1];
              switch( screenState )
              {
                  case 12:
                       // The text is joined with "^^" separators and the wrapped lines come from
                       // fontSmall.wrap.
                       menuItems[0] =HudDefs.instructionIntro[languageIndex] + "^^" + HudDefs.instructionText[languageIndex];
                       break;
                  case 20:
				       autoScroll=true;
                       menuItems[0] ="<b>"+HudDefs.disclaimerTitle[languageIndex]+"<b/>^^"+
									HudDefs.developerCredit[languageIndex]+"^^"+HudDefs.copyright[languageIndex]+"^^"+
									HudDefs.rightsReserved[languageIndex]+"^^"+HudDefs.copyingNotice[languageIndex]+"^^"+
								    HudDefs.warrantyNotice[languageIndex]+"^^"+HudDefs.companyName[languageIndex]+"^^"+
									"<b>"+HudDefs.companyWebsite[languageIndex]+"<b/>^^"+HudDefs.companyDescription[languageIndex]+"^^^^"+HudDefs.versions[languageIndex];
				       break;
              }
            // The font call produces the lines shown by drawTextPanel.
            wrappedLines  =
			fontSmall.wrap(menuItems[0], screenWidth-20);
            // 320 - 35 - 80 = 205 px; visibleLineCount is the whole number of small-font lines in
            // that height.
            scrollViewHeight = screenHeight - 35 - 80;
            visibleLineCount = scrollViewHeight / fontSmall.getLineHeight();
            scrollPos = 0;
                  if(autoScroll)
		          {
			      // Starting one viewport below makes the text rise in from the bottom edge.
			      autoScrollOffset=-scrollViewHeight;
			      // The tick clock restarts on the first frame, so a later visit keeps the pace.
			      autoScrollTime=0;
				  // The step is the text height divided by 160; for example, 80 lines of 12 px are
				  // 960 px, a step of 6 px per 100 ms, and the run from -205 to 960 takes about
				  // 195 ticks, about 19.5 s.
				  autoScrollStep=(wrappedLines.length * fontSmall.getLineHeight())/160;
                  }
                  setSoftKeyLabels(-1,6);
                 break;

                // The second splash reuses splashStartTime, so it needs no timer setup.
                case 26:
               		splashImage2=loadImage("/splash.png");
				break;

				// The language list uses languageNames directly, titled in the first language
				// until a row is highlighted.
				case 23:
				titleText = languageTitles[0] ;
				menuItems=languageNames;
                setSoftKeyLabels(-1,-1);
                 break;

                default:
                 break;
                }
                // menuItems keeps its last value across screens, so this part runs for every
                // screen after the main menu has been built.
                if(menuItems!=null) {
                currentFont = fontMedium;
                menuItemLines = new String[menuItems.length][];
		// Row width is the widest label in the large font plus 12 px, so the selected, larger
		// label fits.
		maxItemWidth = maxTextWidth(menuItems, fontLarge, false) + 12;
                for(int i = 0; i < menuItems.length; i++)
                    menuItemLines[i] = currentFont.wrap(menuItems[i], screenWidth - 20);

		 			// The list area is 320 - 80 - 20 px minus a row for the title, or 320 - 80 -
		 			// 50 px without a title; for example, with itemHeight 28 and a title, 192 / 38
		 			// gives 5 rows.
		 			if(titleText != null) {
                         listAreaHeight = (screenHeight - (itemHeight) - 80 - 20);
                    } else {
                        listAreaHeight = (screenHeight - 80 - 50);
                }
                visibleItemCount = listAreaHeight / (itemHeight+10);
                 // The riff list always shows 4 rows, with a pitch of 48 px set in drawRiffList.
                 visibleRows=4;
                }
    }
	 /**
	  * Returns the widest string in pixels, measured with the spacing setting given, and turns
	  * spacing off again before returning.
	  */
	 private int maxTextWidth(String[] strings, BitmapFont font, boolean boldEnabled) {
     int w = 0;
     BitmapFont.setSpacingEnabled(boldEnabled);
     for(int i = 0; i < strings.length; i++) {
            int fw = font.stringWidth(strings[i]);
        if(fw > w)
                    w = fw;
        }
        BitmapFont.setSpacingEnabled(false);
        return w;
    }
    /**
     * Draws the text panel: a scroll bar in manual mode when the text is longer than the viewport,
     * then the visible wrapped lines clipped to the viewport, with skipped lines still advancing
     * the font's highlight state.
     */
    private void drawTextPanel(Graphics g, String title)
    {
        if (backgroundImage != null) {
            g.drawImage(backgroundImage, screenWidth>>1, 0, Graphics.TOP | Graphics.HCENTER);
        }
        currentFont = fontSmall;
		int contentOffsetY=6;
        int blockY = 80;
        int blockH = scrollViewHeight + 10;
        int paddingY = 4;
        // The bar needs more lines than fit, which also keeps the division below from dividing by
        // zero.
        if (visibleLineCount < wrappedLines.length && !autoScroll) {
            g.setColor(textColor);
            int scrollX = screenWidth - paddingY - 2;
            int scrollFrameY = blockY + paddingY + 1;
            int scrollFrameH = blockH - paddingY*2 - 3;
            g.drawRect(scrollX, scrollFrameY, 4, scrollFrameH);
            int scrollH = scrollFrameH - 4;
            int scrollY = scrollFrameY + 2;

            // The thumb is sized by the share of lines visible and kept at least 5 px long; for
            // example, 40 lines with 17 visible on a 200 px track give an 85 px thumb.
            int thumbH = scrollH * visibleLineCount / wrappedLines.length;
            if(thumbH < 5) {
                thumbH = 5;
            }
            // The thumb moves over the track minus its own length; at the last position, 23 in
            // that example, it starts at 115 and ends at 200.
            int thumbY = (scrollPos * (scrollH-thumbH)) / (wrappedLines.length - visibleLineCount);
            g.drawLine(scrollX+2, scrollY+thumbY, scrollX+2, scrollY+thumbY+thumbH);
        }
        g.setColor(textColor);

        contentOffsetY += blockY;
        currentFont = fontSmall;

        int lineOffsetY = 0;
        int startIndex = 0;
        int overFlow = 0;
        int textAnchor = Graphics.LEFT | Graphics.TOP;
        int contentX = 8;
        // The clip starts at y 86 and spans the 205 px viewport, so partly shown lines are cut at
        // both edges.
        g.setClip(contentX, contentOffsetY, screenWidth - paddingY * 2 - 1, scrollViewHeight);

        // Lines above scrollPos are not drawn but still pass their lengths to advanceHighlight, so
        // the highlight state matches what it would be had they been drawn.
        currentFont.startHighlight(0xeb114e);

        // Auto-scroll splits the pixel offset into whole lines and a remainder; for example, -205
        // with 12 px lines gives scrollPos -17 and a remainder of -1, since Java division
        // truncates toward zero.
        if (autoScroll) {
            scrollPos = autoScrollOffset / currentFont.getLineHeight();
            lineOffsetY = autoScrollOffset % currentFont.getLineHeight();
            overFlow = 2;
            textAnchor = Graphics.HCENTER | Graphics.TOP;

            contentX = screenWidth >> 1;
            startIndex = (scrollPos < 0) ? scrollPos : 0;
        }

        // overFlow draws two more lines in auto-scroll mode so that a line sliding in at the
        // bottom is already there.
        for (int i = startIndex; i < wrappedLines.length && i < scrollPos + visibleLineCount + overFlow; i++) {
            // A line ending in "-" advances the highlight by 2 characters less.
            if (i >= 0 && i < scrollPos) {
                if (wrappedLines[i].endsWith("-")) {
                    currentFont.advanceHighlight(wrappedLines[i].length() - 2);
                } else {
                    currentFont.advanceHighlight(wrappedLines[i].length());
                }
                continue;
            }
            else if(i>=0)
            {
            // Subtracting the remainder moves all lines together by the sub-line offset, giving
            // smooth pixel scrolling.
            currentFont.drawString(wrappedLines[i], contentX, (contentOffsetY) - lineOffsetY, textAnchor);
            }
            contentOffsetY += currentFont.getLineHeight();
        }
        currentFont.stopHighlight();
    }
    /**
     * In auto-scroll mode, moves the text one step every 100 ms and loops it from below once it
     * has passed; otherwise it scrolls by presses and held keys and keeps scrollPos within range.
     */
    private void updateTextPanel()
    {
        if(autoScroll)
		{
        // The right soft key leaves the about text for the main menu.
        if(pendingKey==2)
		{
        setScreen(2);
		}
		// The text is done once its top has moved past its whole height; it then restarts one
		// viewport below.
		if(autoScrollOffset<wrappedLines.length * fontSmall.getLineHeight())
		{
		// The first frame only starts the clock, so time spent on other screens does not count as
		// scroll time.
		if(autoScrollTime==0)
		{
        autoScrollTime=System.currentTimeMillis();
		return;
		}
		long currentTime=System.currentTimeMillis();
		// At most one step per frame, so a long frame delays the scroll rather than jumping it.
		if(currentTime-autoScrollTime>100)
		{
		autoScrollOffset+=autoScrollStep;
		// The time left over past a tick is carried forward, so the scroll speed does not drift
		// with the frame timing.
		autoScrollTime+=100;
		}
		} else
		{
		autoScrollOffset=-scrollViewHeight;
		}
		}
		else
        {
        // A fresh press acts at once; without one, a held key repeats every third frame, about
        // every 120 ms.
        if(pendingKey != -1)
            {
				switch(pendingKey)
				{
				case 2:
							    setScreen(previousScreenState);
                            break;
                case 3:
                                 scrollPos--;
                             break;
                case 4:
                                 scrollPos++;
                            break;
                }
			}
			else
		    {
		    // frameCounter cycles 0, 1, 2, so a held key acts on one frame in three.
		    if(frameCounter==0) {
		    switch(heldKey)
		    {
			case 2:
            setScreen(previousScreenState);
            break;
            case 3:
            scrollPos--;
            break;
            case 4:
            scrollPos++;
            break;
			}
			}
			}
            // The upper bound may be negative when the text is shorter than the viewport; the
            // lower bound is applied last, so scrollPos ends at 0 in that case.
            if(wrappedLines.length < visibleLineCount) {
				scrollPos = 0;
			}
			if (scrollPos >= (wrappedLines.length - visibleLineCount)) {
                scrollPos = (wrappedLines.length - visibleLineCount);
			}
			if (scrollPos < 0) {
                scrollPos = 0;
			}
			frameCounter++;
	        frameCounter %= 3;
        }
    }
/**
 * Loads an image from the application resources, adding a leading "/" when missing; a null name or
 * a failed load returns null.
 */
private Image loadImage(String imageName) {

    if(imageName == null) {
        return null;
    }
    if(!imageName.startsWith("/")) {
        imageName = "/" + imageName;
    }
     try {
	 	    return Image.createImage(imageName);
     } catch(Exception e) {
            System.out.println("load image "+imageName+" failure!");
            e.printStackTrace();
    }
    return null;
}
/**
 * Sets which hudLabels entries show as soft key labels and whether the 20 px strip is kept clear
 * for them; it does nothing while hudLabels is null.
 */
public final void setSoftKeyLabels(int leftKey, int rightKey)
{
if (hudLabels == null) {
        return;
        }
this.leftSoftKey = leftKey;
this.rightSoftKey = rightKey;
    // A 20 px strip at the bottom is kept out of the content clip whenever a soft key label shows.
    // The riff list never reserves it.
    if (leftSoftKey == -1 && rightSoftKey == -1) {
      bottomMargin =0;
    } else {
      bottomMargin =20;
    }
	if(screenState==10)
	{
	bottomMargin =0;
	}

}
/**
 * Stores the mapped code of a press for the next frame and marks it as held.
 */
protected final void keyPressed(int keyCode) {
	// Input is ignored while the canvas is wider than the 240 px layout, which is when paint
	// covers it with the landscape image.
	if(getWidth()>screenWidth)
	{
	return;
	}
    try {
        lastKeyCode = keyCode;
        int mappedKey = mapKeyCode(keyCode);
        // An unmapped key (0) never overwrites a mapped key still waiting. update() clears
        // the key its frame handled, so each press is handled once.
        if (pendingKey == -1 || mappedKey != 0) {
            pendingKey = mappedKey;
            heldKey = mappedKey;
        }
    } catch (final RuntimeException e) {
            e.printStackTrace();
    }
}
/**
 * Repeats are left empty; held keys repeat through heldKey in updateTextPanel.
 */
protected final void keyRepeated(int keyCode) {}
/**
 * Records the released key and clears heldKey only if it is the key being held, so releasing
 * another key does not stop a repeat.
 */
protected final void keyReleased(int keyCode) {
if(getWidth()>screenWidth)
	{
	return;
	}
    try {
        lastKeyCode = keyCode;
        int mappedKey = mapKeyCode(keyCode);

        if (pendingReleaseKey == -1 || mappedKey != 0) {
           pendingReleaseKey = mappedKey;
            if (heldKey == mappedKey)
            heldKey = -1;
        }
    } catch (final RuntimeException e) {
         e.printStackTrace();
    }
}
/**
 * Maps a raw key code to the small codes the handlers use: 1 and 2 for the two soft keys, 3 up, 4
 * down, 5 left, 6 right, 7 fire, 8 star, 9 pound, 10 to 19 for digits, and 20 for code -8.
 */
private int mapKeyCode(int keyCode) {
    // Both signs are accepted for the soft key codes.
    if (keyCode == -6 || keyCode == 6) {
       return 1;
    }
    if (keyCode == -8) {
       return 20;
    }
    if (keyCode == -7 || keyCode == 7) {
       return 2;
    }

    // On the riff list, digits map straight to 10..19 before any game action lookup, so they pick
    // rows instead of moving.
    if (screenState == 10 &&
        keyCode >= KEY_NUM0 &&
        keyCode <= KEY_NUM9) {
        return 10 + (keyCode - KEY_NUM0);
    }
    // Game actions come first, so any key the device maps to a direction or fire acts as that
    // direction or fire.
    int k = 0;
    switch (getGameAction(keyCode)) {
        case UP:        k = 3;        break;
        case LEFT:      k = 5;        break;
        case RIGHT:     k = 6;        break;
        case DOWN:      k = 4;        break;
        case FIRE:      k = 7;        break;
        default:        k = 0;
    }

    // Digits without a game action use this table: 2 up, 4 left, 5 fire, 6 right, 7 code 55, 8
    // down; other digits keep 10 plus the digit, for example 0 gives 10.
    if (k == 0) {
        if (keyCode >= KEY_NUM0 && keyCode <= KEY_NUM9) {
            k = 10 + (keyCode - KEY_NUM0);
            switch (k) {
                case 12: k = 3; break;
                case 14: k = 5; break;
                case 15: k = 7; break;
                case 16: k = 6; break;
                case 17: k = 55; break;
                case 18: k = 4; break;
            }
        } else if (keyCode == KEY_STAR) {
            k = 8;
        } else if (keyCode == KEY_POUND) {
            k = 9;
        }
    }
    // rawKey starts from k so that keys other than digits, star and pound keep their game-action
    // code.
    int rawKey = k;
    if (keyCode >= KEY_NUM0 && keyCode <= KEY_NUM9) {
        rawKey = 10 + (keyCode - KEY_NUM0);
     } else if (keyCode == KEY_STAR) {
            rawKey = 8;
     } else if (keyCode == KEY_POUND) {
            rawKey = 9;
     }
    // rawKey keeps the raw digit codes and is returned only when useGameActions is false.
    if (useGameActions) {
        return k;
     }
    return rawKey;
 }
}
