/*
 * Maps a touch event on an on-screen secure keyboard to a key index for the current layout, with
 * -1 where no key applies. resolveKeyIndex dispatches on the layout type; each handler either
 * sends touches with y between 0 and availableHeight to resolveTopRowKey or rejects y smaller than
 * availableHeight, splits the rest into four equal rows with resolveRow, and turns x into a column
 * through resolveColumn or fixed fractions of the width. Indices run consecutively row by row,
 * starting at 2 in layouts whose strip above the grid holds keys 0 and 1. No state is kept between
 * calls.
 */
package app.graphics.util;

import android.view.MotionEvent;

import com.lorvatix.mobile.sipkeyboard.FinalKeyboardType;

/**
 * 보안 키보드 터치 좌표를 키 인덱스로 변환하는 유틸. Resolves touch coordinates into SIP keyboard indices.
 */
public class KeyboardTouchResolver {

    // 보안 키보드 키 인덱스 계산 Resolve key index from touch event
    public static int resolveKeyIndex(MotionEvent event, FinalKeyboardType keyboardType, int keyboardWidth, int keyboardHeight, int availableHeight) {
        // Layout types not listed below fall to the default and resolve to -1.
        switch (keyboardType) {
            case COMPLETE_KEYBOARD1_LETTER: // 영문 키보드 1번
                return resolveKeyboard1Letter(event, keyboardWidth, keyboardHeight, availableHeight);

            case COMPLETE_KEYBOARD1_SYMBOL: // 특수문자 키보드 1번
                return resolveKeyboard1Symbol(event, keyboardWidth, keyboardHeight, availableHeight);

            // Both number types share one 3-column, 4-row grid with indices 0 to 11.
            case NUMBER_KEYBOARD: // 숫자 키보드
            case COMPLETE_KEYBOARD1_NUMBER: // 숫자 키보드 1번
                return resolveNumberKey(event, keyboardWidth, keyboardHeight, availableHeight);

            case COMPLETE_KEYBOARD2_NUMBER: // 숫자 키보드 2번
                return resolveKeyboard2Number(event, keyboardWidth, keyboardHeight, availableHeight);

            case COMPLETE_KEYBOARD2_LETTER: // 영문 키보드 2번
                return resolveKeyboard2Letter(event, keyboardWidth, keyboardHeight, availableHeight);

            case COMPLETE_KEYBOARD2_SYMBOL: // 특수문자 키보드 2번
                return resolveKeyboard2Symbol(event, keyboardWidth, keyboardHeight, availableHeight);

            default:
                return -1;
        }

    }

    // 보안 키보드 2번 숫자 Handle keyboard2 number
    private static int resolveKeyboard2Number(MotionEvent event, int keyboardWidth, int keyboardHeight, int availableHeight) {
        // Touches in the strip from 0 to availableHeight, both inclusive, resolve to key 0 or 1
        // there, so the grid below starts at index 2.
        if (event.getY() <= availableHeight && event.getY() >= 0) {
            // 예외처리 Special positions
            return resolveTopRowKey(event, keyboardWidth, keyboardHeight, availableHeight);
        }

        int row = resolveRow(4, keyboardHeight, event, availableHeight);
        int widthEachBox = keyboardWidth / 3;
        // Example: width 900 gives 300-pixel boxes; a touch at x 450 in row 1 yields 2 + 3 + 1 =
        // 6.
        return 2 + (3 * row) + ((int) (event.getX() / widthEachBox));
    }

    // 보안 키보드 1번 영문 Handle keyboard1 letter
    private static int resolveKeyboard1Letter(MotionEvent event, int keyboardWidth, int keyboardHeight, int availableHeight) {
        if (event.getY() < availableHeight) return -1;

        // A tenth of the width per key; the two paddings are 1.5 and 2.5 key widths, e.g. 100, 150
        // and 250 for a 1000-pixel keyboard.
        int widthPerKey = keyboardWidth / 10;
        int constPaddingLeft = widthPerKey * 3 / 2;
        int constPaddingLeft2 = widthPerKey * 5 / 2;
        int row = resolveRow(4, keyboardHeight, event, availableHeight);
        switch (row) {
            case 0:
                // Row 0 holds ten keys, 0 to 9; x exactly at the right edge gives column 10, which
                // is clamped to 9.
                return resolveColumn(widthPerKey, 0, keyboardWidth, event) > 9 ? 9 : resolveColumn(widthPerKey, 0, keyboardWidth, event);
            case 1:
                // Row 1 ignores the outer 5% on each side and shifts columns by half a key, giving
                // nine keys 10 to 18; at width 1000, x 520 gives (520 - 50) / 100 = 4, so 14.
                if (event.getX() < keyboardWidth * 0.05 || event.getX() > keyboardWidth * 0.95) return -1;
                int column = resolveColumn(widthPerKey, widthPerKey / 2, keyboardWidth, event);
                return 10 + (column > 8 ? 8 : column);
            case 2:
                // Row 2 maps the outer 15% on the left to 19 and on the right to 27; between them
                // columns start 1.5 keys in, clamped to 6, giving 20 to 26, e.g. x 400 at width
                // 1000 gives 22.
                if (event.getX() < keyboardWidth * 0.15) return 18 + 1;
                if (event.getX() > keyboardWidth * 0.85) return 18 + 9;
                int column2 = resolveColumn(widthPerKey, constPaddingLeft, keyboardWidth, event);
                return 18 + 2 + (column2 > 6 ? 6 : column2);
            case 3:
                // Row 3 has three keys: 28 within 2.5 key widths of the left edge, 30 within 2.5
                // of the right, 29 between.
                if (event.getX() < constPaddingLeft2) return 27 + 1;
                if (event.getX() > keyboardWidth - constPaddingLeft2) return 27 + 3;
                return 27 + 2;
        }
        // Rows outside 0 to 3, such as a touch at or past keyboardHeight, resolve to -1.
        return -1;
    }

    // 보안 키보드 2번 영문 Handle keyboard2 letter
    private static int resolveKeyboard2Letter(MotionEvent event, int keyboardWidth, int keyboardHeight, int availableHeight) {

        if (event.getY() <= availableHeight && event.getY() >= 0) {
            // 예외처리 Special positions
            return resolveTopRowKey(event, keyboardWidth, keyboardHeight, availableHeight);
        }

        int widthPerKey = keyboardWidth / 10;
        int constPaddingLeft1 = widthPerKey * 3 / 2;
        int row = resolveRow(4, keyboardHeight, event, availableHeight);
        switch (row) {
            case 0:
                // Rows 0 to 2 each hold ten keys after the two strip keys: 2 to 11, 12 to 21 and
                // 22 to 31, with column 10 at the right edge clamped to 9.
                return (resolveColumn(widthPerKey, 0, keyboardWidth, event) <= 9 ? resolveColumn(widthPerKey, 0, keyboardWidth, event) : 9) + 2;
            case 1:
                return 12 + (resolveColumn(widthPerKey, 0, keyboardWidth, event) <= 9 ? resolveColumn(widthPerKey, 0, keyboardWidth, event) : 9);
            case 2:
                return 22 + (resolveColumn(widthPerKey, 0, keyboardWidth, event) <= 9 ? resolveColumn(widthPerKey, 0, keyboardWidth, event) : 9);
            case 3:
                // Row 3 gives 32 within 1.5 key widths of the left edge, 40 past the matching
                // right margin, and 33 to 39 between; at width 1000, x 600 gives 33 + (600 - 150)
                // / 100 = 37.
                if (event.getX() < constPaddingLeft1) return 32;
                if (event.getX() < keyboardWidth - constPaddingLeft1) {
                    return 32 + 1 + resolveColumn(widthPerKey, constPaddingLeft1, keyboardWidth, event);
                }
                return 32 + 8;
        }
        return -1;
    }

    // 보안 키보드 1번 특수문자 Handle keyboard1 symbol
    private static int resolveKeyboard1Symbol(MotionEvent event, int keyboardWidth, int keyboardHeight, int availableHeight) {
        if (event.getY() < availableHeight) {
            return -1;
        }

        int widthPerKey = keyboardWidth / 10;
        int row = resolveRow(4, keyboardHeight, event, availableHeight);
        switch (row) {
            case 0:
                // Row 0 holds keys 0 to 9 with the right-edge column clamped to 9.
                return resolveColumn(widthPerKey, 0, keyboardWidth, event) > 9 ? 9 : resolveColumn(widthPerKey, 0, keyboardWidth, event);
            case 1:
                // Row 1 holds keys 10 to 19, clamped the same way.
                return 10 + (resolveColumn(widthPerKey, 0, keyboardWidth, event) <= 9 ? resolveColumn(widthPerKey, 0, keyboardWidth, event) : 9) > 19 ? 19 : 10 + (resolveColumn(widthPerKey, 0, keyboardWidth, event) <= 9 ? resolveColumn(widthPerKey, 0, keyboardWidth, event) : 9);
            case 2:
                // Row 2 gives 28 past 80% of the width; below that, columns are measured against
                // an eight-key span and clamped to 7, giving 20 to 27.
                if (event.getX() > keyboardWidth * 0.8) return 28;
                int column2 = resolveColumn(widthPerKey, 0, keyboardWidth, event) <= 7 ? resolveColumn(widthPerKey, 0, widthPerKey * 8, event) : 7;
                return 20 + column2 > 27 ? 27 : 20 + column2;
            case 3:
                // Row 3 gives 33 between 6.5 and 8 key widths and 34 beyond 8; to the left,
                // columns 0 to 3 give 29 to 32 and columns 4 to 6 give -1.
                if (event.getX() > widthPerKey * 13 / 2 && event.getX() <= widthPerKey * 16 / 2)
                    return 33;
                else if (event.getX() > widthPerKey * 16 / 2) return 33 + 1;
                else {
                    int column = resolveColumn(widthPerKey, 0, keyboardWidth, event);
                    return column > 3 ? -1 : 29 + column;
                }
        }
        return -1;
    }

    // 보안 키보드 2번 특수문자 Handle keyboard2 symbol
    private static int resolveKeyboard2Symbol(MotionEvent event, int keyboardWidth, int keyboardHeight, int availableHeight) {

        if (event.getY() <= availableHeight && event.getY() >= 0) {
            // 예외처리 Special positions
            return resolveTopRowKey(event, keyboardWidth, keyboardHeight, availableHeight);
        }

        int widthPerKey = keyboardWidth / 10;
        int row = resolveRow(4, keyboardHeight, event, availableHeight);
        switch (row) {
            case 0:
                // Rows 0 to 2 map to 2 to 11, 12 to 21 and 22 to 31, clamping column 10 to 9.
                return 2 + (resolveColumn(widthPerKey, 0, keyboardWidth, event) <= 9 ? resolveColumn(widthPerKey, 0, keyboardWidth, event) : 9);
            case 1:
                return 2 + 10 + (resolveColumn(widthPerKey, 0, keyboardWidth, event) <= 9 ? resolveColumn(widthPerKey, 0, keyboardWidth, event) : 9);
            case 2:
                return 2 + 10 + 10 + (resolveColumn(widthPerKey, 0, keyboardWidth, event) <= 9 ? resolveColumn(widthPerKey, 0, keyboardWidth, event) : 9);
            case 3:
                // Row 3 gives 32 or 33 for the first two key widths, 34 up to 8.43 key widths and
                // 35 beyond.
                if (event.getX() < widthPerKey * 2) return 2 + 10 + 10 + 10 + resolveColumn(widthPerKey, 0, keyboardWidth, event);
                else if (event.getX() < widthPerKey * 8.43F) return 34;
                else return 35;
        }

        return -1;
    }

    // 상단바 키 처리 Handle special keys in first row
    private static int resolveTopRowKey(MotionEvent event, int keyboardWidth, int keyboardHeight, int availableHeight) {
        // The strip is divided into slots of about 13.87% of the width, and only slots 0 and 1 are
        // keys; at width 1000 the slot is 138, so x 200 gives 1 and x 300 gives -1.
        int divider = (int) (keyboardWidth * 0.1387f);
        int resolvedKey = (int) (event.getX() / divider);
        if (resolvedKey < 2) { // 0번, 1번 키만 유효 Only the first two keys are valid
            return resolvedKey;
        } else return -1;
    }

    // 숫자 키보드 Handle number layout
    private static int resolveNumberKey(MotionEvent event, int keyboardWidth, int keyboardHeight, int availableHeight) {
        // Touches above the grid are rejected; the grid has three columns and four rows.
        if (event.getY() < availableHeight) {
            return -1;
        }
        int widthEachBox = keyboardWidth / 3;
        // Example: width 900, height 1000, availableHeight 200 gives 200-pixel rows; a touch at
        // (100, 650) is row 2, column 0, so 6.
        return 3 * resolveRow(4, keyboardHeight, event, availableHeight) + (int) (event.getX() / widthEachBox);
    }

    // 키 높이 기반 행 계산 Resolve row from keyboard height
    private static int resolveRow(int rows, int keyboardHeight, MotionEvent event, int availableHeight) {
        // Rows share the height below availableHeight evenly; e.g. 1000 and 200 give 200-pixel
        // rows, so y 650 is row (650 - 200) / 200 = 2, and y exactly at keyboardHeight gives row
        // 4, which no handler matches.
        int keyHeight = (keyboardHeight - availableHeight) / rows;
        return (int) ((event.getY() - availableHeight) / keyHeight);
    }

    // 키 너비 기반 열 계산 Resolve column from key width
    private static int resolveColumn(int widthPerKey, int constPaddingLeft, int keyboardWidth, MotionEvent event) {
        int x = (int) event.getX();
        // The range is inclusive at both ends, so x equal to keyboardWidth - constPaddingLeft
        // yields one column past the last key; callers clamp for that, e.g. width 1000, padding 0,
        // x 1000 gives 10.
        if (x >= constPaddingLeft && x <= keyboardWidth - constPaddingLeft) {
            return (int) ((event.getX() - constPaddingLeft) / widthPerKey);
        }
        return -1;
    }
}
