/*
 * Holds the key codes and scaled geometry tables for one keyboard screen, tagged with its
 * FinalKeyboardType. Each static factory takes one table set from KeyboardImages. It scales the
 * horizontal tables against the screen width and the vertical tables against the screen height
 * through scaleArray, and adds the two int arrays from that set's computeSpacing and computeSizes.
 * keyCodes is the table array itself, not a copy, so every layout built from the same table shares
 * it. SipKeyboard builds each screen once through these factories and wraps the result in a
 * KeyListBuilder for a KeyboardLayout2.
 */
package com.lorvatix.mobile.sipkeyboard;

import static com.lorvatix.mobile.sipkeyboard.KeyboardImages.scaleArray;

import com.lorvatix.mobile.sipkeyboard.KeyboardImages.AlphaKeyLayout;
import com.lorvatix.mobile.sipkeyboard.KeyboardImages.ExtendedSymbolKeyLayout;
import com.lorvatix.mobile.sipkeyboard.KeyboardImages.NumPadKeyLayout;
import com.lorvatix.mobile.sipkeyboard.KeyboardImages.NumericKeyLayout;
import com.lorvatix.mobile.sipkeyboard.KeyboardImages.QwertyKeyLayout;
import com.lorvatix.mobile.sipkeyboard.KeyboardImages.SymbolKeyLayout;

/**
 * Instances are only created; nothing here changes a field after construction, and isSecondLayout
 * is the only behaviour.
 */
public class KeyboardLayout {
	final int[] keyCodes;
	final int[] keyIndexes;
	final int[] rowIndexes;
	final float[] columnOffsets;
	final float[] rowOffsets;
	final float[] keyWidths;
	final float[] keyHeights;
	/**
	 * Decides the screen's family: isSecondLayout reads it, and each factory fixes it to one
	 * constant.
	 */
	public final FinalKeyboardType keyboardType;

	/**
	 * Assigns each argument to a field by position and does not copy the arrays, so later changes
	 * to an array passed in show through this layout.
	 */
	public KeyboardLayout(int[] keyCodes, float[] keyWidths, float[] keyHeights,
			float[] rowOffsets, float[] columnOffsets, int[] rowIndexes,
			int[] keyIndexes, int screenWidth, int screenHeight,
			FinalKeyboardType keyboardType) {
		super();
		this.keyCodes = keyCodes;
		this.keyWidths = keyWidths;
		this.keyHeights = keyHeights;
		this.rowOffsets = rowOffsets;
		this.columnOffsets = columnOffsets;
		this.rowIndexes = rowIndexes;
		this.keyIndexes = keyIndexes;
		this.keyboardType = keyboardType;
	}

	/**
	 * First-family letter screen, built from the Qwerty tables; column offsets and key widths
	 * scale with the width, row offsets and key heights with the height.
	 */
	public static KeyboardLayout createLetterKeyboard1(int screenWidth,
			int screenheight) {
		float[] columnOffsets = scaleArray(screenWidth,
				QwertyKeyLayout.xOffsets);
		float[] rowOffsets = scaleArray(screenheight, QwertyKeyLayout.yOffsets);
		float[] keyWidths = scaleArray(screenWidth, QwertyKeyLayout.keyWidths);
		float[] keyHeights = scaleArray(screenheight,
				QwertyKeyLayout.keyHeights);

		KeyboardLayout layout = new KeyboardLayout(QwertyKeyLayout.keyCodes,
				columnOffsets, rowOffsets, keyWidths, keyHeights,
				QwertyKeyLayout.computeSpacing(screenWidth),
				QwertyKeyLayout.computeSizes(screenheight), screenWidth,
				screenheight, FinalKeyboardType.COMPLETE_KEYBOARD1_LETTER);
		return layout;

	}

	/**
	 * Uses the same NumPad geometry as createNumericKeyboard but takes altKeyCodes instead of
	 * keyCodes and is tagged COMPLETE_KEYBOARD1_NUMBER. The two number screens therefore differ
	 * only in their codes and type.
	 */
	public static KeyboardLayout createNumberKeyboard1(int screenWidth,
			int screenHeight) {
		float[] columnOffsets = scaleArray(screenWidth,
				NumPadKeyLayout.xOffsets);
		float[] rowOffsets = scaleArray(screenHeight, NumPadKeyLayout.yOffsets);
		float[] keyWidths = scaleArray(screenWidth, NumPadKeyLayout.keyWidths);
		float[] keyHeights = scaleArray(screenHeight,
				NumPadKeyLayout.keyHeights);

		KeyboardLayout layout = new KeyboardLayout(
				NumPadKeyLayout.altKeyCodes, columnOffsets, rowOffsets,
				keyWidths, keyHeights, NumPadKeyLayout.computeSpacing(screenWidth),
				NumPadKeyLayout.computeSizes(screenHeight), screenWidth,
				screenHeight, FinalKeyboardType.COMPLETE_KEYBOARD1_NUMBER);
		return layout;
	}

	/**
	 * First-family symbol screen, built from the ExtendedSymbol tables and scaled the same way.
	 */
	public static KeyboardLayout createSymbolKeyboard1(int screenWidth,
			int screenHeight) {
		float[] columnOffsets = scaleArray(screenWidth,
				ExtendedSymbolKeyLayout.xOffsets);
		float[] rowOffsets = scaleArray(screenHeight,
				ExtendedSymbolKeyLayout.yOffsets);
		float[] keyWidths = scaleArray(screenWidth,
				ExtendedSymbolKeyLayout.keyWidths);
		float[] keyHeights = scaleArray(screenHeight,
				ExtendedSymbolKeyLayout.keyHeights);

		KeyboardLayout layout = new KeyboardLayout(
				ExtendedSymbolKeyLayout.keyCodes, columnOffsets, rowOffsets,
				keyWidths, keyHeights, ExtendedSymbolKeyLayout.computeSpacing(screenWidth),
				ExtendedSymbolKeyLayout.computeSizes(screenHeight), screenWidth,
				screenHeight, FinalKeyboardType.COMPLETE_KEYBOARD1_SYMBOL);
		return layout;
	}

	/**
	 * Second-family letter screen, built from the Alpha tables instead of the Qwerty tables.
	 */
	public static KeyboardLayout createLetterKeyboard2(int screenWidth,
			int screenHeight) {
		float[] columnOffsets = scaleArray(screenWidth,
				AlphaKeyLayout.xOffsets);
		float[] rowOffsets = scaleArray(screenHeight, AlphaKeyLayout.yOffsets);
		float[] keyWidths = scaleArray(screenWidth, AlphaKeyLayout.keyWidths);
		float[] keyHeights = scaleArray(screenHeight,
				AlphaKeyLayout.keyHeights);

		KeyboardLayout layout = new KeyboardLayout(AlphaKeyLayout.keyCodes,
				columnOffsets, rowOffsets, keyWidths, keyHeights,
				AlphaKeyLayout.computeSpacing(screenWidth), AlphaKeyLayout.computeSizes(screenHeight),
				screenWidth, screenHeight,
				FinalKeyboardType.COMPLETE_KEYBOARD2_LETTER);
		return layout;
	}

	/**
	 * Second-family number screen, built from the Numeric tables.
	 */
	public static KeyboardLayout createNumberKeyboard2(int screenWidth,
			int screenHeight) {
		float[] columnOffsets = scaleArray(screenWidth, NumericKeyLayout.xOffsets);
		float[] rowOffsets = scaleArray(screenHeight, NumericKeyLayout.yOffsets);
		float[] keyWidths = scaleArray(screenWidth, NumericKeyLayout.keyWidths);
		float[] keyHeights = scaleArray(screenHeight,
				NumericKeyLayout.keyHeights);

		KeyboardLayout layout = new KeyboardLayout(
				NumericKeyLayout.keyCodes, columnOffsets, rowOffsets,
				keyWidths, keyHeights, NumericKeyLayout.computeSpacing(screenWidth),
				NumericKeyLayout.computeSizes(screenHeight), screenWidth,
				screenHeight, FinalKeyboardType.COMPLETE_KEYBOARD2_NUMBER);
		return layout;
	}

	/**
	 * Second-family symbol screen, built from the Symbol tables.
	 */
	public static KeyboardLayout createSymbolKeyboard2(int screenWidth,
			int screenHeight) {
		float[] columnOffsets = scaleArray(screenWidth,
				SymbolKeyLayout.xOffsets);
		float[] rowOffsets = scaleArray(screenHeight, SymbolKeyLayout.yOffsets);
		float[] keyWidths = scaleArray(screenWidth, SymbolKeyLayout.keyWidths);
		float[] keyHeights = scaleArray(screenHeight,
				SymbolKeyLayout.keyHeights);

		KeyboardLayout layout = new KeyboardLayout(SymbolKeyLayout.keyCodes,
				columnOffsets, rowOffsets, keyWidths, keyHeights,
				SymbolKeyLayout.computeSpacing(screenWidth), SymbolKeyLayout.computeSizes(screenHeight),
				screenWidth, screenHeight,
				FinalKeyboardType.COMPLETE_KEYBOARD2_SYMBOL);
		return layout;
	}

	/**
	 * Standalone number pad; it belongs to neither family, so isSecondLayout returns false for it.
	 */
	public static KeyboardLayout createNumericKeyboard(int screenWidth,
			int screenHeight) {
		float[] columnOffsets = scaleArray(screenWidth,
				NumPadKeyLayout.xOffsets);
		float[] rowOffsets = scaleArray(screenHeight, NumPadKeyLayout.yOffsets);
		float[] keyWidths = scaleArray(screenWidth, NumPadKeyLayout.keyWidths);
		float[] keyHeights = scaleArray(screenHeight,
				NumPadKeyLayout.keyHeights);

		KeyboardLayout layout = new KeyboardLayout(NumPadKeyLayout.keyCodes,
				columnOffsets, rowOffsets, keyWidths, keyHeights,
				NumPadKeyLayout.computeSpacing(screenWidth), NumPadKeyLayout.computeSizes(screenHeight),
				screenWidth, screenHeight, FinalKeyboardType.NUMBER_KEYBOARD);
		return layout;
	}

	/**
	 * True only for the three COMPLETE_KEYBOARD2 types; the first-family types and NUMBER_KEYBOARD
	 * all give false.
	 */
	public boolean isSecondLayout() {
		return this.keyboardType == FinalKeyboardType.COMPLETE_KEYBOARD2_SYMBOL
				|| this.keyboardType == FinalKeyboardType.COMPLETE_KEYBOARD2_NUMBER
				|| this.keyboardType == FinalKeyboardType.COMPLETE_KEYBOARD2_LETTER;
	}
}
