// Stand-in for React Native (react-android), which no registry here serves: only the members this project calls.
package com.facebook.react.bridge;

import java.util.HashMap;

public interface ReadableMap {
    ReadableMapKeySetIterator keySetIterator();

    String getString(String name);

    HashMap<String, Object> toHashMap();
}
