/*
 * Singleton registry that maps switch names to SwitchItem task instances. registerTasks adds
 * eleven tasks, each under its own name. startTasks first initializes ForegroundObserver, and
 * RefreshRateMonitor when fps or frame_drop is enabled, then starts each enabled task. stopTasks
 * calls stop on every registered task. The global switch comes from ConfigManager's config, and
 * each task's switch from its own isEnabled.
 */
package apm.core;

import anr.AnrTask;
import app.block.BlockMonitor;
import app.bridge.NamedTag;
import app.crash.CrashHandler;
import app.dau.DauUploadTask;
import app.framedrop.FrameDropMonitor;
import app.tracking.DataTrackingTask;
import app.watchdog.WatchdogMonitor;
import apm.config.ConfigManager;
import apm.lifecycle.ApmException;
import apm.task.SwitchItem;
import fileinfo.FileInfoCollector;
import fps.ForegroundObserver;
import fps.FpsMonitor;
import fps.RefreshRateMonitor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 任务管理
 * （1）注册并维护任务
 * （2）启动有效任务
 */
public class TaskManager {
    private static TaskManager instance;

    private final String tag = "TaskManager";

    //开关类型与任务实例的map, "activity":Activity任务实例
    private Map tasks;

    public TaskManager() {
        this.tasks = new HashMap();
    }

    public static TaskManager getInstance() {
        if (instance == null) {
            synchronized (TaskManager.class) {
                if(instance == null) {
                    instance = new TaskManager();
                }
            }
        }
        return instance;
    }

    /**
     * 获取任务列表
     * （1）从taskMap中取出任务对象
     *
     * @return 任务列表
     */
    public List getTaskList() {
        // Builds a new list of the map's values. HashMap iteration order is unspecified, so tasks
        // are started and stopped in no fixed order. If the map is null, the result is an empty
        // list.
        List taskList = new ArrayList();
        if (this.tasks == null) {
            return taskList;
        }
        final Set<Map.Entry> entrySet = tasks.entrySet();
        Iterator<Map.Entry> iterator = entrySet.iterator();
        while (iterator.hasNext()) {
            final Map.Entry task = iterator.next();
            taskList.add(task.getValue());
        }
        return taskList;
    }

    /**
     * 获取任务
     * （1）从taskMap中取出任务对象
     *
     * @param taskType 任务类型
     * @return 任务
     */
    public SwitchItem getTask(String taskType) {
        // Returns null for a type that was never registered.
        return (SwitchItem) tasks.get(taskType);
    }

    /**
     * 获取任务map
     *
     * @return 任务map
     */
    public Map getTaskMap() {
        // Returns the live map, so changes made by a caller alter this registry.
        return this.tasks;
    }

    /**
     * 是否可用
     * （1）取开关配置中总开关状态
     */
    public boolean isEnabled() {
        return ConfigManager.getInstance().getConfig().isEnabled();
    }

    /**
     * 任务是否可用
     * （1）取指定任务实例中开关配置中状态
     * 
     * @param switchStr "activity"
     */
    public boolean isTaskEnabled(final String switchStr) {
        // Returns false for a name with no registered task, and otherwise defers to that task's
        // own switch.
        return this.tasks.get(switchStr) != null && ((SwitchItem)this.tasks.get(switchStr)).isEnabled();
    }

    /**
     * 注册任务
     * （1）指定类型创建任务对象，放入taskMap中
     */
    public void registerTasks() {
        // put replaces any entry with the same key. Calling this again swaps every task for a new
        // instance without stopping the old ones.
        this.tasks.put("dau", new DauUploadTask("dau"));
        this.tasks.put("activity", new ApmException("activity"));
        this.tasks.put("appstart", new NamedTag("appstart"));
        this.tasks.put("block", new BlockMonitor("block"));
        this.tasks.put("fileinfo", new FileInfoCollector("fileinfo"));
        this.tasks.put("fps", new FpsMonitor("fps"));
        this.tasks.put("frame_drop", new FrameDropMonitor("frame_drop"));
        this.tasks.put("block_watchdog", new WatchdogMonitor("block_watchdog"));
        this.tasks.put("uncaughtcrash", new CrashHandler("uncaughtcrash"));
        this.tasks.put("anr", new AnrTask("anr"));
        this.tasks.put("data_tracking", new DataTrackingTask("data_tracking"));
    }

    public void startTasks() {
        if (this.tasks == null) {
            return;
        }
        // ForegroundObserver is set up before any task starts. It uses ApmManager.getApplication,
        // which is null unless init received an Application context.
        ForegroundObserver.getInstance().init(ApmManager.getApplication());
        // Needs registerTasks to have run first. Otherwise get returns null and this line throws
        // NullPointerException.
        if (((SwitchItem)this.tasks.get("fps")).isEnabled() || ((SwitchItem)this.tasks.get("frame_drop")).isEnabled()) {
            RefreshRateMonitor.getInstance().init(ApmManager.getApplication());
        }
        for (final SwitchItem task : (List<SwitchItem>) this.getTaskList()) {
            // Disabled tasks are skipped here but still get stop in stopTasks.
            if (!task.isEnabled()) {
                continue;
            }
            task.start();
        }
    }

    /**
     * 停止任务
     */
    public void stopTasks() {
        // Calls stop on every registered task, whether or not it was started.
        for (final SwitchItem task : (List<SwitchItem>) this.getTaskList()) {
            task.stop();
        }
    }
}
