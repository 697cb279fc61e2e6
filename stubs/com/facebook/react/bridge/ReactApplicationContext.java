// Stand-in for React Native (react-android), which no registry here serves: only the members this project calls.
package com.facebook.react.bridge;

import android.content.Context;
import android.content.ContextWrapper;

import java.lang.reflect.Proxy;

public class ReactApplicationContext extends ContextWrapper {
    public ReactApplicationContext(Context base) {
        super(base);
    }

    /** JavaScript can't run here: each call of a JS module is printed as one line, its arguments in order. */
    public <T extends JavaScriptModule> T getJSModule(Class<T> moduleInterface) {
        return moduleInterface.cast(Proxy.newProxyInstance(moduleInterface.getClassLoader(),
                new Class<?>[] {moduleInterface}, (proxy, method, args) -> {
                    StringBuilder line = new StringBuilder();
                    for (Object arg : args) {
                        line.append(line.length() == 0 ? "" : " ").append(arg);
                    }
                    System.out.println(line);
                    return null;
                }));
    }
}
