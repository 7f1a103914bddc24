package sdk.core.plugin.task;

import android.content.BroadcastReceiver;
import android.os.Bundle;

import sdk.core.plugin.config.PluginConfig;

/**
 * Answers the sender of an ordered plugin broadcast: the task's status as result code, the
 * dispatched task as result data, and the running task's key, raw info and origin as extras.
 */
public class ResultCallback {

    private final BroadcastReceiver receiver;
    private final int status;
    private final String rawTaskInfo;
    private final PluginConfig config;
    private final String originId;
    private final String runningTaskInfoKey;

    public ResultCallback(BroadcastReceiver receiver, int status, String rawTaskInfo, PluginConfig config,
                          String originId, String runningTaskInfoKey) {
        this.receiver = receiver;
        this.status = status;
        this.rawTaskInfo = rawTaskInfo;
        this.config = config;
        this.originId = originId;
        this.runningTaskInfoKey = runningTaskInfoKey;
    }

    public void onDispatched(String task) {
        if (!receiver.isOrderedBroadcast()) return;
        Bundle extras = new Bundle();
        extras.putString(config.getTaskKeyExtra(), runningTaskInfoKey);
        extras.putString(config.getTaskInfoExtra(), rawTaskInfo);
        extras.putString(config.getOriginIdExtra(), originId);
        receiver.setResult(status, task, extras);
    }
}
