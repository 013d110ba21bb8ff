/*
 * Holds a fixed rectangle given by x, y, width and height, with optional text and a Type that says
 * whether it shows an image or text. Only the text can change after construction.
 */
package com.lorvatix.mobile.sipkeyboard;

public class TopView {
    private final float width;
    private final float height;
    private final float x;
    private final float y;

    private String text;
    private Type type;

    public TopView(float x, float y, float width, float height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public TopView(float x, float y, float width, float height, String text, Type type) {
        this(x, y, width, height);
        this.text = text;
        this.type = type;
    }

    public float getHeight() {
        return height;
    }

    public String getText() {
        return text;
    }

    public Type getType() {
        return type;
    }

    /**
     * Null or empty text is ignored and the previous value is kept, so text cannot be cleared once
     * it is set.
     */
    public void setText(String text) {
        if (text != null && text.length() > 0) {
            this.text = text;
        }
    }

    public float getWidth() {
        return width;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    static enum Type {
        IMAGE,
        TEXT
    }
}
