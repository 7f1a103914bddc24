/*
 * Filters incoming broadcasts against a plugin config and hands matching ones to PluginDispatcher.
 * The config is loaded from PluginManager and recorded in ConfigRecorder before any filtering, so
 * it is recorded even when the broadcast is then dropped. A broadcast passes only if the switch
 * check allows it and its action is in the config's action list. The extra keys are themselves
 * taken from the config, so sender and config must agree on them.
 */
package com.dorvalor.plugin.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.List;

import sdk.core.plugin.task.ResultCallback;
import sdk.core.plugin.task.dispatch.PluginDispatcher;
import sdk.core.plugin.task.dispatch.SwitchChecker;
import sdk.core.plugin.task.dispatch.ConfigRecorder;
import sdk.core.plugin.config.PluginConfig;
import sdk.core.plugin.config.PluginManager;

public class PluginBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        intent.getAction();

        // 读取插件配置
        PluginConfig pluginConfig = PluginManager.getInstance(context).getPluginConfig();
        if (pluginConfig == null) {
            // 插件配置为空
            return;
        }
        // 插件配置存一份
        ConfigRecorder.getInstance().setPluginConfig(pluginConfig);

        // 判断开关状态
        if (SwitchChecker.check(context) && pluginConfig.getSwitchState() == 0) {
            return;
        }

        // 判断是否需要执行
        List<String> actions = pluginConfig.getActions();
        if (actions == null || actions.size() <= 0) {
            // 没有需要处理的广播，忽略
            return;
        }
        // 判断当前操作是否需要处理
        if (!actions.contains(intent.getAction())) {
            return;
        }

        // 进行数据处理
        try {
            String runningTaskInfoKey = intent.getStringExtra(pluginConfig.getTaskKeyExtra());
            String rawTaskInfo = intent.getStringExtra(pluginConfig.getTaskInfoExtra());
            intent.getStringExtra(pluginConfig.getTaskTypeExtra());
            final String originID = intent.getStringExtra(pluginConfig.getOriginIdExtra());
            // 获取任务ID
            final String inBt = intent.getStringExtra(pluginConfig.getTaskIdExtra());
            String userData = intent.getStringExtra(pluginConfig.getUserDataExtra());
            // A missing status extra yields 0.
            int _status = intent.getIntExtra(pluginConfig.getStatusExtra(), 0);


            PluginDispatcher.dispatch(pluginConfig, originID, userData, inBt,
                    new ResultCallback(this, _status, rawTaskInfo, pluginConfig, originID, runningTaskInfoKey));
        } catch (Throwable e) {
        }
    }
}
