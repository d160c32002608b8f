package com.valmedor.russianalphabet.utils;

import android.media.MediaPlayer;

import java.util.HashSet;

public final class SoundCompletionListener implements MediaPlayer.OnCompletionListener {
    public final androidx.activity.result.d_2 host;

    public SoundCompletionListener(androidx.activity.result.d_2 host) {
        this.host = host;
    }

    @Override
    public final void onCompletion(MediaPlayer player) {
        ((HashSet) host.n).remove(player);
        player.stop();
        player.release();
    }
}
