/*
 * Builds the shop's item list once, when the object is made, by parsing a UTF-8 resource file into
 * ItemCard objects. paint draws every card with its row position and tells it whether it has
 * focus. keyPressed moves that focus within the list. drawNumber and drawArrow are drawing helpers
 * over the loaded images.
 */
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The shop list: one ItemCard a line of /shop/items.txt (title,stars,price,pos,id,status), drawn
 * 28 px apart in the list area y 115..286.
 */
final class ShopScreen {
    static int arrowOffset = 0;
    Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
    Image statusIcons;
    Image starIcons;
    Image digitImage;
    Sprite coinAnimation;
    Vector cards = new Vector();
    /**
     * Index of the highlighted card; keyPressed keeps it in 0..cards.size() - 1, and it stays 0
     * when the list is empty.
     */
    int focus = 0;

    ShopScreen() {
        try {
            this.statusIcons = Image.createImage("/shop/status.png");
            this.starIcons = Image.createImage("/shop/star.png");
            this.digitImage = Image.createImage("/shop/digits.png");
        }
        catch(IOException e) {
            e.printStackTrace();
        }
        this.coinAnimation = new Sprite("/shop/coin.sprite", "/shop/coin.png");
        this.loadCards("/shop/items.txt");
    }

    /**
     * Reads one character at a time. The first five commas end fields, and any later comma becomes
     * part of the sixth field. A newline or end of file closes the line, so a last line with no
     * newline is still read. A line with fewer than six fields is dropped. For "a,1,2,3,1001,0"
     * the fields are a, 1, 2, 3, 1001 and 0. Only the last field is trimmed, and carriage returns
     * are skipped.
     */
    private void loadCards(String path) {
        try {
            InputStreamReader in = new InputStreamReader(getClass().getResourceAsStream(path), "UTF-8");
            String[] fields = new String[6];
            int field = 0;
            StringBuffer value = new StringBuffer();
            int c;
            do {
                c = in.read();
                if(c == ',' && field < fields.length - 1) {
                    fields[field++] = value.toString();
                    value.setLength(0);
                }
                else if(c == '\n' || c == -1) {
                    if(field == fields.length - 1) {
                        fields[field] = value.toString().trim();
                        this.cards.addElement(new ItemCard(this, fields[0], fields[1], fields[2], fields[3], fields[4], fields[5]));
                    }
                    field = 0;
                    value.setLength(0);
                }
                else if(c != '\r') {
                    value.append((char)c);
                }
            } while(c != -1);
            in.close();
        }
        catch(IOException e) {
            e.printStackTrace();
        }
    }

    void paint(Graphics g) {
        g.setFont(this.font);
        // Clips to y 115..286. Row i's frame starts at 115 + 28 i and its content at 117 + 28 i,
        // so five rows end at 255, and later rows would be cut off.
        g.setClip(0, 115, 240, 171);
        int i;
        for(i = 0; i < this.cards.size(); ++i) {
            ItemCard card = (ItemCard)this.cards.elementAt(i);
            ItemCard.advanceScroll(card, i == this.focus);
            if(i == this.focus) {
                g.setColor(16188014);
                g.drawRect(0, 115 + i * 28, 239, 26);
            }
            // The status field is parsed on every frame; a non-numeric status makes this throw.
            card.drawItem(g, 0, 117 + i * 28, Integer.parseInt(card.status), i == this.focus);
        }
        // Puts back the full-screen clip for whatever Game draws next.
        g.setClip(0, 0, 240, 320);
    }

    void keyPressed(int action) {
        if(action == Canvas.UP && this.focus > 0) {
            --this.focus;
        }
        else if(action == Canvas.DOWN && this.focus < this.cards.size() - 1) {
            ++this.focus;
        }
    }

    /**
     * Draws value with one digitWidth-wide cell of digits (0..9 side by side) a digit; x is the left
     * edge when leftAligned, else the right edge.
     */
    void drawNumber(Graphics g, Image digits, int value, int x, int y, int digitWidth, boolean leftAligned) {
        // Right alignment moves x left by the whole width. Value 205 with digitWidth 8 and a right
        // edge of 100 starts at 76 and draws digits at 76, 84 and 92, each cut from x = digit × 8
        // of the strip.
        String text = String.valueOf(value);
        if(!leftAligned) {
            x -= text.length() * digitWidth;
        }
        int i;
        for(i = 0; i < text.length(); ++i) {
            g.drawRegion(digits, (text.charAt(i) - '0') * digitWidth, 0, digitWidth, digits.getHeight(), 0, x + i * digitWidth, y, 0);
        }
    }

    /** A filled triangle of the given half-height pointing left (0) or right (2) from (x, y). */
    static void drawArrow(Graphics g, int x, int y, int size, int direction) {
        // White, whatever colour the Graphics had before.
        g.setColor(16777215);
        if(direction == 0) {
            g.fillTriangle(x, y, x + size, y - size, x + size, y + size);
        }
        else {
            g.fillTriangle(x, y, x - size, y - size, x - size, y + size);
        }
    }
}
