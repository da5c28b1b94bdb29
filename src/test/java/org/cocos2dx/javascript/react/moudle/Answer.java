package org.cocos2dx.javascript.react.moudle;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.WritableMap;

/**
 * What a native module answered JS: the resolved value or the rejection.
 */
class Answer implements Promise {
    Object value;
    Throwable error;

    @Override
    public void resolve(Object value) {
        this.value = value;
    }

    @Override
    public void reject(String code, Throwable throwable) {
        error = throwable;
    }

    @Override
    public void reject(Throwable throwable) {
        error = throwable;
    }

    Object action() {
        if (error != null) throw new AssertionError(error);
        return ((WritableMap) value).toHashMap().get("action");
    }
}
