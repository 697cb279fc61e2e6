/*
 * Hands React Native the app's three native modules; Bridge.module in the tests builds this
 * package and picks one by its getName.
 */
package com.zenrerio

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.zenrerio.UncompressModule.UncompressModule
import com.zenrerio.UtilModule.UtilModule

class AppPackage : ReactPackage {

  override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> =
    listOf(ImageDownloaderModule(reactContext), UncompressModule(reactContext), UtilModule(reactContext))
}
