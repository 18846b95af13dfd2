package com.galdalio.coversong.f;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.Toast;

import com.galdalio.coversong.R;
import com.galdalio.coversong.lib.AppConfig;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Random;

/**
 * Static helpers for preferences, HTTP, strings, random numbers and simple dialogs.
 */
public final class Utils {

    private static final Random random = new Random();

    /**
     * Reads a string from the app's preferences file, or the default when the key is unset.
     */
    public final static String getPreference(Context context, String key, String defaultValue) {
        // Every preference lives in one private file named by AppConfig.prefsName.
        return context.getSharedPreferences(AppConfig.prefsName, Context.MODE_PRIVATE)
                .getString(key, defaultValue);
    }

    /**
     * The alarm is on unless the user saved anything other than "true".
     */
    public final static boolean isAlarmEnabled(Context context) {
        return getPreference(context, AppConfig.ALARM_KEY, "true").equals("true");
    }

    /**
     * GETs the URL and returns the body read as UTF-8, or "" when the request fails.
     */
    public final static String httpGet(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Both timeouts are 15 seconds; a stalled connect or read ends in the catch and gives
            // "".
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);

            return readText(connection.getInputStream());
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        } finally {
            // Disconnect runs after the body is read, on success and on failure alike.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Reads the stream to its end as UTF-8 text and closes it.
     */
    public final static String readText(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        in.close();
        // The bytes are collected first and decoded once, so a multi-byte character split across
        // two reads stays whole.
        return new String(out.toByteArray(), "UTF-8");
    }

    /**
     * Joins the items with the separator, e.g. (",", [a, b]) gives "a,b"; an empty list gives "".
     */
    public final static String join(String separator, List list) {
        StringBuilder sb = new StringBuilder();
        // A null list throws; null items are appended as "null".
        for (int i = 0; i < list.size(); i++) {
            if (i > 0) {
                sb.append(separator);
            }
            sb.append(String.valueOf(list.get(i)));
        }
        return sb.toString();
    }

    /**
     * Milliseconds since the epoch, as a string.
     */
    public final static String currentTimestamp() {
        return String.valueOf(System.currentTimeMillis());
    }

    /**
     * Random number from min to max, both included.
     */
    public final static int randomInt(int min, int max) {
        // Gives max - min + 1 values, e.g. (0, 2) picks 0, 1 or 2. A max below min throws.
        return min + random.nextInt(max - min + 1);
    }

    /**
     * One of the three splash backgrounds, picked at random.
     */
    public final static int randomSplashBackground() {
        int[] backgrounds = {R.drawable.splash_bg_1, R.drawable.splash_bg_2, R.drawable.splash_bg_3};
        // 0 to length - 1 keeps the index inside the array.
        return backgrounds[randomInt(0, backgrounds.length - 1)];
    }

    public final static boolean contains(int[] values, int value) {
        for (int v : values) {
            if (v == value) {
                return true;
            }
        }
        return false;
    }

    /**
     * Shows a dialog with an OK button. The second string is not shown.
     */
    public final static void showAlertDialog(Context context, String title, String unused, String message) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("OK", null)
                .show();
    }

    public final static void showToast(Context context, String text, int duration) {
        Toast.makeText(context, text, duration).show();
    }

    /**
     * A response body that was decoded as ISO-8859-1 gets its bytes back and is decoded again as
     * UTF-8; on failure the text is returned unchanged.
     */
    public final static String decodeUtf8(String text) {
        try {
            // Example: "Ã©" gives back the bytes C3 A9 and decodes as "é". Characters outside
            // ISO-8859-1 become '?' first, so text that was already decoded correctly can be
            // damaged.
            return new String(text.getBytes("ISO-8859-1"), "UTF-8");
        } catch (Exception e) {
            return text;
        }
    }
}
