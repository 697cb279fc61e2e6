/*
 * Runs one call of a native module from the command line. main hands the arguments to a JUnit run
 * of this class; the start test finds the module through Bridge, takes a public method with the
 * requested name that carries ReactMethod, converts each argument by its parameter type and passes
 * one Bridge.Settled wherever a Promise is expected. It then waits for that promise and prints it,
 * and main's exit code is 0 only when the run had no failures.
 */
package com.zenrerio;

import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;

import java.lang.reflect.Method;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Plays React Native's part for one call: Start MODULE METHOD ARGS..., each argument as JavaScript
 * would pass it (a number, a string, a JSON object or array). Prints what the promise settles to.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    public static void main(String[] args) {
        // Robolectric loads this class anew for Android, so the arguments cross as a property.
        System.setProperty("start.args", String.join("\n", args));
        // An unknown module or method, or a bad argument, surfaces here as a failure and prints as
        // an error line.
        Result result = JUnitCore.runClasses(Start.class);
        result.getFailures().forEach(failure -> System.out.println("error " + failure.getException()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        // Joined and split on newline, so an argument that itself holds a newline arrives as two.
        String[] args = System.getProperty("start.args").split("\n");
        NativeModule module = Bridge.module(args[0]);
        // getMethods lists public methods only, inherited ones included; among overloads,
        // whichever it lists first is used.
        Method method = Arrays.stream(module.getClass().getMethods())
                .filter(m -> m.getName().equals(args[1]) && m.isAnnotationPresent(ReactMethod.class))
                .findFirst().orElseThrow(() -> new IllegalArgumentException("No method " + args[1]));
        Class<?>[] types = method.getParameterTypes();
        Object[] values = new Object[types.length];
        Bridge.Settled promise = new Bridge.Settled();
        for (int i = 0; i < types.length; i++) {
            // Argument i always reads args[i + 2], even for the Promise slot, so for f(String,
            // Promise, int) the String takes args[2], args[3] is a placeholder that is never read,
            // and the int takes args[4].
            values[i] = types[i] == Promise.class ? promise : fromJavaScript(types[i], args[i + 2]);
        }
        method.invoke(module, values);
        if (Arrays.asList(types).contains(Promise.class)) {
            // This waits without the 30 second limit that Settled.settled applies.
            promise.latch.await();
            System.out.println(promise);
        }
    }

    /**
     * Any parameter type not matched below, such as String, receives the command-line text
     * unchanged.
     */
    private static Object fromJavaScript(Class<?> type, String arg) throws Exception {
        if (type == int.class || type == Integer.class) {
            return Integer.valueOf(arg);
        }
        if (type == ReadableMap.class) {
            JSONObject object = new JSONObject(arg);
            JavaOnlyMap map = new JavaOnlyMap();
            for (String key : (Iterable<String>) object::keys) {
                // Every value goes in through getString and putString, so only string values reach
                // the map.
                map.putString(key, object.getString(key));
            }
            return map;
        }
        if (type == ReadableArray.class) {
            JSONArray array = new JSONArray(arg);
            String[] items = new String[array.length()];
            for (int i = 0; i < items.length; i++) {
                items[i] = array.getString(i);
            }
            return new JavaOnlyArray(Arrays.asList(items));
        }
        return arg;
    }
}
