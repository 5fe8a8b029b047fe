/* Stand-in for React Native's Android runtime (com.facebook.react:react-android, not served here): only what this project calls. */
package com.facebook.react.defaults

object DefaultNewArchitectureEntryPoint {
    /** The stand-in runs no new architecture (Fabric). */
    @JvmStatic
    val fabricEnabled: Boolean = false
}
