/*
 * Receives one OAID lookup's result: either the identifier or the failure.
 */
package com.zaltelio.utils.myoaid;

public interface OaidCallback {
    void onOAIDGetComplete(String oaid);

    void onOAIDGetError(Throwable throwable);
}
