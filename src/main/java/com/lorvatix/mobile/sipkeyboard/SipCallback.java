/*
 * Receives keyboard events: typed text, deletions, showing, hiding and cleared input.
 */
package com.lorvatix.mobile.sipkeyboard;

public interface SipCallback {
	
	void onTextInput(String text);
	
	void onDeleteCharacter();
	
	void onKeyboardHidden();
	
	void onKeyboardShown();
	
	void onInputCleared();
	
}
