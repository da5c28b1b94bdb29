package org.cocos2dx.javascript.performance.anr.info;

import java.io.Serializable;

/**
 * One main-looper message as BoxMessageParser reads it from a dispatch log line: the handler, the
 * callback text, the what code and the target id.
 */
public class BoxMessage implements Serializable {
    private static final long serialVersionUID = 1L;
    private String handleName;
    private String callbackName;
    private int what;
    private String target;

    public BoxMessage() {
    }

    public BoxMessage(String handleName, String callbackName, int what, String target) {
        this.handleName = handleName;
        this.callbackName = callbackName;
        this.what = what;
        this.target = target;
    }

    public String getHandleName() {
        return handleName;
    }

    public void setHandleName(String handleName) {
        this.handleName = handleName;
    }
}
