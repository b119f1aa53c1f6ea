package app.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;

import com.tencent.mars.xlog.Log;
import com.vortexp2p.android.tv.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Calendar;
import java.util.Date;
import java.util.Formatter;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;

import okhttp3.OkHttpClient;

import org.bitspark.android.AppConstants;
import org.bitspark.android.Spark;
import org.bitspark.android.SpkApplication;

import app.dialog.AlertDialog;

/**
 * This class contains a variety of generic helper methods.
 */
public class AppUtils {
    /** Buffer and formatter used by {@link #formatDuration(long)}. */
    public static StringBuilder formatBuilder = new StringBuilder();

    public static Formatter formatter = new Formatter(formatBuilder, Locale.getDefault());
    public static long lastUpdateTime = 0;
    public static boolean backPressed = false;

    /**
     * Checks whether a Preference exists in the Shared Preferences Store given its key.
     *
     * @param preferenceName - The key to check.
     * @return true if the preference exists in the Shared Preferences Store.
     *         false if it is missing and the default value should be used.
     */
    public static boolean hasPreference(String preferenceName) {
        SharedPreferences sharedPref = SpkApplication.getInstance().getSharedPreferences(
                StringTable.Strings.decode(""), Context.MODE_PRIVATE);
        return sharedPref.contains(preferenceName);
    }

    /**
     * <p>Formats a timestamp in the system default time zone.</p>
     *
     * @param timeStamp the time since epoch in milliseconds.
     * @return the formatted time, or the current date if the timestamp is 0 or formatting fails
     *         on older SDKs.
     */
    public static String formatTimestamp(Long timeStamp) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //java 8 works here.
            return Instant.ofEpochMilli(timeStamp).atZone(ZoneId.systemDefault())
                    .format(DateTimeFormatter.ofPattern(StringTable.Strings.decode("")));
        } else {
            try {
                if (timeStamp != 0) {
                    SimpleDateFormat formatter = new SimpleDateFormat(StringTable.Strings.decode(""));
                    formatter.setTimeZone(TimeZone.getDefault());
                    return formatter.format(timeStamp);
                } else {
                    return new Date().toString();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return new Date().toString();
        }
    }

    public static String formatFileSize(long lengthInBytes) {

        if (lengthInBytes > 1024 * 1024) {
            return String.format(StringTable.Strings.decode(""), ((float) lengthInBytes / 1048576.0f));
        } else if (lengthInBytes > 1024) {
            return (lengthInBytes / 1024) + StringTable.Strings.decode("");
        } else {
            return lengthInBytes + "";
        }
    }

    public static long toStartOfDay(long milliseconds) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(milliseconds);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }

    public static OkHttpClient createHttpClient(String environment) {
        OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder();
        Log.i(StringTable.Strings.decode(""), StringTable.Strings.decode("") + environment + StringTable.Strings.decode("") + Boolean.TRUE.toString());
        okHttpClientBuilder.dns(new DnsResolver());

        // the interceptor's tag depends on the environment
        String logTag = StringTable.Strings.decode("");
        if (environment.equals(StringTable.Strings.decode(""))) {
            logTag = StringTable.Strings.decode("");
        } else if (environment.equals(StringTable.Strings.decode(""))) {
            logTag = StringTable.Strings.decode("");
        } else if (environment.equals(StringTable.Strings.decode(""))) {
            logTag = StringTable.Strings.decode("");
        }

        LoggingInterceptor logging = new LoggingInterceptor(logTag);
        LoggingInterceptor.Mode mode = LoggingInterceptor.Mode.BODY;
        if (logging.mode == null) {
            throw new NullPointerException(StringTable.Strings.decode(""));
        }
        logging.mode = mode;
        okHttpClientBuilder.addInterceptor(logging);

        return okHttpClientBuilder.build();
    }

    /**
     * <p>Retrieve the Preference for a given key from the Shared Preferences Store.</p>
     *
     * @param key - The preference key
     * @param defaultValue - The preference value to be returned if the key is not found in the Shared Preferences Store.
     * @return the value as a Boolean
     */
    public static Boolean getBooleanPreference(String key, boolean defaultValue) {
        SharedPreferences sharedPref = SpkApplication.getInstance().getSharedPreferences(
                StringTable.Strings.decode(""), Context.MODE_PRIVATE);
        return sharedPref.getBoolean(key, defaultValue);
    }

    /**
     * <p>Retrieve the Preference for a given key from the Shared Preferences Store.</p>
     *
     * @param key - The preference key
     * @param defaultValue - The preference value to be returned if the key is not found in the Shared Preferences Store.
     * @return the value as an Integer.
     */
    public static Integer getIntPreference(String key, int defaultValue) {
        SharedPreferences sharedPref = SpkApplication.getInstance().getSharedPreferences(
                StringTable.Strings.decode(""), Context.MODE_PRIVATE);
        return sharedPref.getInt(key, defaultValue);
    }

    /**
     * <p>Retrieve the Preference for a given key from the Shared Preferences Store.</p>
     *
     * @param key - The preference key
     * @param defaultValue - The preference value to be returned if the key is not found in the Shared Preferences Store.
     * @return the value as a String.
     */
    public static String getStringPreference(String key, String defaultValue) {
        SharedPreferences sharedPref = SpkApplication.getInstance().getSharedPreferences(
                StringTable.Strings.decode(""), Context.MODE_PRIVATE);
        return sharedPref.getString(key, defaultValue);
    }

    /**
     * <p>Outputs a date string for the given time.</p>
     *
     * @param dateString - the time since epoch in milliseconds
     * @return the formatted string
     */
    public static String formatDate(Long dateString) {
        SimpleDateFormat formatter = new SimpleDateFormat(StringTable.Strings.decode(""), Locale.getDefault());
        return formatter.format(dateString);
    }

    public static long elapsedSince(Long timeHkt) {

        long lastKnownRdvsTime = 0, currentTimeViaSystem = 0, timeElapsed = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // converts the input to milliseconds in systemDefault()
            lastKnownRdvsTime = Instant.ofEpochMilli(timeHkt).atZone(ZoneId.systemDefault())
                    .toInstant()
                    .toEpochMilli();
            currentTimeViaSystem = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? Instant.now().toEpochMilli() : System.currentTimeMillis();

        } else {
            Calendar calUTC = Calendar.getInstance(TimeZone.getTimeZone(StringTable.Strings.decode("")));
            calUTC.setTimeInMillis(timeHkt);

            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(calUTC.getTimeInMillis());
            lastKnownRdvsTime = cal.getTimeInMillis();

            currentTimeViaSystem = System.currentTimeMillis();

        }
        return currentTimeViaSystem - lastKnownRdvsTime;
    }

    public static String reformatTimestamp(Long timeStamp) {
        String hktDateTime = formatTimestamp(timeStamp);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            DateTimeFormatter formatter = DateTimeFormatter.ofPattern(StringTable.Strings.decode(""));
            DateTimeFormatter formattedTime = DateTimeFormatter.ofPattern(StringTable.Strings.decode(""));
            LocalDateTime localTime = LocalDateTime.parse(hktDateTime, formatter);
            return localTime.format(formattedTime);
        } else {
            try {
                SimpleDateFormat formatterUTC = new SimpleDateFormat(StringTable.Strings.decode(""), Locale.getDefault());
                SimpleDateFormat formatterLocal = new SimpleDateFormat(StringTable.Strings.decode(""), Locale.getDefault());
                formatterLocal.setTimeZone(TimeZone.getDefault());
                return formatterLocal.format(formatterUTC.parse(hktDateTime));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return new Date().toString();
        }

    }

    /**
     * <p>Removes a Preference from the Shared Preferences Store given its key.</p>
     *
     * @param key - The preference key
     */
    public static void removePreference(String key) {
        SharedPreferences sharedPref = SpkApplication.getInstance().getSharedPreferences(
                StringTable.Strings.decode(""), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.remove(key);
        editor.commit();
    }

    /**
     * <p>Saves a particular Preference to the Shared Preferences Store.</p>
     *
     * @param key - The preference key
     * @param value - The preference value
     */
    public static void putBooleanPreference(String key, boolean value) {
        SharedPreferences sharedPref = SpkApplication.getInstance().getSharedPreferences(
                StringTable.Strings.decode(""), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     * <p>Save a particular Preference to the Shared Preferences Store.</p>
     *
     * @param key - The preference key
     * @param value - The preference value
     */
    public static void putIntPreference(String key, int value) {
        SharedPreferences sharedPref = SpkApplication.getInstance().getSharedPreferences(
                StringTable.Strings.decode(""), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    /**
     * <p>Save a particular Preference to the Shared Preferences Store.</p>
     *
     * @param key - The preference key
     * @param value - The preference value
     */
    public static void putStringPreference(String key, String value) {
        SharedPreferences sharedPref = SpkApplication.getInstance().getSharedPreferences(
                StringTable.Strings.decode(""), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * <p>Saves a string set Preference into the shared preferences store.</p>
     *
     * @param key - The preference key
     * @param value - The preference value.
     */
    public static void putStringSetPreference(String key, Set<String> value) {
        SharedPreferences sharedPref = SpkApplication.getInstance().getSharedPreferences(
                StringTable.Strings.decode(""), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putStringSet(key, value);
        Log.i(StringTable.Strings.decode(""), StringTable.Strings.decode("") + key + value.toString());
        editor.commit();
    }

    /**
     * <p>Handles a back button press.</p>
     *
     * <p>If back was already pressed within the last 500ms, a dialog asks the user whether to
     * quit. Otherwise the press is forwarded to the main handler or a hint is shown, and the
     * press is remembered for 500ms.</p>
     *
     * @param context the context used to build the dialog
     * @return true if the press was consumed by the player, otherwise false.
     */
    public static Boolean handleBackPress(Context context) {
        Boolean success = false;
        final String appValue = AppConstants.value;

        Log.i(StringTable.Strings.decode(""), StringTable.Strings.decode("") + backPressed + "" + Spark.playerVisible + "" + Spark.showExitHint);

        if(backPressed) {
            // show dialog asking user whether they want to quit the whole video app
            AlertDialog.AlertBuilder ab = new AlertDialog.AlertBuilder(context);
            ab.headTitle = context.getResources().getString(R.string.confirm_quit);
            String strQuitLater = context.getResources().getString(R.string.quit_later);
            String strQuitNow = context.getResources().getString(R.string.quit_now);
            DialogInterface.OnClickListener later = new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichDialog) {
                    dialog.dismiss();
                }
            };
            ab.leftButtonText = strQuitLater;
            ab.leftButtonListener = later;
            DialogInterface.OnClickListener now = new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    Spark.uiHandler.sendEmptyMessage(9999);
                    dialog.dismiss();
                }
            };
            ab.rightButtonText = strQuitNow;
            ab.rightButtonListener = now;
            AlertDialog ad = ab.create();
            ad.show();
        } else {
            if(Spark.playerVisible && !Spark.showExitHint) {
                //Player visible now
                Spark.uiHandler.sendEmptyMessage(100);
                success = true;
            } else if(Spark.playerVisible && Spark.showExitHint){
                Spark.showToast(R.string.Back_twice_to_exit);
            }else if(!Spark.playerVisible){
                Spark.uiHandler.sendEmptyMessage(101);
            }
            backPressed = true;
            new Handler().postDelayed(new ResetQuitFlagTask(), 500);
        }
        return success;
    }


    /**
     * Formats a duration in seconds, including hours only when there is at least one.
     *
     * @param timeSecs the duration expressed in seconds
     */
    public static String formatDuration(long timeSecs) {
        long seconds = timeSecs % 60;
        long minutes = (timeSecs / 60) % 60;
        long hours = timeSecs / 3600;

        formatBuilder.setLength(0);
        if (hours > 0) {
            return formatter.format(StringTable.Strings.decode(""), hours, minutes,
                    seconds).toString();
        } else {
            return formatter.format(StringTable.Strings.decode(""), minutes, seconds).toString();
        }
    }
}
