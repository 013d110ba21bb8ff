/*
 * A loader gets its context as an Optional, because the context may be absent. Adapters pass
 * through bindAdapter before use, and errors go back through the failure calls.
 */
package com.yd.saas.base.manager.api;

import android.content.Context;

import com.yd.saas.base.base.AdapterAPI;
import com.yd.saas.base.cache.AdAdapterCache;
import com.yd.saas.common.util.feature.Optional;
import com.yd.saas.config.exception.YdError;

/** What a loader needs from its manager. */
public interface ManagerLoader<S extends AdapterAPI> {
    S bindAdapter(S adapter);

    Optional<Context> getContextOpt();

    AdAdapterCache<S> getCaches();

    boolean isFailedCallBack();

    void onAdFailed(YdError error);

    void onLoadFailed(YdError error);
}
