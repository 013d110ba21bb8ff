/*
 * Measures time since construction or the last reset with System.nanoTime, a monotonic clock,
 * truncating nanoseconds to whole milliseconds.
 */
package app.graphics.util;

// 경과 시간 측정기 Nanosecond elapsed timer
public class ElapsedTimer {
    private long startTime;

    public ElapsedTimer() {
        reset();
    }

    public long elapsedMillis() {
        return elapsedNanos() / 1_000_000L;
    }

    public long elapsedNanos() {
        return System.nanoTime() - startTime;
    }

    public void reset() {
        startTime = System.nanoTime();
    }
}
