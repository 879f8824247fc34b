package haitian.international.purchasing.imageloader;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MonthDayFormatter {

    /**
     * Parses oldTime as MMdd. The input carries no year, so a year field in newPattern shows the
     * default epoch year. Failure gives an empty string.
     */
    public static String formatMonthDay(String newPattern, String oldTime) {
        String newTime = "";
        SimpleDateFormat sdf = new SimpleDateFormat("MMdd", Locale.CHINA);
        try {
            Date date = sdf.parse(oldTime);
            sdf = new SimpleDateFormat(newPattern, Locale.CHINA);
            newTime = sdf.format(date);
        } catch (ParseException e) {
        }
        return newTime;
    }
}
