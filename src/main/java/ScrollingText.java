/*
 * Draws one horizontal status bar with a label that scrolls when it is too wide to fit. The
 * constructor measures the text once and decides whether it needs scrolling. draw paints the bar
 * from images, fonts and sizes read from the shared Game canvas, in one of two modes, and advance
 * moves the scroll position by a pixel each time it is called. The caller must call advance each
 * frame for wide labels to move.
 */
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

final class ScrollingText {
  /**
   * Pixels the wide label has moved left; advance keeps it between 0 and textWidth - 1.
   */
  private int     offset;
  private boolean wide;
  private int     textHeight;
  private int     textWidth;
  private int     mode;
  private String  text;
  private int     maxValue;
  private int     count;
  private Game  canvas;
  
  ScrollingText(Game canvas, String text, int count, int maxValue, int mode) {
    this.canvas = canvas;
    textWidth = 0;
    this.text = text;
    this.count = count;
    this.maxValue = maxValue;
    this.mode = mode;
    // Width is each character's width in the canvas font plus the gap Text adds after every
    // character.
    for (byte i = 0; i < text.length(); i++) {
      textWidth = textWidth + canvas.font.charWidth(text.charAt(i)) + Text.charGap;
    }
    textHeight = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL).getHeight();
    // 95 is also the width of the clip window in draw, so any wider label scrolls instead of being
    // centered.
    if (textWidth > 95) {
      wide = true;
    }
    else {
      wide = false;
    }
  }
  
  
  
  
  static void draw(ScrollingText scroll, Graphics g, int x, int y, int value) {
    if (scroll.mode == 1) {
      // Integer percent of maxValue, so maxValue must not be 0 in mode 1; for example, 61 of 100
      // gives 61 and the pink bar, and 60 of 100 gives 60 and the blue one.
      if (value * 100 / scroll.maxValue > 60) {
        g.setColor(0xf70068);
        g.fillRect(x + scroll.canvas.barX, y, 210 - scroll.canvas.barX, scroll.canvas.barHeight);
        g.drawImage(scroll.canvas.bgLight, x, y, 0);
      }
      else {
        g.setColor(0x02d5f9);
        g.fillRect(x + scroll.canvas.barX, y, 210 - scroll.canvas.barX, scroll.canvas.barHeight);
        g.drawImage(scroll.canvas.bgDark, x, y, 0);
      }
      
      g.drawImage(scroll.canvas.tipIcon, x + 210, y + (scroll.canvas.barHeight + 11) / 2, Graphics.HCENTER | Graphics.VCENTER);
      
      if (value * 100 / scroll.maxValue > 60) {
        g.drawRegion(scroll.canvas.iconSheet, 36, 0, 36, 36, 0, x + 210, y + scroll.canvas.barHeight
          / 2, Graphics.HCENTER | Graphics.VCENTER);
      }
      else {
        g.drawRegion(scroll.canvas.iconSheet, 0, 0, 36, 36, 0, x + 210, y + scroll.canvas.barHeight
          / 2, Graphics.HCENTER | Graphics.VCENTER);
      }
      
      // Counts below 10 are padded with a drawn 0; for example, 7 shows as "07", the 7 drawn one
      // cellWidth/20 plus 4 pixels right of the 0.
      if (scroll.count >= 10) {
        Game.drawNumber(scroll.canvas, g, scroll.count, x + 20, y + scroll.canvas.barHeight / 2
          - scroll.canvas.numberFont.getHeight() / 2 + 1);
      }
      else {
        Game.drawNumber(scroll.canvas, g, 0, x + 10, y + scroll.canvas.barHeight / 2
          - scroll.canvas.numberFont.getHeight() / 2 + 1);
        Game.drawNumber(scroll.canvas, g, scroll.count, x + 10 + Game.cellWidth() / 20 + 4, y + scroll.canvas.barHeight / 2
          - scroll.canvas.numberFont.getHeight() / 2 + 1);
      }
      
      if (scroll.wide) {
        // Two copies are drawn textWidth apart inside a 95-pixel window starting 60 pixels in, so
        // the second follows the first and the label loops without a gap.
        g.setClip(x + 15 + 45, y, 95, scroll.canvas.barHeight);
        Text.draw(g, scroll.text, scroll.canvas.textFont, scroll.canvas.textColor, x + 2 + 15 + 45 - scroll.offset - 2, 
            y + (scroll.canvas.barHeight / 2 - scroll.textHeight / 2), 0);
        Text.draw(g, scroll.text, scroll.canvas.textFont, scroll.canvas.textColor, 
        		x + 2 + 15 + 45 - scroll.offset + scroll.textWidth - 2, y + 
        			(scroll.canvas.barHeight / 2 - scroll.textHeight / 2), 0);
        // Restores the full 240x320 clip so later drawing on this Graphics is not cut to the label
        // window.
        g.setClip(0, 0, 240, 320);
      }
      else {
    	  Text.draw(g, scroll.text, scroll.canvas.textFont, scroll.canvas.textColor, x + 105 - 2, 
            y + (scroll.canvas.barHeight / 2 - scroll.textHeight / 2), Graphics.TOP | Graphics.HCENTER);
      }
    }
    else if (scroll.mode == 0) {
      g.setColor(0xf9026c);
      g.fillRect(x + scroll.canvas.barX, y, 210 - scroll.canvas.barX, scroll.canvas.barHeight);
      g.drawImage(scroll.canvas.bgLight, x, y, 0);
      
      g.drawImage(scroll.canvas.tipIcon, x + 210, y - 11 + (scroll.canvas.barHeight + 11) / 2 + 6,
        Graphics.HCENTER | Graphics.VCENTER);
        g.drawImage(scroll.canvas.arrowDown, x + 210, y - 11 + (scroll.canvas.barHeight + 11) / 2,
          Graphics.HCENTER | Graphics.VCENTER);
      
      g.setColor(0xffff00);
      Text.draw(g, scroll.text, scroll.canvas.textFont, scroll.canvas.textColor, x + 105 - 2, y + (scroll.canvas.barHeight / 2 - scroll.textHeight / 2),
          Graphics.TOP | Graphics.HCENTER);
    }
  }
  
  
  
  
  /**
   * With enable false the label snaps back to 0. Otherwise wide labels step one pixel per call and
   * wrap, so a width of 120 cycles 0 to 119, while narrow labels stay put.
   */
  static void advance(ScrollingText scroll, boolean enable) {
    if (enable) {
      if (scroll.wide) {
        if (scroll.offset < scroll.textWidth - 1) {
          scroll.offset++;
        }
        else {
          scroll.offset = 0;
        }
      }
    }
    else {
      scroll.offset = 0;
    }
  }
}
