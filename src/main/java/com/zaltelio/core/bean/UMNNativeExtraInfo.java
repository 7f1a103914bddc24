package com.zaltelio.core.bean;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The views of a native ad that the app registers: clickable views, creative (download) views and
 * its close view.
 */
public class UMNNativeExtraInfo {
    public List<View> clickViewList = new ArrayList<>();
    public List<View> creativeClickViewList = new ArrayList<>();
    public View closeView;

    public List<View> getClickViewList() {
        return clickViewList;
    }

    public List<View> getCreativeClickViewList() {
        return creativeClickViewList;
    }

    public View getCloseView() {
        return closeView;
    }
}
