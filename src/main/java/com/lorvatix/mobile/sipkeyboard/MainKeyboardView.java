/*
 * Turns touch events into key presses and listener callbacks on top of KeyboardView's drawing.
 * Down and move events map the pointer to a key through KeyboardTouchResolver. Reaching a
 * different key cancels the previous one (release, onKeyTapped) and presses the new one (press,
 * onKeyUp). Up dispatches onKeyDown for sticky keys and blocks moves until the next down. Keys
 * with codes -5 and -4 start a Handler loop that presses them again every longPressDelay ms. The
 * listener list is guarded by synchronized(this) and iterated over a copy, so a callback may add
 * or remove listeners.
 */
package com.lorvatix.mobile.sipkeyboard;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;

import app.graphics.util.ElapsedTimer;
import app.graphics.util.KeyboardTouchResolver;

import java.util.ArrayList;
import java.util.List;

/**
 * Keyboard view that handles touches on the keys and notifies
 * the registered listeners of key events.
 */
public class MainKeyboardView extends KeyboardView {

    // Handler for initiating repeat operation
    private Handler handler = new Handler();

    /**
     * In this class, onKeyUp is sent from fireRelease when a key is pressed, onKeyTapped from
     * fireCancel, onKeyDown from firePress after a release, and onKeyRepeat from the repeat loop
     * for sticky keys.
     */
    interface KeyListener {
        /**
         * Fired when a sticky key is released at the end of a gesture.
         * @param key
         * @param shifted
         */
        public void onKeyDown(SipKey key, boolean shifted);
        /**
         * Fired when the pressed key is let go without completing the gesture,
         * e.g. on cancel or when the pointer moves to another key.
         * @param key
         */
        public void onKeyTapped(SipKey key);
        /**
         * Fired repeatedly while a repeating key is held down.
         * @param key
         */
        public void onKeyRepeat(SipKey key);
        /**
         * Fired when a key is pressed.
         * @param key
         * @param shifted
         */
        public void onKeyUp(SipKey key, boolean shifted);
        /**
         * onGestureCancelled
         * A touch happened outside of the view.
         */
        public void onGestureCancelled();
        /**
         * onSpecialAreaTouched
         * The special area was touched.
         */
        public void onSpecialAreaTouched();
    }

    /**
     * In milliseconds. It is both the wait before the first repeat and the interval between
     * repeats.
     */
    private int longPressDelay = 300;
    
    /**
     * Reset when a sticky key is pressed and read at release to decide whether firePress is
     * postponed.
     */
    private ElapsedTimer keyTimer = new ElapsedTimer();
	
	private final List<KeyListener> listeners = new ArrayList<KeyListener>();
	/**
	 * The key under the current gesture. It is also read by repeatRunnable when the handler runs
	 * it.
	 */
	private SipKey pressedKey;
	/**
	 * Set on up and cleared on down, so that moves after the finger lifts are ignored.
	 */
	private boolean gestureSuppressed;
	
	public MainKeyboardView(Context context) {
    	this(context, null);
    }
    
    public MainKeyboardView(Context context, AttributeSet attrs) {
    	super(context, attrs);
    }
	
    public void clearListeners() {
    	synchronized(this) {
    		listeners.clear();
    	}
    }
    
    @Override
    protected void onDetachedFromWindow() {
    	super.onDetachedFromWindow();
    	// Pending repeats are removed so the loop cannot keep pressing keys after detach.
    	handler.removeCallbacks(repeatRunnable);
    	clearListeners();
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (keyboard == null) {
            return false;
        }
        final int action = e.getActionMasked();
        switch (action) {
        case MotionEvent.ACTION_DOWN:
        case MotionEvent.ACTION_POINTER_DOWN:
            // A second pointer is treated as a new down. Only one pressed key is tracked.
            return onPointerDown(e);
        case MotionEvent.ACTION_MOVE:
            return onPointerMove(e);
        case MotionEvent.ACTION_CANCEL:
            // A cancelled gesture releases the pressed key and reports it through onKeyTapped.
            releasePressedKey();
            return true;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_POINTER_UP:
        	return handleRelease(e);
        case MotionEvent.ACTION_OUTSIDE:
            notifyGestureCancelled();
            return super.onTouchEvent(e);
        }
        return super.onTouchEvent(e);
    }
    
    private boolean handleRelease(MotionEvent e) {
    	// Set first, so the gesture ends even if the release lands outside every key.
    	gestureSuppressed = true;
    	
    	// The special area wins over keys. The pressed key is neither dispatched nor cleared here.
    	if (isInSpecialArea(e)) {
    		synchronized(this) {
	            for (KeyListener listener : new ArrayList<>(listeners)) {
	                listener.onSpecialAreaTouched();
	            }
    		}
	    	return true;
    	}
        // Releasing outside every key dispatches nothing and leaves pressedKey as it was.
        if (findKeyAt(e) == null) {
        	return false;
        }
        // The key dispatched is the one held during the gesture, not the key under the finger now.
        dispatchPressDelayed(pressedKey);
        setPressedKey(null);
        
        return true;
    }
    
    private SipKey findKeyAt(final MotionEvent e) {
        float topY = keyboard.isCompleteKeyboard2() 
		                            ? KeyboardImages.NumericKeyLayout.yOffsets[2]
		                            : KeyboardImages.NumPadKeyLayout.yOffsets[0];
        FinalKeyboardType keyboardType = keyboard.getType();
        int width = keyboard.width;
        int height = keyboard.height;
        // The key grid starts at a fraction of the height taken from the layout tables. Example:
        // height 600 and fraction 0.25 give 150.
        int topContainer = (int)(height * topY);
        int keyIndex = KeyboardTouchResolver.resolveKeyIndex(e, keyboardType, width, height, topContainer);

        // Negative or out-of-range indexes mean no key was hit.
        return keyIndex >= 0 && keyIndex < keyboard.getKeys().size() 
        		? keyboard.getKeys().get(keyIndex) : null;
    }
    
    private boolean onPointerMove(MotionEvent e) {
    	
        if (gestureSuppressed) {
        	return false;
        }
        SipKey key = findKeyAt(e);

        if (key == null) {
            releasePressedKey();
            return false;
        }
        
        if (pressedKey == key) {
            return true;
        }
        // Sliding onto another key cancels the old one before pressing the new one, so listeners
        // see onKeyTapped before onKeyUp.
        releasePressedKey();
        setPressedKey(key);
        fireRelease(pressedKey);

        return true;
    }
    
    private void releasePressedKey() {
        fireCancel(pressedKey);
        setPressedKey(null);
    }

    private void setPressedKey(SipKey key) {
        pressedKey = key;
    }

    private boolean onPointerDown(MotionEvent e) {
        gestureSuppressed = false;
        SipKey key = findKeyAt(e);

        if (key == null) {
            return false;
        }
        // A repeat down on the held key fires nothing again.
        if (key == pressedKey) {
            return true;
        }
        releasePressedKey();
        setPressedKey(key);
        fireRelease(pressedKey);
        return true;
    }
    
    private boolean notifyGestureCancelled() {
        synchronized(this) {
	        for (KeyListener listener : new ArrayList<>(listeners)) {
	            listener.onGestureCancelled();
	        }
    	}	
        return true;
    }
    
    /**
     * This runnable is responsible for repeat/longpress operation
     */
    private final Runnable repeatRunnable = new Runnable() {
        @Override
        public void run() {
            if (pressedKey == null) return;
            
            // Keys -9 and -13 never repeat and do not reschedule. Other keys reschedule themselves
            // until the callback is removed by dispatchPressDelayed, fireCancel, a non-repeating
            // fireRelease or detach.
            if (pressedKey.getKeyCode() != -9
	           && pressedKey.getKeyCode() != -13) {
	            pressedKey.press();
	            if (pressedKey.isSticky()) {
	                invalidateKey(pressedKey);
	            	synchronized(MainKeyboardView.this) {
		                for (KeyListener listener : new ArrayList<>(listeners)) {
		                	listener.onKeyRepeat(pressedKey);
		                }
	                }
	            }
	            handler.postDelayed(this, longPressDelay);
            }
        }
    };
    
    public void removeListener(KeyListener listener) {
    	synchronized(this) {
    		listeners.remove(listener);
    	}
    	return;
    }

	public void addListener(KeyListener listener) {
        synchronized(this) {
        	listeners.add(listener);
        }
	}
    
    /**
     * Cancels any key repeat and, if the key is sticky, dispatches its release,
     * delayed when it follows the press too closely.
     * @param key
     */
    private void dispatchPressDelayed(final SipKey key) {
    	
    	handler.removeCallbacks(repeatRunnable);

        if (key != null
	        	&& key.getKeyCode() != -9
	        	&& key.getKeyCode() != -13
	        	&& key.isSticky()) {
            // A release within 16 ms of the sticky press reset in fireRelease is postponed by 16
            // ms through the view's own post queue. Example: a release after 5 ms fires later; one
            // after 40 ms fires immediately.
            if (keyTimer.elapsedMillis() < 16L) {
            	postDelayed(new Runnable() {
					@Override
					public void run() {
					    firePress(key);
					}
                }, 16L);
            } else {
            	firePress(key);
            }
        }
    }

    private void firePress(final SipKey key) {
   		// The key's release state comes before the redraw and onKeyDown, which reports the current
   		// shift state.
   		key.release();
    	invalidateKey(key);
    	synchronized(this) {
	    	for (KeyListener listener : new ArrayList<>(listeners)) {
	    		listener.onKeyDown(key, isShifted());
            }
    	}
    }
    
    private void fireRelease(SipKey key) {
        if (key == null) { return; }
        // Keys -9 and -13 are never pressed or reported.
        if (key.getKeyCode() == -9
        	|| key.getKeyCode() == -13) {
        	return;
        }
        key.press();
        if (key.isSticky()) {
            keyTimer.reset();
            invalidateKey(key);
        }
        // Only codes -5 and -4 start repeating. Any other press removes a repeat still pending
        // from an earlier key.
        if (key.getKeyCode() == -5
        	|| key.getKeyCode() == -4) {
            handler.postDelayed(repeatRunnable, longPressDelay);
        } else {
            handler.removeCallbacks(repeatRunnable);
        }
        
    	synchronized(this) {
	        for (KeyListener listener : new ArrayList<>(listeners)) {
	            listener.onKeyUp(key, isShifted());
	        }
    	}
    }
    
    private void fireCancel(SipKey key) {
    	// The repeat is removed even when no key is held.
    	handler.removeCallbacks(repeatRunnable);
        if (key == null) { return; }
        key.release();
        if (key.isSticky()) {
        	invalidateKey(key);
        }
    	synchronized(this) {
	        for (KeyListener listener : new ArrayList<>(listeners)) {
	            listener.onKeyTapped(key);
	        }
    	}
    }
    
    private boolean isInSpecialArea(MotionEvent event) {
    	// The area exists only when keys are shuffled. It is the band above the first NumPad row
    	// offset at the right edge: the last 14% of the width on the complete keyboard and 10%
    	// otherwise. Example: width 500 gives x ≥ 430 or x ≥ 450.
    	if (!keyboard.keysShuffled) { 
    		return false; 
    	}
        // Special area is the right end of the top row
		if (keyboard.isCompleteKeyboard2()) {
	        return event.getY() < keyboard.height 
	        		* KeyboardImages.NumPadKeyLayout.yOffsets[0]
	        		&& event.getX() >= keyboard.width 
	        		* 0.86f
	        		&& event.getX() <= keyboard.width * 1.0f;
		}
		else {
	        return event.getY() < keyboard.height 
	        		* KeyboardImages.NumPadKeyLayout.yOffsets[0]
	        		&& event.getX() >= keyboard.width 
	        		* 0.9f
	        		&& event.getX() <= keyboard.width * 1.0f;
		}
    }
}
