/*
 * Renders a keyboard layout held in `keyboard`: a title row, a done row when keys are shuffled, a
 * separator and fill band for the complete keyboard type, then each key's icon, label and optional
 * border. On software canvases the drawing goes into an off-screen ARGB_8888 bitmap that onDraw
 * copies to the screen. Hardware canvases are repainted in full on every pass. The `dirty` flag,
 * `redrawAll` and the `dirtyKeys` set are written by the invalidate methods and read by drawKeys,
 * which resets all three after each pass. Changing the shift state forces a full redraw so that
 * label case follows it.
 */
package com.lorvatix.mobile.sipkeyboard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import app.graphics.util.Base64Bitmaps;
import app.graphics.util.DisplayUtils;
import app.graphics.util.TextMetrics;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class KeyboardView extends View {

	/**
	 * Shared by every text-drawing method, and each one sets its own alignment, colour and size
	 * before drawing. Settings a method does not overwrite, such as the typeface set in
	 * drawKeyLabel, carry into later draws.
	 */
	private final Paint textPaint = new Paint(); 
    /**
     * Bound to cacheBitmap in onDraw. releaseCache unbinds it and resets its matrix.
     */
    private Canvas cacheCanvas = new Canvas();
    private Bitmap cacheBitmap;
    
    /**
     * True means the next drawKeys repaints everything. While it is true, invalidateKey ignores
     * single keys because they would be covered anyway.
     */
    private boolean dirty = false;
    private boolean redrawAll = false;
    /**
     * Copy-on-write because invalidateKey may run off the main thread while drawKeys iterates the
     * set during drawing. Adding the same key twice stores it once.
     */
    private Set<SipKey> dirtyKeys = new CopyOnWriteArraySet<SipKey>();
    /**
     * Reused for each key's clip rectangle in a partial redraw, so no Rect is allocated per key.
     */
    private Rect clipBounds = new Rect();
    /**
     * Upper-cases most labels when true and lower-cases them when false. It is also passed to
     * getLabelFor.
     */
    private boolean shifted = false;
    
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    
    /**
     * Read by MainKeyboardView for hit testing. When it is null, drawKeys draws nothing and
     * onMeasure uses the default measurement.
     */
    protected KeyboardLayout2  keyboard;
    
    public KeyboardView(Context context) {
    	this(context, null);
    }
    
    public KeyboardView(Context context, AttributeSet attrs) {
    	super(context, attrs);
    	initPaints();
    }

    /**
     * The border is a 2 px stroke used by drawKeyBorder. The fill colours the key area below the
     * top band on the complete keyboard. The line paint's 1 dp width is converted to pixels so the
     * separator keeps the same physical thickness on every screen density.
     */
    private void initPaints() {
    	textPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
    	borderPaint.setStyle(Paint.Style.STROKE);
    	borderPaint.setStrokeWidth(2.0f);
    	borderPaint.setColor(KeyboardImages.mutedText3);
    	fillPaint.setColor(KeyboardImages.LIGHT_GRAY);
    	fillPaint.setStyle(Paint.Style.FILL);
    	
        linePaint.setColor(KeyboardImages.BORDER_GRAY);
        linePaint.setStrokeWidth(DisplayUtils.dpToPx(getContext(), 1));
    }
    
    /**
     * Ensures the cached bitmap exists and matches the view size, recreating it when needed.
     *
     * @return `true` if the bitmap is ready; `false` if the view has no size yet.
     */
    private boolean ensureCacheBitmap() {
        final int height = getHeight();
        final int width = getWidth();
        if (height == 0 || width == 0) {
            return false;
        }
        final Bitmap cacheBitmap = this.cacheBitmap;
        if (cacheBitmap == null ||
                cacheBitmap.getWidth() != width ||
                cacheBitmap.getHeight() != height) {
            // The old bitmap is recycled and unbound from cacheCanvas before a new one of the
            // current view size is allocated.
            releaseCache();
            this.cacheBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        return true;
    }

    /**
     * Requests redraw of the given key. The view responds by
     * `invalidate(int, int, int, int)` / `postInvalidate(int, int, int, int)` for
     * only the area of this key. This method does nothing if this view is about to `
     * invalidateAll()`, as the latter will be faster.
     *
     * @param key key that should be redrawn
     */
    public void invalidateKey(SipKey key) {
        // Null keys are ignored. A queued key costs nothing extra if a full redraw later wins,
        // because drawKeys clears the set either way.
        if (!dirty && key != null) {
            dirtyKeys.add(key);

            // The rectangle starts at the key's center coordinates plus padding, the same origin
            // drawKey translates to, so the invalidated area covers what drawKey paints. Example:
            // center (40,10), padding 8, key 60x50 gives (48,18)-(108,68).
            final int offsetX = (int) (key.getCenterX() + getPaddingLeft());
            final int offsetY = (int) (key.getCenterY() + getPaddingTop());

            // invalidate may only be called on the main thread. From any other thread the request
            // is posted to it instead.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                invalidate(offsetX, offsetY, (int) (offsetX + key.getWidth()),
                        (int) (offsetY + key.getHeight()));
            } else {
                postInvalidate(offsetX, offsetY, (int) (offsetX + key.getWidth()),
                        (int) (offsetY + key.getHeight()));
            }
        }
    }

    /**
     * Indicates that the keyboard must be redrawn.
     * The keyboard will be drawn on `onDraw(android.graphics.Canvas)` call.
     */
    public void invalidateAll() {
        // Queued keys are dropped because the full redraw requested here repaints them anyway.
        dirtyKeys.clear();
        dirty = true;

        invalidate();
    }

    public boolean isShifted() {
    	return shifted;
    }
    
    /**
     *  Clears shift
     */
    public void clearShift() {
    	// Identical to releaseShift.
    	releaseShift();
    }
    
    /**	
     * Turns off shift.
     */
    public void releaseShift() {
    	// The early returns skip a full redraw when the state does not change.
    	if (!shifted) { return; }
    	shifted = false;
    	invalidateAll();
    }
    
    public void engageShift() {
    	if (shifted) { return; }
    	shifted = true;
    	invalidateAll();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Frees the cached pixels on detach. The next software onDraw recreates the bitmap because
        // the field is then null.
        releaseCache();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (isHardwareCanvas(canvas)) {
            // Hardware canvases are drawn directly, without the bitmap cache
        	drawKeys(canvas);
        } else {
            // Covers both full and per-key requests. A missing bitmap also forces drawing, so the
            // first software frame always paints.
            final boolean keysWereInvalidated = redrawAll || dirty || (!dirtyKeys.isEmpty());
            if (keysWereInvalidated || cacheBitmap == null) {
                // On a fresh or rebound bitmap, dirty is set so drawKeys repaints the whole cache
                // rather than only queued keys. If the view has no size yet, no bitmap is created
                // and drawKeys still runs on cacheCanvas as it is.
                if (ensureCacheBitmap()) {
                    dirty = true;
                    cacheCanvas.setBitmap(cacheBitmap);
                }
                drawKeys(cacheCanvas);
            }

            canvas.drawBitmap(cacheBitmap, 0, 0, null);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With a layout, the measured size is the layout size plus padding. Example: a 360x240
        // layout with padding 8 on every side measures 376x256.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (keyboard == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            setMeasuredDimension(
            		keyboard.width + getPaddingLeft() + getPaddingRight(),
            		keyboard.height + getPaddingTop() + getPaddingBottom());
        }
    }
 
    public void setKeyboard(KeyboardLayout2 keyboard) {
        // The new layout may have a different size, so a full repaint and a new layout pass are
        // both requested.
        this.keyboard = keyboard;
        invalidateAll();
        requestLayout();
    }
    
    /**
     * Draws the title view
     */
    private void drawTopRow(Canvas canvas) {  
    	// The title view's position and size are truncated to whole pixels.
    	int width = (int) keyboard.getTitleView().getWidth();
    	int height = (int) keyboard.getTitleView().getHeight();
    	int left = (int) keyboard.getTitleView().getX();
    	int top = (int) keyboard.getTitleView().getY();
    	
        // For image titles the view's text holds encoded bitmap data, which is decoded and scaled
        // to the title box.
        if (keyboard.getTitleView().getType() == TopView.Type.IMAGE) {
        	drawDrawableAt(canvas, 
        			Base64Bitmaps.decodeScaledDrawable(
        					keyboard.getTitleView().getText(), width, height), 
        			left, 
        			top, 
        			width, 
        			height);
        }
        else {
        	// The text is centered on the view's left x. The baseline puts the text's vertical
        	// middle at the middle of the top 15.87% band. Example: height 630 gives band middle
        	// 50; with ascent -30 and descent 8, y = 50 - 4 + 15 = 61.
        	if (keyboard.isCompleteKeyboard2()) {
                textPaint.setTextAlign(Paint.Align.CENTER);
                textPaint.setColor(KeyboardImages.backgroundColor);
                textPaint.setTextSize(DisplayUtils.spToPx(getContext(), KeyboardImages.cellWidth));
                final float x = left;
                final float y = keyboard.height * 0.1587f / 2
                        - textPaint.descent() / 2 - textPaint.ascent() / 2;
                canvas.drawText(keyboard.getTitleView().getText(), x, y, textPaint);
        	}
        	else {
	        	// Assume this is the title bar text in 16 sp
	            textPaint.setTextAlign(Paint.Align.CENTER);
	            textPaint.setColor(KeyboardImages.MUTED_TEXT);
	            // The baseline sits one text size below the view's top, and the text is centered
	            // on the view's horizontal middle.
	            textPaint.setTextSize(DisplayUtils.spToPx(getContext(), 16));
	            canvas.drawText(keyboard.getTitleView().getText(), 
	            		left + keyboard.getTitleView().getWidth() / 2, 
	            		top + textPaint.getTextSize(), 
	            		textPaint);
        	}
        }
    }
    
    private void drawKeys(Canvas canvas) {
    	if (keyboard == null) {
    		return;
    	}
        // Hardware canvases always take the full path below, because they keep no cached pixels
        // between passes.
        boolean hardware = isHardwareCanvas(canvas);
        
        Drawable bg = getBackground();
        // Redraw everything unless only some keys were invalidated
        final boolean forceRedrawAll = dirty || dirtyKeys.isEmpty();
        if (forceRedrawAll || hardware) {
            // CLEAR is applied only to the cached bitmap. A hardware canvas is never cleared here
            // and starts each pass without that step.
            if (!hardware) {
                // CLEAR wipes the cache to transparent first, so neither a translucent background
                // nor earlier labels build up over earlier contents.
                canvas.drawColor(Color.BLACK, PorterDuff.Mode.CLEAR);
                if (bg != null) { bg.draw(canvas); }
            }

            // Draw the title
            drawTopRow(canvas);
            
            // The done row appears only when the layout's keys are shuffled.
            if (keyboard.keysShuffled) {
            	drawBottomRow(canvas);
            }
            
            // Draw a separator if the keyboard type is complete
            if (keyboard.isCompleteKeyboard2()) {
                // The separator and fill are drawn before the keys, so the keys paint over the
                // fill band. The band starts at the same 15.87% of height used for the title text.
                drawSeparator(canvas);
                canvas.drawRect(0, keyboard.height 
                		* 0.1587f,
                		keyboard.width, keyboard.height, fillPaint);
            }
            // Draw all keys
            for (SipKey key : keyboard.getKeys()) {
                drawKey(canvas, key, textPaint);
            }
        } else {
            for (SipKey key : dirtyKeys) {
                // Keys that the layout's registerKey rejects are skipped.
                if (!keyboard.registerKey(key)) { continue; }
                int px = (int) (key.getCenterX() + getPaddingLeft());
                int py = (int) (key.getCenterY() + getPaddingTop());
                // The clip uses the same center-plus-padding origin as drawKey.
                clipBounds.set(px, py, (int) (px + key.getWidth()), (int) (py + key.getHeight()));

                // Clearing and background repaint are confined to the key's rectangle by the clip.
                // The state is restored before drawKey, so the key itself is drawn unclipped.
                canvas.save();
                canvas.clipRect(clipBounds);
                canvas.drawColor(Color.BLACK, PorterDuff.Mode.CLEAR);

                if (bg != null) { bg.draw(canvas); }

                canvas.restore();
                drawKey(canvas, key, textPaint);
            }
        }
        // Every pass, full or partial, ends with no pending requests.
        dirtyKeys.clear();
        dirty = false;
        redrawAll = false;
    }
    
    private void drawBottomRow(Canvas canvas) {
    	// Mirrors drawTopRow but uses the done view. On the complete keyboard it uses cellHeight
    	// as the sp size and accentBlue2, and computes the same top-band baseline, so both texts
    	// share that band. Otherwise it draws 18 sp text, centered, with the baseline one text
    	// size below the view's top.
    	int width = (int) keyboard.getDoneView().getWidth();
    	int height = (int) keyboard.getDoneView().getHeight();
    	int left = (int) keyboard.getDoneView().getX();
    	int top = (int) keyboard.getDoneView().getY();
    	
        if (keyboard.getDoneView().getType() == TopView.Type.IMAGE) {
        	drawDrawableAt(canvas, 
        			Base64Bitmaps.decodeScaledDrawable(
        					keyboard.getDoneView().getText(), width, height), 
        			left, 
        			top, 
        			width, 
        			height);
        }
        else {
        
	        if (keyboard.isCompleteKeyboard2()) {
	        	
	            textPaint.setTextAlign(Paint.Align.CENTER);
	            
	            textPaint.setColor(KeyboardImages.accentBlue2);
	            textPaint.setTextSize(DisplayUtils.spToPx(getContext(), KeyboardImages.cellHeight));
	            final float x = left;
	            final float y = keyboard.height * 0.1587f / 2
	                    - textPaint.descent() / 2 - textPaint.ascent() / 2;
	            canvas.drawText(keyboard.getDoneView().getText(), x, y, textPaint);
	        	}
	        	else {
	        	// Done bar text in 18 sp
	            textPaint.setTextAlign(Paint.Align.CENTER);
	            textPaint.setColor(KeyboardImages.mutedText2);
	            textPaint.setTextSize(DisplayUtils.spToPx(getContext(), 18));
	            canvas.drawText(keyboard.getDoneView().getText(), 
	            		left + keyboard.getDoneView().getWidth() / 2, 
	            		top + textPaint.getTextSize(), 
	            		textPaint);
	        	}
        }
    }
    
    /**
     * Hardware acceleration does not exist before API 11. The version check comes first so that
     * isHardwareAccelerated is only called where it exists.
     */
    private static boolean isHardwareCanvas(Canvas canvas) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && 
                canvas.isHardwareAccelerated();
    }
    
    /**
     * Scales the paint's current alpha by alpha/255 and keeps its RGB. Example: current alpha 200
     * and key alpha 128 give 200*128/255 = 100 after integer division.
     */
    private static void multiplyAlpha(Paint paint, int alpha) {     
        final int color = paint.getColor();
        // Alpha is in 0-255 range, so divide by 255
        paint.setARGB(paint.getAlpha() * alpha / 255, 
                Color.red(color), Color.green(color), Color.blue(color));
    }

    /** Draws the separator line along the top of the keyboard. */
    private void drawSeparator(Canvas canvas) {
        // The line is placed at half the stroke width, so the whole stroke lies inside the view
        // instead of half of it falling above y = 0.
        canvas.drawLine(0, linePaint.getStrokeWidth() / 2, keyboard.width, 
                linePaint.getStrokeWidth() / 2, linePaint);
    }

    /** Releases the resources corresponding to the cached keyboard rendering. */
    private void releaseCache() {
        // Canvas.setBitmap(null) is only accepted from API 14, so older versions keep the old
        // binding until the next setBitmap.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            cacheCanvas.setBitmap(null);
        }
        cacheCanvas.setMatrix(null);

        if (cacheBitmap != null) {
            // Recycling frees the pixel memory at once. Nulling the field makes ensureCacheBitmap
            // allocate a new bitmap.
            cacheBitmap.recycle();
            cacheBitmap = null;
        }
    }
    
    /**
     * Draws an individual key on the view
     */
    private void drawKey(Canvas canvas, SipKey key, Paint paint) {
    	// The origin is the key's center coordinates plus padding, truncated to whole pixels.
    	// Everything drawn for the key below uses coordinates relative to this point, which is
    	// undone at the end.
    	float offsetX = (int) (key.getCenterX() + getPaddingLeft());
    	float offsetY = (int) (key.getCenterY() + getPaddingTop());
    	
        canvas.translate(offsetX, offsetY);
        // Draw the key icon
        if (android.os.Build.VERSION.SDK_INT > 8) {
            // The icon variant depends on the layout's upperCase flag, not on `shifted`.
            final Drawable iconDrawable = key.getIcon(keyboard.upperCase);
            if (iconDrawable != null) {
                drawKeyIcon(canvas, key, iconDrawable);
            }
        }
        // Draw the label
        drawKeyLabel(canvas, key, paint);

        // Only keys with code -9 get the rounded border.
        if (key.getKeyCode() == -9) {
        	drawKeyBorder(canvas, key);
        }
                
        // Must match the translate statement above
        canvas.translate(-offsetX, -offsetY);
    }
    
    /**
     * Draws the icon for a key.
     */
    private void drawKeyIcon(Canvas canvas, SipKey key, Drawable iconDrawable) {
        // The icon is fitted inside the key without distortion. Example: a 100x60 key and a 48x24
        // icon give scaleX 2.083 and scaleY 2.5; the smaller scale gives a 100x50 icon at (0,5).
        final int keyWidth = (int) key.getWidth();
        final int keyHeight = (int) key.getHeight();
        final int intrinsicWidth = iconDrawable.getIntrinsicWidth();
        final int intrinsicHeight = iconDrawable.getIntrinsicHeight();

        // If intrinsic size available, scale icon to fit within key bounds while preserving
        // aspect ratio. If intrinsic size unavailable (-1,-1), use key size directly.
        int drawWidth = keyWidth;
        int drawHeight = keyHeight;
        int drawX = 0;
        int drawY = 0;

        if (intrinsicWidth != -1 || intrinsicHeight != -1) {
            // Has intrinsic size: scale to fit while maintaining aspect ratio
            final float scaleX = keyWidth / (float) intrinsicWidth;
            final float scaleY = keyHeight / (float) intrinsicHeight;
            final float scale = Math.min(scaleX, scaleY);

            drawWidth = (int) (intrinsicWidth * scale);
            drawHeight = (int) (intrinsicHeight * scale);
            drawX = (keyWidth - drawWidth) / 2;
            drawY = (keyHeight - drawHeight) / 2;
        }

        // Set bounds and draw
        Rect bounds = iconDrawable.getBounds();
        // The bounds are only reset when the size changed. The icon is then positioned by
        // translating the canvas rather than by offsetting its bounds.
        if (bounds.right != drawWidth || bounds.bottom != drawHeight) {
            bounds.set(0, 0, drawWidth, drawHeight);
        }
        canvas.translate(drawX, drawY);
        iconDrawable.draw(canvas);
        canvas.translate(-drawX, -drawY);
        return;
    }

    /**
     * Draws the text label and the image label of a key.
     */
    private void drawKeyLabel(Canvas canvas, SipKey key, Paint textPaint) {
        float keyWidth = key.getWidth();
        float keyHeight = key.getHeight();
        float centerX = keyWidth * 0.5f;
        float centerY = keyHeight * 0.5f;
        // externalLabel holds encoded image data, which is decoded further down.
        String externalLabel = key.getLabelFor(keyboard.upperCase,  shifted);
        String label = null;
        // Keys with the listed codes keep their label as given. All other keys are upper-cased
        // while shifted and lower-cased otherwise.
        if (key.getLabel() != null) {
	        // These keys keep the case of their label
	        label = (key.getKeyCode() == -6 
	        		|| key.getKeyCode() == -12 
	        		|| key.getKeyCode() == -10
	        		|| key.getKeyCode() == -3
	        		|| key.getKeyCode() == -7
	        		|| key.getKeyCode() == -11) ? key.getLabel() :
	        			shifted 
	        			? key.getLabel().toUpperCase() 
			        	: key.getLabel().toLowerCase();
        }

        if (label != null) {
        	// These three codes are drawn in accentBlue2 at the key's sp text size, vertically
        	// centered with the ascent/descent formula.
        	if (   key.getKeyCode() == -10
        		|| key.getKeyCode() == -12
        		|| key.getKeyCode() == -11 ) {
                textPaint.setTextAlign(Paint.Align.CENTER);
                textPaint.setColor(KeyboardImages.accentBlue2);
                textPaint.setTextSize(DisplayUtils.spToPx(getContext(), key.getTextSize()));
                final float x = centerX;
                final float y = centerY - textPaint.descent() / 2 - textPaint.ascent() / 2;
                canvas.drawText(label, x, y, textPaint);
        	}        	
        	else {
	            textPaint.setTypeface(key.getTypeface());
	            textPaint.setTextSize(key.getTextSizePx(getContext()));
	            
	            // Adding half the capital height to the center makes capital letters sit
	            // vertically centered. The baseline is computed before any shrink below, so a
	            // shrunk label keeps the baseline of its full size.
	            float y = centerY + TextMetrics.getCapitalHeight(textPaint) / 2;
	            
	            textPaint.setTextAlign(Paint.Align.CENTER);
	            
	            // The text is shrunk only when the label is wider than 90% of the key. Example:
	            // key width 100 and a label measuring 120 give scale 0.75, so size 40 becomes 30.
	            final float scaleX = Math.min(1.0f, keyWidth * 0.90f 
	            		/ TextMetrics.measureTextWidth(label, textPaint));
	            textPaint.setTextSize(textPaint.getTextSize() * scaleX);
	            // The colour source depends on the keyboard type. The colour's alpha is then
	            // scaled by the key's alpha.
	            textPaint.setColor(keyboard.isCompleteKeyboard2() ? key.getTextStyle() 
	            		: key.getCurrentTextStyle());
	            textPaint.clearShadowLayer();
	            multiplyAlpha(textPaint, key.getAlpha());
	            canvas.drawText(label, 0, label.length(), centerX, y, textPaint);
	            textPaint.clearShadowLayer();
	
	            // Text scale X is reset to 1 after drawing.
	            textPaint.setTextScaleX(1.0f);
        	}
        }
        
    	if (externalLabel != null) {
   
        	int drawWidth = 0;
        	int drawHeight = 0;
        	
        	// set defaults for the complete keyboard
        	if (keyboard.isCompleteKeyboard2()) {
	        	
	        	if (key.getKeyCode() == -14) {
	        		drawHeight = (int) (keyHeight * 0.3529f);
	        		drawWidth = (int) (drawHeight * 1.2222f);
	        	}
	    		else if (key.getKeyCode() == -5
	    				|| key.getKeyCode() == -4) {
	    			drawHeight = (int) (keyHeight * 0.3529f);
	        		drawWidth = (int) (drawHeight * 1.662f);
	    		}
	    		else if (key.getKeyCode() == -13) {
		        	if (keyboard.getType() == FinalKeyboardType.COMPLETE_KEYBOARD2_LETTER)
		        	{
		        		drawHeight = (int) (keyHeight * 0.0907f);
			        	drawWidth = (int) (drawHeight * 6.8581f);
		        	}
		        	else {
		        		drawHeight = (int) (keyHeight * 0.0907f);
		        		drawWidth = (int) (drawHeight * 11.074f);
		        	}
	    		}	
	    		else {
			        // Default case: a square whose side is 1.5 times 45% of the key height.
			        // Example: key height 85 gives (int)38.25 = 38, and 38 * 1.5 = 57.
			        drawWidth = (int) ((int) (keyHeight * 0.45f) * 1.5f);
		    		drawHeight = drawWidth;
	    		}
        	}
        	else {
        		if (key.getKeyCode() == -9) {
        			drawHeight = (int) (keyHeight * .6f);
        			drawWidth = drawHeight * 6;
        		}
        		else if (key.getKeyCode() == -5) {
        			drawHeight = (int) (keyHeight * .45f);
        			drawWidth = (int) (drawHeight * 1.7f);
        		}
        		else if (key.getKeyCode() == -4) {
        			drawHeight = (int) (keyHeight * .33f);
        			drawWidth = (int) (drawHeight * 1.7f);
        		}
        		else if (key.getKeyCode() == -1) {
        			drawHeight = (int) (keyHeight * .40f);
    				drawWidth = drawHeight;
        		}
        		else if (key.getKeyCode() == -2) {
        			drawWidth = (int) ((int) (keyHeight * .45f) * 1.8f);
        			drawHeight = drawWidth;
        		}
        		else  {
        			drawWidth = (int) ((int) (keyHeight * .45f) * 1.5f);
        			drawHeight = drawWidth;
        		}
        	}
  
    		// The image is centered in the key using integer halves. Example: key width 100 gives
    		// centerX 50; drawWidth 57 gives 57/2 = 28, so left = 22.
    		int left = (int) (centerX - drawWidth / 2);
    		int top = (int) (centerY - drawHeight / 2);
    		Drawable drawable = Base64Bitmaps.decodeScaledDrawable(
    				externalLabel, drawWidth, drawHeight);
    		drawDrawableAt(canvas, drawable, left, top, drawWidth, drawHeight);
    	}
    }
    
    /**
     * Draw a border around the key.
     */
    private void drawKeyBorder(Canvas canvas, SipKey key) {
    	// The border is inset 10% of the width on each side and one sixth of the height top and
    	// bottom, with 16 px corners. Example: a 120x60 key gives (12,10)-(108,50).
    	RectF rect = new RectF(key.getWidth() / 10, 
    			key.getHeight() / 6, 
    			key.getWidth() * 9 / 10, 
    			key.getHeight() * 5 / 6);
    	canvas.drawRoundRect(rect, 16, 16, borderPaint);
    	return;
    }

    /**
     * Translating the canvas lets the drawable's bounds stay at a 0-based origin. The same call
     * works inside an already translated key and for the title and done rows.
     */
    private void drawDrawableAt(Canvas canvas, Drawable drawable, 
    		int left, int top, int width, int height) {
    	canvas.translate(left, top);
    	drawable.setBounds(0, 0, width, height);
    	drawable.draw(canvas);
    	canvas.translate(-left, -top);
    }
}
