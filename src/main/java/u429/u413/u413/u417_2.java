package u429.u413.u413;

import java.io.File;

/** Hears how a compression of u416_2 went. */
public interface u417_2 {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
