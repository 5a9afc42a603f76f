package com.dordevo.whitelabel.Class;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.util.Patterns;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Static helpers shared by every screen: logging, number-format patterns, date conversion and a
 * few checks. Dates are read and written with English names, so a text made here ("05 Mar 2026")
 * can be parsed back here. Nothing here throws: a date that cannot be parsed gives "" (or null
 * for the Date methods).
 */
public class Helper {

    /**
     * DecimalFormat patterns. DecimalFormat uses only the last group size, so both print 1,234,567.50.
     */
    public static String FLIGHT_N_FORMAT = "#,##,##0.00";
    public static String AMOUNT_FORMAT = "#,##,##0.00";

    /**
     * Intent extra keys for the int screen position of a tapped tile, used for the reveal animation.
     */
    public static String X_POINTS = "X_POINTS";
    public static String Y_POINTS = "Y_POINTS";

    /**
     * Server date-times tried in this order by the two-argument changeDateFormate.
     */
    private static String[] SERVER_DATE_PATTERNS = {"yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"};

    /**
     * Log.d throws on a null message, so the message goes through String.valueOf.
     */
    public static void LOG(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static boolean isNullOrEmpty(String value) {
        return value == null || value.trim().isEmpty();
    }

    /**
     * Parsing reads from the start of the text and ignores what follows the pattern, so
     * "2026-03-05 10:20:00" read as yyyy-MM-dd gives 5 March. Unpadded numbers such as 2026-3-5
     * are accepted.
     */
    /**
     * HTML for WebView.loadData, which reads its text as a URL: '%' and '#' are percent-encoded so
     * that they show instead of being decoded or ending the page.
     */
    public static String forLoadData(String html) {
        return html.replace("%", "%25").replace("#", "%23");
    }

    public static String changeDateFormate(String date, String inPattern, String outPattern) {
        try {
            Date parsed = new SimpleDateFormat(inPattern, Locale.ENGLISH).parse(date);
            return new SimpleDateFormat(outPattern, Locale.ENGLISH).format(parsed);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * For date-times sent by the server, e.g. "2026-03-05T10:20:00", "2026-03-05 10:20:00" or
     * "2026-03-05"; the first pattern of SERVER_DATE_PATTERNS that reads the text wins.
     */
    public static String changeDateFormate(String date, String outPattern) {
        for (String inPattern : SERVER_DATE_PATTERNS) {
            String result = changeDateFormate(date, inPattern, outPattern);
            if (!result.isEmpty()) {
                return result;
            }
        }
        return "";
    }

    /**
     * Reads "yyyy-MM-dd HH:mm:ss"; null when the text does not match.
     */
    public static Date convertStringToDate(String date) {
        return parse(date, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * Reads "yyyy-MM-dd"; null when the text does not match.
     */
    public static Date convertStringToDate1(String date) {
        return parse(date, "yyyy-MM-dd");
    }

    private static Date parse(String date, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.ENGLISH).parse(date);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getCurrentDateTime(String pattern) {
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(new Date());
    }

    public static boolean isInternetAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    public static boolean isValidEmail(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
