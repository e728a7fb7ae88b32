/*
 * Draws one entry of a list: a title, a three-star rating, a status icon, and either an animated
 * coin with a price or a text label. Images, the font and the number helper all come from the
 * owning ShopScreen. The constructor parses the numeric strings and measures the title once. A
 * title wider than the 63-pixel slot is marked for scrolling, and advanceScroll, called
 * separately, moves that scroll position one pixel per call. The coin animation belongs to the
 * owner, so every drawItem call steps it.
 */
import javax.microedition.lcdui.Graphics;

final class ItemCard {
    private String title;
    private byte stars;
    private int price;
    /**
     * Pixel width of the title, counting Globals.charSpacing after each character; it decides wide
     * and is the scroll period.
     */
    private int width;
    private boolean wide;
    /**
     * Marquee offset in pixels, kept within 0..width-1 by advanceScroll.
     */
    private int scrollX;
    public String id;
    public String status;
    private ShopScreen owner;

    ItemCard(ShopScreen owner, String title, String stars, String price, String pos, String id, String status) {
        super();
        this.owner = owner;
        this.width = 0;
        this.title = title;

        // Integer.parseInt throws NumberFormatException on non-numeric text, so stars and price
        // must be decimal strings; stars is narrowed to a byte.
        this.stars = ((byte)Integer.parseInt(stars));

        this.price = Integer.parseInt(price);
        Integer.parseInt(pos);
        this.id = id;
        this.status = status;
        // Example: if each character plus spacing measures 8 pixels, an 8-character title gives
        // width 64, which exceeds 63, so it is marked wide.
        for(int i = 0; i < this.title.length(); ++i) {
            this.width += owner.font.charWidth(this.title.charAt(i)) + Globals.charSpacing;
        }

        if(this.width > 63) {
            this.wide = true;
        }
        else {
            this.wide = false;
        }
    }

    public final void drawItem(Graphics g, int x, int y, int stateType, boolean isFocused) {
        g.setColor(8158332);
        if(stateType == 0) {
            g.setColor(8158332);
        }
        else if(stateType == 1) {
            g.setColor(57087);
        }
        else if(stateType == 2) {
            g.setColor(57087);
        }

        if(this.wide) {
            // long titles scroll as a marquee inside the clip
            g.setClip(25, y, 63, 25);
            // The second copy trails by width, so the text wraps round without a gap.
            g.drawString(this.title, 25 - this.scrollX, y + 20, Graphics.BOTTOM | Graphics.LEFT);
            g.drawString(this.title, 25 + this.width - this.scrollX, y + 20, Graphics.BOTTOM | Graphics.LEFT);
            // The clip is reset to a fixed area rather than to whatever the caller had set before.
            g.setClip(0, 115, 240, 171);
        }
        else {
            g.drawString(this.title, 25, y + 20, Graphics.BOTTOM | Graphics.LEFT);
        }

        if(stateType == 0) {
            g.drawRegion(this.owner.statusIcons, 21, 0, 21, 21, 0, 3, y, 0);
        }
        else if(stateType == 1) {
            g.drawRegion(this.owner.statusIcons, 0, 0, 21, 21, 0, 3, y, 0);
        }
        else if(stateType == 2) {
            g.drawRegion(this.owner.statusIcons, 0, 0, 21, 21, 0, 3, y, 0);
        }

        // Three empty stars (source x 0) are drawn 17 pixels apart, then filled ones (source x 12)
        // are laid over them; a rating of 0 or above 3 leaves all three empty.
        g.drawRegion(this.owner.starIcons, 0, 0, 12, 12, 0, 113, y + 5, 0);
        g.drawRegion(this.owner.starIcons, 0, 0, 12, 12, 0, 130, y + 5, 0);
        g.drawRegion(this.owner.starIcons, 0, 0, 12, 12, 0, 147, y + 5, 0);
        if(this.stars == 1) {
            g.drawRegion(this.owner.starIcons, 12, 0, 12, 12, 0, 113, y + 5, 0);
        }
        else if(this.stars == 2) {
            g.drawRegion(this.owner.starIcons, 12, 0, 12, 12, 0, 113, y + 5, 0);
            g.drawRegion(this.owner.starIcons, 12, 0, 12, 12, 0, 130, y + 5, 0);
        }
        else if(this.stars == 3) {
            g.drawRegion(this.owner.starIcons, 12, 0, 12, 12, 0, 113, y + 5, 0);
            g.drawRegion(this.owner.starIcons, 12, 0, 12, 12, 0, 130, y + 5, 0);
            g.drawRegion(this.owner.starIcons, 12, 0, 12, 12, 0, 147, y + 5, 0);
        }

        if(stateType == 0) {
            this.owner.coinAnimation.draw(g, 188, y + 3 + 3);
            if(this.price < 10) {
                this.owner.drawNumber(g, this.owner.digitImage, this.price, 202, y + 3 + 6, 5, true);
            }
            else if(this.price < 100) {
                this.owner.drawNumber(g, this.owner.digitImage, this.price, 202, y + 3 + 6, 5, true);
            }
            else {
                this.owner.drawNumber(g, this.owner.digitImage, this.price, 202, y + 3 + 6, 5, true);
            }
        }
        else if(stateType == 1) {
            g.drawString("已购买", 183, y + 3, 0);
        }
        else if(stateType == 2) {
            g.drawString("已下载", 188, y + 3, 0);
        }

        // Wraps to frame 0 after the last frame. Drawing five cards in one repaint steps the
        // shared animation five frames.
        if(this.owner.coinAnimation.isLastFrame()) {
            this.owner.coinAnimation.setFrame(0);
        }
        else {
            this.owner.coinAnimation.nextFrame();
        }  
    }

    /**
     * Example: width 80 gives scrollX 0, 1, ..., 79, then 0. At 79 the trailing copy starts at x
     * 25+80-79 = 26, and the wrap puts the first copy at 25, so the text moves by one pixel with
     * no jump. An inactive card resets to 0 and restarts from the left.
     */
    static void advanceScroll(ItemCard card, boolean active) {
        if(active) {
            if(card.wide) {
                if(card.scrollX < card.width - 1) {
                    ++card.scrollX;
                }
                else {
                    card.scrollX = 0;
                }
            }
        }
        else {
            card.scrollX = 0;
        }
    }

    static int getPrice(ItemCard card) {
        return card.price;
    }
}
