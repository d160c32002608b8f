package androidx.activity.result;

import android.app.Activity;
import android.media.MediaPlayer;

import com.valmedor.russianalphabet.utils.SoundCompletionListener;

import java.util.HashSet;

/**
 * The screens' sound player: plays the raw sounds by name and keeps the players that are still
 * playing.
 */
public final class SoundPlayer {
    public final Activity activity;
    /**
     * Each started player is added here, and stopAll empties the set.
     */
    public final HashSet<MediaPlayer> players = new HashSet<>();

    public SoundPlayer(Activity activity) {
        this.activity = activity;
    }

    /** Plays the raw sound of that name; a name with no sound plays nothing. */
    public void play(String name) {
        int resId = activity.getResources().getIdentifier(name, "raw", activity.getPackageName());
        if (resId == 0) {
            return;
        }
        // MediaPlayer.create returns null when the player cannot be created, and no sound plays.
        MediaPlayer player = MediaPlayer.create(activity, resId);
        if (player == null) {
            return;
        }
        players.add(player);
        // The listener is given this SoundPlayer, not the single player.
        player.setOnCompletionListener(new SoundCompletionListener(this));
        player.start();
    }

    /** Stops and releases every player still playing. */
    public void stopAll() {
        for (MediaPlayer player : players) {
            player.stop();
            // Each player is stopped before release. After clear(), play() can start new players.
            player.release();
        }
        players.clear();
    }
}
