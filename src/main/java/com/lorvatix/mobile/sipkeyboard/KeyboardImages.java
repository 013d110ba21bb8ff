/*
 * Holds the secure keyboard's colours and key images, and for each of six layouts the key codes
 * and key geometry. Each layout class builds a Grid once, at class load, from row descriptions
 * (left edge, then key widths) and exposes its x, y, width and height arrays as fractions of the
 * keyboard. scaleArray turns those fractions into pixels, and gaps gives a pixel gap per key. A
 * layout's codes array and its geometry arrays are parallel, so entry i of each describes the same
 * key and their lengths must stay equal.
 */
package com.lorvatix.mobile.sipkeyboard;

import android.graphics.Color;

import java.util.Arrays;

/**
 * Colours, key geometry (fractions of the keyboard size, row by row) and the key images of the
 * secure keyboard. The images are placeholders made by tools/placeholder-png.py: one shape with
 * the key's word, entry 0 normal and entry 1 pressed.
 */
public class KeyboardImages {
    public static final int WHITE = Color.WHITE;
    public static final int LIGHT_GRAY = 0xFFEEEFF2;
    public static final int BORDER_GRAY = 0xFFCCCCCC;
    public static final int MUTED_TEXT = 0xFF666666;
    public static final int TEXT_DEFAULT = 0xFF222222;
    public static final int mutedText2 = 0xFF3366CC;
    public static final int mutedText3 = 0xFFB0B0B0;
    public static final int accentBlue = 0xFF1E1E1E;
    public static final int accentBlue2 = 0xFF2B6DE8;
    public static final int switchKeyText = 0xFF2B6DE8;
    public static final int slateGray = 0xFF708090;
    public static final int backgroundColor = 0xFF444444;
    // key fills (odd numbers: the corner radius argument, which the placeholder ignores)
    public static final int white2 = 0xFFFFFFFF, white3 = 8, white4 = 0xFFD6D9DE, white5 = 8;
    public static final int white6 = 0xFFDCDFE4, white7 = 8, white8 = 0xFFB8BDC6, white9 = 8;
    public static final int white10 = 0xFFDCDFE4, white11 = 8, white12 = 0xFFFFFFFF, white13 = 8;
    public static final int white14 = 0xFFDCDFE4, white15 = 8, white16 = 0xFFEEF3FD, white17 = 8;
    public static final int white18 = 0xFFC9D8F7, white19 = 8;
    public static final int yellowAccent = 0xFFFFE9A8, yellowAccent2 = 8, yellowAccent3 = 0xFFFFE9A8;
    public static final int yellowAccent4 = 8, yellowAccent5 = 0xFFFFE9A8, yellowAccent6 = 8;
    public static final int yellowAccent7 = 0xFFFFE9A8, yellowAccent8 = 8, yellowAccent9 = 0xFFFFE9A8;
    public static final int yellowAccent10 = 8;
    /** title and done text sizes (sp) of the second family */
    public static final int cellWidth = 16, cellHeight = 16;

    public static final String[] base64Images = {"iVBORw0KGgoAAAANSUhEUgAAAGAAAAAwCAYAAADuFn/PAAAAu0lEQVR42u3cSQqAMBAEwPz/jYIX/6E/cEnGGaIl9Mkl0HUILrG1G9uybrs8T+vdlFcIoqhCBAUVIiimEEEhxQjKAABAigAUUYygBAAABACAjhn8NFfHj+4fHT/7fAAAAACYGaB3gCiA7OOzrgcAAAAAMwBEFzA6iUWPDwAAAAAA3puUTMIAAAAA8J0bsegCsh+mAQAAAAAAL+V9FQFACQAAiC+krQ8QAADESklrhcVqef+LUJS/p/yk8AMwMLdB300JiwAAAABJRU5ErkJggg==", "iVBORw0KGgoAAAANSUhEUgAAAGAAAAAwCAYAAADuFn/PAAAAu0lEQVR42u3cyQ2AMAwEwPRDbfRNF9ABR2JsBQZpXxyRdh4RR2jtxras2y7P03o35RWCKKoQQUGFCIopRFBIMYIyAACQIgBFFCMoAQAAAQCgYwY/zdXxo/tHx88+HwAAAABmBugdIAog+/is6wEAAADADADRBYxOYtHjAwAAAACA9yYlkzAAAAAAfOdGLLqA7IdpAAAAAADAS3lfRQBQAgAA4gtp6wMEAACxUtJaYbFa3v8iFOXvKT8p/AAhLfK2LfiDdQAAAABJRU5ErkJggg=="};
    public static final String[] pngImagesFirst = {"iVBORw0KGgoAAAANSUhEUgAAAGAAAAAwCAYAAADuFn/PAAAAq0lEQVR42u3cQQqAMAwEwP7/jYIX/6FfMNa4olPIrdR251LQOMaJsazbruo1rg7hBUEEFUQQUBBBMEEEgYQRhAEAgAoBTC5Qqu71q8+9a59TGQIAAAAAAAAAPgSQmt+9fwAAAAAAAAAAgCxA9zUXAAAAAAAAAADANRQAAAAAAAAAAOA/ryS7zwUAAAAAAAAAeAOAz9P1BwAQBgCdkgLRK6xbHoL/RQgfyLOBHxAKpMCNCzKOAAAAAElFTkSuQmCC", "iVBORw0KGgoAAAANSUhEUgAAAGAAAAAwCAYAAADuFn/PAAAAq0lEQVR42u3cwQ2AIBAEQPqxNvu2C23BE881OiT3Iwg7HxI9xzgxlnXbVb3G1SG8IIiggggCCiIIJoggkDCCMAAAUCGAyQVK1b1+9bl37XMqQwAAAAAAAADAhwBS87v3DwAAAAAAAAAAkAXovuYCAAAAAAAAAAC4hgIAAAAAAAAAAPznlWT3uQAAAAAAAAAAbwDwebr+AADCAKBTUiB6hXXLQ/C/COEDeTbwA6bRMKfmiU3hAAAAAElFTkSuQmCC"};
    public static final String[] pngImagesSecond = {"iVBORw0KGgoAAAANSUhEUgAAAPAAAAAkCAYAAAC3+rerAAAA60lEQVR42u3cUQqDMBBF0ex/jYI/7kN3EJCYTB4e4X61pTr0WBhoW+scx3ndkmprbw4Dk0IxG5AUithgpFDEBiIFIzYMCWBJqwEbhBSM2BCm3R27jT7/7ftXn//o+QhggAEGWAADDDDAAAvgfcF+/frqx2dfvwAGGGCABTDAAAMMsAD+D+jRpc/oEmn10ksAAwywz5khAAwwwAIYYID/C3r3JZglFsAAAyyAAQZYAAMMMMCatYSqvkH4MQPAAAMMMMAAAyyAAQYYYEmbfXH4Z0opFi/AEsCSqgBDLAXjhVgKxwuxFI4XZikL7QOPUCbnc0ZYgQAAAABJRU5ErkJggg==", "iVBORw0KGgoAAAANSUhEUgAAAPAAAAAkCAYAAAC3+rerAAAA60lEQVR42u3cUQqDMBBF0ezHtblvd6E7CEhMJg+PcL/aUh16LAy0rXWO47xuSbW1N4eBSaGYDUgKRWwwUihiA5GCERuGBLCk1YANQgpGbAjT7o7dRp//9v2rz3/0fAQwwAADLIABBhhggAXwvmC/fn3147OvXwADDDDAAhhggAEGWAD/B/To0md0ibR66SWAAQbY58wQAAYYYAEMMMD/Bb37EswSC2CAARbAAAMsgAEGGGDNWkJV3yD8mAFggAEGGGCAARbAAAMMsKTNvjj8M6UUixdgCWBJVYAhloLxQiyF44VYCscLs5SF9gGaPpUuNjh0qQAAAABJRU5ErkJggg=="};
    public static final String[] pngImagesThird = {"iVBORw0KGgoAAAANSUhEUgAAAZAAAAAkCAYAAACnk2wbAAABDElEQVR42u3cQQqFMAxAwd7/jIIb76E3EJPWttoRZvWVr9k8IWApN8e2HycA6yqRw8AACMfEgAAIR8RgAAhHxEAASEXEMAAQEAD6BMQgAEhFxBCY9O3mVu350f8fff+19wMCgoAIiIAgICAgAoKAgIAICAICcwSj9fWjf3/7+UFAEBABERAEBAREQBAQEBABAQHhn0GpXTrXLrF7L91BQEBABAQBAQEREAQEBERAQEBYIyizL+Et0REQEBABAQFBQAQEBAQBERAQEASixRJ8dKB8TBEBAQEREBAQBERAQEAQEAEBAQHgsy9+RUQAiMdDQAAQEAD6BkREAEjFQ0QASMdDRABIx0NMAHgajQvW7o6md1z6kgAAAABJRU5ErkJggg==", "iVBORw0KGgoAAAANSUhEUgAAAZAAAAAkCAYAAACnk2wbAAABDElEQVR42u3cwQmFMBBAwfRjbfZtF9qBuJuYRDPCnL7ydS9PWLCUm2PbjxOAdZXIYWAAhGNiQACEI2IwAIQjYiAApCJiGAAICAB9AmIQAKQiYghM+nZzq/b86P+Pvv/a+wEBQUAEREAQEBAQAUFAQEAEBAGBOYLR+vrRv7/9/CAgCIiACAgCAgIiIAgICIiAgIDwz6DULp1rl9i9l+4gICAgAoKAgIAICAICAiIgICCsEZTZl/CW6AgICIiAgIAgIAICAoKACAgICALRYgk+OlA+poiAgIAICAgIAiIgICAIiICAgADw2Re/IiIAxOMhIAAICAB9AyIiAKTiISIApOMhIgCk4yEmADyNxgUtcsH2G6AK2wAAAABJRU5ErkJggg=="};
    public static final String[] encodedImages = {"iVBORw0KGgoAAAANSUhEUgAAAGAAAAAwCAYAAADuFn/PAAAAq0lEQVR42u3cQQqAMAwEwP7/gYIXv6JfMNa4olPIrdR251LQOMaJsazbruo1rg7hBUEEFUQQUBBBMEEEgYQRhAEAgAoBTC5Qqu71q8+9a59TGQIAAAAAAAAAPgSQmt+9fwAAAAAAAAAAgCxA9zUXAAAAAAAAAADANRQAAAAAAAAAAOA/ryS7zwUAAAAAAAAAeAOAz9P1BwAQBgCdkgLRK6xbHoL/RQgfyLOBH5+lrKE5QdTnAAAAAElFTkSuQmCC", "iVBORw0KGgoAAAANSUhEUgAAAGAAAAAwCAYAAADuFn/PAAAAq0lEQVR42u3cUQ5AQAwFwL2TOzmtO3EFteoJ06R/stabn02oMU7Usm67rve4WsILgggqiCCgIIJggggCCSMIAwAAHQKYWaBa3etX73vXPqcQAAAAAAAAAAAfAkhd371/AAAAAAAAAACALED3MRcAAAAAAAAAAMAxFAAAAAAAAAAA4D+vJLufCwAAAAAAAADwBgCfp5sPACAMACYlBWJW2LQ8BP+LED6QZwM/AOhhFcGUDwTdAAAAAElFTkSuQmCC"};
    public static final String[] encodedImages2 = {"iVBORw0KGgoAAAANSUhEUgAAAGAAAAAwCAYAAADuFn/PAAAAq0lEQVR42u3cQQqAMAwEwP7/jYIX/6FfMNa4olPIrdR251LQOMaJsazbruo1rg7hBUEEFUQQUBBBMEEEgYQRhAEAgAoBTC5Qqu71q8+9a59TGQIAAAAAAAAAPgSQmt+9fwAAAAAAAAAAgCxA9zUXAAAAAAAAAADANRQAAAAAAAAAAOA/ryS7zwUAAAAAAAAAeAOAz9P1BwAQBgCdkgLRK6xbHoL/RQgfyLOBHxAKpMCNCzKOAAAAAElFTkSuQmCC", "iVBORw0KGgoAAAANSUhEUgAAAGAAAAAwCAYAAADuFn/PAAAAq0lEQVR42u3cwQ2AIBAEQPqxNvu2C23BE881OiT3Iwg7HxI9xzgxlnXbVb3G1SG8IIiggggCCiIIJoggkDCCMAAAUCGAyQVK1b1+9bl37XMqQwAAAAAAAADAhwBS87v3DwAAAAAAAAAAkAXovuYCAAAAAAAAAAC4hgIAAAAAAAAAAPznlWT3uQAAAAAAAAAAbwDwebr+AADCAKBTUiB6hXXLQ/C/COEDeTbwA6bRMKfmiU3hAAAAAElFTkSuQmCC"};
    public static final String[] deleteImages = {"iVBORw0KGgoAAAANSUhEUgAAAGAAAAAwCAYAAADuFn/PAAAAq0lEQVR42u3cQQqAMAwEwP7/gYIXv6JfMNa4olPIrdR251LQOMaJsazbruo1rg7hBUEEFUQQUBBBMEEEgYQRhAEAgAoBTC5Qqu71q8+9a59TGQIAAAAAAAAAPgSQmt+9fwAAAAAAAAAAgCxA9zUXAAAAAAAAAADANRQAAAAAAAAAAOA/ryS7zwUAAAAAAAAAeAOAz9P1BwAQBgCdkgLRK6xbHoL/RQgfyLOBH5+lrKE5QdTnAAAAAElFTkSuQmCC", "iVBORw0KGgoAAAANSUhEUgAAAGAAAAAwCAYAAADuFn/PAAAAq0lEQVR42u3cUQ5AQAwFwL2TOzmtO3EFteoJ06R/stabn02oMU7Usm67rve4WsILgggqiCCgIIJggggCCSMIAwAAHQKYWaBa3etX73vXPqcQAAAAAAAAAAAfAkhd371/AAAAAAAAAACALED3MRcAAAAAAAAAAMAxFAAAAAAAAAAA4D+vJLufCwAAAAAAAADwBgCfp5sPACAMACYlBWJW2LQ8BP+LED6QZwM/AOhhFcGUDwTdAAAAAElFTkSuQmCC"};
    public static final String[] pngBase64 = {"iVBORw0KGgoAAAANSUhEUgAAAGAAAAAwCAYAAADuFn/PAAAAu0lEQVR42u3cSQqAMBAEwPz/gYIXv6I/cEnGGaIl9Mkl0HUILrG1G9uybrs8T+vdlFcIoqhCBAUVIiimEEEhxQjKAABAigAUUYygBAAABACAjhn8NFfHj+4fHT/7fAAAAACYGaB3gCiA7OOzrgcAAAAAMwBEFzA6iUWPDwAAAAAA3puUTMIAAAAA8J0bsegCsh+mAQAAAAAAL+V9FQFACQAAiC+krQ8QAADESklrhcVqef+LUJS/p/yk8APbq6oKBDw7VgAAAABJRU5ErkJggg==", "iVBORw0KGgoAAAANSUhEUgAAAGAAAAAwCAYAAADuFn/PAAAAuklEQVR42u3cwQ2EIBAFUHqyJ6u1Jy1BgXEm6CP5p9Ul+e9A3BVaezC2/TilP210KK8QRFGFCAoqRFBMIYJCihGUAQCAFAEoohhBCQAACAAAvbkbd9fPfj47f/b9AAAAALAywOgEUQDZ12d9HwAAAACsABBdwOwiFj0/AAAAAAB4b1GyCAMAAADAdx7EogvI/jENAAAAAAD4U95bEQCUAACAeEPa/gABAEDslLRXWOyWd16Eopye8pPCL1e4N4Nylw7tAAAAAElFTkSuQmCC"};

    /**
     * Multiplies each fraction by the side into a new array, leaving the input unchanged, e.g.
     * size 1080 and {.1f, .15f} give {108, 162}; an empty input gives an empty result.
     */
    public static float[] scaleArray(int size, float[] fractions) {
        float[] out = new float[fractions.length];
        for (int i = 0; i < out.length; i++) {
            out[i] = fractions[i] * size;
        }
        return out;
    }

    /** Geometry of a layout: keys of the top band (x, width pairs), then rows given by left edge and key widths. */
    static final class Grid {
        /**
         * One entry per key in reading order: top band keys first, then each row left to right; x
         * and w are fractions of the width, y and h of the height.
         */
        final float[] x, y, w, h;

        Grid(float top, float[] topKeys, float[]... rows) {
            // Counts keys first: topKeys holds (x, width) pairs and must have even length, and
            // each row's first entry is its left edge, not a key.
            int n = topKeys.length / 2;
            for (float[] r : rows) n += r.length - 1;
            x = new float[n]; y = new float[n]; w = new float[n]; h = new float[n];
            int k = 0;
            for (int i = 0; i < topKeys.length; i += 2, k++) {
                // Top keys keep y = 0 from the new array and take the whole band height.
                x[k] = topKeys[i]; w[k] = topKeys[i + 1]; h[k] = top;
            }
            // The rows share the space below the band equally: with 0.12 and four rows each is
            // 0.22 high, so row 2 starts at 0.12 + 2 × 0.22 = 0.56.
            float rowHeight = (1f - top) / rows.length;
            for (int r = 0; r < rows.length; r++) {
                float left = rows[r][0];
                for (int c = 1; c < rows[r].length; c++, k++) {
                    x[k] = left; y[k] = top + r * rowHeight; w[k] = rows[r][c]; h[k] = rowHeight;
                    // left advances by each width, so keys sit edge to edge; widths summing to 1
                    // fill the row, e.g. .15 + 7 × .1 + .15.
                    left += rows[r][c];
                }
            }
        }
    }

    /**
     * Gives {left, width, width, ...} for count equal keys; row(.05f, .1f, 9) starts half a key in
     * and ends at 0.95.
     */
    private static float[] row(float left, float width, int count) {
        float[] r = new float[count + 1];
        Arrays.fill(r, width);
        r[0] = left;
        return r;
    }

    /**
     * Same {left, widths...} form as row, with its own width for each key.
     */
    private static float[] keys(float left, float... widths) {
        float[] r = new float[widths.length + 1];
        r[0] = left;
        System.arraycopy(widths, 0, r, 1, widths.length);
        return r;
    }

    /** Strings give one key per character, Integers are function key codes. */
    private static int[] codes(Object... parts) {
        // Sizes the output first: a String adds its length, any other part counts as one code.
        int n = 0;
        for (Object p : parts) n += p instanceof String ? ((String) p).length() : 1;
        int[] out = new int[n];
        int k = 0;
        for (Object p : parts) {
            if (p instanceof String) {
                // Each char's value becomes its code, so character codes are never negative and
                // only Integer parts give the negative function codes; codes("12", -5) gives {49,
                // 50, -5}.
                for (char c : ((String) p).toCharArray()) out[k++] = c;
            } else {
                // A part that is neither a String nor an Integer throws ClassCastException here.
                out[k++] = (Integer) p;
            }
        }
        return out;
    }

    /** Per-key gap in pixels: 1/200 of the screen side, none for a side of 0. */
    static int[] gaps(int count, int screenSide) {
        int[] out = new int[count];
        // Integer division gives every key the same gap: 1080 gives 5 pixels, any side under 200
        // gives 0.
        Arrays.fill(out, screenSide / 200);
        return out;
    }

    /**
     * Band heights as fractions of the keyboard height: TOP1 for the first family and the number
     * pad, TOP2 for the second family, whose band also holds two keys.
     */
    private static final float TOP1 = 0.12f;
    private static final float TOP2 = 0.1587f;
    /**
     * Two band keys as (x, width) pairs: the first at the left edge, the second right after it,
     * both 0.1387 wide.
     */
    private static final float[] TOP_KEYS2 = {0f, 0.1387f, 0.1387f, 0.1387f};

    /** First family, letters: 10, 9, shift + 7 + delete, then 123 / space / #+=. */
    public static final class QwertyKeyLayout {
        /**
         * 31 codes, matching the Grid's 10 + 9 + 9 + 3 keys; changing one without the other shifts
         * the geometry of every later key.
         */
        public static final int[] keyCodes = codes("qwertyuiopasdfghjkl", -2, "zxcvbnm", -5, -7, -9, -3);
        /**
         * No band keys, and each of the four rows is (1 − 0.12) / 4 = 0.22 high.
         */
        private static final Grid G = new Grid(TOP1, new float[0], row(0f, .1f, 10), row(.05f, .1f, 9),
                keys(0f, .15f, .1f, .1f, .1f, .1f, .1f, .1f, .1f, .15f), keys(0f, .25f, .5f, .25f));
        /**
         * These are the Grid's own arrays, not copies, so writing into them changes the layout for
         * every reader.
         */
        public static final float[] xOffsets = G.x, yOffsets = G.y, keyWidths = G.w, keyHeights = G.h;
        /**
         * Each returns one gap per key, computeSpacing from the width and computeSizes from the
         * height, e.g. height 600 gives 3.
         */
        public static int[] computeSpacing(int screenWidth) { return gaps(keyCodes.length, screenWidth); }
        public static int[] computeSizes(int screenHeight) { return gaps(keyCodes.length, screenHeight); }
    }

    /** Number pad: 1-9, a function key, 0, delete. */
    public static final class NumPadKeyLayout {
        /**
         * Twelve codes for the 3 × 4 pad in reading order; the tenth, -1, is the bottom-left key.
         */
        public static final int[] keyCodes = codes("123456789", -1, "0", -5);
        /**
         * The same pad with -6 in the bottom-left place instead of -1.
         */
        public static final int[] altKeyCodes = codes("123456789", -6, "0", -5);
        /**
         * Every key is a third wide, so three keys fill each row.
         */
        private static final Grid G = new Grid(TOP1, new float[0], row(0f, 1f / 3, 3), row(0f, 1f / 3, 3),
                row(0f, 1f / 3, 3), row(0f, 1f / 3, 3));
        public static final float[] xOffsets = G.x, yOffsets = G.y, keyWidths = G.w, keyHeights = G.h;
        public static int[] computeSpacing(int screenWidth) { return gaps(keyCodes.length, screenWidth); }
        public static int[] computeSizes(int screenHeight) { return gaps(keyCodes.length, screenHeight); }
    }

    /** First family, symbols: 10, 10, 8 + delete, 4 + Abc + 123. */
    public static final class ExtendedSymbolKeyLayout {
        /**
         * 35 codes for 10 + 10 + 9 + 6 keys; the backslash and quote escapes in the literal count
         * as one character each.
         */
        public static final int[] keyCodes = codes("[]{}#%^*+=", "_\\|~<>$&@\"", "()-/:;,.", -5, "?!'`", -6, -7);
        /**
         * The third row ends with a 0.2 key and the fourth with 0.4 and 0.2 keys; both rows sum to
         * 1.
         */
        private static final Grid G = new Grid(TOP1, new float[0], row(0f, .1f, 10), row(0f, .1f, 10),
                keys(0f, .1f, .1f, .1f, .1f, .1f, .1f, .1f, .1f, .2f), keys(0f, .1f, .1f, .1f, .1f, .4f, .2f));
        public static final float[] xOffsets = G.x, yOffsets = G.y, keyWidths = G.w, keyHeights = G.h;
        public static int[] computeSpacing(int screenWidth) { return gaps(keyCodes.length, screenWidth); }
        public static int[] computeSizes(int screenHeight) { return gaps(keyCodes.length, screenHeight); }
    }

    /** Second family, letters: 123 and symbol keys in the top band, 3 rows of 10, space row. */
    public static final class AlphaKeyLayout {
        /**
         * 41 codes: two band keys, then rows of 10, 10 (-14, eight characters, -4), 10, and 9
         * (three characters, -13, four characters, -5), matching the 2 + 10 + 10 + 10 + 9 geometry
         * entries.
         */
        public static final int[] keyCodes = codes(-11, -10, "qwertyuiopasdfghjkl'", -14, "zxcvbnm,", -4,
                "@_-", -13, "/:;.", -5);
        /**
         * With TOP2 each of the four rows is (1 − 0.1587) / 4 ≈ 0.2103 high, while the two band
         * keys get y = 0 and height 0.1587.
         */
        private static final Grid G = new Grid(TOP2, TOP_KEYS2, row(0f, .1f, 10), row(0f, .1f, 10),
                row(0f, .1f, 10), keys(0f, .15f, .1f, .1f, .1f, .1f, .1f, .1f, .1f, .15f));
        public static final float[] xOffsets = G.x, yOffsets = G.y, keyWidths = G.w, keyHeights = G.h;
        public static int[] computeSpacing(int screenWidth) { return gaps(keyCodes.length, screenWidth); }
        public static int[] computeSizes(int screenHeight) { return gaps(keyCodes.length, screenHeight); }
    }

    /** Second family, numbers: Abc and symbol keys in the top band, 3x4 pad. */
    public static final class NumericKeyLayout {
        /**
         * 14 codes: two band keys, then the pad in reading order with -13 bottom-left and -5
         * bottom-right.
         */
        public static final int[] keyCodes = codes(-12, -10, "123456789", -13, "0", -5);
        private static final Grid G = new Grid(TOP2, TOP_KEYS2, row(0f, 1f / 3, 3), row(0f, 1f / 3, 3),
                row(0f, 1f / 3, 3), row(0f, 1f / 3, 3));
        public static final float[] xOffsets = G.x, yOffsets = G.y, keyWidths = G.w, keyHeights = G.h;
        public static int[] computeSpacing(int screenWidth) { return gaps(keyCodes.length, screenWidth); }
        public static int[] computeSizes(int screenHeight) { return gaps(keyCodes.length, screenHeight); }
    }

    /** Second family, symbols: Abc and 123 in the top band, 3 rows of 10, then ? ! space delete. */
    public static final class SymbolKeyLayout {
        /**
         * 36 codes: two band keys, 30 symbols for three rows of 10, then ?, !, -13 and -5 for the
         * last row.
         */
        public static final int[] keyCodes = codes(-12, -11, "[]{}#%^*+=_\\|~<>$&@\"()-/:;,.`'", "?!", -13, -5);
        /**
         * The last row is 0.1 + 0.1 + 0.643 + 0.157 = 1, so the third key, -13, takes most of it.
         */
        private static final Grid G = new Grid(TOP2, TOP_KEYS2, row(0f, .1f, 10), row(0f, .1f, 10),
                row(0f, .1f, 10), keys(0f, .1f, .1f, .643f, .157f));
        public static final float[] xOffsets = G.x, yOffsets = G.y, keyWidths = G.w, keyHeights = G.h;
        public static int[] computeSpacing(int screenWidth) { return gaps(keyCodes.length, screenWidth); }
        public static int[] computeSizes(int screenHeight) { return gaps(keyCodes.length, screenHeight); }
    }
}
