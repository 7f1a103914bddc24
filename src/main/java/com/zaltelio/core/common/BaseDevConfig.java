package com.zaltelio.core.common;

import java.util.HashMap;
import java.util.Map;

/**
 * What the developer asks for one slot; each ad type's params extend it.
 */
public class BaseDevConfig {
    public String slotId;
    public int width;
    public int height;
    public Map<String, Object> map = new HashMap<>();
}
