/*
 * Times each main-looper message by watching the looper's dispatch log lines, and keeps the last
 * three that took longer than 4500 ms. startMonitoring installs a Printer that passes every line
 * on to the printer it replaced. A ">>>>> Dispatching" line stores the start time and the line
 * text, and the matching "<<<<< Finished" line turns that into a duration. uploadMessageQueue
 * stops monitoring, then builds JSON from the kept messages plus a "Running" snapshot of the
 * latest message and app state. uploadMessageToThink sends that JSON as a tracking event. All
 * state lives in one lazily created instance.
 */
package apm;

import android.os.Looper;
import android.util.Printer;

import com.zaldetec.juggle.common.utils.JsonBuilder2;
import com.zaldetec.juggle.datareport.core.api.GlDataManager;

import app.block.BlockMonitor;
import diagnostics2.ExceptionReporter;

import java.util.LinkedList;
import java.util.List;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.DemokApplication;
import org.json.JSONArray;
import org.json.JSONObject;

public class MessageTimeMonitor {

    /**
     * Copied into every recorded MessageInfo and into the "Running" snapshot; it starts at -1.
     */
    public static int focusIndex = -1;
    private static MessageTimeMonitor instance;
    /**
     * Holds at most three MessageInfo objects, oldest first; only addMessageToQueue adds to it.
     */
    private final LinkedList messageQueue = new LinkedList<>();
    /**
     * Wall-clock time of the last Dispatching line; it stays 0 until one is seen, which stops a
     * Finished line from being timed with nothing to measure from.
     */
    private long dispatchStart;
    private String currentMessage;
    /**
     * False from a Dispatching line until its Finished line, then true, so a second Finished line
     * with no new Dispatching line is not timed twice.
     */
    private boolean dispatching;
    /**
     * The printer currently installed by this monitor; stopMonitoring sets it to null, and the
     * printer then sees that it is no longer this one and stops recording.
     */
    private Printer printer;
    // The looper's printer that this one replaced: each line goes on to it.
    private Printer found;

    /**
     * Set through updatePosition; the value it replaces moves to oldPos, and both go into the
     * "Running" snapshot.
     */
    public String pos = "-1";
    private String oldPos = "-1";
    private long workTime;
    /**
     * Guards start and stop so that repeated calls do nothing, and gates uploadMessageToThink.
     */
    private boolean monitoring;

    /**
     * Creates the single instance on first use, with no locking.
     */
    public static MessageTimeMonitor getInstance() {
        if (instance == null) {
            instance = new MessageTimeMonitor();
        }
        return instance;
    }

    /**
     * Immutable record of one slow message together with the app context when it finished.
     */
    public static class MessageInfo {
        public final String message;
        public final long executionTime;
        /**
         * Milliseconds since DemokApplication.attachTime, not epoch time.
         */
        public final long timestamp;

        public final int focus;
        public final String pos;
        /**
         * The active activity count at the moment the message was recorded.
         */
        public final int count;

        public MessageInfo(String message, long executionTime, long timestamp, int focus, String pos, int count) {
            this.message = message;
            this.executionTime = executionTime;
            this.timestamp = timestamp;
            this.focus = focus;
            this.pos = pos;
            this.count = count;
        }

        @Override
        public String toString() {
            return String.format("MessageInfo{message='%s', executionTime=%d, timestamp=%d , focus=%d, pos='%s', count=%d}",
                    message, executionTime, timestamp, focus, pos, count);
        }
    }

    private void addMessageToQueue(String message, long executionTime) {
        // The timestamp is relative: if attachTime was 10000 and the message finishes at 25000, it
        // stores 15000.
        MessageInfo messageInfo = new MessageInfo(message, executionTime, System.currentTimeMillis() - DemokApplication.attachTime, focusIndex, pos, DemokApplication.getActiveActivityCount());
        try {
            messageQueue.addLast(messageInfo);
            // Trims from the front, so a fourth slow message evicts the oldest and the three
            // newest stay.
            while (messageQueue.size() > 3) {
                messageQueue.removeFirst();
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/apm/MessageTimeMonitor", "addMessageToQueue");
        }

    }

    /**
     * Builds the upload array with 1-based "index" values taken from the list position, so a null
     * entry is skipped but leaves a gap in the numbering. If an exception occurs, the entries
     * built so far are returned.
     */
    private JSONArray listToJsonArray(List list) {
        JSONArray jsonArray = new JSONArray();
        try {
            if (list != null && !list.isEmpty()) {
                for (int i = 0; i < list.size(); i++) {
                    MessageInfo messageInfo = (MessageInfo) list.get(i);
                    if (messageInfo != null) {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("index", i + 1);
                        jsonObject.put("message", messageInfo.message);
                        jsonObject.put("workTime", messageInfo.executionTime);
                        jsonObject.put("appTime", messageInfo.timestamp);
                        jsonObject.put("pgCount", messageInfo.count);
                        jsonObject.put("focus", messageInfo.focus);
                        jsonObject.put("pos", messageInfo.pos);
                        jsonArray.put(jsonObject);
                    }
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/apm/MessageTimeMonitor", "listToJsonArray");
        }
        return jsonArray;
    }

    private void addMessageIfSlow(String message, long executionTime) {
        // Strictly greater: a message of exactly 4500 ms is not kept.
        if (executionTime > 4500) {
            addMessageToQueue(message, executionTime);
        }
    }

    /**
     * Returns a copy, so later additions or evictions do not change what the caller iterates.
     */
    public List getMessageQueue() {
        return new LinkedList(messageQueue);
    }

    public void updatePosition(String pos) {
        oldPos = this.pos;
        this.pos = pos;
    }

    /**
     * Does nothing if already monitoring. After a stop, printer is null, so a new printer is built
     * that captures whatever printer the looper has at that moment.
     */
    public void startMonitoring() {
        if (monitoring) {
            return;
        }
        // Each printer passes its lines on to the one it replaced, even after a later start.
        final Printer replaced = BlockMonitor.mainLooperPrinter();
        if (printer == null) {
            printer = new Printer() {
                @Override
                public void println(String x) {
                    // Forwarding comes before the stop check, so printers chained behind this one
                    // keep receiving lines even after it goes inert.
                    if (replaced != null) {
                        replaced.println(x);
                    }
                    // Once stopped, it records nothing.
                    if (printer != this) {
                        return;
                    }
                    if (x != null) {
                        // A new dispatch resets the flag and overwrites the start time and text,
                        // even if the previous message never logged Finished.
                        if (x.startsWith(">>>>> Dispatching")) {// 消息开始执行

                            dispatchStart = System.currentTimeMillis();
                            currentMessage = x;
                            dispatching = false;
                        }
                    }

                    if (x != null) {
                        // Example: Dispatching at 1000 and Finished at 6000 give 5000 ms, which is
                        // above 4500 and is queued.
                        if (x.startsWith("<<<<< Finished")) { // 消息执行结束
                            if (!dispatching) {
                                if (dispatchStart > 0) {
                                    workTime = System.currentTimeMillis() - dispatchStart;
                                    addMessageIfSlow(currentMessage, workTime);
                                }
                            }

                            dispatching = true;
                        }
                    }
                }
            };
        }
        // Remembered so stopMonitoring can put it back on the looper.
        found = replaced;
        // From here on, the looper sends its dispatch log lines to this printer.
        Looper.getMainLooper().setMessageLogging(printer);
        monitoring = true;

    }

    /**
     * Restores the looper only if this printer is still the one installed.
     */
    public void stopMonitoring() {
        if(!monitoring || printer == null)
            return;
        // The looper gets back what this printer replaced, unless another was set over it since:
        // that one goes on passing lines to this one, which records nothing from now on.
        if (BlockMonitor.mainLooperPrinter() == printer) {
            Looper.getMainLooper().setMessageLogging(found);
        }
        // Makes the printer inert, because its identity check against this field now fails.
        printer = null;
        monitoring = false;
    }

    /**
     * Stops monitoring first, so each start allows one upload. The "Running" workTime is the time
     * since the last Dispatching line, whether or not that message has finished.
     */
    public JSONObject uploadMessageQueue() {
        try {
            stopMonitoring();
            List logCache = getMessageQueue();

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("list", listToJsonArray(logCache));

            JSONObject running = new JSONObject();
            running.put("run", currentMessage);
            running.put("workTime", System.currentTimeMillis() - dispatchStart);
            running.put("fos", focusIndex);
            running.put("pos", pos);
            running.put("oldPos", oldPos); //上一次离开的位置
            running.put("appTime", System.currentTimeMillis() - DemokApplication.attachTime);
            running.put("adShow", AppActivity.isADShow);
            // -1 means foregroundTime was never set; otherwise it is the milliseconds since that
            // time.
            running.put("foreTime", DemokApplication.foregroundTime == 0 ? -1 : System.currentTimeMillis() - DemokApplication.foregroundTime);

            jsonObject.put("Running", running);

            return jsonObject;
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/apm/MessageTimeMonitor", "uploadMessageQueue");
        }

        // Reached only after a failure, so callers always get an object back.
        return new JSONObject();
    }


    /**
     * Sends nothing unless monitoring. uploadMessageQueue stops monitoring, so after one upload
     * later calls return early until startMonitoring runs again.
     */
    public void uploadMessageToThink(String type) {
        try {
            if(!monitoring)
                return;

            GlDataManager.thinking.eventTracking("s_apm_looper_message",
                    new JsonBuilder2().
                            putObject("apm_mg_value", MessageTimeMonitor.getInstance().uploadMessageQueue()).
                            putString("apm_mg_type", type).
                            getJson()
            );

        } catch (Exception ignored) {

            ExceptionReporter.reportException(ignored, "org/cocos2dx/javascript/apm/MessageTimeMonitor", "uploadMessageToThink");

        }
    }

}
