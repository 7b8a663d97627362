/*
 * Forwards system callbacks to a UiEnvironment: configuration changes and window focus are passed
 * on, and memory pressure empties its cache and its resource pool.
 */
package unnamed;

import android.content.ComponentCallbacks2;
import android.content.res.Configuration;
import android.view.ViewTreeObserver;

public final class MemoryTrimCallbacks implements ComponentCallbacks2, ViewTreeObserver.OnWindowFocusChangeListener {
    public final UiEnvironment owner;

    public MemoryTrimCallbacks(UiEnvironment owner) {
        this.owner = owner;
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        owner.updateConfiguration(newConfig);
    }

    @Override
    public void onLowMemory() {
        final UiEnvironment owner = this.owner;
        owner.cache.entries.clear();
        final ResourcePool pool = owner.pool;
        // The pool's store is evicted while holding the pool's own lock.
        synchronized (pool) {
            pool.store.evictAll();
        }
    }

    @Override
    public void onTrimMemory(final int level) {
        // Every trim level is handled like low memory, so even a mild trim clears both stores.
        this.onLowMemory();
    }

    @Override
    public void onWindowFocusChanged(final boolean hasFocus) {
        owner.windowFocus.state.setValue(hasFocus);
    }
}
