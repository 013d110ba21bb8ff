package app.graphics.util;

/** An item that ListShuffler moves by exchanging contents with another item. */
public interface Shuffleable {
    void swapWith(Shuffleable other);
}
