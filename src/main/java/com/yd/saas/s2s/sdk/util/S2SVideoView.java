/*
 * A VideoView that starts playback as soon as it is prepared and forwards start, completion and
 * error events to an optional listener.
 */
package com.yd.saas.s2s.sdk.util;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.widget.VideoView;

import com.yd.saas.s2s.sdk.helper.AdInfoPoJo;

/** Plays a video ad as soon as it is ready, muted unless sound is enabled. */
public class S2SVideoView extends VideoView {
    private S2SVideoPlayListener listener;
    /**
     * Captured in onPrepared so the volume can change during playback; null until then.
     */
    private MediaPlayer player;
    private boolean soundEnable;

    public S2SVideoView(Context context) {
        super(context);
    }

    public void setVideoPlayListener(S2SVideoPlayListener listener) {
        this.listener = listener;
    }

    public void setSoundEnable(boolean soundEnable) {
        this.soundEnable = soundEnable;
        // Volume 0 mutes both channels. Before preparation only the flag is stored, and onPrepared
        // applies it.
        if (player != null) player.setVolume(soundEnable ? 1 : 0, soundEnable ? 1 : 0);
    }

    public void setVideo(AdInfoPoJo ad) {
        setOnPreparedListener(mp -> {
            player = mp;
            setSoundEnable(soundEnable);
            start();
            if (listener != null) listener.onVideoPlayStart();
        });
        setOnCompletionListener(mp -> {
            if (listener != null) listener.onVideoPlayComplete();
        });
        setOnErrorListener((mp, what, extra) -> {
            if (listener != null) listener.onVideoPlayError(what, extra);
            // Returning true marks the error as handled, so VideoView shows no error dialog and
            // the completion callback is not raised.
            return true;
        });
        setVideoURI(Uri.parse(ad.video_url));
    }

    /** Milliseconds played. */
    public int getProgress() {
        return getCurrentPosition();
    }
}
