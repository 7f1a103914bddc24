package com.evvolin.monitor.exceptions;

/**
 * An upload that did not reach the collector; the batch is kept for a retry.
 */
public class ConnectErrorException extends Exception {
    public ConnectErrorException(String message) {
        super(message);
    }

    public ConnectErrorException(Throwable cause) {
        super(cause);
    }
}
