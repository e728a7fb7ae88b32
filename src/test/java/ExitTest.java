import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;
import org.microemu.MIDletBridge;

/** Runs in a JVM of its own (the pom forks one a class), since it ends the MIDlet. */
public class ExitTest {
    @Test
    public void emulatorDestroyAppSaysGoodbyeAndEndsTheMidlet() throws Exception {
        Midlet midlet = Emulator.start();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream console = System.out;
        System.setOut(new PrintStream(out, true, "UTF-8"));
        try {
            MIDletBridge.getMIDletAccess(midlet).destroyApp(true);
        } finally {
            System.setOut(console);
        }
        assertTrue(out.toString("UTF-8").contains("退出游戏"));
        for (int i = 0; i < 100 && MIDletBridge.getCurrentMIDlet() == midlet; i++) {
            Thread.sleep(20);
        }
        assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
    }
}
