/*
 * Static controller that opens a legacy android.hardware.Camera and streams its preview into a
 * SurfaceTexture built on a caller-supplied GL texture id. start tears down any previous session,
 * picks the camera by the front/back flag, tries ranked preview sizes until one is accepted, sets
 * the display orientation and starts the preview. On failure it records a classified error code
 * and cleans up. The frame listener only raises a has-frame flag and counts frames for callers to
 * poll. start, stop and updateDisplayOrientation are synchronized on the class and share the
 * static camera, texture and rotation caches.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.view.Surface;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * setOnFrameAvailableListener 回调里只记录"有帧"和帧数。
 */
public class Cocos2dxCameraOES {
    private static final String TAG = "Cocos2dxCameraOES";
    
    /**
     * After start returns null, getLastStartErrorCode reports one of these codes.
     */
    public static final int START_ERR_NONE = 0;
    public static final int START_ERR_CAMERA_BUSY = 1;
    public static final int START_ERR_PERMISSION = 2;
    public static final int START_ERR_UNKNOWN = 3;
    
    private static SurfaceTexture mSurfaceTexture = null;
    private static Camera mCamera = null;
    private static volatile boolean mHasFrame = false; //仅在 SurfaceTexture 的回调里置为 true
    private static int mFrameCount = 0;
    /**
     * Stays -1 when no camera is open, or when start found no camera with the wanted facing and
     * used Camera.open().
     */
    private static int mCameraId = -1; // 记录当前使用的相机ID
    /**
     * Both caches reset to -1, so the next updateDisplayOrientation recomputes instead of
     * skipping.
     */
    private static int mLastDisplayRotation = -1;
    private static int mLastAppliedOrientation = -1;
    /**
     * Read only when start runs, so a change takes effect on the next start.
     */
    private static boolean mIsFrontCamera = true;
    private static volatile int mLastStartErrorCode = START_ERR_NONE;

    static int getFrameCount() {
        return mFrameCount;
    }

    /**
     * Ratio of long side to short side, so 1280x720 and 720x1280 both give about 1.778. A zero or
     * negative side gives 0.
     */
    private static float aspectOf(int w, int h) {
        int big = Math.max(w, h);
        int small = Math.min(w, h);
        if (small <= 0) return 0f;
        return (float) big / (float) small; // >= 1f
    }

    private static List<Camera.Size> buildBestPreviewSizeCandidates(Camera.Parameters params,
                                                                    int targetW, int targetH) {
        List<Camera.Size> sizes = params.getSupportedPreviewSizes();
        if (sizes == null || sizes.isEmpty()) return Collections.emptyList();

        final float targetAR = aspectOf(targetW, targetH);        // 例如 16/9
        // Math.max(1, ...) keeps targetArea at least 1, so preferMaxArea is min(921600,
        // targetArea). For example, 1920x1080 gives targetArea 2073600 and preferMaxArea 921600.
        final long targetArea = (long)Math.max(1, targetW) * Math.max(1, targetH);
        final long areaCap = 1280L * 720L; // 1280x720 上限
        final long preferMaxArea = Math.min(areaCap, targetArea > 0 ? targetArea : areaCap);

        // 分组：匹配宽高比的一组，其他一组
        List<Camera.Size> eqAR = new ArrayList<>();
        List<Camera.Size> others = new ArrayList<>();
        for (Camera.Size s : sizes) {
            float ar = aspectOf(s.width, s.height);
            // The 0.02 tolerance means a 16:9 target (1.778) accepts 1280x720 but not 800x480
            // (1.667) or 640x480 (1.333).
            if (targetAR > 0f && Math.abs(ar - targetAR) <= 0.02f) eqAR.add(s);
            else others.add(s);
        }

        // Example with target 1280x720 (area 921600): 1280x720 scores 0, 960x540 scores 403200 and
        // 1920x1080 scores 1152000, so they sort in that order.
        Comparator<Camera.Size> byScoreInGroup = new Comparator<Camera.Size>() {
            @Override
            public int compare(Camera.Size o1, Camera.Size o2) {
                long a1 = (long)o1.width * o1.height;
                long a2 = (long)o2.width * o2.height;
                long s1 = Math.abs(a1 - targetArea);
                long s2 = Math.abs(a2 - targetArea);
                // 1) 先按面积接近 targetArea
                if (s1 != s2) return s1 < s2 ? -1 : 1;
                // 2) 面积等距时，优先不超过 preferMaxArea
                boolean b1 = a1 > preferMaxArea;
                boolean b2 = a2 > preferMaxArea;
                if (b1 != b2) return b1 ? 1 : -1;
                // 3) 再按短边接近 targetShort
                int s1s = Math.min(o1.width, o1.height);
                int s2s = Math.min(o2.width, o2.height);
                // This is recomputed from the requested size on each comparison.
                int targetShort = Math.min(targetW, targetH);
                int d1 = Math.abs(s1s - targetShort);
                int d2 = Math.abs(s2s - targetShort);
                if (d1 != d2) return d1 < d2 ? -1 : 1;
                // 4) 最后偏向更大的总像素
                if (a1 != a2) return a1 > a2 ? -1 : 1;
                return 0;
            }
        };

        Collections.sort(eqAR, byScoreInGroup);
        Collections.sort(others, byScoreInGroup);

        // 先尝试等比组，再尝试其他组
        ArrayList<Camera.Size> merged = new ArrayList<>(eqAR.size() + others.size());
        merged.addAll(eqAR);
        merged.addAll(others);
        return merged;
    }

    static void setFrameCount(int frameCount) {
        mFrameCount = frameCount;
    }

    static void setHasFrame(boolean hasFrame) {
        mHasFrame = hasFrame;
    }

    /**
     * SecurityException maps to PERMISSION and known busy-service messages map to CAMERA_BUSY. One
     * level of cause is then checked, message first and then type. Anything else, including null,
     * maps to UNKNOWN.
     */
    private static int classifyStartError(Throwable t) {
        if (t == null) return START_ERR_UNKNOWN;
        if (t instanceof SecurityException) return START_ERR_PERMISSION;

        String msg = t.getMessage();
        if (msg == null) msg = "";

        if (msg.contains("Too many cameras already open") || msg.contains("Fail to connect to camera service")) {
            return START_ERR_CAMERA_BUSY;
        }

        Throwable cause = t.getCause();
        if (cause != null && cause != t) {
            String causeMsg = cause.getMessage();
            if (causeMsg == null) causeMsg = "";
            if (causeMsg.contains("Too many cameras already open") || causeMsg.contains("Fail to connect to camera service")) {
                return START_ERR_CAMERA_BUSY;
            }
            if (cause instanceof SecurityException) {
                return START_ERR_PERMISSION;
            }
        }

        return START_ERR_UNKNOWN;
    }

    /**
     * Combines screen rotation with the sensor orientation. Example: landscape at ROTATION_90
     * gives degrees 270. A back camera with orientation 90 then gets (90-270+360)%360 = 180.
     */
    private static int computeDisplayOrientation(int cameraId) {
        int degrees = 0;
        try {
            Activity act = Cocos2dxHelper.getActivity();
            if (act != null) {
                int rotation = act.getWindowManager().getDefaultDisplay().getRotation();
                int conOri = act.getResources().getConfiguration().orientation;

                switch (rotation) {
                    case Surface.ROTATION_0: degrees = 0; break;
                    case Surface.ROTATION_90: degrees = 90; break;
                    case Surface.ROTATION_180: degrees = 180; break;
                    case Surface.ROTATION_270: degrees = 270; break;
                    default: degrees = 0; break;
                }
                // In landscape configuration the mapping is replaced: ROTATION_0 becomes 90,
                // ROTATION_180 becomes 270, and 90 and 270 swap.
                if (conOri == Configuration.ORIENTATION_LANDSCAPE) {
                    switch (rotation) {
                        case Surface.ROTATION_0: degrees = 90; break;
                        case Surface.ROTATION_180: degrees = 270; break;
                        case Surface.ROTATION_90:
                        case Surface.ROTATION_270: degrees = (360 - degrees) % 360; break;
                        default: break;
                    }
                }
            }
        } catch (Throwable ignore) { degrees = 0; }

        Camera.CameraInfo info = new Camera.CameraInfo();
        try {
            Camera.getCameraInfo(cameraId, info);
        } catch (Throwable ignore) {
            // When the camera info cannot be read, a fixed 90 is used.
            return 90;
        }
        int result;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            result = (info.orientation + degrees) % 360;
            // Front example: sensor 270 with degrees 0 gives 270, which the mirror step turns into
            // 90.
            result = (360 - result) % 360; // mirror for front
        } else {
            result = (info.orientation - degrees + 360) % 360; // back
        }
        return result;
    }

    private static int findCameraId(int facing) {
        // Returns the first camera id with the requested facing, or -1 when none matches.
        int numberOfCameras = Camera.getNumberOfCameras();
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        
        for (int i = 0; i < numberOfCameras; i++) {

            Camera.getCameraInfo(i, cameraInfo);
            if (cameraInfo.facing == facing) {
                return i;
            }
        }
        return -1; // 未找到指定方向的摄像头
    }

    public static int getLastStartErrorCode() {
        return mLastStartErrorCode;
    }
    
    public static boolean hasFrame() {
        return mHasFrame;
    }

    public static boolean isUsingFrontCamera() {
        return mIsFrontCamera;
    }

    public static void setUseFrontCamera(boolean useFront) {
        mIsFrontCamera = useFront;
    }

    /**
     * Can be called with nothing open. Each release has its own try, so the texture is still
     * released if releasing the camera throws. All shared state then resets.
     */
    public static synchronized void stop() {
        try {
            if (mCamera != null) {
                mCamera.stopPreview();
                mCamera.release();
                mCamera = null;
            }
        } catch (Exception ignore) {
        }

        try {
            if (mSurfaceTexture != null) {
                mSurfaceTexture.release();
                mSurfaceTexture = null;
            }
        } catch (Exception ignore) {
        }

        mHasFrame = false;
        mFrameCount = 0;
        mCameraId = -1;
        mLastDisplayRotation = -1;
        mLastAppliedOrientation = -1;
    }

    /**
     * Cheap to call often: it returns early while the display rotation is unchanged and calls
     * setDisplayOrientation only when the computed value differs from the one last applied.
     */
    public static synchronized void updateDisplayOrientation() {
        if (mCamera == null || mCameraId < 0) {
            return;
        }

        int currentRotation = 0;
        try {
            Activity act = Cocos2dxHelper.getActivity();
            if (act != null) {
                // If the activity is unavailable or throws, rotation 0 is assumed.
                currentRotation = act.getWindowManager().getDefaultDisplay().getRotation();
            }
        } catch (Throwable ignore) {}

        if (currentRotation == mLastDisplayRotation) {
            return;
        }

        // Recorded before the camera call, so a failed setDisplayOrientation is not retried until
        // the rotation changes again.
        mLastDisplayRotation = currentRotation;
        int newOrientation = computeDisplayOrientation(mCameraId);
        if (newOrientation == mLastAppliedOrientation) {
            return;
        }

        try {
            mCamera.setDisplayOrientation(newOrientation);
            mLastAppliedOrientation = newOrientation;
        } catch (Throwable error) {
        }
    }

    public static synchronized SurfaceTexture start(int texId, int reqW, int reqH) {
        // The error code is cleared on entry, and stop closes any earlier session, so start can be
        // called again with a new texture id.
        mLastStartErrorCode = START_ERR_NONE;

        stop();

        try {
            mSurfaceTexture = new SurfaceTexture(texId);
            mHasFrame = false;
            mFrameCount = 0;
            // The listener only sets the flag and increments the counter; callers read them
            // through hasFrame and getFrameCount.
            mSurfaceTexture.setOnFrameAvailableListener(new SurfaceTexture.OnFrameAvailableListener() {
                @Override
                public void onFrameAvailable(SurfaceTexture st) {
                    setHasFrame(true);
                    setFrameCount(getFrameCount() + 1);
                }
            });

            int cameraType = mIsFrontCamera ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
            int targetCameraId = findCameraId(cameraType);

            if (targetCameraId < 0) {
                // No camera with the wanted facing: Camera.open() opens the first back-facing
                // camera. The camera id stays -1, so the orientation falls back to 90 and
                // updateDisplayOrientation does nothing.
                mCamera = Camera.open();
            } else {
                mCamera = Camera.open(targetCameraId);
            }
            int usedCameraId = targetCameraId;
            mCameraId = usedCameraId; // 记录实际使用的相机ID
            mLastDisplayRotation = -1;
            mLastAppliedOrientation = -1;

            android.hardware.Camera.Parameters p = mCamera.getParameters();
            // Sizes are negotiated only when both requested dimensions are positive; otherwise the
            // camera's default preview size and buffer size stay unchanged.
            if (reqW > 0 && reqH > 0) {
                // 1) 构建候选列表并按优先级设置，找到第一个成功的分辨率
                List<Camera.Size> candidates = buildBestPreviewSizeCandidates(p, reqW, reqH);
                boolean applied = false;
                Camera.Size pickedSize = null;
                for (Camera.Size s : candidates) {
                    try {
                        // setParameters can reject a size by throwing, in which case the next
                        // candidate is tried. The buffer size is matched so the texture has the
                        // same dimensions as the preview frames.
                        p.setPreviewSize(s.width, s.height);
                        mCamera.setParameters(p);
                        // 同步 SurfaceTexture 缓冲
                        mSurfaceTexture.setDefaultBufferSize(s.width, s.height);
                        pickedSize = s;
                        applied = true;
                        break;
                    } catch (Throwable t) {
                        // 失败则尝试下一个候选
                    }
                }
                // If no candidate is accepted, the buffer is sized to the camera's current preview
                // size.
                if (!applied) {
                    // 回退：尝试当前默认，并用其尺寸设置缓冲
                    Camera.Size current = null;
                    try { current = p.getPreviewSize(); } catch (Throwable ignore) {}
                    if (current != null) {
                        try { mSurfaceTexture.setDefaultBufferSize(current.width, current.height); } catch (Throwable ignore) {}
                    }
                }
            }

            if (usedCameraId >= 0) {
                int displayOrientation = computeDisplayOrientation(usedCameraId);
                mCamera.setDisplayOrientation(displayOrientation);
                mLastAppliedOrientation = displayOrientation;
            } else {
                // fallback：90
                mCamera.setDisplayOrientation(90);
                mLastAppliedOrientation = 90;
            }
            // The texture is attached only after parameters and orientation are set, and the
            // preview starts last.
            mCamera.setPreviewTexture(mSurfaceTexture);
            mCamera.startPreview();

            mLastStartErrorCode = START_ERR_NONE;
            return mSurfaceTexture;
        } catch (Exception e) {
            // Any Exception is classified, the partial session is torn down, and null is returned.
            mLastStartErrorCode = classifyStartError(e);
            stop();
            return null;
        }
    }
}
