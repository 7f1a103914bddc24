/*
 * Reports the end of an init: success, or the failure's throwable.
 */
package com.zaltelio.core.common;

public interface InitCallback {
    void onSuccess();

    void onError(Throwable throwable);
}
