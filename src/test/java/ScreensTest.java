/*
 * Drives fresh Game objects through key presses inside the shared emulator and checks the results
 * through pixels, form contents and RegisterForm's getters. Some input steps open a Form on the
 * display. confirm waits for that Form, fills it and presses its first command. The test then
 * waits for the display to show the game again before sending more keys. The settings live in the
 * emulator's in-memory record store, so the volume test sees a level saved by an earlier Game.
 */
import static javax.microedition.lcdui.Canvas.*;
import static org.junit.Assert.*;

import java.util.Arrays;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextField;

import org.junit.BeforeClass;
import org.junit.Test;

public class ScreensTest {
    @BeforeClass
    public static void start() {
        // Starts the headless emulator once for the JVM; each test builds its own Game next to the
        // MIDlet's own one.
        Emulator.start();
    }

    /** Sets the open Form's text field (or the choice's selection) and presses 确定. */
    private static Form confirm(Game game, String text, int choice) throws Exception {
        // setCurrent is queued, so this polls until a Form is current.
        Form form = (Form) Emulator.shown(Form.class);
        if (text != null) {
            ((TextField) form.get(0)).setString(text);
        } else {
            ((ChoiceGroup) form.get(0)).setSelectedIndex(choice, true);
        }
        // Calls the form's listener directly with the form's first command, as pressing 确定 would.
        game.registerForm.commandAction(Emulator.command(form), form);
        return form;
    }

    private static void back(Game game) throws Exception {
        // The canvas's first command is its only one, the back command.
        game.commandAction(Emulator.command(game), game);
    }

    @Test
    public void menuFocusOpensEachScreenAndBackComesBack() throws Exception {
        Game game = new Game();
        // UP on the top bar changes nothing, so the frame is unchanged; DOWN moves the focus and
        // changes the frame.
        int[] top = Emulator.paint(game);
        Emulator.keys(game, UP);
        assertArrayEquals(top, Emulator.paint(game));
        Emulator.keys(game, DOWN);
        int[] second = Emulator.paint(game);
        assertFalse(Arrays.equals(top, second));

        // FIRE on the second bar opens the profile in mode 1, and moving rows there leaves the
        // mode alone.
        Emulator.keys(game, FIRE, DOWN, DOWN, DOWN);
        assertEquals(1, game.registerForm.getMode());
        back(game);
        // Back returns to the menu with the focus still on the second bar.
        assertArrayEquals(second, Emulator.paint(game));

        // The profile left its focus on row 3; the login opens its last row.
        Emulator.keys(game, UP, FIRE, FIRE);
        Form login = (Form) Emulator.shown(Form.class);
        assertEquals(TextField.PASSWORD, ((TextField) login.get(0)).getConstraints());
        // Sets an eleven-character password; the next UP moves to the account row.
        confirm(game, "abcdefghijk", 0);
        Emulator.shown(Game.class);
        Emulator.keys(game, UP, FIRE);
        assertEquals("用户账号", login.get(0).getLabel());
        confirm(game, "1234", 0);
        assertSame(Midlet.instance.game, Emulator.shown(Game.class));
        back(game);

        // The shop opens from the third bar and its DOWN moves the focus to 1. After back, DOWN on
        // the last menu bar goes nowhere, and the shop's focus is kept.
        Emulator.keys(game, DOWN, DOWN, FIRE, DOWN);
        assertEquals(1, game.shop.focus);
        back(game);
        Emulator.keys(game, DOWN);
        assertEquals(1, game.shop.focus);
    }

    private static int[] passwordRow(Game game) {
        Image image = Image.createImage(240, 320);
        game.paint(image.getGraphics());
        // The password row's area on screen 1.
        return Emulator.pixels(image, 90, 125, 104, 22);
    }

    @Test
    public void loginPasswordShowsOneStarACharacter() throws Exception {
        Game game = new Game();
        Emulator.keys(game, FIRE);
        int[] empty = passwordRow(game);
        Emulator.keys(game, DOWN, FIRE);
        confirm(game, "abcdefghijk", 0);
        Emulator.shown(Game.class);
        int[] eleven = passwordRow(game);
        // Two different eleven-character entries draw the same pixels, but a twelfth character
        // changes them, so each character is shown as one star and not as itself.
        assertFalse(Arrays.equals(empty, eleven));

        Emulator.keys(game, FIRE);
        confirm(game, "zyxwvutsrqp", 0);
        Emulator.shown(Game.class);
        assertArrayEquals(eleven, passwordRow(game));

        Emulator.keys(game, FIRE);
        confirm(game, "zyxwvutsrqpo", 0);
        Emulator.shown(Game.class);
        int[] twelve = passwordRow(game);
        assertFalse(Arrays.equals(eleven, twelve));

        // A short password is taken, and the profile's phone keeps its value.
        Emulator.keys(game, FIRE);
        confirm(game, "abcd1234", 0);
        assertSame(Midlet.instance.game, Emulator.shown(Game.class));
        assertFalse(Arrays.equals(twelve, passwordRow(game)));
        // Values index 1 still holds the default "0", so the login did not touch the profile's
        // phone.
        assertEquals("0", game.registerForm.getValues()[1]);
    }

    private static int[] loginRows(Game game) {
        Image image = Image.createImage(240, 320);
        game.registerForm.drawLoginFields(image.getGraphics(), 0, 0);
        // Draws only the login fields, without the rest of the screen, so profile edits cannot
        // change the sample.
        return Emulator.pixels(image, 90, 100, 104, 47);
    }

    @Test
    public void profileTakesTextAndChoicesAndKeepsAShortPhoneOpen() throws Exception {
        Game game = new Game();
        int[] login = loginRows(game);
        Emulator.keys(game, DOWN, FIRE, FIRE);
        confirm(game, "阿明", 0);
        Emulator.shown(Game.class);
        assertEquals("阿明", game.registerForm.getNickname());

        Emulator.keys(game, DOWN, FIRE);
        // A seven-digit phone keeps the form current with its one item after 200 ms. The
        // eleven-digit number returns to the game and leaves the form empty.
        Form phone = confirm(game, "1380013", 0);
        Thread.sleep(200);
        assertSame(phone, Midlet.instance.display.getCurrent());
        assertEquals(1, phone.size());
        confirm(game, "13800138000", 0);
        assertSame(Midlet.instance.game, Emulator.shown(Game.class));
        assertEquals(0, phone.size());

        Emulator.keys(game, DOWN, FIRE);
        confirm(game, null, 1);
        Emulator.shown(Game.class);
        Emulator.keys(game, DOWN, FIRE);
        confirm(game, null, 12);
        Emulator.shown(Game.class);
        String[] values = game.registerForm.getValues();
        // The text is kept as typed, and the choices are kept as their index strings.
        assertEquals("13800138000", values[1]);
        assertEquals("1", values[2]);
        assertEquals("12", values[3]);
        Emulator.keys(game, UP, UP, UP);
        assertArrayEquals("the login rows keep their entries", login, loginRows(game));
        Emulator.paint(game);
    }

    @Test
    public void avatarTabChangesAndRowSixHatCountLocks() throws Exception {
        Game game = new Game();
        Emulator.keys(game, DOWN, FIRE, LEFT);
        assertEquals(0, game.registerForm.getMode());
        Emulator.keys(game, RIGHT, RIGHT);
        assertEquals(2, game.registerForm.getMode());
        Emulator.keys(game, LEFT, LEFT);
        assertEquals(0, game.registerForm.getMode());

        // After seven DOWNs and three RIGHTs the cursor sits at 6; the following steps check that
        // it comes back to 6 from 5 and that LEFT on row 6 also ends at 6.
        Emulator.keys(game, DOWN, DOWN, DOWN, DOWN, DOWN, DOWN, DOWN, RIGHT, RIGHT, RIGHT);
        assertEquals(6, game.registerForm.getCursor());
        Emulator.keys(game, UP, LEFT);
        assertEquals(5, game.registerForm.getCursor());
        Emulator.keys(game, DOWN, RIGHT, UP);
        assertEquals("the count kept at 4 locks on the next right", 6, game.registerForm.getCursor());

        Game other = new Game();
        Emulator.keys(other, DOWN, FIRE, LEFT, DOWN, DOWN, DOWN, DOWN, DOWN, DOWN, LEFT, UP);
        assertEquals("left on row 6 locks", 6, other.registerForm.getCursor());
    }

    @Test
    public void volumeStaysInZeroToTenIsSavedAndReadBackAtTheNextStart() throws Exception {
        Game game = new Game();
        // RIGHT turns to mode 2 and DOWN reaches the volume row; twelve RIGHTs stop at 10, and one
        // LEFT stores "9".
        Emulator.keys(game, DOWN, FIRE, RIGHT, DOWN);
        for (int i = 0; i < 12; i++) {
            Emulator.keys(game, RIGHT);
        }
        assertEquals(10, RegisterForm.progress);
        Emulator.keys(game, LEFT);
        assertEquals("9", Globals.settings[3]);

        // Clears the level in memory so that the 9 the next Game reads has to come from the record
        // store.
        Globals.settings[3] = "0";
        RegisterForm.progress = 0;
        Game next = new Game();
        assertEquals(9, RegisterForm.progress);
        Emulator.keys(next, DOWN, FIRE, RIGHT, DOWN);
        for (int i = 0; i < 12; i++) {
            Emulator.keys(next, LEFT);
        }
        assertEquals(0, RegisterForm.progress);
        assertEquals("0", Globals.settings[3]);
    }

    private static int[] label(ScrollingText bar) {
        Image image = Image.createImage(240, 320);
        ScrollingText.draw(bar, image.getGraphics(), 0, 0, 10);
        // Samples x 60..155 of a focused bar drawn at the origin.
        return Emulator.pixels(image, 60, 0, 95, 36);
    }

    @Test
    public void wideLabelScrollsAndWrapsNarrowOneStays() {
        Game game = new Game();
        String text = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
        int textWidth = 0;
        for (int i = 0; i < text.length(); i++) {
            textWidth += game.font.charWidth(text.charAt(i)) + Text.charGap;
        }
        ScrollingText wide = new ScrollingText(game, text, 1, 10, 1);
        int[] start = label(wide);
        // textWidth - 1 advances leave the text shifted; the textWidth-th advance brings the start
        // back. One advance moves one pixel, and the cycle is the text width.
        for (int i = 1; i < textWidth; i++) {
            ScrollingText.advance(wide, true);
        }
        assertFalse(Arrays.equals(start, label(wide)));
        ScrollingText.advance(wide, true);
        assertArrayEquals(start, label(wide));
        ScrollingText.advance(wide, true);
        assertFalse(Arrays.equals(start, label(wide)));
        // An unfocused advance puts the label back at its start.
        ScrollingText.advance(wide, false);
        assertArrayEquals(start, label(wide));

        ScrollingText narrow = new ScrollingText(game, "AB", 1, 10, 1);
        int[] still = label(narrow);
        ScrollingText.advance(narrow, true);
        // A label narrower than the bar does not move when focused.
        assertArrayEquals(still, label(narrow));
    }

    @Test
    public void queuedSpellsPlayOneAtATimeOnGamesClock() {
        SpellController spells = new Game().spells;
        Graphics g = Image.createImage(240, 320).getGraphics();
        // Two spells are queued; only the first plays at the start.
        spells.receiveSpell((byte) 9, "a");
        spells.receiveSpell((byte) 13, "b");
        spells.render(g);
        assertEquals(9, spells.getState());
        // At 11 s the first spell is still on, and at 13 s it has ended with state -1.
        Game.clock = Game.now() + 11000;
        spells.render(g);
        assertEquals(9, spells.getState());
        // The frame loop also sets the clock, so the jump is tried again if it was overwritten.
        for (int i = 0; i < 5 && spells.getState() == 9; i++) {
            Game.clock = Game.now() + 13000;
            spells.render(g);
        }
        assertEquals(-1, spells.getState());
        // The clock set back to now lets the queued spell 13 start on this render.
        Game.clock = Game.now();
        spells.render(g);
        assertEquals(13, spells.getState());

        SpellController revelation = new Game().spells;
        revelation.receiveSpell((byte) 8, "c");
        Image image = Image.createImage(240, 320);
        // After 161 frames spell 8 is still playing and has drawn something in the band y
        // 120..150.
        for (int i = 0; i <= 160; i++) {
            revelation.render(image.getGraphics());
        }
        assertEquals(8, revelation.getState());
        int[] blank = Emulator.pixels(Image.createImage(240, 320), 0, 120, 240, 30);
        assertFalse("the message shows", Arrays.equals(blank, Emulator.pixels(image, 0, 120, 240, 30)));
    }
}
