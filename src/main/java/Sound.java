import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

/**
 * Owns the looping background music; the volume level is kept and applied whenever there is a player.
 */
final class Sound {
    private static Player player;
    private static int volume = 0;

    /** Makes and starts the background music once; without an audio device it reports and goes on. */
    static void start() {
        try {
            player = Manager.createPlayer(Sound.class.getResourceAsStream("/sound/bg.mid"), "audio/midi");
            player.setLoopCount(-1);
            player.start();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        setVolume(volume);
    }

    /** level 0..100 */
    static void setVolume(int level) {
        volume = level;
        if(player != null) {
            VolumeControl control = (VolumeControl)player.getControl("VolumeControl");
            if(control != null) {
                control.setLevel(level);
            }
        }
    }
}
