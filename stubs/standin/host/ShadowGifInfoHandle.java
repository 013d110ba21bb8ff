// Stand-in for the native half of android-gif-drawable (libpl_droidsonroids_gif.so is Android-only): a Robolectric
// shadow (registered in src/test/resources/robolectric.properties) whose decoder answers as an empty 96x96 animation,
// so the swipe-card GIF views inflate, start and stop and stay GifDrawables.
package standin.host;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "pl.droidsonroids.gif.GifInfoHandle", isInAndroidSdk = false)
public class ShadowGifInfoHandle {
    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected void __constructor__(android.content.res.AssetFileDescriptor afd) {
    }

    @Implementation
    protected int getWidth() {
        return 96;
    }

    @Implementation
    protected int getHeight() {
        return 96;
    }

    @Implementation
    protected int getNumberOfFrames() {
        return 2;
    }
}
