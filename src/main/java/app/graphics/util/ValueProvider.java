package app.graphics.util;

// 값 제공자 인터페이스 Value supplying callback interface
public interface ValueProvider<T> {
    /**
     * A single abstract method, so a lambda or method reference can implement it.
     */
    T get();
}
