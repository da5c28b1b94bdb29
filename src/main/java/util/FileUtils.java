/*
 * Static helpers for closing resources without throwing, deleting files or directory trees, and
 * reading a text file into a string. Each returns a fallback value (false or partial text) instead
 * of propagating errors.
 */
package util;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

public abstract class FileUtils {

    public static void closeQuietly(AutoCloseable closeable) {
        if (closeable == null) return;
        try {
            closeable.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean deleteRecursively(File file) {
        // Null or missing files return false. Children are deleted depth-first before their
        // directory, because a non-empty directory cannot be deleted. Child failures are ignored,
        // so the result reflects only the top-level delete.
        if (file == null || !file.exists()) return false;
        if (file.isDirectory()) {
            // listFiles returns null on an I/O error, so the loop is skipped and the directory
            // delete is simply attempted.
            File[] files = file.listFiles();
            if (files != null) {
                for (File child : files) {
                    deleteRecursively(child);
                }
            }
        }
        return file.delete();
    }

    public static boolean deletePath(String filePath) {
        try {
            if (TextUtils.isEmpty(filePath)) {
                return false;
            } else {
                File file = new File(filePath);
                return deleteRecursively(file);
            }
        } catch (Exception e) {
            return false;
        }
    }

    public static String readFileToString(String filePath) {
        if (TextUtils.isEmpty(filePath)) return "";
        StringBuilder stringBuilder = new StringBuilder();
        BufferedReader bufferedReader = null;
        try {
            bufferedReader = new BufferedReader(new FileReader(filePath));
            String line;
            // Each line gets a trailing newline, so a file "a\nb" reads back as "a\nb\n". On a
            // read failure the text gathered so far is returned, and a missing file gives "".
            while (((line = bufferedReader.readLine()) != null)) {
                stringBuilder.append(line).append("\n");
            }
        } catch (Exception e) {
            //ignore
        } finally {
            FileUtils.closeQuietly(bufferedReader);
        }
        return stringBuilder.toString();
    }
}
