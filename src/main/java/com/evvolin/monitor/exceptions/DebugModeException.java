/*
 * An unchecked exception that carries only a message.
 */
package com.evvolin.monitor.exceptions;

public class DebugModeException extends RuntimeException {
    public DebugModeException(String message) {
        super(message);
    }
}
