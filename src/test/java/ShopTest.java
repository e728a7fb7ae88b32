/*
 * Opens the shop on a fresh Game and checks that the cards follow the data file's line order, that
 * only the focused card's wide title moves from frame to frame, and that the focus stops at the
 * last card. Each paint advances every card's scroll once.
 */
import static javax.microedition.lcdui.Canvas.*;
import static org.junit.Assert.*;

import java.util.Arrays;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

public class ShopTest {
    @BeforeClass
    public static void start() {
        Emulator.start();
    }

    /** One frame of the game; returns the title area of the second row, the wide title. */
    private static int[] secondTitle(Game game) {
        Image image = Image.createImage(240, 320);
        game.paint(image.getGraphics());
        // The title area of row 1, whose card rests at y 145 (117 + 28).
        return Emulator.pixels(image, 25, 145, 63, 25);
    }

    @Test
    public void shopListsTheDataFileAndScrollsOnlyTheFocusedWideTitle() {
        Game game = new Game();
        Emulator.keys(game, DOWN, DOWN, FIRE);
        String ids = "";
        for (int i = 0; i < game.shop.cards.size(); i++) {
            ids += ((ItemCard) game.shop.cards.elementAt(i)).id + " ";
        }
        assertEquals("1001 1002 1003 1004 1005 ", ids);

        int[] resting = secondTitle(game);
        // Unfocused, the wide title draws the same on every frame.
        assertArrayEquals(resting, secondTitle(game));
        // UP at the first row does nothing, and DOWN moves the focus to row 1.
        Emulator.keys(game, UP, DOWN);
        assertEquals(1, game.shop.focus);
        int[] first = secondTitle(game);
        assertFalse(Arrays.equals(first, secondTitle(game)));
        int frames = 1;
        // Paints until the first focused frame comes back, which shows that the scroll wraps.
        while (frames < 1000 && !Arrays.equals(first, secondTitle(game))) {
            frames++;
        }
        assertTrue("the title wraps round", frames < 1000);

        Emulator.keys(game, DOWN);
        // Moving the focus away puts the title back where it rests.
        assertArrayEquals(resting, secondTitle(game));
        Emulator.keys(game, DOWN, DOWN, DOWN, DOWN);
        // Four more DOWNs stop at 4, the last of the five cards.
        assertEquals(4, game.shop.focus);
    }
}
