/*
 * Process-wide singleton that keeps the InitCallback passed to init, derives the app Context from
 * it and drives TaskManager. The AdSettings and AdStats holders are created with the instance.
 * init must come first: it stores the config, registers tasks, sets up ConfigManager and
 * UnlockCleaner, and then initializes ApmStorage. startWork starts the enabled tasks and
 * WorkStarter once. restart clears the started flag, stops all tasks, reparses the cached config
 * and calls startWork again.
 */
package apm.core;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import ad.data.AdSettings;
import ad.data.AdStats;
import apm.config.ConfigManager;
import apm.init.InitCallback;
import apm.lifecycle.ActivityLifecycleListener;
import apm.storage.ApmStorage;
import apm.storage.UnlockCleaner;
import apm.work.WorkStarter;
import app.apm.ApmLog;

/**
 * 接口入口，APM管理的核心类
 * （1）单例
 * （2）APM的初始化配置
 * （3）Application的持有
 */
public class ApmManager {
    private static ApmManager instance;
    /**
     * startWork sets this to true before any of its checks. After the first call, later calls
     * return at once until restart clears it, even if that first call returned early.
     */
    private volatile boolean started;
    private InitCallback config;
    private AdSettings collector;
    private AdStats tracker;
    private UnlockCleaner core;

    /**
     * Returns null and logs when init has not run or the context is not an Application. Callers
     * that dereference the result need one of those to hold.
     */
    public static Application getApplication() {
        if (ApmManager.getAppContext() == null) {
            ApmLog.log("AthenaAPM", "Manager", "appContext is null, cannot get Application.");
            return null;
        }
        if (!(ApmManager.getAppContext() instanceof Application)) {
            ApmLog.log("AthenaAPM", "Manager", "appContext is not an instance of Application, it is: " + ApmManager.getAppContext().getClass().getSimpleName());
            return null;
        }
        return (Application) ApmManager.getAppContext();
    }

    public static Context getAppContext() {
        // Null until init stores a config. The context comes from the config's context field.
        return ApmManager.getInstance().getConfig() != null ? ApmManager.getInstance().getConfig().context : null;
    }

    public static Context getContext() {
        return getAppContext();
    }

    /**
     * Created lazily on first call under the class lock.
     */
    public static ApmManager getInstance() {
        if (instance == null) {
            synchronized (ApmManager.class) {
                if (instance == null) {
                    instance = new ApmManager();
                }
            }
        }
        return instance;
    }

    private ApmManager() {
        this.started = false;
        this.collector = new AdSettings();
        this.tracker = new AdStats();
    }

    public AdSettings getCollector() {
        return this.collector;
    }

    public AdStats getTracker() {
        return this.tracker;
    }

    public InitCallback getConfig() {
        return this.config;
    }

    /**
     * 任务管理器
     *
     * @return 任务管理器
     */
    public TaskManager getTaskManager() {
        return TaskManager.getInstance();
    }

    /**
     * 初始化
     *
     * @param config 配置
     */
    public void init(final InitCallback config) {
        // The config must be stored first, because initCore and getAppContext read it. With a null
        // config, initCore throws NullPointerException at config.context.
        this.config = config;
        getTaskManager().registerTasks();
        initCore();
        ApmStorage.getInstance().init(getAppContext());
    }

    public void registerLifecycleCallbacks() {
        ActivityLifecycleListener lifecycleCallbacks = new ActivityLifecycleListener();
        // Needs init with an Application context. Otherwise getApplication returns null and this
        // line throws NullPointerException.
        ApmManager.getApplication().registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    private void initCore() {
        final ConfigManager manager = ConfigManager.getInstance();
        manager.init(getAppContext());
        this.core = new UnlockCleaner(this.config.context);
        // The UnlockCleaner is built from the same config context and registered during init.
        this.core.register();
    }

    /**
     * 重启
     */
    public void restart() {
        // Clearing the flag first lets the startWork call below get past its guard.
        this.started = false;
        stopTasks();
        ConfigManager.getInstance().parseCachedConfig();
        startWork();
    }

    /**
     * 开启启动工作
     */
    public void startWork() {
        if (this.started) {
            return;
        }
        this.started = true;
        if (this.config == null) {
            throw new NullPointerException("mConfig == null, please call method of AthenaAPM.init(APMConfig config)");
        }
        // When the global switch is off, it returns before the main-thread check. A disabled call
        // from a background thread therefore does not throw.
        if (!getTaskManager().isEnabled()) {
            return;
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new RuntimeException("startWork is must run in MainThread");
        }
        getTaskManager().startTasks();
        // Tasks start before WorkStarter, and both use the context from init.
        WorkStarter.getInstance().start(this.config.context);

    }

    /**
     * 停止任务
     */
    public void stopTasks() {
        getTaskManager().stopTasks();
    }
}
