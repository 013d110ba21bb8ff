/*
 * A value that may be absent. ofNullable shares one EMPTY instance for null, and of rejects null.
 * map, filter, the ifPresent methods and the orElse methods all branch on whether value is null.
 * Its ifPresent and orElseGet take the SDK's own Consumer and Supplier.
 */
package com.yd.saas.common.util.feature;

import java.util.NoSuchElementException;
import java.util.function.Function;
import java.util.function.Predicate;

/** The SDK's own Optional (it also has ifPresentOrElse). */
public final class Optional<T> {
    private static final Optional<?> EMPTY = new Optional<>(null);
    private final T value;

    private Optional(T value) {
        this.value = value;
    }

    /**
     * The cast is sound because EMPTY holds no value of any type.
     */
    @SuppressWarnings("unchecked")
    public static <T> Optional<T> ofNullable(T value) {
        return value == null ? (Optional<T>) EMPTY : new Optional<>(value);
    }

    public static <T> Optional<T> of(T value) {
        if (value == null) throw new NullPointerException();
        return new Optional<>(value);
    }

    public <R> Optional<R> map(Function<? super T, ? extends R> mapper) {
        // A mapper that returns null also gives an empty result, so map(x -> null) does not throw.
        return value == null ? ofNullable(null) : ofNullable(mapper.apply(value));
    }

    public Optional<T> filter(Predicate<? super T> predicate) {
        // An empty Optional is returned as is, without calling the predicate.
        return value == null || predicate.test(value) ? this : ofNullable(null);
    }

    public void ifPresent(Consumer<? super T> consumer) {
        if (value != null) consumer.accept(value);
    }

    public void ifPresentOrElse(Consumer<? super T> consumer, Runnable orElse) {
        if (value != null) consumer.accept(value);
        else orElse.run();
    }

    public T orElse(T other) {
        return value != null ? value : other;
    }

    public T orElseGet(Supplier<? extends T> other) {
        return value != null ? value : other.get();
    }

    public T get() {
        if (value == null) throw new NoSuchElementException("No value present");
        return value;
    }
}
