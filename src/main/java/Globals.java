import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.rms.RecordStore;

/**
 * Shared tables and the saved settings: slot 0 account, 1 password, 3 volume level 0..10.
 */
final class Globals {
    /** Extra pixels counted after each character when a title is measured. */
    static int charSpacing = 0;
    /** "无" and then the twelve signs in the order of RegisterForm's date ranges. */
    static String[] zodiacSigns = {"无", "摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座",
                                   "狮子座", "处女座", "天秤座", "天蝎座", "射手座"};
    static String[] settings = {"", "", "", "0"};
    private static final String STORE_NAME = "settings";

    /**
     * Reads the settings saved by saveSettings; a missing store keeps the defaults.
     */
    static void loadSettings() {
        try {
            RecordStore store = RecordStore.openRecordStore(STORE_NAME, true);
            if(store.getNumRecords() > 0) {
                DataInputStream in = new DataInputStream(new ByteArrayInputStream(store.getRecord(1)));
                int i;
                for(i = 0; i < settings.length; ++i) {
                    settings[i] = in.readUTF();
                }
            }
            store.closeRecordStore();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the settings to the record store; null saves the current settings.
     */
    static void saveSettings(String[] values) {
        if(values != null) {
            settings = values;
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            int i;
            for(i = 0; i < settings.length; ++i) {
                out.writeUTF(settings[i]);
            }
            byte[] data = bytes.toByteArray();
            RecordStore store = RecordStore.openRecordStore(STORE_NAME, true);
            if(store.getNumRecords() > 0) {
                store.setRecord(1, data, 0, data.length);
            }
            else {
                store.addRecord(data, 0, data.length);
            }
            store.closeRecordStore();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Draws text in outlineColor one pixel off in the four directions, then in color on top.
     */
    static void drawOutlinedText(Graphics g, String text, int outlineColor, int color, int x, int y, int anchor) {
        g.setColor(outlineColor);
        g.drawString(text, x - 1, y, anchor);
        g.drawString(text, x + 1, y, anchor);
        g.drawString(text, x, y - 1, anchor);
        g.drawString(text, x, y + 1, anchor);
        g.setColor(color);
        g.drawString(text, x, y, anchor);
    }
}
