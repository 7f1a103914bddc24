/*
 * Checks that CoroutineServiceLoader offers exactly one main-dispatcher factory, that the
 * dispatcher it creates runs work on the Android main looper, and that at least one coroutine
 * exception handler is listed.
 */
package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.Collections;
import java.util.Iterator;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.MainCoroutineDispatcher;
import kotlinx.coroutines.internal.MainDispatcherFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CoroutineServiceLoaderTest {

    @Test
    public void mainDispatcherRunsOnTheMainLooper() {
        Iterator<?> factories = CoroutineServiceLoader.mainDispatcherFactories();
        MainDispatcherFactory factory = (MainDispatcherFactory) factories.next();
        assertFalse(factories.hasNext());
        // createDispatcher takes the list of all loaded factories, and here that list is just this
        // one.
        MainCoroutineDispatcher dispatcher = factory.createDispatcher(Collections.singletonList(factory));

        boolean[] ran = {false};
        dispatcher.dispatch(EmptyCoroutineContext.INSTANCE, () -> ran[0] = true);
        // Robolectric's main looper runs posted work only when idled, so ran would stay false
        // without this call.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ran[0]);
        assertTrue(CoroutineServiceLoader.coroutineExceptionHandlers().hasNext());
    }
}
