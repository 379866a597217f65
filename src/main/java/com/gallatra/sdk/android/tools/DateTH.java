/*
 * Formats a Date as the day, a month name taken from string resources, the year, a 24-hour time
 * and a suffix string.
 */
package com.gallatra.sdk.android.tools;

import android.content.Context;

import com.gallatra.sdk.android.R;

import java.util.Calendar;
import java.util.Date;

public class DateTH {

    /**
     * Indexed by Calendar.MONTH, which runs from 0 for January to 11, so the order must stay
     * January to December.
     */
    private static final int[] MONTHS = {R.string.january, R.string.february, R.string.march, R.string.april,
            R.string.may, R.string.june, R.string.july, R.string.august, R.string.september, R.string.october,
            R.string.november, R.string.december};

    /**
     * Day, month name, year and time, e.g. "5 มกราคม 2015 09:30 น.".
     */
    public static String getTime(Context context, Date date) {
        // Uses the default time zone, so the same Date gives different text in different zones;
        // for example hour 9 and minute 5 print as "09:05".
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return String.format("%d %s %d %02d:%02d %s", calendar.get(Calendar.DAY_OF_MONTH),
                context.getString(MONTHS[calendar.get(Calendar.MONTH)]), calendar.get(Calendar.YEAR),
                calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), context.getString(R.string.o_clock));
    }
}
