/*
 * Shows a keyboard in its own application window and turns key events from MainKeyboardView into
 * typed text, deletions, layout switches and hiding, while counting the characters typed. Seven
 * KeyboardLayout2 screens are built lazily, one per FinalKeyboardType, forming a first family, a
 * second family and a standalone number pad; key-driven switches stay within the current family.
 * When params enables it, each typed character is also fed to a SipCryptor, whose encrypted result
 * getEncryptedInput returns. Window changes run on the main thread, so show and hide post messages
 * to a UiHandler when called from another thread.
 */
package com.lorvatix.mobile.sipkeyboard;

import android.content.Context;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import app.graphics.util.DisplayUtils;
import app.graphics.util.StringUtils2;
import app.graphics.util.WeakHandler;

import com.lorvatix.mobile.log.CodeException;
import com.lorvatix.mobile.log.LogUtil;
import com.lorvatix.mobile.sipcryptor.SipCryptor;

import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * Main class, literally integrate all resources
 */
public class SipKeyboard implements MainKeyboardView.KeyListener {

	/**
	 * Runs window changes on the looper it is given, which is the main looper here. Message 1
	 * shows the views, message 2 hides them, and any other value is ignored.
	 */
	private static class UiHandler extends WeakHandler<SipKeyboard> {
		public UiHandler(SipKeyboard target, Looper looper) {
			super(target, looper);
		}

		@Override
		protected void onMessage(Message message, SipKeyboard target) {
			switch (message.what) {
			case 1:
				target.showViews();
				break;
			case 2:
				target.hideViews();
				break;
			}
		}

	}

	/**
	 * Changed only in showViews and hideViews, so it tracks whether the windows are attached. A
	 * show posted from a background thread leaves it false until the message runs.
	 */
	private boolean shown = false;
	// current input length
	private int currentLength = 0;
	/**
	 * The screen bound to keyboardView; only the constructor and switchLayout replace it, always
	 * with one of the lazily built screens below.
	 */
	private KeyboardLayout2 currentLayout;

	private final WindowManager.LayoutParams keyboardParams;
	private final WindowManager.LayoutParams containerParams;
	// cryptor module, anything about input are transfered to this property
	private SipCryptor cryptor;

	/**
	 * Each screen field stays null until its getter, such as letterLayout1(), first runs. The
	 * getter then reuses the same instance, so shuffles and text sizes set on a screen persist
	 * across switches.
	 */
	private KeyboardLayout2 letterLayout1 = null;
	private KeyboardLayout2 symbolLayout1 = null;
	private KeyboardLayout2 numberLayout1 = null;
	private KeyboardLayout2 letterLayout2 = null;
	private KeyboardLayout2 symbolLayout2 = null;
	private KeyboardLayout2 numberLayout2 = null;
	private KeyboardLayout2 numberLayout = null;
	private final Context context;
	private final int screenWidth;
	private final int screenHeight;
	private final MainKeyboardView keyboardView;
	private final WindowManager windowManager;
	private final SipParams params;
	private final SipCallback callback;
	private final RelativeLayout container;
	/**
	 * Both are created lazily: the placeholder by updatePreview and the preview by the first
	 * showPreview.
	 */
	private View placeholderView;
	private KeyPreview keyPreview;
	private final Handler handler;

	/**
	 * The order matters: params must be set before the switch reads the type, and currentLayout
	 * must be set before refreshKeyboard and applySettings, which both act on it.
	 */
	public SipKeyboard(Context context, SipCallback callback, int screenWidth,
			int screenHeight, SipParams params) {
		this.context = context;
		this.screenWidth = screenWidth;
		this.screenHeight = screenHeight;
		this.windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		this.keyboardParams = createKeyboardLayoutParams();
		this.keyboardView = new MainKeyboardView(context);
		this.params = params;
		this.callback = callback;
		// A null type makes this switch throw NullPointerException, because switching on an enum
		// calls ordinal().
		FinalKeyboardType keyboardType = this.params.getFinalKeyboardType();
		switch (keyboardType) {
		case COMPLETE_KEYBOARD1_LETTER:
			this.currentLayout = letterLayout1();
			break;
		case COMPLETE_KEYBOARD1_SYMBOL:
			this.currentLayout = symbolLayout1();
			break;
		case COMPLETE_KEYBOARD1_NUMBER:
			this.currentLayout = numberLayout1();
			break;
		case COMPLETE_KEYBOARD2_LETTER:
			this.currentLayout = letterLayout2();
			break;
		case COMPLETE_KEYBOARD2_SYMBOL:
			this.currentLayout = symbolLayout2();
			break;
		case COMPLETE_KEYBOARD2_NUMBER:
			this.currentLayout = numberLayout2();
			break;
		case NUMBER_KEYBOARD:
			this.currentLayout = numberLayout();
			break;
		}
		// Binds the chosen screen to the view and applies the shift and shuffle flags from params.
		refreshKeyboard();
		handler = new UiHandler(this, Looper.getMainLooper());
		this.container = new RelativeLayout(context);
		containerParams = createContainerLayoutParams();
		// The cryptor is created before applySettings, so setCryptorEnabled inside it finds an
		// instance and does not create another. A CodeException from any setter is logged here,
		// and the settings after that setter stay unapplied.
		try {
			if (params.getEnabled()) {
				this.cryptor = SipCryptor.createInstance(context);
			}
			applySettings();
		} catch (CodeException e) {
			LogUtil.error(e.getLocalizedMessage());
		}
	}

	/**
	 * Acts only from the first-family symbol or letter screen; on any other screen the key does
	 * nothing. switchLayout already refreshes the view, and requestRedraw then posts message 1.
	 */
	private void switchToNumber1() {
		if (currentLayout.getType() == FinalKeyboardType.COMPLETE_KEYBOARD1_SYMBOL
				|| currentLayout.getType() == FinalKeyboardType.COMPLETE_KEYBOARD1_LETTER) {
			switchLayout(FinalKeyboardType.COMPLETE_KEYBOARD1_NUMBER);
			refreshKeyboard();
			requestRedraw();
		}
	}

	/**
	 * Acts only from the second-family symbol or letter screen.
	 */
	private void switchToNumber2() {
		if (currentLayout.getType() == FinalKeyboardType.COMPLETE_KEYBOARD2_SYMBOL
				|| currentLayout.getType() == FinalKeyboardType.COMPLETE_KEYBOARD2_LETTER) {
			switchLayout(FinalKeyboardType.COMPLETE_KEYBOARD2_NUMBER);
			refreshKeyboard();
			requestRedraw();
		}
	}

	/**
	 * onKeyboardHidden fires at once, even when hide only posts the removal to the main thread.
	 */
	private void hideAndNotify() {
		hide();
		callback.onKeyboardHidden();
	}

	/**
	 * Only the first-family letter screen can switch to the first-family symbols.
	 */
	private void switchToSymbol1() {
		if (currentLayout.getType() == FinalKeyboardType.COMPLETE_KEYBOARD1_LETTER) {
			switchLayout(FinalKeyboardType.COMPLETE_KEYBOARD1_SYMBOL);
			refreshKeyboard();
			requestRedraw();
		}
	}

	/**
	 * Acts from the second-family letter or number screen.
	 */
	private void switchToSymbol2() {
		if (currentLayout.getType() == FinalKeyboardType.COMPLETE_KEYBOARD2_LETTER
				|| currentLayout.getType() == FinalKeyboardType.COMPLETE_KEYBOARD2_NUMBER) {
			switchLayout(FinalKeyboardType.COMPLETE_KEYBOARD2_SYMBOL);
			refreshKeyboard();
			requestRedraw();
		}
	}

	/**
	 * Makes sure the three screens of the current family exist, then reshuffles each one with
	 * params.getDisorder(). It runs on every show, so keys can move between showings. The
	 * standalone pad is found through params' type, which switchLayout keeps in step with
	 * currentLayout.
	 */
	private void prepareLayouts() {
		if (isFirstLayout()) {
			if (letterLayout1 == null) {
				letterLayout1();
			}
			if (symbolLayout1 == null) {
				symbolLayout1();
			}
			if (numberLayout1 == null) {
				numberLayout1();
			}
			letterLayout1.shuffleKeys(params.getDisorder());
			symbolLayout1.shuffleKeys(params.getDisorder());
			numberLayout1.shuffleKeys(params.getDisorder());
		} else if (isSecondLayout()) {
			if (letterLayout2 == null) {
				letterLayout2();
			}
			if (symbolLayout2 == null) {
				symbolLayout2();
			}
			if (numberLayout2 == null) {
				numberLayout2();
			}
			letterLayout2.shuffleKeys(params.getDisorder());
			symbolLayout2.shuffleKeys(params.getDisorder());
			numberLayout2.shuffleKeys(params.getDisorder());
		} else if (params.getFinalKeyboardType() == FinalKeyboardType.NUMBER_KEYBOARD) {
			if (numberLayout == null) {
				numberLayout();
			}
			numberLayout.shuffleKeys(params.getDisorder());
		}
	}

	/**
	 * Posts message 1, which UiHandler hands to showViews; showViews returns at once while the
	 * windows are attached.
	 */
	private void requestRedraw() {
		handler.obtainMessage(1).sendToTarget();
	}

	/**
	 * Plays the standard keypress effect at volume 0.3.
	 */
	private void playClickSound() {
		// apply sound when we touch the down
		AudioManager am = (AudioManager) context
				.getSystemService(Context.AUDIO_SERVICE);
		am.playSoundEffect(AudioManager.FX_KEYPRESS_STANDARD, 0.3f);
	}

	/**
	 * No preview appears on any number screen, on the second family, when params.getHidden() is
	 * false, or in landscape, where the screen width exceeds the height.
	 */
	private boolean shouldShowPreview(SipKey key) {
		if (currentLayout.getType() == FinalKeyboardType.NUMBER_KEYBOARD
				|| currentLayout.getType() == FinalKeyboardType.COMPLETE_KEYBOARD1_NUMBER
				|| currentLayout.isCompleteKeyboard2() || !params.getHidden()) {
			return false;
		} else if (DisplayUtils.getScreenWidth(context) > DisplayUtils.getScreenHeight(context)) {
			return false;
		}
		// Codes -15 through -1 are control keys and get no preview. For example, -8 gives false,
		// while 65 and -20 give true.
		return key.getKeyCode() > -1 || key.getKeyCode() < -15;
	}

	/**
	 * Each lazy getter builds its screen on first call from the matching KeyboardLayout factory
	 * and stores it in the field.
	 */
	private KeyboardLayout2 letterLayout1() {
		if (letterLayout1 == null) {
			letterLayout1 = new KeyboardLayout2(
					FinalKeyboardType.COMPLETE_KEYBOARD1_LETTER, screenWidth,
					screenHeight, params.getHidden(), new KeyListBuilder(
							KeyboardLayout.createLetterKeyboard1(screenWidth,
									screenHeight)));
		}
		return letterLayout1;
	}

	private KeyboardLayout2 numberLayout1() {
		if (numberLayout1 == null) {
			numberLayout1 = new KeyboardLayout2(
					FinalKeyboardType.COMPLETE_KEYBOARD1_NUMBER, screenWidth,
					screenHeight, params.getHidden(), new KeyListBuilder(
							KeyboardLayout.createNumberKeyboard1(screenWidth,
									screenHeight)));
		}
		return numberLayout1;
	}

	private KeyboardLayout2 symbolLayout1() {
		if (symbolLayout1 == null) {
			symbolLayout1 = new KeyboardLayout2(
					FinalKeyboardType.COMPLETE_KEYBOARD1_SYMBOL, screenWidth,
					screenHeight, params.getHidden(), new KeyListBuilder(
							KeyboardLayout.createSymbolKeyboard1(screenWidth,
									screenHeight)));
		}
		return symbolLayout1;
	}

	private KeyboardLayout2 letterLayout2() {
		if (letterLayout2 == null) {
			letterLayout2 = new KeyboardLayout2(
					FinalKeyboardType.COMPLETE_KEYBOARD2_LETTER, screenWidth,
					screenHeight, params.getHidden(), new KeyListBuilder(
							KeyboardLayout.createLetterKeyboard2(screenWidth,
									screenHeight)));
		}
		return letterLayout2;
	}

	private KeyboardLayout2 numberLayout2() {
		if (numberLayout2 == null) {
			numberLayout2 = new KeyboardLayout2(
					FinalKeyboardType.COMPLETE_KEYBOARD2_NUMBER, screenWidth,
					screenHeight, params.getHidden(), new KeyListBuilder(
							KeyboardLayout.createNumberKeyboard2(screenWidth,
									screenHeight)));
		}
		return numberLayout2;
	}

	private KeyboardLayout2 symbolLayout2() {
		if (symbolLayout2 == null) {
			symbolLayout2 = new KeyboardLayout2(
					FinalKeyboardType.COMPLETE_KEYBOARD2_SYMBOL, screenWidth,
					screenHeight, params.getHidden(), new KeyListBuilder(
							KeyboardLayout.createSymbolKeyboard2(screenWidth,
									screenHeight)));
		}
		return symbolLayout2;
	}

	/**
	 * FLAG_NOT_TOUCH_MODAL sends touches outside this window to the windows behind it, so the app
	 * stays usable while the keyboard is up.
	 */
	private WindowManager.LayoutParams createKeyboardLayoutParams() {
		// create window layout params
		android.view.WindowManager.LayoutParams params = new android.view.WindowManager.LayoutParams();
		// bottom center align
		params.gravity = Gravity.BOTTOM;
		// full screen width
		params.width = -1;
		// height is depended on the views inside
		params.height = -2;
		params.type = WindowManager.LayoutParams.TYPE_APPLICATION;
		// not focusable, watches outside touches and is kept out of screenshots
		params.flags = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
				| WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
				| WindowManager.LayoutParams.FLAG_SECURE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
				| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		params.format = PixelFormat.RGBA_8888;
		return params;
	}

	/**
	 * Lazy getter for the standalone number pad.
	 */
	private KeyboardLayout2 numberLayout() {
		if (numberLayout == null) {
			numberLayout = new KeyboardLayout2(FinalKeyboardType.NUMBER_KEYBOARD, screenWidth, screenHeight,
					params.getHidden(), new KeyListBuilder(KeyboardLayout.createNumericKeyboard(screenWidth, screenHeight)));
		}
		return numberLayout;
	}

	/**
	 * Full-screen transparent overlay that only draws the key preview. FLAG_NOT_TOUCHABLE passes
	 * every touch through to the keyboard and the app beneath.
	 */
	private android.view.WindowManager.LayoutParams createContainerLayoutParams() {
		android.view.WindowManager.LayoutParams params = new android.view.WindowManager.LayoutParams();
		params.gravity = Gravity.BOTTOM;
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		params.height = WindowManager.LayoutParams.MATCH_PARENT;
		params.type = WindowManager.LayoutParams.TYPE_APPLICATION;
		params.flags = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
				| WindowManager.LayoutParams.FLAG_SECURE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
				| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		params.format = PixelFormat.TRANSPARENT;
		return params;
	}

	/**
	 * Clears shown first, so a repeated call returns early. Each view is removed only while
	 * attached, because removing a view the WindowManager does not hold throws. The listener is
	 * detached together with the view.
	 */
	private void hideViews() {
		if (!isShown()) {
			return;
		}
		this.shown = false;
		if (keyboardView != null && keyboardView.getParent() != null) {
			keyboardView.removeListener(this);
			windowManager.removeViewImmediate(keyboardView);
		}
		if (container != null && container.getParent() != null) {
			windowManager.removeViewImmediate(container);
		}
		callback.onInputCleared();
	}

	/**
	 * A view that is already attached is removed before addView, because adding a view the
	 * WindowManager already holds throws.
	 */
	private void showViews() {
		if (isShown()) {
			return;
		}
		this.shown = true;
		if (keyboardView != null) {
			if (keyboardView.getParent() != null) {
				windowManager.removeViewImmediate(keyboardView);
			}
			keyboardView.addListener(this);
			windowManager.addView(keyboardView, keyboardParams);
		}
		if (container != null) {
			if (container.getParent() != null) {
				windowManager.removeViewImmediate(container);
			}
			windowManager.addView(container, containerParams);
		}
		callback.onKeyboardShown();
	}

	/**
	 * Hides the preview on every key event. Removing the placeholder before adding it keeps
	 * exactly one copy in the container. Once added, it keeps the child count above zero, so
	 * showPreview then only requests a layout.
	 */
	private void updatePreview() {
		if (keyPreview != null) {
			keyPreview.setVisibility(View.GONE);
			if (placeholderView == null) {
				placeholderView = new View(context);
			}
			container.removeView(placeholderView);
			container.addView(placeholderView);
		}
	}

	/**
	 * Called on every layout change, so each switch starts with shift released in the view. The
	 * screen's upper-case flag comes from params.getHidden() and its shuffle flag from
	 * params.getRandomized().
	 */
	private void refreshKeyboard() {
		keyboardView.setBackgroundColor(KeyboardImages.WHITE);
		keyboardView.setKeyboard(currentLayout);
		keyboardView.clearShift();
		currentLayout.setUpperCase(params.getHidden());
		currentLayout.setKeysShuffled(params.getRandomized());
	}

	/**
	 * Checks whether currentLayout is one of the three first-family types; NUMBER_KEYBOARD is in
	 * neither family.
	 */
	private boolean isFirstLayout() {
		FinalKeyboardType type = currentLayout.getType();
		return type == FinalKeyboardType.COMPLETE_KEYBOARD1_LETTER
				|| type == FinalKeyboardType.COMPLETE_KEYBOARD1_SYMBOL
				|| type == FinalKeyboardType.COMPLETE_KEYBOARD1_NUMBER;
	}

	/**
	 * Returns to the first-family letter screen from its symbol or number screen.
	 */
	private void switchToLetter1() {
		if (currentLayout.getType() == FinalKeyboardType.COMPLETE_KEYBOARD1_SYMBOL
				|| currentLayout.getType() == FinalKeyboardType.COMPLETE_KEYBOARD1_NUMBER) {
			switchLayout(FinalKeyboardType.COMPLETE_KEYBOARD1_LETTER);
			refreshKeyboard();
			requestRedraw();
		}
	}

	/**
	 * Returns to the second-family letter screen from its symbol or number screen.
	 */
	private void switchToLetter2() {
		if (currentLayout.getType() == FinalKeyboardType.COMPLETE_KEYBOARD2_SYMBOL
				|| currentLayout.getType() == FinalKeyboardType.COMPLETE_KEYBOARD2_NUMBER) {
			switchLayout(FinalKeyboardType.COMPLETE_KEYBOARD2_LETTER);
			refreshKeyboard();
			requestRedraw();
		}
	}

	/**
	 * Logs a CodeException so that a failed delete does not stop key handling.
	 */
	private void handleDelete() {
		try {
			deleteCharacter();
		} catch (CodeException e) {
			LogUtil.error("error in SipKeyboard.onDeleKeyPressed(): CodeException:"
					+ e.getCode() + e.getMessage());
		}
	}

	/**
	 * Calls made while shown return without reshuffling. prepareLayouts runs on the calling thread
	 * before the views are attached.
	 */
	public void show() {
		if (isShown()) {
			return;
		}
		prepareLayouts();
		if (Looper.myLooper() == Looper.getMainLooper()) {
			this.showViews();
		} else {
			handler.obtainMessage(1).sendToTarget();
		}
	}

	/**
	 * Pushes each params value into its setter in this order, and a CodeException stops the rest.
	 * The size setters ignore sizes of zero or less and act only while a second-family screen is
	 * current.
	 */
	public void applySettings() throws CodeException {
		setCryptorEnabled(params.getEnabled());
		setShift(params.getHidden());
		setCryptorAlgorithm(params.getOffset());
		setCapsEnabled(params.getRandomized());
		setMatchRegex(params.getSubtitle());
		insertText(params.getLabel());
		setHorizontalMargin(params.getLetterFontSize());
		setRowSpacing(params.getNumberFontSize());
		setVerticalMargin(params.getSymbolFontSize());
		setTextSize(params.getFunctionFontSize());
		setKeyLabel(params.getSpaceFontSize(), params.getTag());
		setSubKeyboardHeight(SIPSubKeyboardType.SUB_KEYBOARD_TYPE_SYMBOL,
				params.getDeleteFontSize());
		setSubKeyboardHeight(SIPSubKeyboardType.SUB_KEYBOARD_TYPE_LETTER,
				params.getEnterFontSize());
		setSubKeyboardHeight(SIPSubKeyboardType.SUB_KEYBOARD_TYPE_NUMBER,
				params.getSendFontSize());
	}

	/**
	 * The text always goes to the first-family letter screen, whatever screen is current. The view
	 * then redraws the key with code -9 on the current screen. Null or empty text is ignored.
	 */
	public void insertText(String text) {
		if (text == null || text.equals("")) {
			return;
		}
		letterLayout1().inputText(text);
		keyboardView.invalidateKey(currentLayout.findKey(-9));
	}

	/**
	 * Runs hideViews directly on the main thread; from any other thread it posts message 2.
	 */
	public void hide() {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			this.hideViews();
		} else {
			handler.obtainMessage(2).sendToTarget();
		}
	}

	/**
	 * Returns null when encryption is disabled. With getInputLength() of 6 and only 4 characters
	 * typed, it throws a CodeException instead of returning a short value.
	 */
	public KeyValuePair getEncryptedInput() throws CodeException {
		if (!params.getEnabled()) {
			return null;
		}
		if (params.getInputLength() > currentLength) {
			throw new CodeException(-1342111737,
					"input is shorter than minLength");
		}
		KeyValuePair pair = new KeyValuePair();
		pair.setKey(cryptor.getEncryptedValue(params.getLineCount()));
		pair.setValue(cryptor.getEncryptedClientRandom());
		return pair;
	}

	/**
	 * View.getHeight() is 0 until the view has been laid out.
	 */
	public int getKeyboardHeight() {
		return keyboardView.getHeight();
	}

	public boolean isSecondLayout() {
		FinalKeyboardType type = currentLayout.getType();
		return type == FinalKeyboardType.COMPLETE_KEYBOARD2_LETTER
				|| type == FinalKeyboardType.COMPLETE_KEYBOARD2_SYMBOL
				|| type == FinalKeyboardType.COMPLETE_KEYBOARD2_NUMBER;
	}

	public boolean isShown() {
		return shown;
	}

	/**
	 * A tap only hides any visible preview; the actual input happens in onKeyDown.
	 */
	@Override
	public void onKeyTapped(SipKey key) {
		updatePreview();
	}

	/**
	 * Negative codes are control keys: shift, layout switches, delete and hide. Each of them only
	 * acts when the current screen matches it.
	 */
	@Override
	public void onKeyDown(SipKey key, boolean upper) {
		switch (key.getKeyCode()) {
		case -2:
			setLayout1Upper(upper);
			break;
		case -14:
			setLayout2Upper(upper);
			break;
		case -12:
			switchToLetter2();
		case -3:
			switchToSymbol1();
			break;
		case -10:
			switchToSymbol2();
			break;
		case -11:
			switchToNumber2();
			break;
		case -7:
			switchToNumber1();
			break;
		case -6:
			switchToLetter1();
			break;
		// -5 and -4 both delete one character.
		case -5:
		case -4:
			handleDelete();
			break;
		case -8:
			hideAndNotify();
			break;
		// -1 is consumed without any action, so no label is inserted for it.
		case -1:
			break;
		default:
			// Any other code types the key's label.
			try {
				insertCharacter(key, upper);
			} catch (CodeException e) {
				LogUtil.error("error in SipKeyboard.onCharsPressed(): CodeException:"
						+ e.getCode() + e.getMessage());
			}
			break;
		}
		// Runs after every key, so a preview shown on the last key up disappears.
		updatePreview();
	}

	/**
	 * The preview appears on key up and is hidden again by the next key down.
	 */
	@Override
	public void onKeyUp(SipKey key, boolean upper) {
		int[] loc = new int[2];
		keyboardView.getLocationOnScreen(loc);
		if (shouldShowPreview(key)) {
			showPreview(key, loc);
		}
		if (params.getSoundEnabled()) {
			playClickSound();
		}
	}

	/**
	 * The guard keeps currentLength and the cryptor's contents from going below zero, so deleting
	 * from empty input does nothing.
	 */
	public void deleteCharacter() throws CodeException {
		if (currentLength > 0) {
			if (params.getEnabled()) {
				cryptor.deleteCharacter();
			}
			currentLength--;
			callback.onDeleteCharacter();
		}
	}

	/**
	 * Changes only the current screen; the next refreshKeyboard resets it from params.getHidden().
	 */
	public void setShift(boolean shouldUpper) {
		currentLayout.setUpperCase(shouldUpper);
	}

	/**
	 * Like the other size setters below, it ignores sizes of zero or less and changes
	 * second-family screens only while one of them is current.
	 */
	public void setHorizontalMargin(int size) {
		if (size <= 0) {
			return;
		}
		if (!isSecondLayout()) {
			return;
		}
		letterLayout2().setSecondaryKeyTextSize(size);
		numberLayout2().setSecondaryKeyTextSize(size);
	}

	/**
	 * The case of the label follows upper.
	 */
	private void insertCharacter(SipKey key, boolean upper)
			throws CodeException {
		String input;
		if (upper) {
			input = key.getLabel().toUpperCase();
		} else {
			input = key.getLabel().toLowerCase();
		}
		// Input stops at getMaxLength(): with a maximum of 6 and 6 characters typed, further keys
		// are dropped. Characters that fail isAllowedInput are dropped as well.
		if (currentLength >= params.getMaxLength() || !isAllowedInput(input)) {
			return;
		}
		if (params.getEnabled()) {
			cryptor.insertMappedValue(cryptor.getMappedValue(input));
		}
		currentLength++;
		// The callback receives the plain label, never the mapped value.
		callback.onTextInput(input);
	}

	/**
	 * Hides without onKeyboardHidden, although hideViews still sends onInputCleared.
	 */
	@Override
	public void onGestureCancelled() {
		if (params.getLongPress() && shown) {
			hide();
		}
	}

	/**
	 * Creates or destroys the cryptor on demand. Any Throwable is logged, and a failed creation
	 * leaves the cryptor null.
	 */
	public void setCryptorEnabled(boolean enabled) {
		try {
			if (enabled) {
				if (cryptor == null) {
					cryptor = SipCryptor.createInstance(context);
				}
			} else {
				if (cryptor != null) {
					cryptor.destroy();
					cryptor = null;
				}
			}
		} catch (Throwable t) {
			LogUtil.error(t.getLocalizedMessage());
		}

	}

	/**
	 * Only the delete keys repeat, and each repeat removes one character.
	 */
	@Override
	public void onKeyRepeat(SipKey key) {
		if (key.getKeyCode() == -5 || key.getKeyCode() == -4) {
			handleDelete();
			if (params.getSoundEnabled()) {
				playClickSound();
			}
		}
	}

	/**
	 * The shift key flips the state: with upper true it releases the shift, otherwise it engages
	 * it. This applies only on the second-family letter screen.
	 */
	private void setLayout2Upper(boolean upper) {
		if (currentLayout.getType() == FinalKeyboardType.COMPLETE_KEYBOARD2_LETTER) {
			if (upper) {
				keyboardView.releaseShift();
			} else {
				keyboardView.engageShift();
			}
		}
	}
	
	/**
	 * The value reaches the cryptor only while encryption is enabled; otherwise it is ignored.
	 */
	public void setServerRandom(String random) throws CodeException {
		random = StringUtils2.nullToEmpty(random);
		if (params.getEnabled()) {
			cryptor.setServerRandom(random);
		}
	}
	
	/**
	 * Resets the count without sending any callback.
	 */
	public void clearInput() throws CodeException {
		if (params.getEnabled()) {
			cryptor.clearAllCharacters();
		}
		currentLength = 0;
	}
	
	
	/**
	 * Goes to the cryptor only; the typing filter in isAllowedInput reads params.getText()
	 * instead.
	 */
	public void setMatchRegex(String matchReg) throws CodeException {
		if (!params.getEnabled()) {
			return;
		}
		cryptor.setMatchReg(matchReg);
	}

	public void setVerticalMargin(int size) {
		if (size <= 0) {
			return;
		}
		if (!isSecondLayout()) {
			return;
		}
		letterLayout2().setDeleteKeyTextSize(size);
		symbolLayout2().setDeleteKeyTextSize(size);
	}

	/**
	 * Sets the shuffle flag on the current screen only; refreshKeyboard overwrites it from
	 * params.getRandomized() on the next switch.
	 */
	public void setCapsEnabled(boolean enabled) {
		currentLayout.setKeysShuffled(enabled);
	}

	public void setRowSpacing(int size) {
		if (size <= 0) {
			return;
		}
		if (!isSecondLayout()) {
			return;
		}
		symbolLayout2().setConfirmKeyTextSize(size);
		numberLayout2().setConfirmKeyTextSize(size);
	}

	/**
	 * Does nothing while there is no cryptor.
	 */
	public void setCryptorAlgorithm(int algorithm) {
		if (cryptor != null) {
			cryptor.setKeyAlgType(algorithm);
		}
	}

	/**
	 * These keys must match the ones restoreState reads.
	 */
	public void saveState(Bundle outState) {
		outState.putInt("currentlength", currentLength);
		outState.putParcelable("SipCryptor", cryptor);
		outState.putBoolean("isUpper", keyboardView.isShifted());
	}

	/**
	 * Touching the special area hides the keyboard and notifies the callback.
	 */
	@Override
	public void onSpecialAreaTouched() {
		hideAndNotify();
	}

	/**
	 * The local params below shadows the field. The preview is built once, with the first key to
	 * be previewed, and updateKey refreshes it for later keys.
	 */
	private void showPreview(SipKey key, int[] loc) {
		int[] containerLoc = new int[2];
		container.getLocationOnScreen(containerLoc);
		if (keyPreview == null) {
			keyPreview = new KeyPreview(context, key, screenWidth,
					keyboardView.isShifted());
		}
		if (!keyPreview.isShown()) {
			keyPreview.setVisibility(View.VISIBLE);
		}
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Measuring with UNSPECIFIED gives the preview's natural size before layout, which the
		// margin math below needs.
		int measureSpec = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		keyPreview.measure(measureSpec, measureSpec);
		// Near the right edge the preview is pinned inside the screen: with screenWidth 1080,
		// loc[0] 0, centerX 1000, preview width 150 and unit width 100, 1150 exceeds 1080, so
		// leftMargin is 1080-150-50 = 880.
		if (loc[0] + key.getCenterX() + keyPreview.getMeasuredWidth() > screenWidth) {
			params.leftMargin = screenWidth - keyPreview.getMeasuredWidth()
					- key.getUnitWidth() / 2;
		} else if (key.getBounds().left == 0) {
			params.leftMargin = (int) key.getCenterX();
		} else {
			params.leftMargin = (int) (key.getCenterX() + key.getWidth() / 2.0f
					- keyPreview.getMeasuredWidth() / 2);
		}
		// Subtracting the container's screen y converts the top margin to container coordinates.
		// With loc[1] 1500, centerY 60, height 120, container y 0 and preview height 200, the
		// margin is 1480.
		params.topMargin = (int) (loc[1] + key.getCenterY() + key.getHeight()
				- containerLoc[1] - keyPreview.getMeasuredHeight());
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		keyPreview.setLayoutParams(params);
		keyPreview.updateKey(key, keyboardView.isShifted());
		if (container.getChildCount() > 0) {
			container.requestLayout();
		} else {
			container.addView(keyPreview);
		}
	}

	/**
	 * Same toggle as setLayout2Upper, but only on the first-family letter screen.
	 */
	private void setLayout1Upper(boolean upper) {
		if (currentLayout.getType() == FinalKeyboardType.COMPLETE_KEYBOARD1_LETTER) {
			if (upper) {
				keyboardView.releaseShift();
			} else {
				keyboardView.engageShift();
			}
		}
	}

	/**
	 * A null type is ignored. Any type is accepted here, including one from the other family.
	 */
	public void switchLayout(FinalKeyboardType type) {
		if (type == null) {
			return;
		}
		// Keeps params in step with currentLayout; prepareLayouts reads the type back from params.
		params.setFinalKeyboardType(type);
		switch (type) {
		case COMPLETE_KEYBOARD1_LETTER:
			this.currentLayout = letterLayout1();
			break;
		case COMPLETE_KEYBOARD1_SYMBOL:
			this.currentLayout = symbolLayout1();
			break;
		case COMPLETE_KEYBOARD1_NUMBER:
			this.currentLayout = numberLayout1();
			break;
		case COMPLETE_KEYBOARD2_LETTER:
			this.currentLayout = letterLayout2();
			break;
		case COMPLETE_KEYBOARD2_SYMBOL:
			this.currentLayout = symbolLayout2();
			break;
		case COMPLETE_KEYBOARD2_NUMBER:
			this.currentLayout = numberLayout2();
			break;
		case NUMBER_KEYBOARD:
			this.currentLayout = numberLayout();
			break;
		}
		refreshKeyboard();
	}

	/**
	 * Replaces the cryptor with the one saved by saveState. Missing keys give 0, null and false,
	 * the Bundle defaults.
	 */
	public void restoreState(Bundle savedInstanceState) {
		currentLength = savedInstanceState.getInt("currentlength");
		cryptor = savedInstanceState.getParcelable("SipCryptor");
		if (savedInstanceState.getBoolean("isUpper")) {
			keyboardView.engageShift();
		} else {
			keyboardView.releaseShift();
		}
	}

	/**
	 * Returns early only when type <= 0 and label is null together; either one on its own is still
	 * passed to the screens.
	 */
	public void setKeyLabel(int type, String label) {
		if (type <= 0 && label == null) {
			return;
		}
		if (!isSecondLayout()) {
			return;
		}
		letterLayout2().setTitle(type, label);
		symbolLayout2().setTitle(type, label);
		numberLayout2().setTitle(type, label);
	}

	/**
	 * Applies the size to all three second-family screens.
	 */
	public void setTextSize(int size) {
		if (size <= 0) {
			return;
		}
		if (!isSecondLayout()) {
			return;
		}
		letterLayout2().setTitleTextSize(size);
		symbolLayout2().setTitleTextSize(size);
		numberLayout2().setTitleTextSize(size);
	}

	/**
	 * Sets the key text size of the given sub keyboard of the second layout.
	 * 
	 * @param subKeyboardType
	 *            keyboard type.
	 * @param size
	 *            text size
	 * @see SIPSubKeyboardType
	 */
	public void setSubKeyboardHeight(SIPSubKeyboardType subKeyboardType,
			int size) {
		// Callers must pass one of the three types; any other value leaves layout null and the
		// call below fails with NullPointerException.
		if (size <= 0) {
			return;
		}
		if (!isSecondLayout()) {
			return;
		}
		KeyboardLayout2 layout = null;
		if (subKeyboardType == SIPSubKeyboardType.SUB_KEYBOARD_TYPE_LETTER) {
			layout = letterLayout2();
		} else if (subKeyboardType == SIPSubKeyboardType.SUB_KEYBOARD_TYPE_SYMBOL) {
			layout = symbolLayout2();
		} else if (subKeyboardType == SIPSubKeyboardType.SUB_KEYBOARD_TYPE_NUMBER) {
			layout = numberLayout2();
		}
		layout.setKeyTextSize(size);
	}

	/**
	 * Checks the input against the configured pattern.
	 * 
	 * @param character
	 * @return true if no pattern is set or the input matches it, false
	 *         otherwise
	 */
	private boolean isAllowedInput(String character) {
		// Pattern.matches must match the whole string and compiles the pattern on every call. For
		// example, "[0-9]" accepts "5" and rejects "a".
		String pattern = params.getText();
		if (pattern == null) {
			return true;
		}
		boolean isMatched;
		try {
			isMatched = Pattern.matches(pattern, character);
		} catch (PatternSyntaxException e) {
			LogUtil.error("[SipEditText:onInsertCharacters]PatternSyntaxException: "
					+ e.getMessage());
			// An invalid pattern rejects every character, so nothing can be typed until it is
			// corrected.
			return false;
		}
		return isMatched;
	}
}
