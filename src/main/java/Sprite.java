/*
 * Cuts a frame animation from one image. The constructor reads the whole data file as text, splits
 * it at the first space into frame width and height, and counts frames as columns × rows of the
 * image. Frames are numbered row by row. A 48 x 24 image with "12 12" has 4 columns, 2 rows and 8
 * frames, and frame 5 is drawn from source (12, 12). Callers step with nextFrame, which never
 * wraps, and restart it with setFrame.
 */
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Frame animation cut from one image; the data file holds the frame width and height, e.g. "12 12".
 */
final class Sprite {
    private Image image;
    private int frameWidth;
    private int frameHeight;
    private int frameCount;
    private int frame;

    Sprite(String dataPath, String imagePath) {
        try {
            InputStream in = getClass().getResourceAsStream(dataPath);
            StringBuffer data = new StringBuffer();
            int c;
            while((c = in.read()) != -1) {
                data.append((char)c);
            }
            in.close();
            String text = data.toString().trim();
            int space = text.indexOf(' ');
            this.frameWidth = Integer.parseInt(text.substring(0, space).trim());
            this.frameHeight = Integer.parseInt(text.substring(space + 1).trim());
            this.image = Image.createImage(imagePath);
            // Integer division ignores a partial column or row at the image's right or bottom
            // edge.
            this.frameCount = (this.image.getWidth() / this.frameWidth) * (this.image.getHeight() / this.frameHeight);
        }
        catch(IOException e) {
            e.printStackTrace();
        }
    }

    /** Draws the current frame with its top left corner at (x, y). */
    void draw(Graphics g, int x, int y) {
        int columns = this.image.getWidth() / this.frameWidth;
        // The frame number is split into column frame % columns and row frame / columns.
        g.drawRegion(this.image, (this.frame % columns) * this.frameWidth, (this.frame / columns) * this.frameHeight,
                     this.frameWidth, this.frameHeight, 0, x, y, 0);
    }

    boolean isLastFrame() {
        // True only at frameCount - 1; nextFrame can step past it, so callers check this before
        // stepping.
        return this.frame == this.frameCount - 1;
    }

    void setFrame(int frame) {
        this.frame = frame;
    }

    void nextFrame() {
        ++this.frame;
    }

    void release() {
        this.image = null;
    }
}
