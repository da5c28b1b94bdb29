/*
 * File helpers for the APM SDK that locate its JSON config file in app-private storage, read a
 * text file into one string and replace a file's content. Failures are printed and turned into an
 * empty string or false rather than thrown.
 */
package app.apm;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintStream;

public abstract class FileUtils {

    public static String getConfigPath(Context context) {
        String path = "";
        // A null context, or any exception while building the path, yields an empty string.
        if (context == null) {
            return path;
        }
        try {
            StringBuilder builder = new StringBuilder(128);
            builder.append(context.getFilesDir())
                    .append(File.separator)
                    .append("athena_apm_sdk_config.json");
            return builder.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return path;
    }

    public static String readFile(String filePath) {
        String emptyResult = "";

        if (TextUtils.isEmpty(filePath)) {
            return emptyResult;
        }

        File targetFile = new File(filePath);
        // A missing path or a directory gives an empty string, the same result as an empty file.
        if (!targetFile.exists() || !targetFile.isFile()) {
            return emptyResult;
        }

        StringBuilder contentBuilder = new StringBuilder();
        BufferedReader bufferedReader = null;

        try {
            bufferedReader = new BufferedReader(new FileReader(targetFile));

            String lineData;
            while ((lineData = bufferedReader.readLine()) != null) {
                // Blank lines are skipped and lines are joined with no separator, so "a\n\nb"
                // reads back as "ab"; single-line JSON survives, but line breaks are lost.
                if (TextUtils.isEmpty(lineData)) {
                    continue;
                }
                contentBuilder.append(lineData);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DownloadTask.closeQuietly(bufferedReader);
        }

        return contentBuilder.toString();
    }

    public static boolean writeFile(String filePath, String content) {
        PrintStream printStream = null;

        try {
            File targetFile = new File(filePath);
            // The old file is deleted and recreated, so content is replaced, not appended; a
            // missing parent directory makes createNewFile throw and the method return false.
            if (targetFile.exists()) {
                targetFile.delete();
            }
            targetFile.createNewFile();

            printStream = new PrintStream(new FileOutputStream(targetFile));
            // println adds a line separator, which readFile drops when the file is read back.
            printStream.println(content);
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DownloadTask.closeStream(printStream);
        }

        return false;
    }
}
