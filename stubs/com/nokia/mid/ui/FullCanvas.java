/*
 * Stand-in for the Nokia UI API class com.nokia.mid.ui.FullCanvas, which no package registry
 * serves. It holds only what MainCanvas needs of it: a Canvas to extend. MainCanvas switches to
 * full screen itself with the MIDP 2.0 setFullScreenMode(true).
 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Canvas;

public abstract class FullCanvas extends Canvas {
}
