/*
 * Splits a Looper dispatch log line into handler name, text pieces and the what code, and checks
 * whether a message came from the ActivityThread main handler. Input that does not match the
 * expected shape falls back to a BoxMessage whose handle name is the raw text.
 */
package util;

import org.cocos2dx.javascript.performance.anr.info.BoxMessage;

public abstract class BoxMessageParser {
    public static boolean isActivityThreadHandler(BoxMessage message) {
        return message != null && "android.app.ActivityThread$H".equals(message.getHandleName());
    }

    public static BoxMessage parse(String msg) {
        BoxMessage message;
        try {
            msg = msg.trim();
            String[] msgParams = msg.split(":");
            // Worked through the sample below, splitting on ':' gives "...@707834938" and " 131",
            // so what is 131, handleName is 4debe4a8, msgTemp1 is " @707834938" and msgTemp2 is
            // 27cd0bc5.
            int what = Integer.parseInt(msgParams[1].trim());
            String[] msgParts = msgParams[0].split("\\{.*\\}");
            String msgTemp1 = msgParts[1];
            String handleName = msgParts[0].split("\\(")[1].split("\\)")[0];
            String msgTemp2 = msg.split("\\{")[1].split("\\}")[0];
            // 消息格式示例: android.os.Handler handler (4debe4a8) {27cd0bc5} @707834938: 131
            message = new BoxMessage(handleName, msgTemp1, what, msgTemp2);
        } catch (Exception e){
            message = new BoxMessage();
            message.setHandleName(msg);
        }
        return message;
    }
}
