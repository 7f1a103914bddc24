/*
 * Parses a plugin config JSON object once into a switch value, the allowed actions and seven
 * extra-name strings, all final; the getters return them as built.
 */
package sdk.core.plugin.config;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A plugin config: its switch, the broadcast actions it handles and the names of the extras
 * that carry a task's fields.
 */
public class PluginConfig {

    private final int switchState;
    private final List<String> actions;
    private final String taskKeyExtra;
    private final String taskInfoExtra;
    private final String taskTypeExtra;
    private final String originIdExtra;
    private final String taskIdExtra;
    private final String userDataExtra;
    private final String statusExtra;

    /**
     * Package-private, so configs come from this package, such as from PluginManager.
     * deniedActions must be non-null, and an empty list keeps every action.
     */
    PluginConfig(JSONObject json, List<String> deniedActions) {
        // A missing or non-numeric switch reads as 0.
        switchState = json.optInt("switch", 0);
        actions = new ArrayList<>();
        JSONArray array = json.optJSONArray("actions");
        // A missing actions array leaves the list empty. Denied entries are dropped by exact
        // match, and repeated entries are kept.
        for (int i = 0; array != null && i < array.length(); i++) {
            String action = array.optString(i);
            if (!deniedActions.contains(action)) actions.add(action);
        }
        JSONObject extras = json.optJSONObject("extras");
        // Without an extras object, every name takes its default.
        if (extras == null) extras = new JSONObject();
        // For example, extras {"taskKey":"k"} gives taskKeyExtra "k" and taskInfoExtra
        // "task_info".
        taskKeyExtra = extras.optString("taskKey", "task_key");
        taskInfoExtra = extras.optString("taskInfo", "task_info");
        taskTypeExtra = extras.optString("taskType", "task_type");
        originIdExtra = extras.optString("originId", "origin_id");
        taskIdExtra = extras.optString("taskId", "task_id");
        userDataExtra = extras.optString("userData", "user_data");
        statusExtra = extras.optString("status", "status");
    }

    public int getSwitchState() {
        return switchState;
    }

    /**
     * Returns the stored list itself, so changes made by a caller show in this config.
     */
    public List<String> getActions() {
        return actions;
    }

    public String getTaskKeyExtra() {
        return taskKeyExtra;
    }

    public String getTaskInfoExtra() {
        return taskInfoExtra;
    }

    public String getTaskTypeExtra() {
        return taskTypeExtra;
    }

    public String getOriginIdExtra() {
        return originIdExtra;
    }

    public String getTaskIdExtra() {
        return taskIdExtra;
    }

    public String getUserDataExtra() {
        return userDataExtra;
    }

    public String getStatusExtra() {
        return statusExtra;
    }
}
