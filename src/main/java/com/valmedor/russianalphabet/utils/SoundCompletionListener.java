/*
 * When a MediaPlayer finishes, removes it from the host SoundPlayer's players collection, then
 * stops and releases it so its native resources are freed.
 */
package com.valmedor.russianalphabet.utils;

import android.media.MediaPlayer;

import androidx.activity.result.SoundPlayer;

public final class SoundCompletionListener implements MediaPlayer.OnCompletionListener {
    public final SoundPlayer host;

    public SoundCompletionListener(SoundPlayer host) {
        this.host = host;
    }

    @Override
    public final void onCompletion(MediaPlayer player) {
        host.players.remove(player);
        player.stop();
        player.release();
    }
}
