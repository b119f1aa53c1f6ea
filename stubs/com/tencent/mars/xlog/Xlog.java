// Stand-in for xlog's native Xlog: appends lines at or above the opened level to
// <logDir>/<namePrefix>_<yyyyMMdd>.xlog, and to System.out when console logging is on.
package com.tencent.mars.xlog;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * open() ignores isLoadLib, mode, cacheDir and pubKey, so lines are written as plain text, whereas
 * native xlog buffers them in cacheDir and encrypts them with pubKey.
 */
public class Xlog implements Log.LogImp {
    private static int level;
    private static String dir;
    private static String prefix = "";

    public Xlog() {
    }

    public static synchronized void open(boolean isLoadLib, int level, int mode, String cacheDir, String logDir,
            String namePrefix, String pubKey) {
        Xlog.level = level;
        dir = logDir;
        prefix = namePrefix;
        new File(logDir).mkdirs();
    }

    static String format(int level, String tag, String msg) {
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date());
        return time + " " + "VDIWE".charAt(Math.max(0, Math.min(level, 4))) + " " + tag + ": " + msg;
    }

    @Override
    public void log(int level, String tag, String msg) {
        synchronized (Xlog.class) {
            if (level < Xlog.level) {
                return;
            }
            String line = format(level, tag, msg);
            if (Log.console) {
                System.out.println(line);
            }
            if (dir != null) {
                String name = prefix + "_" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + ".xlog";
                try (Writer out = new FileWriter(Paths.get(dir, name).toFile(), true)) {
                    out.write(line + "\n");
                } catch (IOException ignored) {
                    // logging must never break the app
                }
            }
        }
    }
}
