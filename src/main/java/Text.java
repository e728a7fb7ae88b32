/*
 * Draws a string one character at a time so that each step is the character width plus charGap.
 * With HCENTER, it first sums that same width and moves x left by half of it.
 */
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Draws text one character at a time, charGap pixels apart, as ScrollingText measures it.
 */
final class Text {
    static int charGap = 1;

    static void draw(Graphics g, String text, Font font, int color, int x, int y, int anchor) {
        int i;
        // The measured width also counts the gap after the last character. Only the horizontal
        // centre bit changes x; characters are always drawn top-left, so vertical anchor bits have
        // no effect.
        if((anchor & Graphics.HCENTER) != 0) {
            int width = 0;
            for(i = 0; i < text.length(); ++i) {
                width += font.charWidth(text.charAt(i)) + charGap;
            }
            x -= width / 2;
        }

        g.setFont(font);
        g.setColor(color);
        for(i = 0; i < text.length(); ++i) {
            g.drawChar(text.charAt(i), x, y, Graphics.TOP | Graphics.LEFT);
            x += font.charWidth(text.charAt(i)) + charGap;
        }
    }
}
