/*
 * Lets an activity pick an image from the gallery or crop a local file to a square through system
 * intents, copies the result into an app cache folder, and can shrink a stored image toward 5 MB.
 * pickImage and cropImage start an activity with request code 12001 or 12002 and store the
 * caller's ImageCallback in a shared static field. The host activity must forward its
 * onActivityResult to handleActivityResult, which routes by that code and reports a path or an
 * error string through the same callback. Because callback and cropFile are single static slots, a
 * second pick or crop started before the first returns replaces the earlier callback. All produced
 * files go to the s_image folder under the app cache directory, named by a prefix plus the current
 * milliseconds.
 */
package app.support;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import diagnostics2.ExceptionReporter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class ImageUtils {

    private static final String[] mimeTypes = {"image/jpeg", "image/png", "image/gif", "image/bmp", "image/webp", "image/jpg"};

    /**
     * Receiver for the next pick or crop result; it is set only after an activity starts without
     * error and is never cleared, so results go to whichever callback was stored last.
     */
    private static ImageCallback callback;
    /**
     * Destination handed to the crop activity as EXTRA_OUTPUT; dealCroppedImage prefers it when it
     * is non-empty, and notifyCropResult or a failed cropImage resets it to null.
     */
    private static File cropFile;

    /**
     * Returns cache/s_image and creates it on demand; the mkdirs result is not checked, so a
     * failure shows up only when a later write into the folder fails.
     */
    public static File getImageCacheDir(@NonNull Context context) {
        File file = new File(context.getCacheDir(), "s_image");
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    /**
     * Starts the system image picker; it returns false and keeps the previous callback if starting
     * throws, as when no app handles ACTION_PICK.
     */
    public static boolean pickImage(@NonNull Activity activiy, ImageCallback imageCallback) {
        try {
            Intent pick = new Intent(Intent.ACTION_PICK);
            pick.setType("image/*");
            pick.putExtra(android.content.Intent.EXTRA_MIME_TYPES, mimeTypes);
            activiy.startActivityForResult(pick, 12001);
            // Stored after the launch so a failed start does not replace the pending receiver.
            callback = imageCallback;
            return true;
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/utils/ImageUtils", "pickImage");
            return false;
        }
    }

    /**
     * Crops an existing local file path to a 1:1 square with the system crop action and returns
     * true once that activity starts. An empty path, a missing file or any exception, such as a
     * path outside the FileProvider roots, yields false with no callback.
     */
    public static boolean cropImage(@NonNull Activity activity, String uri, ImageCallback imageCallback) {
        if (TextUtils.isEmpty(uri)) {
            return false;
        }
        File sourceFile = new File(uri);
        if (!sourceFile.exists()) {
            return false;
        }
        Context appContext = activity.getApplicationContext();
        try {
            cropFile = null;
            // Output goes to a fresh crop_<millis>.jpg in the image cache folder.
            cropFile = new File(getImageCacheDir(appContext), "crop_" + System.currentTimeMillis() + ".jpg");
            // The authority must match a FileProvider declared as <package>.fileprovider;
            // otherwise getUriForFile throws and the crop is not started.
            String authority = appContext.getPackageName() + ".fileprovider";
            Uri sourceUri = FileProvider.getUriForFile(appContext, authority, sourceFile);
            Uri outUri = FileProvider.getUriForFile(appContext, authority, cropFile);
            Intent uCrop = new Intent("com.android.camera.action.CROP");
            uCrop.setDataAndType(sourceUri, "image/*");
            //启用裁剪
            uCrop.putExtra("crop", "true");
            //1:1的比列
            uCrop.putExtra("aspectX", 1);
            uCrop.putExtra("aspectY", 1);
            uCrop.putExtra("return-data", false);//true:不返回uri，false：返回uri
            uCrop.putExtra(MediaStore.EXTRA_OUTPUT, outUri);//调用系统方法输出。
            uCrop.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);//授予读写权限。

            // ClipData carrying the output URI lets the read/write grant flags cover the
            // EXTRA_OUTPUT URI as well as the data URI, so the crop app can write into cropFile.
            uCrop.setClipData(ClipData.newUri(appContext.getContentResolver(), "output", outUri));
            activity.startActivityForResult(uCrop, 12002);
            callback = imageCallback;

            return true;
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/utils/ImageUtils", "cropImage");
        }
        // Reached only after an exception, so the half-prepared cropFile is dropped.
        cropFile = null;
        return false;
    }

    /**
     * Call this from the host activity's onActivityResult; codes other than 12001 and 12002 are
     * ignored, so other results can share the hook. Each Throwable is caught and sent to the
     * callback as "exception is ...", so a matching code ends in a callback rather than a crash.
     */
    public static void handleActivityResult(Activity activity, int reqCode, int resultCode, Intent data) {
        if (12001 == reqCode) {
            try {
                if (Activity.RESULT_OK == resultCode) {
                    if (null == data) {
                        notifyResult(false, "data is null");
                        return;
                    }
                    handlePickedImage(activity, data.getData());
                } else {
                    notifyResult(false, "resultCode is " + resultCode);
                }
            } catch (Throwable e) {
                ExceptionReporter.reportException(e, "org/cocos2dx/javascript/utils/ImageUtils", "handleActivityResult");
                notifyResult(false, "exception is " + e.getMessage());
            }
        } else if (12002 == reqCode) {
            try {
                if (Activity.RESULT_OK == resultCode) {
                    // After RESULT_OK a null file is still reported as success with a null path,
                    // so callers must check the path as well as the flag.
                    File file = dealCroppedImage(activity, data);
                    if (null == file) {
                        notifyCropResult(true, null);
                        return;
                    }
                    notifyCropResult(true, file.getAbsolutePath());
                } else {
                    notifyCropResult(false, "resultCode is " + resultCode);
                }
            } catch (Throwable e) {
                ExceptionReporter.reportException(e, "org/cocos2dx/javascript/utils/ImageUtils", "handleActivityResult");
                notifyCropResult(false, "exception is " + e.getMessage());
            }
        }
    }

    /**
     * On failure path holds an error message rather than a path; on success it is an absolute file
     * path, or null for a crop whose output could not be recovered.
     */
    public interface ImageCallback {
        void onResult(boolean succ, String path);
    }

    private static void notifyResult(boolean succ, String path) {
        if (null != callback) {
            callback.onResult(succ, path);
        }
    }

    /**
     * Also clears cropFile so a later crop result cannot pick up this output file.
     */
    private static void notifyCropResult(boolean succ, String path) {
        if (null != callback) {
            callback.onResult(succ, path);
        }
        cropFile = null;
    }

    /**
     * Looks for the crop in three steps: the prepared cropFile if the crop app wrote bytes to it,
     * then a copy of the content URI returned in data, then a Bitmap under the extra key data
     * saved as JPEG at quality 100. Errors in each fallback are reported and the next step is
     * tried; null means no step produced a file.
     */
    private static File dealCroppedImage(@NonNull Activity activity, Intent data) {
        if (null != cropFile && cropFile.exists() && cropFile.length() > 0) {
            return cropFile;
        }
        if (null != data && null != data.getData()) {
            try {
                Uri uri = data.getData();
                // The MIME type is fixed to image/jpeg here, so this copy always gets a .jpg
                // extension.
                File file = copyImageToCache(activity.getApplicationContext(), uri, "image/jpeg", "crop_");
                if (null != file) {
                    return file;
                }
            } catch (Exception e) {
                ExceptionReporter.reportException(e, "org/cocos2dx/javascript/utils/ImageUtils", "dealCroppedImage");
            }
        }

        if (null != data && null != data.getExtras()) {
            try {
                Bitmap bitmap = (Bitmap) data.getExtras().getParcelable("data");
                if (null != bitmap) {
                    File file = saveBitmapToFile(activity.getApplicationContext(), bitmap, "crop_", 100);
                    if (null != file) {
                        return file;
                    }
                }
            } catch (Exception e) {
                ExceptionReporter.reportException(e, "org/cocos2dx/javascript/utils/ImageUtils", "dealCroppedImage");
            } catch (OutOfMemoryError e) {
                ExceptionReporter.reportException(e, "org/cocos2dx/javascript/utils/ImageUtils", "dealCroppedImage");
            }
        }
        return null;
    }

    /**
     * Copies the picked content URI into the cache so the callback gets a plain file path; the
     * resolver's MIME type chooses the extension.
     */
    private static void handlePickedImage(@NonNull Activity activiy, Uri uri) {
        if (null == uri) {
            notifyResult(false, "image uri is null");
            return;
        }
        ContentResolver resolver = activiy.getContentResolver();
        String type = resolver.getType(uri);
        File mFile = copyImageToCache(activiy.getApplicationContext(), uri, type, "source_");
        if (null != mFile && mFile.exists()) {
            notifyResult(true, mFile.getAbsolutePath());
        } else {
            notifyResult(false, "image copy failed");
        }
    }

    /**
     * Streams the URI's bytes into cache/s_image/<prefix><millis><ext> in 4 KB chunks and returns
     * that file, or null if opening or copying fails.
     */
    private static File copyImageToCache(Context context, Uri uri, String imageType, String filePreName) {
        String extension = extensionForMimeType(imageType);

        File cacheFile = new File(getImageCacheDir(context), filePreName + System.currentTimeMillis() + extension);
        try (InputStream inputStream = context.getContentResolver().openInputStream(uri);
             OutputStream stream = new FileOutputStream(cacheFile)) {
            if (null == inputStream) {
                return null;
            }
            byte[] buffer = new byte[4096];
            int read;
            while ((read = inputStream.read(buffer)) != -1) stream.write(buffer, 0, read);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/utils/ImageUtils", "copyImageToCache");
            return null;
        }
        return cacheFile;
    }

    /**
     * Tries smaller and smaller JPEG encodings of a sample-decoded bitmap until one is at most 5
     * MB (5,242,880 bytes): quality 80, then 60, then, if the longer side exceeds 1080, a copy
     * scaled to 1080 at quality 100, 80 and 60. If none fits, the last file written is returned
     * even though it is larger; an image whose longer side is 1080 or less ends with the
     * quality-60 file. Each attempt writes a new compress_ file, and null comes back for a null or
     * undecodable input.
     */
    private static File compressImage(Context context, File file) {
        if (file == null) {
            return file;
        }
        Bitmap original = null;
        try {
            original = decodeSampledBitmap(file);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/utils/ImageUtils", "compressImage");
        }
        if (original == null) {
            return null;
        }
        int originalWidth = original.getWidth();
        int originalHeight = original.getHeight();
        // The longer side decides whether the scaling stage runs; for example 1920x1080 gives 1920
        // > 1080, so scaling is tried.
        int maxSize = Math.max(originalWidth, originalHeight);
        // 尝试不同质量进行压缩
        File compressedFile = saveBitmapToFile(context, original, "compress_", 80);
        // 如果80%质量压缩后大小合适，直接返回
        if (compressedFile != null && compressedFile.length() <= 5 * 1024 * 1024) {
            return compressedFile;
        }

        // 尝试60%质量
        compressedFile = saveBitmapToFile(context, original, "compress_", 60);
        if (compressedFile != null && compressedFile.length() <= 5 * 1024 * 1024) {
            return compressedFile;
        }

        // 如果还是太大，进行尺寸缩放
        if (maxSize > 1080) {
            Bitmap scaledBitmap = scaleBitmap(original, 1080);

            // 尝试缩放后的不同质量
            compressedFile = saveBitmapToFile(context, scaledBitmap, "compress_", 100);
            if (compressedFile != null && compressedFile.length() <= 5 * 1024 * 1024) {
                return compressedFile;
            }

            compressedFile = saveBitmapToFile(context, scaledBitmap, "compress_", 80);
            if (compressedFile != null && compressedFile.length() <= 5 * 1024 * 1024) {
                return compressedFile;
            }

            compressedFile = saveBitmapToFile(context, scaledBitmap, "compress_", 60);
            if (compressedFile != null && compressedFile.length() <= 5 * 1024 * 1024) {
                return compressedFile;
            }
        }
        return compressedFile;
    }

    /**
     * Returns null for an empty path or a missing file, otherwise whatever compressImage produces.
     */
    public static File compressImagePath(Context context, String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }

        File file = new File(path);
        if (!file.exists()) {
            return null;
        }

        return compressImage(context, file);
    }


    /**
     * Scales so the longer side becomes maxSize and the aspect ratio is kept; for example
     * 3000x2000 with maxSize 1080 gives ratio 0.36 and 1080x720. Filtering is on for smoother
     * downscaling.
     */
    private static Bitmap scaleBitmap(Bitmap bitmap, int maxSize) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        float ratio = width >= height ? (float) maxSize / width : (float) maxSize / height;
        int newWidth = Math.round(width * ratio);
        int newHeight = Math.round(height * ratio);

        return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
    }

    /**
     * Encodes as JPEG at the given quality (0 to 100) into a new timestamped file; null is
     * returned only when opening or writing the stream throws.
     */
    private static File saveBitmapToFile(Context context, Bitmap bitmap, String filePreName, int quality) {
        File file = new File(getImageCacheDir(context), filePreName + System.currentTimeMillis() + ".jpg");

        try (FileOutputStream fos = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fos);
            return file;
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/utils/ImageUtils", "saveBitmapToFile");
            return null;
        }
    }

    /**
     * Picks a power-of-two sample size that brings both sides within the bounds; for example
     * 5000x3000 against 2048x2048 goes 1, then 2 (2500 is still too wide), then 4 (1250x750), so
     * 4. Images already within the bounds get 1.
     */
    private static int calculateSampleSize(BitmapFactory.Options options,
                                           int reqWidth, int reqHeight) {
        final int width = options.outWidth;
        final int height = options.outHeight;
        int inSampleSize = 1;

        if (width > reqWidth || height > reqHeight) {
            while ((width / inSampleSize) > reqWidth || (height / inSampleSize) > reqHeight) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    /**
     * Decodes in two passes: the first, with inJustDecodeBounds, only fills outWidth and outHeight
     * without allocating pixels, and the second decodes at the computed sample size so each side
     * is about 2048 or less.
     */
    private static Bitmap decodeSampledBitmap(File file) {
        // 先解码边界检查尺寸
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);

        options.inSampleSize = calculateSampleSize(options, 2048, 2048);
        options.inJustDecodeBounds = false;

        return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
    }

    /**
     * Maps a MIME type to a file extension, ignoring case; null and any unlisted type fall back to
     * .jpg.
     */
    private static String extensionForMimeType(String mimeType) {
        if (mimeType == null) {
            return ".jpg";
        }
        switch (mimeType.toLowerCase()) {
            case "image/png":
                return ".png";
            case "image/gif":
                return ".gif";
            case "image/bmp":
                return ".bmp";
            case "image/webp":
                return ".webp";
            case "image/jpeg":
            case "image/jpg":
            default:
                return ".jpg";
        }
    }
}
