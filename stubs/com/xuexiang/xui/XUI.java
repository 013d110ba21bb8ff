// Stand-in for xuexiang XUI's XUI entry point: XUI's own theme is not here; the app's manifest theme serves instead.
package com.xuexiang.xui;

import android.app.Activity;

public final class XUI {
    private XUI() {
    }

    /** The activity keeps the theme its manifest entry gives it. */
    public static void initTheme(Activity activity) {
    }
}
