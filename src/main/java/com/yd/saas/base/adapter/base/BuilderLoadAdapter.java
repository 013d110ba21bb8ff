package com.yd.saas.base.adapter.base;

import com.yd.saas.base.base.BaseBuilder;
import com.yd.saas.base.interfaces.AdViewListener;
import com.yd.saas.common.util.feature.Consumer;
import com.yd.saas.common.util.feature.Optional;
import com.yd.saas.config.exception.YdError;

import java.util.function.Function;

/** An adapter that reads its settings from the request's builder and reports to its listener. */
public abstract class BuilderLoadAdapter<B extends BaseBuilder<?>, L extends AdViewListener> extends BaseAdAdapter<L> {
    private B builder;
    private L listener;

    public BuilderLoadAdapter<B, L> setBuilder(B builder) {
        this.builder = builder;
        return this;
    }

    public BuilderLoadAdapter<B, L> setEventListener(L listener) {
        this.listener = listener;
        return this;
    }

    protected <R> R getBuilderField(Function<B, R> getter) {
        return getter.apply(builder);
    }

    protected <R> Optional<R> getBuilderFieldOptional(Function<B, R> getter) {
        return Optional.ofNullable(builder).map(getter);
    }

    protected void handleListenerEvent(Consumer<L> event) {
        Optional.ofNullable(listener).ifPresent(event);
    }

    @Override
    public String getKey() {
        return builder.getKey();
    }

    /** Goes to the loader, which tries the next source (or, after showing, tells the app). */
    @Override
    public void onAdFailed(YdError error) {
        disposeError(error);
    }
}
