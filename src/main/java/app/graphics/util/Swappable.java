package app.graphics.util;

/** A Shuffleable that swaps with items of its own type. */
public interface Swappable<T> extends Shuffleable {
    void swap(T other);

    @SuppressWarnings("unchecked")
    @Override
    default void swapWith(Shuffleable other) {
        swap((T) other);
    }
}
