package base.sdk.core.config;

import java.util.ArrayList;
import java.util.List;

public class ConfigDefaults {

    /** A default given as text: its int value, or 0 when it isn't a number. */
    public static int getIntDefault(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The list, or when there is none, a list of the one default value. */
    public static List<Integer> getIntListDefault(List<Integer> list, int value) {
        if (list != null) return list;
        List<Integer> defaults = new ArrayList<>();
        defaults.add(value);
        return defaults;
    }
}
