/*
 * Builds MainActivity under Robolectric, takes the native modules its React delegate holds and
 * calls their methods as JS would. Each call gets a fresh Promise, and the main looper is idled so
 * that posted work runs. The promise must then be settled; value and error read its outcome and
 * fail the test on the other outcome. The tests cover file copying and path refusal, note elements
 * read back through the installed note host, the element cache and its size limit, button
 * registration, a module built with no plugin app, and the dialog answer.
 */
package com.gartelix.supernote.pluginlib

import android.os.Looper
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableMap
import com.gartelix.supernote.host.NoteHost
import com.gartelix.supernote.pluginlib.api.HostUIAPI
import com.gartelix.supernote.pluginlib.modules.CommAPIModule
import com.gartelix.supernote.pluginlib.modules.PluginModule
import com.gartelix.supernote.pluginlib.modules.RTNFileModule
import com.gartelix.supernote.pluginlib.modules.RTNUIUtils
import com.synetro.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/** Plays the JS side of the plugin library against the modules the app registers at its start. */
@RunWith(RobolectricTestRunner::class)
class PluginModulesTest {
    private lateinit var modules: List<NativeModule>

    @Before
    fun start() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        modules = activity.reactActivityDelegate.nativeModules
    }

    /**
     * single fails the test when the app registers no module of that class, or more than one.
     */
    private inline fun <reified T> module(): T = modules.filterIsInstance<T>().single()

    /** Runs one JS call and returns its settled promise. */
    private fun call(block: (Promise) -> Unit): Promise = Promise().also {
        block(it)
        // Modules post work to the main looper, which Robolectric runs only when it is idled.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue("promise left pending", it.isSettled)
    }

    private fun value(block: (Promise) -> Unit): Any? = call(block).also { assertEquals(null, it.error) }.value

    /**
     * The !! fails the test if the promise resolved instead of rejecting.
     */
    private fun error(block: (Promise) -> Unit): String = call(block).error!!.message!!

    private fun map(vararg pairs: Pair<String, Any?>) = Arguments.createMap().apply { putAll(pairs) }
    private fun array(vararg items: Any?) = Arguments.createArray().apply { addAll(items) }

    @Test
    fun fileIsCopiedAndItsMd5Read() {
        val files = module<RTNFileModule>()
        // nanoTime keeps each run's folder apart from those of earlier runs.
        val dir = File(System.getProperty("java.io.tmpdir"), "plugin-files-" + System.nanoTime())
        val src = File(dir, "a.txt").apply { parentFile!!.mkdirs(); writeText("hello") }
        // The sub folder does not exist yet, so the copy has to create it.
        val dest = File(dir, "sub/b.txt").path
        assertEquals(true, value { files.copyFile(src.path, dest, it) })
        assertEquals(true, value { files.exists(dest, it) })
        // The expected MD5 hex of the content written above.
        assertEquals("5d41402abc4b2a76b9719d911017c592", value { files.getFileMD5(dest, it) })
        // ".TXT" still finds both .txt files, so the match ignores case; toSet drops the order.
        assertEquals(setOf(dest, src.path), (value { files.getFileList(array(dir.path, ".TXT"), it) } as List<*>).toSet())
        assertEquals(true, value { files.deleteDir(dir.path, it) })
        assertEquals(false, value { files.exists(src.path, it) })
        // After the folder is deleted, the digest call rejects with a message naming the file.
        assertTrue(error { files.getFileMD5(src.path, it) }.contains("a.txt"))
    }

    @Test
    fun anotherPluginsFolderIsRefused() {
        val files = module<RTNFileModule>()
        val base = "/data/data/com.gartelix.supernote.testfile/files/plugins"
        // The .. steps out of the synetro folder into another plugin's folder, and the call is
        // refused with this exact message.
        assertEquals("Insufficient permission: access denied.", error { files.makeDir("$base/synetro/../other/x", it) })
        // The refused call created nothing under the plugin's own folder.
        assertEquals(false, value { files.exists("$base/synetro/x", it) })
    }

    @Test
    fun elementInsertedIsReadBackThroughTheHost() {
        val api = module<CommAPIModule>()
        assertEquals("/n.note", value { api.createNote(map("notePath" to "/n.note"), it) })
        assertEquals(true, value { api.openFile("/n.note", 0.0, it) })
        val element = map("type" to 0.0, "layerNum" to 1.0)
        // The insert resolves with the index of each element inserted.
        assertEquals(listOf(0.0), value { api.insertElements("/n.note", 0.0, array(element), it) })
        val read = value { api.getElement("/n.note", 0.0, 0.0, it) } as ReadableMap
        // numInPage comes back as 0 for the first element on the page.
        assertEquals(listOf(0, 1, 0), listOf(read.getInt("type"), read.getInt("layerNum"), read.getInt("numInPage")))
        assertEquals(1.0, value { api.getElementCounts("/n.note", 0.0, it) })
        assertEquals("/n.note", value { api.getCurrentFilePath(it) })
    }

    @Test
    fun hostErrorsAndInvalidElementsReject() {
        val api = module<CommAPIModule>()
        // A layerNum of 4 is refused, and the message names the element by its index.
        assertEquals("element 0 has an invalid layerNum",
            error { api.insertElements("/n.note", 0.0, array(map("layerNum" to 4.0)), it) })
        assertEquals("no page 3 in /missing.note", error { api.getElementCounts("/missing.note", 3.0, it) })
        assertTrue(error { api.getLassoRect(it) }.contains("stand-in host"))
        // The list of system templates has 28 entries.
        assertEquals(28, (value { api.getNoteSystemTemplates(it) } as ReadableArray).size)
    }

    @Test
    fun cachedElementIsCreatedChangedAndRecycled() {
        val api = module<CommAPIModule>()
        val uuid = (value { api.createElement(200.0, it) } as ReadableMap).getString("uuid")
        assertEquals(200, (value { api.getCacheElement(uuid, it) } as ReadableMap).getInt("type"))
        // With 1.0 the two arrays are stored; the call below, with 0.0 and no arrays, reads the
        // first array back.
        assertEquals(true, value { api.opElementPointData(uuid, 0.0, 1.0, array(1.0, 2.0, 3.0, 4.0), array(5.0, 6.0), null, it) })
        assertEquals(listOf(1.0, 2.0, 3.0, 4.0), value { api.opElementPointData(uuid, 0.0, 0.0, null, null, null, it) })
        api.recycleElement(uuid)
        assertEquals("no cached element $uuid", error { api.getCacheElement(uuid, it) })
    }

    @Test
    fun cacheOverItsLimitDropsTheLastReadElementOnly() {
        val api = module<CommAPIModule>()
        // The limit is set to 31 shl 20 = 32,505,856 bytes, low enough that the third element
        // created pushes one out.
        module<PluginModule>().pluginApp.updateTrailMapMemorySize(0, 31L shl 20)
        val create = { (value { p -> api.createElement(200.0, p) } as ReadableMap).getString("uuid") }
        val first = create()
        val second = create()
        // Reading first makes it the element read last.
        assertEquals(200, (value { api.getCacheElement(first, it) } as ReadableMap).getInt("type"))
        create()
        // The third create dropped first, the element read last, rather than second.
        assertEquals("no cached element $first", error { api.getCacheElement(first, it) })
        create()
        // The fourth create still leaves second in the cache.
        assertEquals(200, (value { api.getCacheElement(second, it) } as ReadableMap).getInt("type"))
    }

    @Test
    fun buttonIsRegisteredAndItsStateSetAndRead() {
        val plugin = module<PluginModule>()
        val button = map("id" to 7.0, "name" to "Strip")
        assertEquals(true, value { plugin.registerButtonRes(1.0, array(), button, it) })
        // A newly registered button starts in state false.
        assertEquals(false, value { plugin.getButtonState(7.0, it) })
        assertEquals(true, value { plugin.setButtonState(7.0, true, it) })
        assertEquals(true, value { plugin.getButtonState(7.0, it) })
        // Registering the same id twice is refused, and so is a button without a name.
        assertEquals("button 7 is already registered", error { plugin.registerButtonRes(1.0, array(), button, it) })
        assertEquals("button needs an id and a name", error { plugin.registerButtonRes(1.0, array(), map("id" to 8.0), it) })
        assertEquals(true, value { plugin.unregisterButtonRes(7.0, it) })
        assertEquals("button 7 is not registered", error { plugin.getButtonState(7.0, it) })
    }

    @Test
    fun moduleWithoutAPluginAppRejects() {
        // Built by hand with a null plugin app, which every call checked here rejects.
        val plugin = PluginModule(ReactApplicationContext(RuntimeEnvironment.getApplication()), null)
        assertEquals("PluginApp is null", error { plugin.getPluginDirPath(it) })
        assertEquals("PluginApp is null", error { plugin.getPluginName(it) })
        assertEquals("PluginApp is null", error { plugin.getButtonState(7.0, it) })
    }

    @Test
    fun dialogResolvesWithTheUsersAnswer() {
        val ui = module<RTNUIUtils>()
        // The cast reaches the host that NoteHost installed, which records what it shows.
        val host = HostUIAPI.getInstance() as NoteHost.HostUI
        val promise = Promise()
        ui.showGartelixDialog("Reset", "Clear the strip?", "OK", true, promise)
        shadowOf(Looper.getMainLooper()).idle()
        // The host shows the title and the message joined by ": ".
        assertEquals("Reset: Clear the strip?", host.shownText)
        // Cancelling resolves the promise with false rather than rejecting it.
        host.pendingDialog.onCancel()
        assertEquals(false, promise.value)
    }
}
