package app.dst.launch;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.talrevo.base.YSky;
import com.talrevo.base.yuts.YMmkvUtils;
import com.talrevo.dst.aty.home.ZMHomeReson;
import com.talrevo.dst.aty.in_un.ZMIURson;
import com.talrevo.dst.aty.wf.ZMWF;
import com.talrevo.dst.aty.xl.ZMCustom;
import com.solmetix.monetization.util.ActivityUtils;

import app.config.store.ConfigStore;

public final class DstNav {
    public static final Router instance = new Router();

    public static final class Router {

        /**
         * Reads the stored from-type, resets it, and opens the dst screen that matches it.
         * Some from-types show the exit screen instead; the first one does nothing.
         */
        @SuppressLint("WrongConstant")
        public final void launchFromType(Activity context) {
            ConfigStore config = ConfigStore.holder.getInstance();
            int tag = config.maxInterval;
            config.maxInterval = Integer.parseInt(YSky.decode(""));
            Log.e("dst: ", "tag = " + tag);

            if (tag == Integer.parseInt(YSky.decode(""))) {
                return;
            }

            if (tag != Integer.parseInt(YSky.decode("")) &&
                    tag != Integer.parseInt(YSky.decode("")) &&
                    tag != Integer.parseInt(YSky.decode("")) &&
                    tag != Integer.parseInt(YSky.decode("")) &&
                    tag != Integer.parseInt(YSky.decode(""))) {

                Intent activity;

                if (tag == Integer.parseInt(YSky.decode(""))) {
                    activity = new Intent(context, ZMWF.class);
                    activity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    YMmkvUtils.set("dktop_wf_name", "");
                    YMmkvUtils.set("dktop_wf_type", Integer.parseInt(YSky.decode("")));
                    YMmkvUtils.set("dktop_wf_a_type", Integer.parseInt(YSky.decode("")));
                } else if (tag == Integer.parseInt(YSky.decode(""))) {
                    activity = new Intent(context, ZMIURson.class);
                    activity.putExtra("dktop_yjjs_type", Integer.parseInt(YSky.decode("")));
                    activity.putExtra("isIUReson", true);
                } else if (tag == Integer.parseInt(YSky.decode(""))) {
                    activity = new Intent(context, ZMIURson.class);
                    activity.putExtra("dktop_yjjs_type", Integer.parseInt(YSky.decode("")));
                    activity.putExtra("isIUReson", true);
                } else if (tag == Integer.parseInt(YSky.decode(""))) {
                    Log.e("dst:", "8");
                    activity = new Intent(context, ZMHomeReson.class);
                    activity.putExtra("dktop_yjjs_type", Integer.parseInt(YSky.decode("")));
                } else if (tag == Integer.parseInt(YSky.decode(""))) {
                    Log.e("dst:", "9");
                    activity = new Intent(context, ZMHomeReson.class);
                    activity.putExtra("dktop_yjjs_type", Integer.parseInt(YSky.decode("")));
                    context.startActivity(activity);
                    return;
                } else if (tag == Integer.parseInt(YSky.decode(""))) {
                    Log.e("dst:", "11");
                    activity = new Intent(context, ZMHomeReson.class);
                    activity.putExtra("dktop_yjjs_type", Integer.parseInt(YSky.decode("")));
                } else {
                    return;
                }

                context.startActivity(activity);
                return;
            }

            YSky.showExitDst(context);
        }

        /**
         * Opens the loader or custom-center screen for the given from-type.
         * For the custom-center types, an index equal to the first from-type opens
         * ZMCustom directly in a new task; any other index goes through the package action.
         */
        public final void openByIndex(Context context, int indexFromType, int index) {
            Log.e("dst:", "indexFromType == " + indexFromType);
            if (indexFromType == Integer.parseInt(YSky.decode(""))) return;

            if (indexFromType == Integer.parseInt(YSky.decode(""))) {
                Intent activity = new Intent(YSky.getPkg() + ".ZMDstLoadActivity");
                YMmkvUtils.set("ZM_LOAD_TYPE", 2);
                ActivityUtils.startActivity(context, activity);
                return;
            }

            if (indexFromType == Integer.parseInt(YSky.decode(""))) {
                Intent activity = new Intent(YSky.getPkg() + ".ZMDstLoadActivity");
                YMmkvUtils.set("ZM_LOAD_TYPE", 3);
                ActivityUtils.startActivity(context, activity);
                return;
            }

            if (indexFromType == Integer.parseInt(YSky.decode(""))) {
                Intent activity = new Intent(YSky.getPkg() + ".ZMDstLoadActivity");
                YMmkvUtils.set("ZM_LOAD_TYPE", 4);
                ActivityUtils.startActivity(context, activity);
                return;
            }

            if (indexFromType == Integer.parseInt(YSky.decode(""))) {
                if (index == Integer.parseInt(YSky.decode(""))) {
                    Intent activity = new Intent(context, ZMCustom.class);
                    activity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    activity.putExtra("custom_center_index_type", Integer.parseInt(YSky.decode("")));
                    context.startActivity(activity);
                    return;
                }
                Intent activity = new Intent(YSky.getPkg() + ".ZMCustom");
                activity.putExtra("custom_center_index_type", Integer.parseInt(YSky.decode("")));
                ActivityUtils.startActivity(context, activity);
                return;
            }

            if (indexFromType == Integer.parseInt(YSky.decode(""))) {
                if (index == Integer.parseInt(YSky.decode(""))) {
                    Intent activity = new Intent(context, ZMCustom.class);
                    activity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    activity.putExtra("custom_center_index_type", Integer.parseInt(YSky.decode("")));
                    context.startActivity(activity);
                    return;
                }
                Intent activity = new Intent(YSky.getPkg() + ".ZMCustom");
                activity.putExtra("custom_center_index_type", Integer.parseInt(YSky.decode("")));
                ActivityUtils.startActivity(context, activity);
                return;
            }

            if (indexFromType == Integer.parseInt(YSky.decode(""))) {
                if (index == Integer.parseInt(YSky.decode(""))) {
                    Intent activity = new Intent(context, ZMCustom.class);
                    activity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    activity.putExtra("custom_center_index_type", Integer.parseInt(YSky.decode("")));
                    context.startActivity(activity);
                    return;
                }
                Intent activity = new Intent(YSky.getPkg() + ".ZMCustom");
                activity.putExtra("custom_center_index_type", Integer.parseInt(YSky.decode("")));
                ActivityUtils.startActivity(context, activity);
                return;
            }

            if (indexFromType == Integer.parseInt(YSky.decode(""))) {
                if (index == Integer.parseInt(YSky.decode(""))) {
                    Intent activity = new Intent(context, ZMCustom.class);
                    activity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    activity.putExtra("custom_center_index_type", Integer.parseInt(YSky.decode("")));
                    context.startActivity(activity);
                    return;
                }
                Intent activity = new Intent(YSky.getPkg() + ".ZMCustom");
                activity.putExtra("custom_center_index_type", Integer.parseInt(YSky.decode("")));
                ActivityUtils.startActivity(context, activity);
                return;
            }

            if (indexFromType == Integer.parseInt(YSky.decode(""))) {
                Intent activity = new Intent(YSky.getPkg() + ".ZMCustom");
                activity.putExtra("custom_center_index_type", Integer.parseInt(YSky.decode("")));
                ActivityUtils.startActivity(context, activity);
                return;
            }
            if (indexFromType == Integer.parseInt(YSky.decode(""))) {
                Intent activity = new Intent(YSky.getPkg() + ".ZMDstLoadActivity");
                YMmkvUtils.set("ZM_LOAD_TYPE", 9);
                ActivityUtils.startActivity(context, activity);
            }
        }
    }
}
