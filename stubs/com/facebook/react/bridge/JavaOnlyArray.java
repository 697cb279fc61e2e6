// Stand-in for React Native (react-android), which no registry here serves: only the members this project calls.
package com.facebook.react.bridge;

import java.util.ArrayList;
import java.util.List;

/** A JavaScript array as a java.util list. */
public class JavaOnlyArray implements ReadableArray {
    private final List<Object> values;

    public JavaOnlyArray(List<?> values) {
        this.values = new ArrayList<>(values);
    }

    @Override
    public int size() {
        return values.size();
    }

    @Override
    public String getString(int index) {
        return (String) values.get(index);
    }
}
