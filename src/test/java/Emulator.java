import java.lang.reflect.Method;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

/** Starts the MIDlet once in MicroEmulator's headless host and drives a Game through its keys. */
final class Emulator {
    private static boolean started;

    static synchronized Midlet start() {
        if (!started) {
            org.microemu.app.Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "Midlet"});
            started = true;
        }
        return Midlet.instance;
    }

    /** Waits for the display to show a screen of the given type (setCurrent is queued). */
    static Displayable shown(Class<?> type) throws InterruptedException {
        for (int i = 0; i < 100 && !type.isInstance(Midlet.instance.display.getCurrent()); i++) {
            Thread.sleep(20);
        }
        return Midlet.instance.display.getCurrent();
    }

    static void keys(Game game, int... actions) {
        for (int action : actions) {
            game.keyPressed(game.getKeyCode(action));
        }
    }

    /** The screen's first soft-key command, as the user would press it. */
    static Command command(Displayable screen) throws Exception {
        Method commands = Displayable.class.getDeclaredMethod("getCommands");
        commands.setAccessible(true);
        return (Command) ((Vector) commands.invoke(screen)).elementAt(0);
    }

    static int[] paint(Game game) {
        Image image = Image.createImage(240, 320);
        game.paint(image.getGraphics());
        return pixels(image, 0, 0, 240, 320);
    }

    static int[] pixels(Image image, int x, int y, int width, int height) {
        int[] rgb = new int[width * height];
        image.getRGB(rgb, 0, width, x, y, width, height);
        return rgb;
    }
}
