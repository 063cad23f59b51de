import javax.microedition.media.Manager;
import javax.microedition.media.Player;

/**
 * This class plays the guitar riffs when requested by the main MainCanvas.
 */
public class RiffPlayer {
    /**
     * The player is static, so at most one riff plays at a time across all RiffPlayer instances.
     */
    private static Player player; //jsr135 player
    public static boolean enabled = true; //whether guitar riffs are enabled
    private static String riffPrefix = "riff"; //the filename prefix of the riffs
    private static int riffCount = 9; //the number of riffs
    private MainMidlet midlet; //reference to the main midlet, used to get at resources
    private static String fileExtension = "mp3"; //the filename extension of the riffs
    private static String mimeType = "audio/mpeg"; //mime-type of riffs for jsr135

    /**
     * Constructor.
     *
     * @param midlet  The MainMidlet reference.
     */
    public RiffPlayer(MainMidlet midlet) {
        this.midlet = midlet;
    }

    /**
     * Creates a player for a given riff based on the riffIndex to concatenate to the prefix and extension to form the filename.
     *
     * @param riffIndex The index of the riff to select.
     */
    public void createPlayer(int riffIndex) {
        try {
            // The resource name is built as "/riff" + index + ".mp3", so index 3 loads
            // "/riff3.mp3". If this fails, player keeps its old value, which is null after
            // playRiff has stopped the previous riff.
            player = Manager.createPlayer(midlet.getClass().getResourceAsStream("/" + riffPrefix + riffIndex + "." + fileExtension), mimeType);
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }

    /**
     * This plays the riff with the given index, stopping any riff that is already playing.
     *
     * @param riffIndex The riff to play.
     */
    public void playRiff(int riffIndex) {
        if (player != null) { //stop any previous player
            stopPlayer();
        }
        try {
            this.createPlayer(riffIndex);
            // This follows the JSR-135 order: realize, then prefetch, then start. If createPlayer
            // failed, player is null here and the NullPointerException lands in the catch below.
            player.realize();
            player.prefetch();
            player.start();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Stops the player.
     */
    public void stopPlayer() {
        try {
            if (player != null) {
                // The player is stopped, its resources released and then closed. It is set to null
                // only if all three calls succeed; otherwise it keeps its reference.
                player.stop();
                player.deallocate();
                player.close();
                player = null;
            }
        } catch (Exception e) {
        	e.printStackTrace();
        }
    }
}
