/*
 * Takes a broadcast carrying a config payload and, when both the update type and the config string
 * are present, stores the denied action list, the update type and the config in the shared
 * PluginConfigStore singleton, in that order.
 */
package com.dorvalor.plugin.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import sdk.core.plugin.task.store.PluginConfigStore;

/**
 * Receives config updates.
 */
public class ConfigUpdateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            String action = intent.getAction();
            // The update type is read from the extra whose key equals the intent's own action
            // string, so the sender must put it under that same key.
            String updateType = intent.getStringExtra(action);
            String configString = intent.getStringExtra("data");
            String deniedPluginActions[] = intent.getStringArrayExtra("denied");

            if (!TextUtils.isEmpty(updateType) && !TextUtils.isEmpty(configString)) {
                // 记录被拒绝的插件动作
                PluginConfigStore.getPluginConfigStore().setDeniedActions(deniedPluginActions);

                // update config
                PluginConfigStore.getPluginConfigStore().setUpdateType(updateType);
                PluginConfigStore.getPluginConfigStore().setConfig(configString);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
