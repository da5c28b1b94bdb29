/*
 * Provides file helpers that copy an app asset to a file path, copy one StorageFile into another,
 * and read an asset as text. Failures are mostly logged or turned into a null result rather than
 * thrown, so callers cannot always tell whether a copy succeeded.
 */
package ad.ui;

import android.content.Context;
import android.content.res.AssetManager;

import app.storage.StorageFile;

import logging.Logger2;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public abstract class FileUtils {
    /**
     * Streams the asset to destPath in 1 KB chunks, creating or truncating that file. An
     * IOException is logged and swallowed, which can leave a partial file.
     */
    public static void copyAssetToFile(Context context, String assetFileName, String destPath) {
        AssetManager assetManager = context.getAssets();
        InputStream in = null;
        FileOutputStream out = null;
        try {
            in = assetManager.open(assetFileName);
            File destFile = new File(destPath);
            out = new FileOutputStream(destFile);

            byte[] buffer = new byte[1024];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
            out.close();
            in.close();
            Logger2.debug("FileUtils","copyAssetToPrivateStorage success dest="+destFile);
        } catch (IOException e) {
            Logger2.warn("FileUtils","copyAssetToPrivateStorage exception="+e.getMessage());
        } finally {
            if(in!=null){
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if(out!=null){
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The source is closed only when copyStream returns normally; if it throws a RuntimeException,
     * this close is skipped.
     */
    public static void copyAndClose(StorageFile source, StorageFile destination) {
        copyStream(source, destination);
        source.close();
    }

    /**
     * Opens the source for reading and the destination for writing, then copies in 16 KB chunks
     * until read returns -1.
     */
    public static void copyStream(StorageFile source, StorageFile destination) {
        if (source == null)
            throw new RuntimeException("source file is null.");
        // Requires source.canWrite() to be true; otherwise a RuntimeException is thrown before
        // either file is opened.
        if (!source.canWrite())
            throw new RuntimeException("source file[" + source.getName()
                    + "] is not exists.");
        try {
            source.open(StorageFile.AccessMode.Read);
            destination.open(StorageFile.AccessMode.Write);

            int length = 0;
            byte[] buffer = new byte[16 * 1024];
            while ((length = source.read(buffer)) != -1) {
                destination.write(buffer, 0, length);
            }
        } catch (Exception e) {
            // Errors while opening or copying are logged rather than thrown.
            Logger2.error("FileUtils",e);
        } finally {
            // Only the destination is closed here. Closing the source is left to the caller, as
            // copyAndClose does.
            destination.close();
        }
    }

    /**
     * Appends "\n" after each line, so line endings are normalised and a non-empty result always
     * ends in a newline: an asset holding "a\r\nb" yields "a\nb\n". It returns null on an
     * IOException and an empty string for an empty asset.
     */
    public static String readAssetAsString(Context context, String assetFileName) {
        AssetManager assetManager = context.getAssets();
        StringBuilder sb = new StringBuilder();
        String line;

        try {
            InputStream inputStream = assetManager.open(assetFileName);
            // The reader uses the platform default charset, which is UTF-8 on Android.
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            while ((line = bufferedReader.readLine()) != null) {
                sb.append(line);
                sb.append("\n");
            }
            bufferedReader.close();
        } catch (IOException e) {
            return null;
        }

        return sb.toString();
    }


    /**
     * Holds 27 ascending byte thresholds from 10 KB to 200 GB. The long suffix on the last factor
     * is enough because the int product before it, at most 200 * 1024 * 1024, stays below 2^31.
     */
    private static final long[] sizeLevels = {
            10 * 1024L,      // 10KB
            50 * 1024L,      // 50KB
            100 * 1024L,     // 100KB
            300 * 1024L,     // 300KB
            500 * 1024L,     // 500KB
            1 * 1024 * 1024L,   // 1MB
            2 * 1024 * 1024L,   // 2MB
            3 * 1024 * 1024L,   // 3MB
            5 * 1024 * 1024L,   // 5MB
            10 * 1024 * 1024L,  // 10MB
            15 * 1024 * 1024L,  // 15MB
            20 * 1024 * 1024L,  // 20MB
            30 * 1024 * 1024L,  // 30MB
            50 * 1024 * 1024L,  // 50MB
            100 * 1024 * 1024L, // 100MB
            300 * 1024 * 1024L, // 300MB
            500 * 1024 * 1024L, // 500MB
            1024 * 1024 * 1024L,    // 1GB
            2 * 1024 * 1024 * 1024L,// 2GB
            3 * 1024 * 1024 * 1024L,// 3GB
            5 * 1024 * 1024 * 1024L,// 5GB
            10 * 1024 * 1024 * 1024L,// 10GB
            20 * 1024 * 1024 * 1024L,// 20GB
            30 * 1024 * 1024 * 1024L,// 30GB
            50 * 1024 * 1024 * 1024L,// 50GB
            100 * 1024 * 1024 * 1024L,// 100GB
            200 * 1024 * 1024 * 1024L // 200GB
    };
}
