package lib.selfie.core.common.diary.calendar.bean;

/**
 * One cell of a month page: its type (0 previous month, 1 this month, 2 next month) and its date
 * as {year, month, day}.
 */
public class CalendarDay {
    private final int type;
    private final int[] ymd;

    public CalendarDay(int type, int[] ymd) {
        this.type = type;
        this.ymd = ymd;
    }

    public int getType() {
        return type;
    }

    public int[] getYmd() {
        return ymd;
    }
}
