/*
 * Static logging facade that forwards verbose, info, debug and error calls to a swappable
 * LogInterface, with AndroidLog as the default. One shared open flag gates every call, so turning
 * it off silences all output. Builder writes these static fields directly instead of building an
 * instance, so its settings take effect at once and for the whole process.
 */
package pub.zilla.logzilla;

import pub.zilla.logzilla.imp.AndroidLog;

/**
 * 
 * @description log输出器，可以方便的扩展 要写入文件，或者远程服务器
 * 
 */
public class Log {
    /**
     * Replaced through Builder.client; setting null makes later calls throw NullPointerException
     * while logging is open.
     */
    private static LogInterface log = new AndroidLog();
    /**
     * Logging starts enabled; Builder.logStatus(false) turns every level off.
     */
    private static boolean open = true;
    public static class Builder {

        public Builder client(LogInterface logInterface) {
            log = logInterface;
            return this;
        }

        public Builder logStatus(boolean open) {
            Log.open = open;
            return this;
        }
    }

    /**
     * Each overload checks open, then passes its arguments unchanged to the client. The tag-less
     * forms leave the choice of tag to the client.
     */
    public static void v(String msg) {
        if (open) log.v(msg);
    };

    public static void v(String tag, String msg) {
        if (open) log.v(tag, msg);
    };

    public static void v(String tag, String msg, Throwable tr) {
        if (open) log.v(tag, msg, tr);
    };

    public static void v(String msg, Throwable tr) {
        if (open) log.v(msg, tr);
    };

    public static void i(String msg) {
        if (open) log.i(msg);
    };

    public static void i(String tag, String msg) {
        if (open) log.i(tag, msg);
    };

    public static void i(String tag, String msg, Throwable tr) {
        if (open) log.i(tag, msg, tr);
    };

    public static void i(String msg, Throwable tr) {
        if (open) log.i(msg, tr);
    };

    public static void d(String msg) {
        if (open) log.d(msg);
    };

    public static void d(String tag, String msg) {
        if (open) log.d(tag, msg);
    };

    public static void d(String tag, String msg, Throwable tr) {
        if (open) log.d(tag, msg, tr);
    };

    public static void d(String msg, Throwable tr) {
        if (open) log.d(msg, tr);
    };

    public static void e(String msg) {
        if (open) log.e(msg);
    };

    public static void e(String tag, String msg) {
        if (open) log.e(tag, msg);
    };

    public static void e(String tag, String msg, Throwable tr) {
        if (open) log.e(tag, msg, tr);
    };

    public static void e(String msg, Throwable tr) {
        if (open) log.e(msg, tr);
    };

}
