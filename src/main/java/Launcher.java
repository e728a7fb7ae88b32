/**
 * The start: starts the music, shows the game and runs the frame loop.
 */
final class Launcher implements Runnable {
    private Game game;

    Launcher(Midlet midlet, Game game) {
        this.game = game;
        Sound.start();
        midlet.setScreen(game);
        new Thread(this).start();
    }

    public void run() {
        while(true) {
            Game.clock = Game.now();
            this.game.repaint();
            try {
                Thread.sleep(50);
            }
            catch(InterruptedException e) {
                return;
            }
        }
    }
}
