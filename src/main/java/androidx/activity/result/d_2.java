package androidx.activity.result;

import android.app.Activity;
import android.media.MediaPlayer;

import com.valmedor.russianalphabet.utils.SoundCompletionListener;

import java.util.HashSet;

/**
 * The screens' sound player: plays the raw sounds by name and keeps the players that are still
 * playing in n. Built with no argument it is one node of ToStringHelper's list: name l, value m,
 * next node n.
 */
public final class d_2 {
    public Activity activity;
    public Object l;
    public Object m;
    public Object n;

    public d_2() {
    }

    public d_2(Activity activity) {
        this.activity = activity;
        this.n = new HashSet<MediaPlayer>();
    }

    /** Plays the raw sound of that name; a name with no sound plays nothing. */
    public void E(String name) {
        int resId = activity.getResources().getIdentifier(name, "raw", activity.getPackageName());
        if (resId == 0) {
            return;
        }
        MediaPlayer player = MediaPlayer.create(activity, resId);
        if (player == null) {
            return;
        }
        ((HashSet) n).add(player);
        player.setOnCompletionListener(new SoundCompletionListener(this));
        player.start();
    }

    /** Stops and releases every player still playing. */
    public void m() {
        for (Object player : (HashSet) n) {
            ((MediaPlayer) player).stop();
            ((MediaPlayer) player).release();
        }
        ((HashSet) n).clear();
    }
}
