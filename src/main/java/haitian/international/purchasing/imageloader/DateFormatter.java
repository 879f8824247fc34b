package haitian.international.purchasing.imageloader;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateFormatter {

    /**
     * Parses oldTime as yyyyMMdd and reformats it with newPattern. Any input that fails to parse
     * gives an empty string.
     */
    public static String formatDate(String newPattern, String oldTime) {
        String newTime = "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        try {
            Date date = sdf.parse(oldTime);
            sdf = new SimpleDateFormat(newPattern, Locale.CHINA);
            newTime = sdf.format(date);
        } catch (ParseException e) {
        }
        return newTime;
    }
}
