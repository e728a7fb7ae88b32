/*
 * Runs the game's one canvas: an integer screen picks which of the menu, the login rows, the
 * profile form or the shop paint draws and which object keyPressed passes game actions to. The
 * spell controller is painted last, over every screen. The constructor has to load the saved
 * settings before it reads the volume level from them. It then builds the form, shop, spells and
 * three menu bars once. The back command only sets screen to 0, so each sub-screen keeps its focus
 * and entries for the next visit. The frame loop writes clock before each repaint, and spell
 * timing follows that clock.
 */
import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The game canvas: the home menu and the screens it opens, with the spells drawn over them on
 * every frame. screen 0 is the menu, 1 登录, 2 我的资料, 3 商店.
 */
public final class Game extends Canvas implements CommandListener {
    /** Time of the current frame in ms, on the same base as now(). */
    static long clock = now();
    /**
     * Set on the Graphics before any screen draws, and ScrollingText measures labels in this font.
     */
    Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
    /**
     * The same Font object as font, not a second lookup.
     */
    Font textFont = this.font;
    Font numberFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL);
    /**
     * 0xFFFFFF, white in RGB, used by drawNumber.
     */
    int textColor = 16777215;
    /** Width of the bar's left end image; the coloured bar runs from barX to 210. */
    int barX = 45;
    int barHeight = 36;
    Image bgLight;
    Image bgDark;
    Image tipIcon;
    Image iconSheet;
    Image arrowDown;
    /**
     * Titles of RegisterForm's three modes; paint indexes this array with getMode(), so the form's
     * mode has to stay in 0..2.
     */
    private String[] tabs = {"形象", "资料", "设置"};
    RegisterForm registerForm;
    ShopScreen shop;
    /** Receives spells through receiveSpell and plays them over whatever screen shows. */
    SpellController spells;
    /**
     * The three bars, 登录, 我的资料 and 商店; the bar at position i opens screen i + 1.
     */
    private ScrollingText[] menu;
    /**
     * keyPressed keeps this index in 0..menu.length - 1.
     */
    private int menuIndex = 0;
    private int screen = 0;
    /**
     * The canvas's only command, so the soft key goes to commandAction and returns to the menu.
     */
    private Command backCommand = new Command("返回", Command.BACK, 1);

    public Game() {
        // A failed image load is only printed and leaves that field null.
        try {
            this.bgLight = Image.createImage("/menu/bgLight.png");
            this.bgDark = Image.createImage("/menu/bgDark.png");
            this.tipIcon = Image.createImage("/menu/tip.png");
            this.iconSheet = Image.createImage("/menu/icons.png");
            this.arrowDown = Image.createImage("/menu/arrowDown.png");
        }
        catch(IOException e) {
            e.printStackTrace();
        }

        // Must come before the next line; otherwise settings[3] still holds the default "0" and
        // the saved level is lost.
        Globals.loadSettings();
        RegisterForm.progress = (byte)Integer.parseInt(Globals.settings[3]);
        // The level 0..10 is scaled to Sound's 0..100; a saved "9" gives a volume of 90.
        Sound.setVolume(RegisterForm.progress * 10);
        this.registerForm = new RegisterForm();
        this.registerForm.setItems(this.tabs);
        this.registerForm.loadUserInfo(new UserInfo());
        this.shop = new ShopScreen();
        this.spells = new SpellController();
        this.menu = new ScrollingText[] {new ScrollingText(this, "登录", 1, 10, 1),
                                         new ScrollingText(this, "我的资料", 2, 10, 1),
                                         new ScrollingText(this, "商店", 3, 10, 1)};
        this.addCommand(this.backCommand);
        this.setCommandListener(this);
    }

    static long now() {
        return System.currentTimeMillis();
    }

    /** ScrollingText steps from one digit to the next by cellWidth() / 20 + 4: numberFont's digit width. */
    static int cellWidth() {
        // Built so that cellWidth() / 20 + 4 gives back the digit width w exactly: for w = 8, (8 -
        // 4) * 20 = 80 and 80 / 20 + 4 = 8. The result is a multiple of 20, so this also holds
        // when w is below 4.
        return (Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL).charWidth('0') - 4) * 20;
    }

    /**
     * Static but takes the canvas for its numberFont and textColor; the number is drawn top-left
     * anchored at (x, y).
     */
    static void drawNumber(Game canvas, Graphics g, int value, int x, int y) {
        g.setFont(canvas.numberFont);
        g.setColor(canvas.textColor);
        g.drawString(String.valueOf(value), x, y, Graphics.TOP | Graphics.LEFT);
    }

    protected void paint(Graphics g) {
        // Reset to the whole 240 x 320 screen so the black fill covers everything, whatever clip
        // an earlier draw left.
        g.setClip(0, 0, 240, 320);
        g.setColor(0);
        g.fillRect(0, 0, 240, 320);
        g.setFont(this.font);
        if(this.screen == 0) {
            int i;
            for(i = 0; i < this.menu.length; ++i) {
                // Every bar advances on every frame, but only the focused one gets true. The bars
                // stand 50 px apart from y 80 (80, 130, 180), and the focused bar is drawn with 10
                // as its last argument instead of 0.
                ScrollingText.advance(this.menu[i], i == this.menuIndex);
                ScrollingText.draw(this.menu[i], g, 5, 80 + i * 50, i == this.menuIndex ? 10 : 0);
            }
        }
        else if(this.screen == 1) {
            this.registerForm.drawLoginFields(g, 0, 0);
        }
        else if(this.screen == 2) {
            // The current mode's tab title, centred at x 120 in white with a one-pixel outline.
            Globals.drawOutlinedText(g, this.tabs[this.registerForm.getMode()], 4737096, 16777215, 120, 100, Graphics.TOP | Graphics.HCENTER);
            this.registerForm.paint(g, 0, 0);
        }
        else {
            this.shop.paint(g);
        }
        // Drawn last so a playing spell overlays whichever screen is shown.
        this.spells.render(g);
    }

    protected void keyPressed(int keyCode) {
        int action = this.getGameAction(keyCode);
        if(this.screen == 0) {
            // UP on the first bar and DOWN on the last do nothing, so the focus never wraps.
            if(action == UP && this.menuIndex > 0) {
                --this.menuIndex;
            }
            else if(action == DOWN && this.menuIndex < this.menu.length - 1) {
                ++this.menuIndex;
            }
            else if(action == FIRE) {
                // Bar 0 opens screen 1, bar 1 screen 2 and bar 2 screen 3.
                this.screen = this.menuIndex + 1;
                if(this.screen == 2) {
                    // Each entry to the profile opens the form with mode 1, which is 资料 in tabs.
                    this.registerForm.open(1);
                }
            }
        }
        else if(this.screen == 1) {
            if(action == UP) {
                this.registerForm.focusPrev();
            }
            else if(action == DOWN) {
                this.registerForm.focusNext();
            }
            else if(action == FIRE) {
                this.registerForm.showLoginInput();
            }
        }
        else if(this.screen == 2) {
            if(action == UP) {
                this.registerForm.moveUp();
            }
            else if(action == DOWN) {
                this.registerForm.moveDown();
            }
            else if(action == LEFT) {
                this.registerForm.moveLeft();
            }
            else if(action == RIGHT) {
                this.registerForm.moveRight();
            }
            else if(action == FIRE) {
                this.registerForm.showInputForm();
            }
        }
        else {
            // The shop gets the game action, not the raw key code.
            this.shop.keyPressed(action);
        }
        // Repaints at once so the key's effect shows without waiting for the next frame of the
        // loop.
        this.repaint();
    }

    /**
     * Only the back command is handled, and it does not reset menuIndex, the form or the shop
     * focus.
     */
    public void commandAction(Command command, Displayable screen) {
        if(command == this.backCommand) {
            this.screen = 0;
            this.repaint();
        }
    }
}
