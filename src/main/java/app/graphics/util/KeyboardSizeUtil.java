package app.graphics.util;

import android.content.Context;
import android.content.res.Configuration;

/**
 * 키보드 크기 계산 유틸. Keyboard size calculator utility.
 */
public class KeyboardSizeUtil {

    // 현재 화면에 맞는 키보드 크기 계산 Calculate keyboard size based on current screen
    public static int[] getKeyboardSize(Context context) {
        int[] screenSize = getScreenSize(context);
        int width = screenSize[0];
        int height;

        Configuration config = context.getResources().getConfiguration();
        // Portrait height follows width: 1080 px wide gives (int) 725.76 = 725. Landscape uses
        // half the screen height. The result is {width, height}.
        if (config.orientation == Configuration.ORIENTATION_PORTRAIT) {
            height = (int) (width * 0.672f);
        } else {
            height = screenSize[1] / 2;
        }

        return new int[]{width, height};
    }

    // 화면 크기 측정 Gets screen size
    public static int[] getScreenSize(Context context) {
        int width = ScreenMetrics.widthPixels(context);
        int height = ScreenMetrics.heightPixels(context);
        return new int[]{width, height};
    }
}
