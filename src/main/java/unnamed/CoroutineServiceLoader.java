/*
 * Supplies the coroutine library's main-dispatcher factories and exception handlers as fixed
 * iterators, each over one freshly built Android implementation, without any classpath lookup.
 */
package unnamed;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

import coroutines.main.android.AndroidMainDispatcherFactory;
import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.android.AndroidExceptionPreHandler;
import kotlinx.coroutines.internal.MainDispatcherFactory;

/**
 * Coroutine service loader.
 */
public final class CoroutineServiceLoader {
    /**
     * Each call builds a new factory, and the returned iterator cannot remove elements because it
     * wraps an Arrays.asList list.
     */
    public static Iterator mainDispatcherFactories() {
        try {
            return Arrays.asList(new MainDispatcherFactory[]{new AndroidMainDispatcherFactory()}).iterator();
        } catch (Throwable t) {
            // Any failure during construction, errors included, is rethrown as
            // ServiceConfigurationError, the type java.util.ServiceLoader uses for provider
            // failures.
            throw new ServiceConfigurationError(t.getMessage(), t);
        }
    }

    public static Iterator coroutineExceptionHandlers() {
        try {
            return Arrays.asList(new CoroutineExceptionHandler[]{new AndroidExceptionPreHandler()}).iterator();
        } catch (Throwable t) {
            throw new ServiceConfigurationError(t.getMessage(), t);
        }
    }
}
