/*
 * MIDlet entry point: the constructor stores itself in the static instance, builds the Game, takes
 * this MIDlet's Display and passes the MIDlet and Game to a Launcher, and setScreen later swaps
 * whatever Displayable is shown.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

public class Midlet extends MIDlet {
  static Midlet    instance;
  Game             game;
  Display          display;

  public Midlet() {
    instance = this;
    game = new Game();
    display = Display.getDisplay(this);
    new Launcher(instance, game);
  }

  protected void startApp() { }
  protected void pauseApp() { }
  protected void destroyApp(boolean unconditional) {
    System.out.println("退出游戏");
    notifyDestroyed();
  }


  public final void setScreen(Displayable d) {
    display.setCurrent(d);
  }
}
