/*
 * Draws a six-cell grid with one mark per typed character. It counts the characters itself from
 * SipKeyboard callbacks, while the real input stays inside the keyboard. The keyboard is created
 * lazily by the first call that needs it. It is built with the shared SipParams that most setters
 * write into. Each input, delete and clear is passed to the optional delegator along with a
 * GridSipEditStateType.
 */
package com.lorvatix.mobile.sipedit.grid;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.lorvatix.mobile.log.CodeException;
import com.lorvatix.mobile.log.LogUtil;
import com.lorvatix.mobile.sipkeyboard.DisorderType;
import com.lorvatix.mobile.sipkeyboard.SIPKeyboardType;
import com.lorvatix.mobile.sipkeyboard.SipCallback;
import com.lorvatix.mobile.sipkeyboard.SipKeyboard;
import com.lorvatix.mobile.sipkeyboard.SipParams;
import com.lorvatix.mobile.sipkeyboard.i;

import app.graphics.util.KeyboardSizeUtil;

/**
 * A six-cell password field: typing happens on the secure keyboard (SipKeyboard), the field shows
 * one dot per typed character and hands out the input only encrypted (getEncryptData).
 */
public class GridSipEditText extends View implements SipCallback {
    /**
     * This value is used for both the max and the input length, and onDraw divides the width into
     * this many cells.
     */
    private static final int CELLS = 6;

    public enum GridStyle { GRID }

    /**
     * The setters write into this object, which is handed to SipKeyboard when the keyboard is
     * created.
     */
    private final SipParams params = new SipParams();
    private final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private SipKeyboard keyboard;
    private a_2 delegator;
    /**
     * This count comes from the keyboard callbacks and is never read from the keyboard. onDraw and
     * getInputLength both use it.
     */
    private int length;
    private String lastCharacter;
    private int storkeWidth = 1;
    private int outputValueType;
    private int cipherType;
    private boolean lastCharacterShown;
    private boolean keyAnimation;
    private GridStyle gridStyle = GridStyle.GRID;

    public GridSipEditText(Context context) {
        this(context, null);
    }

    public GridSipEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        params.setMaxLength(CELLS);
        params.setInputLength(CELLS);
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setColor(Color.LTGRAY);
        dotPaint.setColor(Color.BLACK);
        dotPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Built on first use at the size KeyboardSizeUtil gives then. Later calls reuse the same
     * instance, so that size stays fixed.
     */
    private SipKeyboard keyboard() {
        if (keyboard == null) {
            int[] size = KeyboardSizeUtil.getKeyboardSize(getContext());
            keyboard = new SipKeyboard(getContext(), this, size[0], size[1], params);
        }
        return keyboard;
    }

    /** Hides the keyboard. */
    public void h() {
        // If no keyboard has been created yet, there is nothing to hide, and none is created.
        if (keyboard != null) {
            keyboard.hide();
        }
    }

    /** Shows the keyboard. */
    public void m() {
        keyboard().show();
    }

    /** Clears the input. */
    public void f() {
        try {
            // A failed clear is only logged, and the local count is reset anyway.
            keyboard().clearInput();
        } catch (CodeException e) {
            LogUtil.error(e.getMessage());
        }
        length = 0;
        lastCharacter = null;
        invalidate();
        if (delegator != null) {
            delegator.a(GridSipEditStateType.CLEAR);
        }
    }

    public i getEncryptData() throws CodeException {
        // Creates the keyboard if needed. A CodeException from the keyboard propagates to the
        // caller.
        return keyboard().getEncryptedInput();
    }

    public void setServerRandom(String serverRandom) {
        try {
            // Failures are logged, not thrown, so the caller cannot tell whether the server random
            // was set.
            keyboard().setServerRandom(serverRandom);
        } catch (CodeException e) {
            LogUtil.error(e.getMessage());
        }
    }

    public void setGridSipEditTextDelegator(a_2 delegator) {
        this.delegator = delegator;
    }

    public int getInputLength() {
        return length;
    }

    public void setOutputValueType(int outputValueType) {
        this.outputValueType = outputValueType;
    }

    public int getOutputValueType() {
        return outputValueType;
    }

    /** Regex the whole input must match before it is encrypted. */
    public void setMatchRegex(String regex) {
        params.setSubtitle(regex);
    }

    /** Regex each typed character must match. */
    public void setInputRegex(String regex) {
        params.setText(regex);
    }

    public void setKeyAnimation(boolean keyAnimation) {
        this.keyAnimation = keyAnimation;
    }

    public void setEncryptState(boolean encrypt) {
        params.setEnabled(encrypt);
    }

    public void setCipherType(int cipherType) {
        this.cipherType = cipherType;
        // The value is kept here for getCipherType and is also passed on to params as its offset.
        params.setOffset(cipherType);
    }

    public int getCipherType() {
        return cipherType;
    }

    public void setHasButtonClickSound(boolean sound) {
        params.setSoundEnabled(sound);
    }

    /** Whether a touch outside the keyboard hides it. */
    public void setOutSideDisappear(boolean disappear) {
        params.setLongPress(disappear);
    }

    public void setDisorderType(DisorderType disorderType) {
        params.setDisorder(disorderType);
    }

    public DisorderType getDisorderType() {
        return params.getDisorder();
    }

    public void setStorkeWidth(int storkeWidth) {
        this.storkeWidth = storkeWidth;
        invalidate();
    }

    public int getStorkeWidth() {
        return storkeWidth;
    }

    /** The grid's colour, given as a colour resource. */
    public void setGridColor(int colorRes) {
        gridPaint.setColor(getContext().getColor(colorRes));
        invalidate();
    }

    public void setGridStyle(GridStyle gridStyle) {
        this.gridStyle = gridStyle;
    }

    public GridStyle getGridStyle() {
        return gridStyle;
    }

    /** Whether the keyboard shows its done area. */
    public void setDoneKeyDisplay(boolean display) {
        params.setRandomized(display);
    }

    public void setSipKeyBoardType(SIPKeyboardType type) {
        params.setKeyboardType(type);
    }

    public void setLastCharacterShown(boolean shown) {
        this.lastCharacterShown = shown;
    }

    public boolean isLastCharacterShown() {
        return lastCharacterShown;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The keyboard is shown when the finger lifts. Returning true for every event claims
        // ACTION_DOWN, and ACTION_UP is delivered only when ACTION_DOWN was claimed.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            m();
        }
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        // The keyboard is hidden before detaching, so it does not outlive the view's time on
        // screen.
        h();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // For example, with width 301 and stroke 1, each cell is 50 wide. The dividers fall at x =
        // 50.5, 100.5 and so on, and the mark centres at 25.5, 75.5 and so on.
        float cell = (getWidth() - storkeWidth) / (float) CELLS;
        float half = storkeWidth / 2f;
        gridPaint.setStrokeWidth(storkeWidth);
        // The outer rectangle is inset by half the stroke so the whole stroke stays inside the
        // view.
        canvas.drawRect(half, half, getWidth() - half, getHeight() - half, gridPaint);
        for (int c = 1; c < CELLS; c++) {
            canvas.drawLine(half + c * cell, 0, half + c * cell, getHeight(), gridPaint);
        }
        float cy = getHeight() / 2f;
        for (int c = 0; c < length; c++) {
            float cx = half + c * cell + cell / 2;
            // Only the newest character is drawn as text. lastCharacter is nulled on delete and on
            // clear, so after either one every cell shows a dot.
            if (lastCharacterShown && c == length - 1 && lastCharacter != null) {
                dotPaint.setTextSize(getHeight() / 2f);
                // The baseline is moved down by a third of the text size so the glyph sits near
                // the vertical centre.
                canvas.drawText(lastCharacter, cx, cy + dotPaint.getTextSize() / 3, dotPaint);
            } else {
                // The dot radius is an eighth of the smaller of cell width and height. For
                // example, a cell 50 wide and 60 high gives 6.25.
                canvas.drawCircle(cx, cy, Math.min(cell, getHeight()) / 8, dotPaint);
            }
        }
    }

    @Override
    public void onTextInput(String text) {
        // The count goes up once per input callback. The delegator then gets the new length and
        // INPUT.
        length++;
        lastCharacter = text;
        invalidate();
        if (delegator != null) {
            delegator.a(this, length);
            delegator.a(GridSipEditStateType.INPUT);
        }
    }

    @Override
    public void onDeleteCharacter() {
        // The count goes down once per delete callback. The delegator then gets the new length and
        // DELETE.
        length--;
        lastCharacter = null;
        invalidate();
        if (delegator != null) {
            delegator.b(this, length);
            delegator.a(GridSipEditStateType.DELETE);
        }
    }

    // SipKeyboard fires onKeyboardShown when it shows, onInputCleared when it hides and
    // onKeyboardHidden after its done key.
    @Override
    public void onKeyboardHidden() {
        if (delegator != null) {
            delegator.c(this);
        }
    }

    @Override
    public void onInputCleared() {
        if (delegator != null) {
            delegator.b(this);
        }
    }

    @Override
    public void onKeyboardShown() {
        if (delegator != null) {
            delegator.a(this);
        }
    }
}
