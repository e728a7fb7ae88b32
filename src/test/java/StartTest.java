/*
 * Starts the emulator and checks that the MIDlet shows its own Game and that the frame loop keeps
 * moving Game.clock forward.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class StartTest {
    @Test
    public void midletStartsShowsTheGameAndRunsTheFrameLoop() throws Exception {
        Midlet midlet = Emulator.start();
        assertNotNull(midlet.game);
        assertSame(midlet.game, Emulator.shown(Game.class));
        long first = Game.clock;
        // At 50 ms a frame, 300 ms gives the loop several turns to advance the clock.
        Thread.sleep(300);
        assertTrue(Game.clock > first);
        Emulator.paint(midlet.game);
    }
}
