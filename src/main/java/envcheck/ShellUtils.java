/*
 * Runs shell commands under a time limit and sends environment reports. runShellCommand starts "sh
 * -c" with stderr merged into stdout. It reads the output on a separate thread so that a full pipe
 * cannot stall the process, and checks for exit every 20 ms until the deadline. It then returns
 * the collected text, or null. reportSafeEnv sends its JSON as the "s_safe_env" tracking event.
 */
package envcheck;

import android.os.Build;
import android.os.SystemClock;

import com.zaldetec.juggle.datareport.core.api.GlDataManager;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.json.JSONObject;

public abstract class ShellUtils {
    /**
     * Each line gets a '\n' appended, so non-empty output always ends with a newline; a read
     * error, such as the stream being closed, quietly ends the loop.
     */
    private static void drainReader(BufferedReader br, StringBuilder sb) {
        try {
            String line;
            while ((line = br.readLine()) != null) {
                sb.append(line).append('\n');
            }
        } catch (Throwable ignored) {
        }
    }

    // Runs the command through sh and returns its output, or null on failure or timeout
    public static String runShellCommand(String cmd, int timeoutMs) {
        Process p = null;
        BufferedReader br = null;
        final StringBuilder sb = new StringBuilder();
        try {
            p = new ProcessBuilder("sh", "-c", cmd).redirectErrorStream(true).start();
            BufferedReader finalBr = new BufferedReader(new InputStreamReader(p.getInputStream()));
            br = finalBr;
            Thread reader = new Thread(() -> drainReader(finalBr, sb), "sh-out-reader");
            reader.start();
            // The timeout has a floor of 100 ms: a request of 50 waits 100.
            if (!waitForExit(p, Math.max(100, timeoutMs))) {
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        p.destroyForcibly();
                    } else {
                        p.destroy();
                    }
                } catch (Throwable ignored) {
                }
                try {
                    // The short join gives the reader thread a chance to stop, but any output
                    // collected is thrown away, because a timeout always returns null.
                    reader.join(100);
                } catch (Throwable ignored) {
                }
                return null;
            }
            try {
                // Waits up to 100 ms for the reader to finish collecting output after the process
                // exits; if it is still running, the text returned may be partial.
                reader.join(100);
            } catch (Throwable ignored) {
            }
            return sb.toString();
        } catch (Throwable t) {
            return null;
        } finally {
            // Cleanup runs on every path, so the reader is closed and the process destroyed even
            // after a normal exit or an exception.
            try {
                if (br != null) br.close();
            } catch (Throwable ignored) {
            }
            try {
                if (p != null) p.destroy();
            } catch (Throwable ignored) {
            }
        }
    }

    private static boolean waitForExit(Process p, int timeoutMs) {
        // uptimeMillis is monotonic, so changes to the wall clock cannot shorten or lengthen the
        // wait.
        long deadline = SystemClock.uptimeMillis() + timeoutMs;
        while (true) {
            try {
                // exitValue throws IllegalThreadStateException while the process is still running,
                // which is how this loop detects that it has not finished.
                p.exitValue();
                return true;
            } catch (IllegalThreadStateException ignored) {
            }
            if (SystemClock.uptimeMillis() >= deadline) return false;
            try {
                // An interrupt is swallowed and polling goes on until the deadline.
                Thread.sleep(20);
            } catch (InterruptedException ignored) {
            }
        }
    }

    public static void reportSafeEnv(JSONObject data) {
        GlDataManager.thinking.eventTracking("s_safe_env", data);
    }
}
