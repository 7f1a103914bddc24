/*
 * Empty abstract AdLoadCallback subtype that adds no members of its own.
 */
package com.zaltelio.core.common.control;

import com.zaltelio.core.common.AdLoadCallback;

public abstract class AdLoadControl extends AdLoadCallback {


}
