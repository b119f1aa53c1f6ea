// Stand-in for xlog's Log: forwards each line to the installed LogImp; with none installed, prints to
// System.out only when console logging is on.
package com.tencent.mars.xlog;

public class Log {
    public interface LogImp {
        void log(int level, String tag, String msg);
    }

    static volatile LogImp imp;
    static volatile boolean console;

    public static void setLogImp(LogImp logImp) {
        imp = logImp;
    }

    public static void setConsoleLogOpen(boolean open) {
        console = open;
    }

    static void log(int level, String tag, String msg) {
        LogImp target = imp;
        if (target != null) {
            target.log(level, tag, msg);
        } else if (console) {
            System.out.println(Xlog.format(level, tag, msg));
        }
    }

    public static void d(String tag, String msg) {
        log(1, tag, msg);
    }

    public static void i(String tag, String msg) {
        log(2, tag, msg);
    }

    public static void w(String tag, String msg) {
        log(3, tag, msg);
    }

    public static void e(String tag, String msg) {
        log(4, tag, msg);
    }
}
