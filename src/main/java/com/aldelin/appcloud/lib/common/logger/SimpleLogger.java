/*
 * Writes debug, warning, info and error lines to Android's log only while the static isDebug flag
 * is set, and can also dump the current stack or a view hierarchy as a tree. Each log method
 * captures a Throwable's stack at its own entry, so index 1 of that stack is the frame that called
 * it. A line is built from the thread name plus time padded to 20 characters, then
 * file.line.method() padded to 40, then the message. The tree printer climbs to the top view below
 * ViewRootImpl and recurses through ViewGroups, sending each row through logDebug under a fixed
 * tag.
 */
package com.aldelin.appcloud.lib.common.logger;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Simple utility class to print easy-to-read about current thread and method, useful for lib module.<br/>
 * Make sure {@link SimpleLogger#isDebug} is false before release!
 */
@SuppressWarnings("WeakerAccess")
public class SimpleLogger {

    private static final String DEFAULTTAG = SimpleLogger.class.getSimpleName();
    /**
     * Three slots hold thread and time, call location and message; the padded first two columns
     * make messages line up in logcat.
     */
    private static final String LOG_FORMATTER = "❖ %s %s ❖   %s";

    // Set isDebug to false before release!
    private static boolean isDebug = false;

    /**
     * Please refrain from using {@link Log} direct, it can only print message without appropriate tag.
     *
     * @param message debug message
     */
    public static void logDebug(String message) {
        if (!isDebug) {
            return;
        }
        // The Throwable is created here rather than in a helper, so that index 1 of the trace is
        // the caller of logDebug and not a SimpleLogger frame.
        StackTraceElement[] stackTrace = new Throwable().getStackTrace();
        Log.d(DEFAULTTAG, String.format(LOG_FORMATTER, threadName(), stackInfo(stackTrace), message));
    }

    /**
     * 是否开启 SimpleLogger 日志打印…
     *
     * @param debugState
     */
    @SuppressWarnings("unused")
    public void setDebugState(boolean debugState) {
        // Writes the shared static flag, so the change affects every caller, not just this
        // instance.
        SimpleLogger.isDebug = debugState;
    }

    /**
     * Please refrain from using {@link Log} direct, it can only print message without appropriate tag.
     *
     * @param tag     log tag for filter
     * @param message debug message
     */
    @SuppressWarnings("unused")
    public static void logDebug(String tag, String message) {
        if (!isDebug) {
            return;
        }
        StackTraceElement[] stackTrace = new Throwable().getStackTrace();
        Log.d(tag, String.format(LOG_FORMATTER, threadName(), stackInfo(stackTrace), message));
    }

    /**
     * Please refrain from using {@link Log} direct, it can only print message without appropriate tag.
     *
     * @param tag     log tag for filter
     * @param message debug message
     * @param params  message format parameters
     */
    public static void logDebug(String tag, String message, Object... params) {
        if (!isDebug) {
            return;
        }
        StackTraceElement[] stackTrace = new Throwable().getStackTrace();
        // Formats twice: the message is first placed into the layout, then the whole line is
        // formatted with params. For example, message "%d items" with param 3 ends in "3 items".
        Log.d(tag, String.format(String.format(LOG_FORMATTER, threadName(), stackInfo(stackTrace), message), params));
    }

    public static void logWarn(String message) {
        if (!isDebug) {
            return;
        }
        StackTraceElement[] stackTrace = new Throwable().getStackTrace();
        Log.w(DEFAULTTAG, String.format(LOG_FORMATTER, threadName(), stackInfo(stackTrace), message));
    }

    public static void logWarn(String tag, String message) {
        if (!isDebug) {
            return;
        }
        StackTraceElement[] stackTrace = new Throwable().getStackTrace();
        Log.w(tag, String.format(LOG_FORMATTER, threadName(), stackInfo(stackTrace), message));
    }

    public static void logWarn(String tag, String message, Object... params) {
        if (!isDebug) {
            return;
        }
        StackTraceElement[] stackTrace = new Throwable().getStackTrace();
        // Because of the second format pass, a literal percent sign in message must be written as
        // %% here.
        Log.w(tag, String.format(String.format(LOG_FORMATTER, threadName(), stackInfo(stackTrace), message), params));
    }

    public static void logInfo(String message) {
        if (!isDebug) {
            return;
        }
        StackTraceElement[] stackTrace = new Throwable().getStackTrace();
        Log.i(DEFAULTTAG, String.format(LOG_FORMATTER, threadName(), stackInfo(stackTrace), message));
    }

    public static void logInfo(String tag, String message) {
        if (!isDebug) {
            return;
        }
        StackTraceElement[] stackTrace = new Throwable().getStackTrace();
        Log.i(tag, String.format(LOG_FORMATTER, threadName(), stackInfo(stackTrace), message));
    }

    public static void logInfo(String tag, String message, Object... params) {
        if (!isDebug) {
            return;
        }
        StackTraceElement[] stackTrace = new Throwable().getStackTrace();
        Log.i(tag, String.format(String.format(LOG_FORMATTER, threadName(), stackInfo(stackTrace), message), params));
    }

    public static void logError(String message) {
        if (!isDebug) {
            return;
        }
        StackTraceElement[] stackTrace = new Throwable().getStackTrace();
        // Same flow as the debug variant, only at error level and under the class's own tag.
        Log.e(DEFAULTTAG, String.format(LOG_FORMATTER, threadName(), stackInfo(stackTrace), message));
    }

    public static void logError(String tag, String message) {
        if (!isDebug) {
            return;
        }
        StackTraceElement[] stackTrace = new Throwable().getStackTrace();
        Log.e(tag, String.format(LOG_FORMATTER, threadName(), stackInfo(stackTrace), message));
    }

    public static void logError(String tag, String message, Object... params) {
        if (!isDebug) {
            return;
        }
        StackTraceElement[] stackTrace = new Throwable().getStackTrace();
        Log.e(tag, String.format(String.format(LOG_FORMATTER, threadName(), stackInfo(stackTrace), message), params));
    }

    private static String stackInfo(StackTraceElement[] stackTrace) {
        String stackInfo = "";
        if (stackTrace.length > 1 && stackTrace[1] != null) {
            String file = stackTrace[1].getFileName();
            // Only a dot after the first character is cut, so a name like ".java" keeps its text.
            int lastDotIndex = file.lastIndexOf(".");
            if (lastDotIndex > 0) {
                file = file.substring(0, lastDotIndex);
            }
            stackInfo = String.format("%s.%d.%s()", file, stackTrace[1].getLineNumber(), stackTrace[1].getMethodName());
        }
        return fixStringLength(stackInfo, STACK_STR_LENGTH);
    }

    private static String threadName() {
        // The time is 8 characters, so for thread "main" this is 13 characters padded with 7
        // spaces. A thread name of 20 or more characters pushes the time out entirely.
        String threadInfo = Thread.currentThread().getName() + " " + time();
        return fixStringLength(threadInfo, THREAD_STR_LENGTH);
    }

    private static SimpleDateFormat sFormatter = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());

    private static String time() {
        Date date = new Date();
        // SimpleDateFormat is not thread-safe, so the shared formatter is locked while formatting.
        synchronized (sFormatter) {
            return sFormatter.format(date);
        }
    }

    /**
     * fix string to given length, and fill in " " to the end
     *
     * @param raw
     * @param length
     * @return
     */
    private static String fixStringLength(String raw, int length) {
        // A null input or a non-positive length yields an empty string rather than an error.
        if (raw == null || length <= 0) {
            return "";
        }
        int realLength = raw.length();
        // Longer input is truncated and shorter input is right-padded with spaces, so for a
        // positive length the result has exactly that many characters.
        if (realLength > length) {
            return raw.substring(0, length);
        }
        StringBuilder sb = new StringBuilder(raw);
        while (realLength < length) {
            sb.append(" ");
            realLength++;
        }
        return sb.toString();
    }

    private static final int STACK_STR_LENGTH = 40;
    private static final int THREAD_STR_LENGTH = 20;

    public static void showStackTrace(String tag) {
        if (TextUtils.isEmpty(tag)) {
            return;
        }
        // Goes through logDebug, so nothing is printed unless isDebug is set, and the location
        // column shows showStackTrace rather than its caller.
        logDebug(tag, Log.getStackTraceString(new Throwable()));
    }

    @SuppressWarnings("unused")
    public static void printStackTrace() {
        if (!isDebug) {
            return;
        }
        printStackTrace(DEFAULTTAG);
    }

    public static void printStackTrace(String tag) {
        if (!isDebug) {
            return;
        }
        if (TextUtils.isEmpty(tag)) {
            return;
        }
        StringBuilder builder = new StringBuilder();
        StackTraceElement[] stackTraceElementArr = new Throwable().getStackTrace();
        if (stackTraceElementArr != null) {
            // Frames are joined with a newline and tab, with no separator after the last one; the
            // first frame is this method itself.
            for (int i = 0; i < stackTraceElementArr.length; i++) {
                builder.append(stackTraceElementArr[i]);
                if (i != stackTraceElementArr.length - 1) {
                    builder.append("\n\t");
                }
            }
            if (TextUtils.isEmpty(tag)) {
                System.out.println(builder);
            } else {
                // The location column of this line names printStackTrace, since logDebug sees it
                // as the caller.
                logDebug(tag, builder.toString());
            }
        }
    }

    private static final String TAG_STRUCTURE = "v_structure";

    public static void pvs(View v) {
        if (!isDebug) {
            return;
        }
        // By default this climbs to the window's top view and prints simple class names.
        pvs(v, true, false);
    }

    public static void pvs(View v, boolean reuseRoot, boolean fullClassName) {
        if (!isDebug) {
            return;
        }
        if (v == null) {
            return;
        }
        ViewParent vparent = null;
        // A ViewGroup is itself a ViewParent and is used directly. Any other view starts from its
        // parent, and a view with no parent prints nothing.
        if (!(v instanceof ViewParent)) {
            vparent = v.getParent();
        } else {
            vparent = (ViewParent) v;
        }
        if (vparent == null) {
            return;
        }
        // Climbs while a parent exists and is not ViewRootImpl, so the walk ends at the topmost
        // view of the window instead of the root implementation object.
        if (reuseRoot) {
            // reuse the root
            for (; (vparent.getParent() != null) && (!vparent.getParent().getClass().getName().equals("android.view.ViewRootImpl")); vparent = vparent.getParent()) {
            }
        }
        // The message is "%s", so the class name goes through the second format pass as a
        // parameter and any percent sign in it stays literal.
        logDebug(TAG_STRUCTURE, "%s", fullClassName ? vparent.getClass().getName() : vparent.getClass().getSimpleName());
        doPvs(vparent, "", fullClassName, 1);
    }

    private static void doPvs(ViewParent vparent, String prefix, boolean fullClassName, int level) {
        if (!(vparent instanceof ViewGroup)) {
            return;
        }

        ViewGroup parent = (ViewGroup) vparent;
        int childCount = parent.getChildCount();
        if (childCount > 0) {
            for (int i = 0; i < childCount; i++) {
                View cv = parent.getChildAt(i);

                // Each row shows the branch prefix, depth, child index and class name; the last
                // child gets a corner and the others a tee.
                logDebug(TAG_STRUCTURE, "%s(%d, %d, %s)", (i == (childCount - 1)) ? prefix + "└───" : prefix + "├───",
                        level, i, fullClassName ? cv.getClass().getName() : cv.getClass().getSimpleName());

                // The prefix passed down continues the vertical line only when more siblings
                // follow. For example, the children of a non-last child at level 1 print as "│
                // ├───".
                String prefixChar = (i == (childCount - 1)) ? prefix + "     " : prefix + "│    ";
                // Only groups recurse, so the recursion depth follows the depth of the view
                // hierarchy.
                if (cv instanceof ViewGroup) {
                    // recursion
                    doPvs((ViewGroup) cv, prefixChar, fullClassName, level + 1);
                }
            }
        }
    }
}
