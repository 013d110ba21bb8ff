package app.graphics.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 메모리 누수를 방지하는 약한 참조 기반 핸들러. Weak reference based handler to prevent memory leaks.
 */
public abstract class WeakHandler<T> extends Handler {
    /**
     * Holding the target weakly lets it be collected while messages are still queued.
     */
    private final WeakReference<T> ref;

    // 약한 참조 기반 핸들러 생성 Creates handler holding a weak reference
    public WeakHandler(T ref) {
        // With no looper given, Handler binds to the calling thread's Looper and throws if that
        // thread has none.
        this.ref = new WeakReference<>(ref);
    }

    // 지정한 루퍼로 핸들러 생성 Creates handler on the given looper holding a weak reference
    public WeakHandler(T ref, Looper looper) {
        super(looper);
        this.ref = new WeakReference<>(ref);
    }

    @Override
    public void handleMessage(Message msg) {
        T t = get();
        // Messages that arrive after the target is collected are dropped without reaching
        // onMessage.
        if (t == null) {
            return;
        }
        onMessage(msg, t);
    }

    // 약한 참조 값 반환 Returns weak reference value
    public T get() {
        return ref == null ? null : ref.get();
    }

    // 실제 메시지 처리 구현 Handles the message while the referent is alive
    protected abstract void onMessage(Message msg, T t);
}
