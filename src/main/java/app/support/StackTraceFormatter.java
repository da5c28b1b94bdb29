/*
 * Turns Bugsnag stack frames into newline-separated "method(file:line)" text. formatStackTrace
 * skips null frames, frames with an empty file and frames whose file name contains ".so", and it
 * stops at the first Handler callback or dispatch frame. formatStackTraceTruncated keeps every
 * non-null frame and caps the text at 500 characters. Both return "stackTrace empty" for a null or
 * empty list.
 */
package app.support;

import android.text.TextUtils;

import com.bugsnag.android.Stackframe;

import java.util.List;

public abstract class StackTraceFormatter {

    public static String formatStackTrace(List<Stackframe>stackTrace) {
        if (stackTrace == null || stackTrace.isEmpty()) {
            return "stackTrace empty";
        }

        StringBuilder builder = new StringBuilder();
        for (Stackframe frame : stackTrace) {
            if (frame == null) {
                continue;
            }
            // The first Handler frame ends the loop, so it and every frame after it in the list
            // are left out.
            if ("android.os.Handler.handleCallback".equals(frame.getMethod()))  {
                break;
            }
            if ("android.os.Handler.dispatchMessage".equals(frame.getMethod())) {
                break;
            }
            // The ".so" check is a substring match, so any file name containing ".so" anywhere is
            // also excluded.
            if (!TextUtils.isEmpty(frame.getFile()) && !frame.getFile().contains(".so")) {
                builder.append(frame.getMethod());
                builder.append("(");
                builder.append(frame.getFile());
                builder.append(":");
                builder.append(frame.getLineNumber());
                builder.append(")");
                builder.append("\n");
            }
        }

        return builder.toString();
    }


    public static String formatStackTraceTruncated(List<Stackframe>stackTrace) {
        if (stackTrace == null || stackTrace.isEmpty()) {
            return "stackTrace empty";
        }

        StringBuilder builder = new StringBuilder();
        for (Stackframe frame : stackTrace) {
            if (frame == null) {
                continue;
            }

            builder.append(frame.getMethod());
            builder.append("(");
            builder.append(frame.getFile());
            builder.append(":");
            builder.append(frame.getLineNumber());
            builder.append(")");
            builder.append("\n");
        }

        // 限制字符串长度为500
        if (builder.toString().length() > 500) {
            // The cut is made at exactly 500 characters, so the last frame can be split mid-line.
            return builder.substring(0, 500);
        } else {
            return builder.toString();
        }
    }
}
