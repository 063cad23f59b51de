import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

/**
 * This is the main entry point for the Mobile Air Guitar app.  It
 * instantiates a MainCanvas, starts its thread and shows it.
 */
public class MainMidlet extends MIDlet {

  MainCanvas canvas = null;

  /**
   * MainCanvas must be a Runnable. Its thread starts once, here in the constructor, not in
   * startApp, which can run again after a pause.
   */
  public MainMidlet() {
    this.canvas = new MainCanvas(this);
    Display display = Display.getDisplay(this);
    new Thread(this.canvas).start();
    display.setCurrent(this.canvas);

  }

  protected void destroyApp(boolean unconditional)
      throws MIDletStateChangeException {
  }

  protected void pauseApp() {
  }

  protected void startApp() throws MIDletStateChangeException {
  }
}
