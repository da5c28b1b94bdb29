// Stand-in for React Native's ReactInstanceManager. The JS engine and bundle are not rebuilt:
// createReactContextInBackground builds the context and every package's native modules, then
// tells the listeners on the main looper, as the real manager does once the bundle has loaded.
package com.facebook.react;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ReactInstanceManager {
    private final Application mApplication;
    private final List<ReactPackage> mPackages;
    private final List<ReactInstanceEventListener> mListeners = new CopyOnWriteArrayList<>();
    private final List<NativeModule> mNativeModules = new ArrayList<>();
    private volatile ReactApplicationContext mCurrentContext;
    private Activity mResumedActivity;

    ReactInstanceManager(Application application, List<ReactPackage> packages) {
        mApplication = application;
        mPackages = packages;
    }

    public void createReactContextInBackground() {
        new Handler(Looper.getMainLooper()).post(() -> {
            ReactApplicationContext context = new ReactApplicationContext(mApplication);
            for (ReactPackage reactPackage : mPackages) {
                mNativeModules.addAll(reactPackage.createNativeModules(context));
            }
            context.initializeWithInstance();
            mCurrentContext = context;
            for (ReactInstanceEventListener listener : mListeners) {
                listener.onReactContextInitialized(context);
            }
        });
    }

    public void addReactInstanceEventListener(ReactInstanceEventListener listener) {
        mListeners.add(listener);
    }

    public ReactContext getCurrentReactContext() {
        return mCurrentContext;
    }

    public List<NativeModule> getNativeModules() {
        return new ArrayList<>(mNativeModules);
    }

    public void onHostResume(Activity activity) {
        mResumedActivity = activity;
    }

    public void onHostPause(Activity activity) {
        if (mResumedActivity == activity) {
            mResumedActivity = null;
        }
    }
}
