/*
 * Downloads a URL to a local file path on a background thread and reports the outcome to React
 * Native through a promise. It resolves with the destination path, or rejects with an error.
 * downloadFile loops over requests built by openConnection, which has automatic redirects turned
 * off. When isRedirect matches the status, the loop resolves the Location header and requests
 * again. Otherwise the response body is streamed to disk while sendProgressEvent emits throttled
 * events through sendEvent. sendEvent relies on the static context set by the constructor. The
 * empty addListener and removeListeners methods exist for the JavaScript event emitter.
 */
package com.zenrerio.UtilModule;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class UtilModule extends ReactContextBaseJavaModule {

    public static final String REACT_CLASS = "Util";
    /**
     * Static and overwritten by every constructed instance; sendEvent emits through whichever
     * context was stored last.
     */
    private static ReactApplicationContext reactContext;

    /**
     * redirectCount is incremented before this check, so five redirects are followed and a sixth
     * redirect response rejects with "Too many redirects: 6".
     */
    private static final int MAX_REDIRECTS = 5; 

    public UtilModule(@Nonnull ReactApplicationContext context) {
      super(context);
      reactContext = context;
    }

    @Nonnull
    @Override
    public String getName() {
      return REACT_CLASS;
    }

    @ReactMethod
    public void downloadFile(int connectionTimeout, String link, String destination, ReadableMap headers, Promise promise) {
      // A new thread is started for each call so that network and disk work stays off the bridge
      // thread; the promise is settled from this thread.
      Thread thread = new Thread(() -> {
        String currentUrl = link;
        int redirectCount = 0;
        HttpURLConnection connection = null;

        // Only the redirect branch repeats the loop, through continue; every other path resolves
        // or rejects and then returns, so the promise is settled exactly once.
        while (true) {
          // Reset streams for each iteration
          FileOutputStream outputStream = null;
          InputStream inputStream = null;

          try {
            // build URL and open connection with the requested timeouts
            URL url = new URL(currentUrl);
            connection = openConnection(url, connectionTimeout, headers);

            // Connect may throw IOException; include it in try so catch below handles it
            int status = connection.getResponseCode();

            if (isRedirect(status)) {
              // handle redirect: loop again with new currentUrl
              redirectCount++;
              if (redirectCount > MAX_REDIRECTS) {
                throw new IOException("Too many redirects: " + redirectCount);
              }
              String redirectUrl = connection.getHeaderField("Location");
              if (redirectUrl == null || redirectUrl.trim().isEmpty()) {
                throw new IOException("Redirect response without Location header");
              }
              // resolve relative redirects
              redirectUrl = new URL(url, redirectUrl).toString();
              currentUrl = redirectUrl;

              // close and continue loop to re-do the request
              connection.disconnect();
              // The finally block also runs on continue, so nulling the connection here keeps it
              // from being disconnected a second time.
              connection = null;
              continue;
            }

            if (status != HttpURLConnection.HTTP_OK) {
              throw new IOException("Server returned HTTP " + status + " " + connection.getResponseMessage());
            }

            // getContentLength returns -1 when the length is unknown; in that case the check
            // inside the read loop suppresses all progress events.
            long totalBytes = connection.getContentLength();
            File targetFile = new File(destination);
            File parent = targetFile.getParentFile();

            // getParentFile returns null for a destination with no directory part, such as a bare
            // "file.bin".
            if (parent == null) {
              throw new IOException("Parent directory is null");
            }

            if (parent.exists() && !parent.isDirectory()) {
              // parent exists but is a file
              throw new IOException("Path exists but is not a directory: " + parent.getAbsolutePath());
            }

            if (!parent.exists()) {
              boolean made = parent.mkdirs();
              // mkdirs can return false because the directory appeared in the meantime, so
              // existence is checked again before failing.
              if (!made && !parent.exists()) {
                throw new IOException("Failed to create directory: " + parent.getAbsolutePath());
              }
            }

            inputStream = connection.getInputStream();
            // Opening without append mode truncates any file already at the destination.
            outputStream = new FileOutputStream(targetFile);

            byte[] buffer = new byte[4096];
            int bytesRead;
            long totalWritten = 0;
            long lastProgressEventTime = 0;
            final long THROTTLE_MS = 200; 

            while ((bytesRead = inputStream.read(buffer)) != -1) {
              totalWritten += bytesRead;
              outputStream.write(buffer, 0, bytesRead);

              if (totalBytes > 0) {
                long now = System.currentTimeMillis();
                // lastProgressEventTime starts at 0, so the first chunk always emits an event;
                // after that, at most one event is sent per 200 ms. No final event is guaranteed
                // at 100%.
                if (now - lastProgressEventTime > THROTTLE_MS) {
                  sendProgressEvent(totalWritten, totalBytes);
                  lastProgressEventTime = now;
                }
              }
            }

            // flush before closing
            outputStream.flush();

            // success
            promise.resolve(destination);
            return;
          } catch (Exception e) {
            promise.reject("download_error", e);
            return;
          } finally {
            // These steps run after every return and after the redirect continue; the streams are
            // closed before the connection is disconnected.
            try {
              if (outputStream != null) {
                outputStream.close();
              }
              if (inputStream != null) {
                inputStream.close();
              }
            } catch (IOException ignore) {
            }

            if (connection != null) {
              connection.disconnect();
            }
          }
        }
      });

      thread.start();
    }

    private HttpURLConnection openConnection(URL url, int connectionTimeout, ReadableMap headers) throws IOException {
      HttpURLConnection connection = (HttpURLConnection) url.openConnection();

      // The timeout argument is in seconds and applies to both connecting and reading; for
      // example, 30 becomes 30000 ms. A value of 0 means no timeout for HttpURLConnection.
      connection.setConnectTimeout(connectionTimeout * 1000);
      connection.setReadTimeout(connectionTimeout * 1000);
      // Redirects are handled by the loop instead, which lets it count them and also follow
      // redirects that change protocol, which HttpURLConnection does not follow by itself.
      connection.setInstanceFollowRedirects(false); 

      if (headers != null) {
        for (Map.Entry<String, Object> entry: headers.toHashMap().entrySet()) {
          // Every value is sent as its toString form; a JavaScript number arrives through
          // toHashMap as a Double, so 5 becomes "5.0".
          connection.setRequestProperty(entry.getKey(), entry.getValue().toString());
        }
      }

      return connection;
    }

    // ---- helpers ----

    private void sendProgressEvent(long written, long total) {
      WritableMap params = Arguments.createMap();
      // progress is a fraction between 0 and 1; for example, 1024 of 4096 bytes gives 0.25.
      params.putDouble("progress", (double) written / total);
      params.putInt("bytesWritten", (int) written);
      params.putInt("totalBytes", (int) total);
      sendEvent("DownloadProgress", params);
    }

    private void sendEvent(String eventName, @Nullable WritableMap params) {
      reactContext
          .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class) 
          .emit(eventName, params);
    }

    // simple check for redirect HTTP statuses
    private static boolean isRedirect(int status) {
      // HttpURLConnection has no constants for 307 and 308, so those codes are written as
      // literals; the redirect is reissued through openConnection without a request body.
      return status == HttpURLConnection.HTTP_MOVED_PERM || 
             status == HttpURLConnection.HTTP_MOVED_TEMP ||
             status == HttpURLConnection.HTTP_SEE_OTHER ||
             status == 307 /* TEMP_REDIRECT */ || 
             status == 308; /* PERMANENT_REDIRECT */
    }

    @ReactMethod
    public void addListener(String eventName) {
      // Keep: Required for RN built in Event Emitter Calls.
    }

    @ReactMethod
    public void removeListeners(Integer count) {
      // Keep: Required for RN built in Event Emitter Calls.
    }
}
