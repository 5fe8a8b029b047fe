/*
 * The application that registers the app's packages with React Native: the strip's module and view
 * managers, and the plugin library's modules, bound to the plugin app that the note host hands in.
 */
package com.synetro

import android.app.Application
import com.facebook.react.ReactApplication
import com.facebook.react.ReactNativeHost
import com.facebook.react.ReactPackage
import com.gartelix.supernote.host.NoteHost
import com.gartelix.supernote.pluginlib.PluginPackage
import com.synetro.strip.SyneTroPackage

class MainApplication : Application(), ReactApplication {

  private val host = object : ReactNativeHost(this) {
    override fun getPackages(): List<ReactPackage> =
        listOf(SyneTroPackage(), PluginPackage(NoteHost.install(this@MainApplication)))
  }

  override fun getReactNativeHost(): ReactNativeHost = host
}
