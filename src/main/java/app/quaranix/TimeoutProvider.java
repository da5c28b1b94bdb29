/*
 * Runs keyed one-shot timers for JavaScript callers on a dedicated HandlerThread and settles a
 * React Native Promise when each fires. setTimeOut stores a TimeoutTask in the tasks map under its
 * key and posts it with the delay; clearTimeout removes the entry and unposts the task; a task
 * that fires removes its own entry and resolves 1. The constructor must have started the thread
 * before any timer is set, and after destroy the handler is null, so later setTimeOut calls
 * reject. Failures go to ExceptionReporter and to reportNativeTimeoutFail with one code per
 * method: 1 init, 2 destroy, 3 setTimeOut, 4 clearTimeout, 5 run.
 */
package app.quaranix;

import android.os.Handler;
import android.os.HandlerThread;

import com.facebook.react.bridge.Promise;

import java.util.concurrent.ConcurrentHashMap;

import app.ad.convert.RctDataReporterHelper;
import diagnostics2.ExceptionReporter;

/**
 * TimeoutProvider 类用于管理定时器任务。
 * 允许设置定时器任务及其完成后的回调。
 */
public class TimeoutProvider {

    // 定时器执行的线程
    private HandlerThread timeoutThread;

    // 用于发送和接收消息的Handler
    private Handler timeoutHandler;

    // 存储定时任务的并发安全 HashMap
    private final ConcurrentHashMap tasks = new ConcurrentHashMap();

    // 构造方法
    public TimeoutProvider() {
        // init runs here, so a new instance has its thread and handler ready; if init fails the
        // handler stays null.
        init();
    }

    // 获取任务 HashMap
    private ConcurrentHashMap getTaskMap() {
        return tasks;
    }

    /**
     * 初始化定时器任务处理线程。
     */
    private void init() {
        try {
            // 创建定时器任务处理线程
            timeoutThread = new HandlerThread("RctTimeoutThread");
            // The thread must be started before getLooper(), which waits for the looper to be
            // prepared and returns null for a thread that is not alive.
            timeoutThread.start();

            // 创建 Handler 与定时器线程关联
            timeoutHandler = new Handler(timeoutThread.getLooper());
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/react/provider/RctEnhanceFunctionProvider", "init");
            RctDataReporterHelper.reportNativeTimeoutFail(1, e.getMessage());
        }
    }

    /**
     * 取消定时器任务。
     *
     * @param params 定时器任务的键
     * @return 是否成功取消任务
     */
    public boolean clearTimeout(String params) {
        // The entry is removed first, and the result is true only when it existed and the handler
        // is still alive; a null key makes remove throw, which the catch turns into false.
        try {
            // 根据键从 HashMap 中获取任务并移除
            TimeoutTask task = (TimeoutTask) tasks.remove(params);

            // 如果任务存在且 Handler 不为空，则取消任务
            if (task != null && timeoutHandler != null) {
                timeoutHandler.removeCallbacks(task);
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/react/provider/RctEnhanceFunctionProvider", "clearTimeout");
            RctDataReporterHelper.reportNativeTimeoutFail(4, e.getMessage());
            return false;
        }
    }

    /**
     * 设置定时器任务。
     *
     * @param params  定时器任务的键
     * @param delay   延迟时间
     * @param promise promise对象，用于返回结果给JavaScript
     */
    public void setTimeOut(String params, String delay, Promise promise) {
        // A repeated key replaces the earlier map entry while the earlier task stays posted, so
        // clearTimeout then reaches only the newer task.
        try {
            // 获取定时器 Handler
            Handler handler = timeoutHandler;

            // 如果 Handler 不存在，拒绝 promise 并返回
            if (handler == null) {
                if (promise != null)
                    promise.reject(new Throwable("not init handler or destroy handler"));
                return;
            }

            // 解析延迟时间
            long timeout = Long.parseLong(delay);

            // 创建定时任务
            TimeoutTask task = new TimeoutTask(params, promise);

            // 将任务添加到 HashMap 中
            tasks.put(params, task);

            // 将任务添加到 Handler 中并延迟执行
            timeoutHandler.postDelayed(task, timeout);
        } catch (Exception e) {
            // A non-numeric or null delay, such as "1.5", fails in Long.parseLong, and a null key
            // fails in the map put; both land here and reject the promise.
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/react/provider/RctEnhanceFunctionProvider", "setTimeOut");
            if (promise != null)
                promise.reject(e);
            RctDataReporterHelper.reportNativeTimeoutFail(3, e.getMessage());
        }
    }

    /**
     * 销毁定时器 Handler 和线程。
     */
    public void destroy() {
        try {
            // 移除定时器 Handler
            if (timeoutHandler != null) {
                // Removing every callback drops all pending tasks without settling their promises.
                timeoutHandler.removeCallbacksAndMessages(null);
                timeoutHandler = null;
            }

            // 安全退出线程
            if (timeoutThread != null) {
                // quitSafely lets messages already due finish before the looper stops.
                timeoutThread.quitSafely();
                timeoutThread = null;
            }

            // 清空任务 HashMap
            tasks.clear();
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/react/provider/RctEnhanceFunctionProvider", "destroy");
            RctDataReporterHelper.reportNativeTimeoutFail(2, e.getMessage());
        }
    }

    /**
     * 内部类 TimeoutTask 实现了 Runnable 接口，用于执行定时任务。
     */
    public class TimeoutTask implements Runnable {
        private final Promise promise;
        private final String key;

        public TimeoutTask(String key, Promise promise) {
            this.promise = promise;
            this.key = key;
        }

        @Override
        public void run() {
            try {
                // 从 HashMap 中移除任务
                TimeoutTask task = (TimeoutTask) getTaskMap().remove(key);

                // 通知JavaScript层任务完成
                if (promise != null)
                    promise.resolve(1);
            } catch (Exception e) {
                // A failure resolves 0 instead of rejecting, so the caller receives 0 rather than
                // a rejection.
                ExceptionReporter.reportException(e, "org/cocos2dx/javascript/react/provider/RctEnhanceFunctionProvider$RctTimeoutTask", "run");
                if (promise != null)
                    promise.resolve(0);
                RctDataReporterHelper.reportNativeTimeoutFail(5, e.getMessage());
            }
        }
    }
}
