package app.util;

import java.math.BigDecimal;

public class DecimalMath {
    /***
     * 加法，
     * @param scale 保留的小数点位数
     */
    public static String add2(String first, String second,int scale) {
        if (scale<=0)return "保留的小数位数必须大于零";
        BigDecimal bigDecimal = new BigDecimal(first);
        bigDecimal = bigDecimal.add(new BigDecimal(second));
        return bigDecimal.setScale(scale, BigDecimal.ROUND_HALF_UP).toString();
    }

    /**
     * 判断first是否大于second
     */
    public static boolean isGreaterThan(String first, String second) {
        BigDecimal bigDecimal = new BigDecimal(first);
        bigDecimal = bigDecimal.compareTo(new BigDecimal(second)) > 0 ? bigDecimal : null;
        return bigDecimal != null;
    }

    /***
     * 乘法
     * @param scale 保留的小数点位数
     */
    public static String multiply2(String first, String second, int scale) {
        if (scale<=0)return "保留的小数位数必须大于零";
        BigDecimal bigDecimal = new BigDecimal(first);
        bigDecimal = bigDecimal.multiply(new BigDecimal(second));
        return bigDecimal.setScale(scale, BigDecimal.ROUND_HALF_UP).toString();
    }
}
