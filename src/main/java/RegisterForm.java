/*
 * Drives a panel with three pages on a 240x320 Graphics surface and gathers text input through one
 * reused LCDUI Form. The mode field picks the page: 0 is a seven-row cursor list, 1 a scrolling
 * list of seven profile values, and 2 a volume panel. moveLeft and moveRight on row 0 step between
 * modes, bounded by the items array, so setItems must run first. showInputForm and showLoginInput
 * open the Form, and commandAction writes the entry back into values or loginNames and returns the
 * display to the game screen. Volume changes go to Sound and to Globals.settings.
 */
import java.io.IOException;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextField;

public final class RegisterForm implements CommandListener {
    private String[] items;
    private int mode = 0;
    private int cursor = 0;
    /**
     * Mode 0 cursor rows run 0..6; row 6 (maxRows-1) is the one whose left and right keys change
     * hatCount.
     */
    private static byte maxRows = 7;
    private Image requiredIcon = null;
    private Image okIcon = null;
    private static final String[] fieldLabels = {"用户名称", "手机号码", "性    别", "星    座", "个人签名", "所在城市", "邮件地址"};
    private static final String[] loginLabels = {"账号：", "密码："};
    /**
     * One slot per field label plus an extra slot 7 that getValues blanks; slots 2 and 3 hold
     * indices into genderNames and Globals.zodiacSigns as decimal strings.
     */
    private String[] values = new String[fieldLabels.length + 1];
    private final String[] genderNames = {"男", "女"};
    /**
     * Thirteen entries, paired by index with Globals.zodiacSigns in showInputForm; entry 0 has no
     * date range.
     */
    private final String[] zodiacNames = {"无", "(12/22 - 1/19)", "(1/20 - 2/18)", "(2/19 - 3/20)", "(3/21 - 4/20)",
                                          "(4/21 - 5/20)", "(5/21 - 6/21)", "(6/22 - 7/22)", "(7/23 - 8/22)",
                                          "(8/23 - 9/22)", "(9/23 - 10/22)", "(10/23 - 11/21)", "(11/22 - 12/21)"};
    private String[] pendingValues = new String[2];
    /**
     * One asterisk per character of loginNames[1], drawn in place of the password.
     */
    private String maskedPassword;
    /**
     * Zero or negative pixel shift of the profile rows, set when focusIndex reaches 5 or 6 in mode
     * 1.
     */
    private int scrollOffset;
    /**
     * Shared by the two login rows (0..1) and the seven profile rows (0..6), which is why
     * showLoginInput clamps it first.
     */
    private byte focusIndex = 0;
    private int highlightColor;
    private Image roundRectImage = null;
    /**
     * Volume level 0..10, static so every instance shares it; drawProgressBar lights one bar per
     * level.
     */
    public static byte progress = 0;
    private String[] loginNames = {"", ""};
    private boolean hasValue;
    /**
     * Track row 6 of mode 0: onHatRow is true while the cursor sits there, hatCount is its live
     * count, and savedHatCount holds the count across visits.
     */
    private boolean onHatRow = false;
    private int savedHatCount = 1;
    /**
     * Row within mode 2: 0 switches modes, 1 adjusts volume; moveDown keeps it at most 1.
     */
    private int subIndex = 0;
    private Form form = new Form("");
    private TextField textField;
    private ChoiceGroup choiceGroup;
    private Command okCommand = new Command("确定", Command.OK, 1);
    /**
     * Five flags, one per cursor row 1..5, rewritten by updateSelection.
     */
    private boolean[] selected = new boolean[5];
    private byte loopIndex;
    private int hatCount = 0;
    /**
     * While either flag is set, every move method returns at once; moveRight sets blocked and
     * moveLeft sets finished, both on row 6, and no method here resets finished.
     */
    private boolean blocked = false;
    private boolean finished = false;
    /** Set while the open input Form is a login row's, whose entry stays out of the profile values. */
    private boolean loginInput = false;

    static {
        String[] partNames = {"肤色", "嘴巴", "眼睛", "发型", "饰品"};
    }

    public RegisterForm() {
        super();
        int i;
        // Slots 1-3 start as "0" because drawInfoList parses slots 2 and 3 as indices; every other
        // slot, including 7, starts empty.
        for(i = 0; i < this.values.length; ++i) {
            if(i == 1 || (i == 2) || (i == 3)) {
                this.values[i] = "0";
            }
            else {
                this.values[i] = "";
            }
        }

        // Globals.settings must already hold non-null strings in slots 0 and 1, since the mask is
        // built from the length of slot 1.
        this.loginNames[0] = Globals.settings[0];
        this.loginNames[1] = Globals.settings[1];
        this.maskedPassword = "";
        for(i = 0; i < this.loginNames[1].length(); ++i) {
            this.maskedPassword = new StringBuffer(this.maskedPassword).append("*").toString();
        }

        this.pendingValues[0] = "";
        this.pendingValues[1] = "";
        // A failed load is only printed; image fields assigned after the failing call stay null.
        try {
            Image.createImage("/menu/xingxiangjiantou.png");
            Image.createImage("/menu/roundrect.png");
            this.roundRectImage = Image.createImage("/menu/roundrect1.png");
            this.requiredIcon = Image.createImage("/menu/bitian.png");
            this.okIcon = Image.createImage("/menu/infoOk.png");
            Image.createImage("/menu/MY-PIX.png");
        }
        catch(IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies in fieldLabels order; gender and zodiac must arrive as numeric strings, or the
     * parseInt calls in drawInfoList throw.
     */
    public final void loadUserInfo(UserInfo info) {
        this.values[0] = info.nickname;
        this.values[1] = info.phone;
        this.values[2] = info.gender;
        this.values[3] = info.zodiac;
        this.values[4] = info.signature;
        this.values[5] = info.city;
        this.values[6] = info.email;
    }

    public final void drawCursor(Graphics g, int x, int y) {
        if(this.mode != 0) {
            if(this.mode == 1) {
                this.drawInfoList(g, 0, 137);
                // scroll bar track and thumb
                g.setColor(16188014);
                g.fillRect(226, 149, 1, 125);
                // The thumb steps 123/7 = 17 pixels per row, so focusIndex 6 puts its top at y 253
                // and its bottom at 271, inside the track that ends at 274.
                g.fillRect(223, this.focusIndex * (123 / this.fieldLabels.length) + 151, 7, 18);
            }
        }
    }

    public final void setItems(String[] items) {
        this.items = items;
    }

    /**
     * Draws the mode 2 panel for a row chosen by the caller; row 1 adds side arrows that move
     * apart as ShopScreen.arrowOffset grows.
     */
    public final void drawPreview(Graphics g, int x, int row) {
        g.drawImage(this.roundRectImage, 89, 120, 0);
        if(row == 1) {
            ShopScreen.drawArrow(g, 33 - ShopScreen.arrowOffset, 165, 4, 0);
            ShopScreen.drawArrow(g, 194 + ShopScreen.arrowOffset, 165, 4, 2);
        }

        this.drawProgressBar(g, 59, 193, RegisterForm.progress);
    }

    public final void paint(Graphics g, int x, int y) {
        // Mode 0 draws nothing here.
        if(this.mode != 0) {
            if(this.mode == 1) {
                this.drawInfoList(g, 0, 137);
                // scroll bar track and thumb
                g.setColor(16188014);
                g.fillRect(226, 149, 1, 125);
                g.fillRect(223, this.focusIndex * (123 / this.fieldLabels.length) + 151, 7, 18);
            }
            else if(this.mode == 2) {
                g.drawImage(this.roundRectImage, 89, 120, 0);
                if(this.subIndex == 1) {
                    ShopScreen.drawArrow(g, 33 - ShopScreen.arrowOffset, 165, 4, 0);
                    ShopScreen.drawArrow(g, 194 + ShopScreen.arrowOffset, 165, 4, 2);
                }
                else if(this.subIndex == 2) {
                    ShopScreen.drawArrow(g, 33 - ShopScreen.arrowOffset, 245, 4, 0);
                    ShopScreen.drawArrow(g, 194 + ShopScreen.arrowOffset, 245, 4, 2);
                }

                this.drawProgressBar(g, 59, 193, RegisterForm.progress);
            }
        }
    }

    /**
     * Bar i sits at x 59+13i with its top at y-5i and height 4+5i, so all ten share the bottom
     * edge y+4 and each is 5 pixels taller than the last; bar 9 is 49 pixels tall at x 176. All
     * ten are painted first, then the first level bars are painted over in the second colour, so
     * level 0 lights none.
     */
    private void drawProgressBar(Graphics g, int x, int y, int level) {
        g.setColor(16777215);
        this.loopIndex = 0;
        while(this.loopIndex < 10) {
            g.fillRect(59 + this.loopIndex * 13, y - this.loopIndex * 5, 10, 4 + this.loopIndex * 5);
            ++this.loopIndex;
        }

        g.setColor(57087);
        this.loopIndex = 0;
        while(this.loopIndex < level) {
            g.fillRect(59 + this.loopIndex * 13, y - this.loopIndex * 5, 10, 4 + this.loopIndex * 5);
            ++this.loopIndex;
        }
    }

    /**
     * Switches to the profile list; focusIndex and scrollOffset keep their old values, so the list
     * reopens where it was left.
     */
    public final void open(int screen) {
        this.mode = 1;
        this.cursor = 0;
        int i;
        for(i = 0; i < this.selected.length; ++i) {
            this.selected[i] = false;
        }
    }

    /**
     * Rows sit 25 pixels apart from y 100. The focused row's colour goes into highlightColor
     * before drawField reads it, and row 1 shows maskedPassword instead of the stored text.
     */
    public final void drawLoginFields(Graphics g, int x, int y) {
        int top = 100;
        int left = 0;
        int i;
        for(i = 0; i < this.loginLabels.length; ++i) {
            g.setColor(16777215);
            g.drawString(this.loginLabels[i], left + 85, top + 2 + i * 25, Graphics.TOP | Graphics.RIGHT);
            if(this.focusIndex == i) {
                this.highlightColor = 16188014;
            }
            else {
                this.highlightColor = 1644825;
            }

            this.drawField(g, left + 5 + 85, top + i * 25, 104, 22);
            g.setColor(16777215);
            if(i == 1 || (i == 2)) {
                g.drawString(this.maskedPassword, left + 5 + 85 + 3, top + i * 25 + 2, 0);
            }
            else {
                g.drawString(this.loginNames[i], left + 5 + 85 + 3, top + i * 25 + 2, 0);
            }
        }
    }

    public final void focusPrev() {
        --this.focusIndex;
        if(this.focusIndex < 0) {
            this.focusIndex = 0;
        }
    }

    /**
     * Clamped to the last login row, so an index above 1 left over from the profile list falls
     * back to 1 on the first press.
     */
    public final void focusNext() {
        ++this.focusIndex;
        if(this.focusIndex > this.loginLabels.length - 1) {
            this.focusIndex = ((byte)(this.loginLabels.length - 1));
        }
    }

    public final void showLoginInput() {
        // The profile list may have left focusIndex past the two login rows.
        if(this.focusIndex > this.loginLabels.length - 1) {
            this.focusIndex = ((byte)(this.loginLabels.length - 1));
        }

        this.loginInput = true;
        this.form.setTitle(new StringBuffer("请输入").append(this.loginLabels[this.focusIndex]).toString());
        switch(this.focusIndex) {
            case 0: {
                // The account takes up to 8 digits.
                this.textField = new TextField("用户账号", this.loginNames[0], 8, TextField.NUMERIC);
                this.form.append(this.textField);
                break;
            }
            case 1: {
                // Input is masked; at most 16 characters.
                this.textField = new TextField("请输入大于6位小于16位的密码", this.loginNames[1], 16, TextField.PASSWORD);
                // focusIndex is 1 in this case, so this blanks pendingValues[0].
                this.pendingValues[this.focusIndex - 1] = "";
                this.form.append(this.textField);
                break;
            }
        }

        // The same Form is reused for every entry; commandAction removes its items with deleteAll
        // once a login entry is accepted.
        this.form.addCommand(this.okCommand);
        this.form.setCommandListener(this);
        Midlet.instance.setScreen(this.form);
    }

    /**
     * Each row is 25 pixels tall and shifted by scrollOffset. The first clip limits the list to
     * 150 pixels, room for six rows, which is why reaching row 6 scrolls by 25.
     */
    private void drawInfoList(Graphics g, int x, int y) {
        g.setClip(x, y - 2, 240, 150);
        int i;
        for(i = 0; i < this.fieldLabels.length; ++i) {
            Globals.drawOutlinedText(g, this.fieldLabels[i], 4737096, 16777215, x + 2 + this.requiredIcon.getWidth(), y + 2 + i * 25 + this.scrollOffset, 0);
            // Only row 0 gets the required-field icon.
            if(i <= 0) {
                g.drawImage(this.requiredIcon, x + 2, y + 6 + i * 25 + this.scrollOffset - 2, 0);
            }

            if(this.focusIndex == i) {
                this.highlightColor = 16253045;
            }
            else {
                this.highlightColor = 1644825;
            }

            this.drawField(g, x + 5 + 85, y + 3 + i * 25 + this.scrollOffset, 104, 22);
            g.setColor(16777215);
            // Narrowing the clip to the field's inner width cuts long values at the box edge.
            g.setClip(x + 5 + 85, y + 3, 102, 150);
            // Gender must parse to 0 or 1 and zodiac to a valid index of Globals.zodiacSigns, or
            // the lookup throws.
            if(i == 2) {
                g.drawString(this.genderNames[Integer.parseInt(this.values[i].trim())], x + 5 + 85 + 3, y + 3 + 2 + i * 25 + this.scrollOffset, 0);
            }
            else if(i == 3) {
                g.drawString(Globals.zodiacSigns[Integer.parseInt(this.values[i].trim())], x + 5 + 85 + 3, y + 3 + 2 + i * 25 + this.scrollOffset, 0);
            }
            else {
                g.drawString(this.values[i], x + 5 + 85 + 3, y + 3 + 2 + i * 25 + this.scrollOffset, 0);
            }

            g.setClip(x, y, 240, 148);
            // Any non-empty value gets the ok mark; slots 1-3 start as "0", so phone, gender and
            // zodiac show it even before editing.
            if(!"".equals(this.values[i])) {
                g.setColor(16711680);
                this.hasValue = true;
                if(this.hasValue) {
                    g.drawImage(this.okIcon, x + 5 + 85 + 104 + 2, y + 3 + i * 25 + this.scrollOffset, 0);
                }
            }
        }

        // Restores the full-screen clip for later drawing.
        g.setClip(0, 0, 240, 320);
    }

    /**
     * Callers must set highlightColor first: it fills the innermost 102x19 area, inside a 1-pixel
     * outline and two darker layers.
     */
    private void drawField(Graphics g, int x, int y, int width, int height) {
        g.setColor(3610648);
        g.drawRect(x - 1, y - 1, 105, 23);
        g.setColor(0);
        g.fillRect(x, y, 104, 22);
        g.setColor(5131854);
        g.fillRect(x, y + 1, 103, 20);
        g.setColor(this.highlightColor);
        g.fillRect(x + 1, y + 1, 102, 19);
    }

    /**
     * Blanks slot 7 and returns the live array itself, so a caller that changes it changes this
     * form's values.
     */
    public final String[] getValues() {
        this.values[7] = "";
        return this.values;
    }

    public final String[] getFieldValues() {
        this.values[7] = "";
        return this.values;
    }

    public final String getNickname() {
        return this.values[0];
    }

    public final void moveUp() {
        if(!this.finished && !this.blocked) {
            if(this.mode == 0) {
                --this.cursor;
                // Leaving row 6 keeps hatCount in savedHatCount, so coming back restores it.
                if(this.cursor < this.maxRows - 1) {
                    if(this.onHatRow) {
                        this.savedHatCount = this.hatCount;
                    }

                    this.onHatRow = false;
                    this.hatCount = 0;
                }

                if(this.cursor < 0) {
                    this.cursor = 0;
                }

                this.updateSelection(this.cursor);
                return;
            }

            if(this.mode == 1) {
                --this.focusIndex;
                if(this.focusIndex < 0) {
                    this.focusIndex = 0;
                }

                // Moving up to row 5 gives -((5-6+1)*25) = 0, which undoes the shift made for row
                // 6.
                if(this.focusIndex >= 5) {
                    this.scrollOffset = -((this.focusIndex - 6 + 1) * 25);
                }

                return;
            }

            if(this.mode != 2) {
                return;
            }

            // Mode 2 has rows 0 and 1; cursor and subIndex move together.
            --this.cursor;
            if(this.cursor < 0) {
                this.cursor = 0;
            }

            --this.subIndex;
            if(this.subIndex < 0) {
                this.subIndex = 0;
            }
        }
    }

    public final void moveDown() {
        if(!this.finished && !this.blocked) {
            if(this.mode == 0) {
                // Moving off row 0 clears hatCount.
                if(this.cursor == 0) {
                    this.hatCount = 0;
                    this.blocked = false;
                }

                ++this.cursor;
                // Arriving on row 6 restores the count saved when the cursor last left it;
                // savedHatCount starts at 1.
                if(this.cursor == this.maxRows - 1) {
                    this.onHatRow = true;
                    this.hatCount = this.savedHatCount;
                }

                if(this.cursor > this.maxRows - 1) {
                    this.cursor = this.maxRows - 1;
                }

                this.updateSelection(this.cursor);
                return;
            }

            if(this.mode == 1) {
                ++this.focusIndex;
                if(this.focusIndex > this.fieldLabels.length - 1) {
                    this.focusIndex = ((byte)(this.fieldLabels.length - 1));
                }

                // Example: row 6 gives -((6-6+1)*25) = -25, lifting the list by one row so the
                // seventh field comes into view.
                if(this.focusIndex >= 6) {
                    this.scrollOffset = -((this.focusIndex - 6 + 1) * 25);
                }

                return;
            }

            if(this.mode != 2) {
                return;
            }

            ++this.cursor;
            if(this.cursor > 1) {
                this.cursor = 1;
            }

            ++this.subIndex;
            if(this.subIndex > 1) {
                this.subIndex = 1;
            }
        }
    }

    /**
     * Outside mode 2, the cursor row decides: row 0 steps the mode down, row 6 lowers hatCount to
     * no less than 1 and sets finished, and rows 1-5 do nothing. In mode 2, subIndex 0 steps the
     * mode and subIndex 1 lowers the volume.
     */
    public final void moveLeft() {
        if(!this.finished && !this.blocked) {
            if(this.mode != 2) {
                if(this.cursor != 0) {
                    // This test returns for every row except 6.
                    if(this.cursor == 1 || (this.cursor == 2) || (this.cursor == 3) || (this.cursor == 4) ||
                       (this.cursor == 5) || this.cursor != 6) {
                        return;
                    }

                    this.finished = true;
                    --this.hatCount;
                    if(this.hatCount <= 0) {
                        this.hatCount = 1;
                    }

                    System.out.println(new StringBuffer("HatCont+=").append(this.hatCount).toString());
                    return;
                }

                --this.mode;
                if(this.mode < 0) {
                    this.mode = 0;
                    return;
                }

                return;
            }

            if(this.subIndex == 1) {
                --RegisterForm.progress;
                if(RegisterForm.progress < 0) {
                    RegisterForm.progress = 0;
                }

                // The Sound volume is progress*10, from 0 to 100. The level is also written to
                // settings slot 3 and passed to Globals.saveSettings.
                Sound.setVolume(RegisterForm.progress * 10);
                Globals.settings[3] = String.valueOf(RegisterForm.progress);
                Globals.saveSettings(null);
                return;
            }

            if(this.subIndex == 2) {
                System.out.println("调节背景");
                return;
            }

            if(this.subIndex == 0) {
                --this.mode;
                if(this.mode < 0) {
                    this.mode = 0;
                    return;
                }

                return;
            }
        }
    }

    /**
     * Mirrors moveLeft. On row 0 it raises mode to at most items.length-1, which needs setItems to
     * have run.
     */
    public final void moveRight() {
        if(!this.finished && !this.blocked) {
            if(this.mode != 2) {
                if(this.cursor != 0) {
                    if(this.cursor == 1 || (this.cursor == 2) || (this.cursor == 3) || (this.cursor == 4) ||
                       (this.cursor == 5) || this.cursor != 6) {
                        return;
                    }

                    // Example: at hatCount 4 the press sets blocked and still raises the count to
                    // 5, after which every move call returns early.
                    if(this.hatCount >= 4) {
                        this.blocked = true;
                    }

                    ++this.hatCount;
                    return;
                }

                ++this.mode;
                if(this.mode > this.items.length - 1) {
                    this.mode = this.items.length - 1;
                    return;
                }

                return;
            }

            if(this.subIndex == 1) {
                ++RegisterForm.progress;
                // Capped at 10, matching the ten bars of drawProgressBar.
                if(RegisterForm.progress > 10) {
                    RegisterForm.progress = 10;
                }

                Sound.setVolume(RegisterForm.progress * 10);
                Globals.settings[3] = String.valueOf(RegisterForm.progress);
                Globals.saveSettings(null);
                return;
            }

            if(this.subIndex == 2) {
                System.out.println("调节背景2");
                return;
            }

            if(this.subIndex == 0) {
                ++this.mode;
                if(this.mode > this.items.length - 1) {
                    this.mode = this.items.length - 1;
                    return;
                }

                return;
            }
        }
    }

    public final int getMode() {
        return this.mode;
    }

    public final int getCursor() {
        return this.cursor;
    }

    /**
     * Acts only in mode 1. focusIndex picks which editor goes on the shared Form, and clearing
     * loginInput makes commandAction store into values.
     */
    public final void showInputForm() {
        if(this.mode == 1) {
            this.loginInput = false;
            this.form.setTitle(new StringBuffer("请输入").append(this.fieldLabels[this.focusIndex]).toString());
            switch(this.focusIndex) {
                case 0: {
                    // The number before each constraint is the maximum length, e.g. 11 digits for the
                    // phone.
                    this.textField = new TextField(this.fieldLabels[this.focusIndex], this.values[this.focusIndex], 8, TextField.ANY);
                    this.form.append(this.textField);
                    break;
                }
                case 1: {
                    this.textField = new TextField(this.fieldLabels[this.focusIndex], this.values[this.focusIndex], 11, TextField.PHONENUMBER);
                    this.form.append(this.textField);
                    break;
                }
                case 2: {
                    // The group opens with its default selection, not the stored index.
                    this.choiceGroup = new ChoiceGroup("性别", Choice.EXCLUSIVE, this.genderNames, null);
                    this.form.append(this.choiceGroup);
                    break;
                }
                case 3: {
                    // Each choice joins a sign name from Globals.zodiacSigns with the date range
                    // at the same index; the chosen index becomes values[3].
                    String[] choices = new String[this.zodiacNames.length];
                    int i;
                    for(i = 0; i < choices.length; ++i) {
                        choices[i] = new StringBuffer(Globals.zodiacSigns[i]).append("   ").append(this.zodiacNames[i]).toString();
                    }

                    this.choiceGroup = new ChoiceGroup("星座", Choice.EXCLUSIVE, choices, null);
                    this.form.append(this.choiceGroup);
                    break;
                }
                case 4: {
                    this.textField = new TextField(this.fieldLabels[this.focusIndex], this.values[this.focusIndex], 24, TextField.ANY);
                    this.form.append(this.textField);
                    break;
                }
                case 5: {
                    this.textField = new TextField(this.fieldLabels[this.focusIndex], this.values[this.focusIndex], 8, TextField.ANY);
                    this.form.append(this.textField);
                    break;
                }
                case 6: {
                    this.textField = new TextField(this.fieldLabels[this.focusIndex], this.values[this.focusIndex], 40, TextField.EMAILADDR);
                    this.form.append(this.textField);
                    break;
                }
            }

            this.form.addCommand(this.okCommand);
            this.form.setCommandListener(this);
            Midlet.instance.setScreen(this.form);
        }
    }

    /**
     * Order matters: each entry is read before its item is cleared, and the Form is emptied before
     * the display returns to the game.
     */
    public final void commandAction(Command command, Displayable screen) {
        if(command == this.okCommand) {
            if(this.focusIndex == 2 || (this.focusIndex == 3)) {
                // Choice rows store the selected index as text, for example "1" for the second
                // gender.
                this.values[this.focusIndex] = String.valueOf(this.choiceGroup.getSelectedIndex());
                this.choiceGroup.deleteAll();
            }
            else {
                if(this.loginInput) {
                    this.loginNames[this.focusIndex] = this.textField.getString();
                    // The row shows the mask, so it follows a new password.
                    this.maskedPassword = "";
                    int i;
                    for(i = 0; i < this.loginNames[1].length(); ++i) {
                        this.maskedPassword = new StringBuffer(this.maskedPassword).append("*").toString();
                    }
                    // index 1 may hold the password, so its value is not logged
                    System.out.println(new StringBuffer("liscont=").append(this.focusIndex).append(";tempUser[liscont]=").append(this.focusIndex == 1 ? "***" : this.loginNames[this.focusIndex]).toString());
                }
                else {
                    this.values[this.focusIndex] = this.textField.getString();
                }
                // Emptying the field leaves it blank for its next use.
                this.textField.delete(0, this.textField.getString().length());
            }

            // A profile phone shorter than 11 characters keeps the form and its item open and
            // returns without switching screens. 11 is also the phone field's maximum, so exactly
            // 11 digits pass.
            if(this.loginInput || this.focusIndex != 1 || (this.values[1].length() >= 11)) {
                this.form.deleteAll();
            }

            if(!this.loginInput && this.focusIndex == 1 && (this.values[1].length() < 11)) {
                return;
            }

            // Every other accepted entry sends the display back to the game screen.
            Midlet midlet = Midlet.instance;
            midlet.display.setCurrent(midlet.game);
        }
    }

    /**
     * Example: index 3 marks only selected[2]; index 0 and index 6 leave all five flags false.
     */
    private void updateSelection(int index) {
        int i;
        for(i = 0; i < this.selected.length; ++i) {
            this.selected[i] = false;
        }

        if(index > 0) {
            if(index < this.selected.length + 1) {
                this.selected[index - 1] = true;
            }
        }
    }
}
