/*
 * Starts the application by creating a MainCanvas and showing it. The MIDlet and canvas are kept
 * in static fields that other classes read, and pause and resume are passed on to the canvas.
 */
package iec.birdhunt;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

public class GameMID extends MIDlet {
  public GameMID() {
    gm=this;
    d = Display.getDisplay(this);
    sc=new MainCanvas(false);
    d.setCurrent(sc);
  }
  protected void destroyApp(boolean unconditional) throws
      MIDletStateChangeException {
  }
  protected void pauseApp() {
    sc.hideNotify();
  }
  protected void startApp() throws MIDletStateChangeException {
    sc.showNotify();
  }
  Display d;
  static GameMID gm;
  static MainCanvas sc;
}
