/*
 * Implements kotlinx-coroutines' MainDispatcherFactory by delegating every call to one
 * AndroidDispatcherFactory, so the load priority, main dispatcher and error hint are exactly that
 * library's.
 */
package coroutines.main.android;

import java.util.List;

import kotlinx.coroutines.MainCoroutineDispatcher;
import kotlinx.coroutines.android.AndroidDispatcherFactory;
import kotlinx.coroutines.internal.MainDispatcherFactory;

/**
 * The Android main-thread dispatcher factory, handed on to kotlinx-coroutines-android's own.
 */
public final class AndroidMainDispatcherFactory implements MainDispatcherFactory {

    private final MainDispatcherFactory factory = new AndroidDispatcherFactory();

    @Override
    public int getLoadPriority() {
        return factory.getLoadPriority();
    }

    @Override
    public MainCoroutineDispatcher createDispatcher(List<? extends MainDispatcherFactory> allFactories) {
        // The full list of candidate factories is passed through unchanged.
        return factory.createDispatcher(allFactories);
    }

    @Override
    public String hintOnError() {
        return factory.hintOnError();
    }
}
