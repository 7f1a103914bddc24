/*
 * Builds a log string by reflection over getFields, which returns public fields including
 * inherited ones. Static fields are skipped, and a field that cannot be read is left out.
 */
package com.evvolin.util;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Prints an object's public instance fields for the log, as {name=value, ...}.
 */
public class BeanUtil {
    public static String toString(Object bean) {
        if (bean == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder("{");
        for (Field field : bean.getClass().getFields()) {
            if (Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            try {
                // The comma goes in only once the buffer holds more than the opening brace, that
                // is, from the second field on.
                sb.append(sb.length() > 1 ? ", " : "").append(field.getName()).append('=').append(field.get(bean));
            } catch (IllegalAccessException ignored) {
            }
        }
        return sb.append('}').toString();
    }
}
