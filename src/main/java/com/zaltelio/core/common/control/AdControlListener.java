/*
 * Marks an AdLoadCallback as the result listener given to AdSourceRequester.startRequest.
 */
package com.zaltelio.core.common.control;

import com.zaltelio.core.common.AdLoadCallback;

public abstract class AdControlListener extends AdLoadCallback {


}
