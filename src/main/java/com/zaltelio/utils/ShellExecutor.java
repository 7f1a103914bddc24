/*
 * Runs a command through sh -c with stderr merged into stdout and collects the lines on a daemon
 * thread so the process is not blocked on a full pipe. It waits up to the timeout, destroys the
 * process if it is still running, and stores the trimmed text in output; the instance is returned
 * so getOutput can be chained.
 */
package com.zaltelio.utils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.concurrent.TimeUnit;

/**
 * Runs one shell command and keeps what it printed.
 */
public class ShellExecutor {
    public String output = "";

    /**
     * The command is stopped after timeoutMillis; any failure leaves the output empty.
     */
    public ShellExecutor execute(String command, long timeoutMillis) {
        try {
            Process process = new ProcessBuilder("sh", "-c", command).redirectErrorStream(true).start();
            // StringBuffer is used because the reader thread appends to it while this thread reads
            // it afterwards.
            StringBuffer sb = new StringBuffer();
            Thread readerThread = new Thread(() -> {
                try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                    String line;
                    while ((line = reader.readLine()) != null) sb.append(line).append('\n');
                } catch (Exception ignored) {
                }
            });
            readerThread.setDaemon(true);
            readerThread.start();
            // destroy does not wait for the process to exit; the reader thread sees end of stream
            // once the process's output is closed.
            if (!process.waitFor(timeoutMillis, TimeUnit.MILLISECONDS)) process.destroy();
            // The join waits at most as long again, with a floor of 1 ms because join(0) would
            // wait forever. For example, a timeout of 0 gives join(1), and the total wait can
            // approach twice timeoutMillis.
            readerThread.join(Math.max(1, timeoutMillis));
            output = sb.toString().trim();
        } catch (Exception e) {
            output = "";
        }
        return this;
    }

    public String getOutput() {
        return output;
    }
}
