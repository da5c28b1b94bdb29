// Stand-in for React Native's ReactContext. The JS engine is not rebuilt: a JS module obtained from
// getJSModule keeps each call made on it (module, method, arguments), in order, for a test to read.
package com.facebook.react.bridge;

import android.content.Context;
import android.content.ContextWrapper;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

public class ReactContext extends ContextWrapper {
    private final List<Object[]> mJSModuleCalls = new ArrayList<>();
    private volatile boolean mActive;

    public ReactContext(Context base) {
        super(base);
    }

    @SuppressWarnings("unchecked")
    public <T> T getJSModule(Class<T> jsInterface) {
        return (T) Proxy.newProxyInstance(jsInterface.getClassLoader(), new Class<?>[] {jsInterface},
                (proxy, method, args) -> {
                    if (method.getDeclaringClass() == Object.class) {
                        return method.invoke(this, args);
                    }
                    synchronized (mJSModuleCalls) {
                        mJSModuleCalls.add(new Object[] {jsInterface.getSimpleName(), method.getName(), args});
                    }
                    return null;
                });
    }

    /** Each JS module call as {module simple name, method name, arguments}, oldest first. */
    public List<Object[]> getJSModuleCalls() {
        synchronized (mJSModuleCalls) {
            return new ArrayList<>(mJSModuleCalls);
        }
    }

    public boolean hasActiveReactInstance() {
        return mActive;
    }

    void setActive(boolean active) {
        mActive = active;
    }
}
