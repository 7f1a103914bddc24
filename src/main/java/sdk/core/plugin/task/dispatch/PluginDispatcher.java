package sdk.core.plugin.task.dispatch;

import android.text.TextUtils;

import org.json.JSONObject;

import sdk.core.plugin.config.PluginConfig;
import sdk.core.plugin.task.ResultCallback;

/**
 * Turns a plugin broadcast's task into a task record and hands it to the result callback;
 * a task without an id is not dispatched.
 */
public class PluginDispatcher {

    public static void dispatch(PluginConfig config, String originId, String userData, String taskId,
                                ResultCallback callback) throws Exception {
        if (TextUtils.isEmpty(taskId)) return;
        JSONObject task = new JSONObject();
        task.put("taskId", taskId);
        task.put("originId", originId == null ? "" : originId);
        task.put("userData", userData == null ? "" : userData);
        callback.onDispatched(task.toString());
    }
}
