package com.zenrerio;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;

/** The host's part: what React Native does to hand these modules to JavaScript. */
final class Bridge {
    private Bridge() {}

    static NativeModule module(String name) {
        // As on a device, a file that is not an image decodes to no sizes.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        for (NativeModule module : new AppPackage().createNativeModules(context)) {
            if (module.getName().equals(name)) {
                return module;
            }
        }
        throw new IllegalArgumentException("No native module " + name);
    }

    /** The promise that JavaScript awaits. */
    static final class Settled implements Promise {
        final CountDownLatch latch = new CountDownLatch(1);
        Object value;
        String code;
        String message;

        @Override
        public void resolve(Object value) {
            this.value = value;
            latch.countDown();
        }

        @Override
        public void reject(String code, String message) {
            // As React Native does, a reject without a code gets EUNSPECIFIED.
            this.code = code == null ? "EUNSPECIFIED" : code;
            this.message = message;
            latch.countDown();
        }

        @Override
        public void reject(String code, Throwable throwable) {
            reject(code, throwable.getMessage());
        }

        @Override
        public void reject(Throwable throwable) {
            reject(null, throwable.getMessage());
        }

        @Override
        public void reject(String message) {
            reject(null, message);
        }

        /** Waits, as a test may, a bounded time for the promise to settle. */
        Settled settled() throws InterruptedException {
            if (!latch.await(30, TimeUnit.SECONDS)) {
                throw new AssertionError("The promise did not settle");
            }
            return this;
        }

        @Override
        public String toString() {
            return code == null ? "resolve " + value : "reject " + code + " " + message;
        }
    }
}
