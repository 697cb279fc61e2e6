// Stand-in for React Native (react-android), which no registry here serves: only the members this project calls.
package com.facebook.react.bridge;

public interface ReadableArray {
    int size();

    String getString(int index);
}
