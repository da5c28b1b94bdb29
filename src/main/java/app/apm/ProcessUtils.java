/*
 * Reports the current process name, read once from /proc/self/cmdline and cached in a static
 * field.
 */
package app.apm;

import android.text.TextUtils;

import java.io.FileInputStream;

public abstract class ProcessUtils {
    private static String processName = null;

    public static String getProcessName() {
        // A null or empty result is not kept, so the next call reads the file again.
        if (TextUtils.isEmpty(processName)) {
            processName = readProcessName();
        }
        return processName;
    }

    private static String readProcessName() {
        FileInputStream cmdlineStream = null;
        String result = null;
        try {
            cmdlineStream = new FileInputStream("/proc/self/cmdline");
            byte[] buffer = new byte[256];
            int bytesRead = 0;
            while (true) {
                int nextByte = cmdlineStream.read();
                // Arguments in cmdline are NUL-separated; reading stops at the first NUL, at end
                // of file (-1) or after 256 bytes, so "com.app:svc\0..." gives "com.app:svc".
                if (nextByte <= 0 || bytesRead >= buffer.length) {
                    break;
                }
                buffer[bytesRead++] = (byte) nextByte;
            }

            if (bytesRead > 0) {
                result = new String(buffer, 0, bytesRead, "UTF-8");
            }
        } catch (Throwable th) {
            // If opening the file failed there is nothing to close, so null is returned.
            if (cmdlineStream == null) return null;
        }
        try {
            cmdlineStream.close();
        } catch (Throwable th2) {

        }
        return result;
    }
}
