package com.zaltelio.utils.monitor.listener;

/**
 * Registered with the monitor to follow its state.
 */
public interface StateListener {
}
