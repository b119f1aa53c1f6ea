/*
 * Sets up xlog file logging under the app's external files directory and caches that directory's
 * path in a static field for later calls. initXlog does nothing when no external directory is
 * available.
 */
package app.util;

import android.content.Context;

import com.tencent.mars.xlog.Log;
import com.tencent.mars.xlog.Xlog;

import java.io.File;

public class LogConfig {
    public static final String logNamePrefix = StringTable.Strings.decode("");
    public static final String logDirName = StringTable.Strings.decode("");
    public static final String cacheDirName = StringTable.Strings.decode("");

    public static String	logBaseDir = null;		//sdcard/Android/data/<application package>/files/

    static public String getLogBaseDir(final Context context) {
        // The path is computed once and reused; a null result is not cached, so a later call tries
        // the lookup again.
        if (null != logBaseDir) {
            return logBaseDir;
        }
        File externalDir = context.getExternalFilesDir("");
        // getExternalFilesDir returns null when shared storage is unavailable.
        if (externalDir == null) {
            return null;
        }
        logBaseDir = externalDir.getPath() + StringTable.Strings.decode("");
        return logBaseDir;
    }

    public static void initXlog(Context context) {
        if(getLogBaseDir(context) == null) {
            return;
        }

        Log.setLogImp(new Xlog());
        // Log and cache directories both sit under the same base path.
        String logDir = getLogBaseDir(context) + logDirName;
        String cacheDir = getLogBaseDir(context) + cacheDirName;
        String pubKey = StringTable.Strings.decode("");
        Xlog.open(true, 2, 0, cacheDir, logDir, logNamePrefix, pubKey);
        Log.setConsoleLogOpen(false);
    }
}
