/*
 * Playback callbacks from S2SVideoView: start, completion, and errors with MediaPlayer codes.
 */
package com.yd.saas.s2s.sdk.util;

public interface S2SVideoPlayListener {
    void onVideoPlayComplete();

    void onVideoPlayError(int what, int extra);

    void onVideoPlayStart();
}
