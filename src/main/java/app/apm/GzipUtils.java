/*
 * Compresses a byte array in memory into gzip format, returning null if anything throws, including
 * a null input.
 */
package app.apm;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.zip.GZIPOutputStream;

public abstract class GzipUtils {

    public static byte[] compress(byte[] data) {
        byte[] compressedData = null;
        try {
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(data);
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            GZIPOutputStream gzipOutputStream = new GZIPOutputStream(byteArrayOutputStream);

            byte[] buffer = new byte[4096];
            int readBytes;
            // Copies in 4096-byte chunks; read returns -1 at the end, so an empty input still
            // yields a valid empty gzip stream.
            while ((readBytes = byteArrayInputStream.read(buffer, 0, 4096)) > 0) {
                gzipOutputStream.write(buffer, 0, readBytes);
            }

            // Closing the gzip stream writes its trailer, so it must happen before toByteArray, or
            // the output is truncated.
            gzipOutputStream.close();
            byteArrayInputStream.close();

            compressedData = byteArrayOutputStream.toByteArray();
            byteArrayOutputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return compressedData;
    }
}
