/*
 * Starts MainActivity under Robolectric and checks what its React delegate registers: the main
 * component name, the native modules and view managers in their order, and the text of the content
 * view's first child.
 */
package com.synetro

import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The app's start: MainActivity through MainApplication, as the launcher opens it. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun startsWithEveryRegisteredModuleAndViewManager() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val delegate = activity.reactActivityDelegate
        assertEquals("synetro", delegate.mainComponentName)
        // The strip's module comes before the plugin library's five, following the package order
        // that MainApplication gives.
        assertEquals(
            listOf("SyneTro", "FileSelector", "NativePluginAPI", "NativePluginManager", "NativeUIUtils", "RTNFileUtils"),
            delegate.nativeModules.map { it.name })
        assertEquals(listOf("SyneTroPreview", "SyneTroGlyph"), delegate.viewManagers.map { it.name })
        val root = activity.findViewById<android.view.ViewGroup>(android.R.id.content)!!.getChildAt(0) as TextView
        assertTrue(root.text.contains("view manager: SyneTroGlyph"))
    }
}
