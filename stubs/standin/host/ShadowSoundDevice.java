// Stand-in for the phone's sound device (host): a Robolectric shadow of MediaPlayer (registered in
// src/test/resources/robolectric.properties) that takes every sound the app hands it as a playable clip, so the
// arrival reminder's dangdang.mp3 prepares, plays and completes as on a phone.
package standin.host;

import android.media.MediaPlayer;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@Implements(MediaPlayer.class)
public class ShadowSoundDevice extends ShadowMediaPlayer {
    @Override
    public void doSetDataSource(DataSource dataSource) {
        addMediaInfo(dataSource, new MediaInfo());
        super.doSetDataSource(dataSource);
    }
}
