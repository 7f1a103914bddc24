/*
 * Routes start-for-result requests from an activity through one headless fragment that is kept in
 * the activity's fragment manager under a fixed tag. The constructor finds that fragment or adds
 * it, and startForResult then passes each intent and callback on to it.
 */
package com.evvolin.util.permissions;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Intent;

public class ActivityResultHelper {

    public ActivityResultFragment dispatcher;

    public ActivityResultHelper(Activity activity){
        dispatcher = findOrCreateDispatcher(activity);
    }

    private ActivityResultFragment findOrCreateDispatcher(Activity activity) {
        FragmentManager fragmentManager = activity.getFragmentManager();
        ActivityResultFragment dispatcher = findDispatcher(fragmentManager);
        if(dispatcher == null){
            dispatcher = new ActivityResultFragment();
            // Committing with state loss allowed lets the add go through even after the activity
            // has saved its state; running the pending transactions at once attaches the fragment
            // now, so a later helper finds it by tag instead of adding a second one.
            fragmentManager.beginTransaction().add(dispatcher, "on_act_result_event_dispatcher").commitAllowingStateLoss();
            fragmentManager.executePendingTransactions();
        }
        return dispatcher;
    }

    private ActivityResultFragment findDispatcher(FragmentManager fragmentManager) {
        return (ActivityResultFragment) fragmentManager.findFragmentByTag("on_act_result_event_dispatcher");
    }

    public void startForResult(Intent intent, ActForResultCallback callback){
        dispatcher.startForResult(intent, callback);
    }

}
