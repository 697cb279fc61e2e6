/*
 * Exposes a React Native method that saves an image at a given file path and resolves the
 * JavaScript promise with the path, pixel width, pixel height and a cache flag. If a nonempty file
 * already at the path decodes with positive dimensions, it is returned without a network call and
 * the flag is 1. Otherwise an asynchronous OkHttp request, carrying the caller's headers, writes
 * the body to the path and the flag is 0. Failures reject the promise with an error code.
 */
package com.zenrerio

import android.graphics.BitmapFactory
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import java.io.File
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

class ImageDownloaderModule(reactContext: ReactApplicationContext) :
  ReactContextBaseJavaModule(reactContext) {

  /**
   * JavaScript reaches this module under this registered name.
   */
  override fun getName(): String = "ImageDownloader"

  @ReactMethod
  fun downloadImage(uri: String, path: String, headers: ReadableMap, promise: Promise) {
    val file = File(path)

    // Reuse a cached file only if it decodes as an image; otherwise drop it and download again
    if (file.exists() && file.length() > 0L) {
      val options = BitmapFactory.Options()
      // Bounds-only decoding reads the dimensions from the file header without allocating pixels,
      // so a file that is not an image leaves the width or height below 1.
      options.inJustDecodeBounds = true
      BitmapFactory.decodeFile(path, options)

      if (options.outWidth > 0 && options.outHeight > 0) {
        val map = Arguments.createMap()
        map.putString("path", path)
        map.putInt("width", options.outWidth)
        map.putInt("height", options.outHeight)
        map.putInt("cache", 1)
        promise.resolve(map)
        return
      }
      file.delete()
    }

    val client = OkHttpClient()
    val requestBuilder = Request.Builder().url(uri)

    val keys = headers.keySetIterator()
    while (keys.hasNextKey()) {
      val key = keys.nextKey()
      // A null header value is sent as an empty string rather than dropped.
      requestBuilder.addHeader(key, headers.getString(key) ?: "")
    }

    // enqueue runs the request on OkHttp's own threads, so this method returns at once and the
    // promise is settled later from a callback.
    client.newCall(requestBuilder.build()).enqueue(object : Callback {
      override fun onFailure(call: Call, e: IOException) {
        promise.reject("DOWNLOAD_ERROR", e)
      }

      override fun onResponse(call: Call, response: Response) {
        // use closes the response on every path, including the early rejections.
        response.use {
          if (!response.isSuccessful) {
            promise.reject("HTTP_ERROR", "Unexpected code $response")
            return
          }

          val body = response.body
          if (body == null) {
            promise.reject("BODY_NULL", "Response body is null")
            return
          }

          try {
            // Missing parent directories are created so the output stream can open the file.
            file.parentFile?.mkdirs()

            body.byteStream().use { input ->
              file.outputStream().use { output ->
                input.copyTo(output)
              }
            }

            val options = BitmapFactory.Options()
            options.inJustDecodeBounds = true
            BitmapFactory.decodeFile(path, options)

            val map = Arguments.createMap()
            map.putString("path", path)
            map.putInt("width", options.outWidth)
            map.putInt("height", options.outHeight)
            map.putInt("cache", 0)
            promise.resolve(map)

          } catch (e: Exception) {
            // Deleting the file means a partial download is not left at the path.
            file.delete()
            promise.reject("SAVE_ERROR", e)
          }
        }
      }
    })
  }
}
