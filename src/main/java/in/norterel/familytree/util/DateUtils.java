/*
 * Converts date text between the server form and the display form by parsing with one pattern and
 * formatting with another, always with English month names.
 */
package in.norterel.familytree.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Dates travel to the server as "yyyy-MM-dd" and are shown as "dd MMM yyyy".
 */
public class DateUtils {

    /** "2016-3-5" or "2016-03-05" to "05 Mar 2016". */
    public static String toDisplayDate(String date) {
        // Numeric M and d parse one or two digits, so padded and unpadded server dates both work.
        return convert(date, "yyyy-M-d", "dd MMM yyyy");
    }

    /** "05 Mar 2016" to "2016-03-05". */
    public static String toServerDate(String date) {
        return convert(date, "dd MMM yyyy", "yyyy-MM-dd");
    }

    // Text that does not parse (such as "") is returned unchanged.
    private static String convert(String date, String from, String to) {
        try {
            // New formatter instances each call, since SimpleDateFormat holds mutable state;
            // Locale.ENGLISH keeps "Mar" whatever the device language.
            return new SimpleDateFormat(to, Locale.ENGLISH).format(new SimpleDateFormat(from, Locale.ENGLISH).parse(date));
        } catch (ParseException e) {
            return date;
        }
    }

}
