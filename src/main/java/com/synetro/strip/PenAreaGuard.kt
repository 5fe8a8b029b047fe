/*
 * Keeps a system service's list of pen-disabled screen areas in step with two sources: the rects
 * this module registers through setArea, and the list the host app writes to its own log. Each
 * change pads our rects, maps them to natural orientation and sends them with the host's rects in
 * one binder transaction. A daemon thread reads the host's log and rebuilds its indexed rect list.
 * The main handler then waits until that list has been quiet for a short time before adopting it
 * and resending. The same log lines also switch the text-select area and open the radial menu.
 */
package com.synetro.strip

import android.graphics.Rect
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Parcel
import android.util.Log

object PenAreaGuard {

    private const val TAG = "SyneTro"
    private const val TOKEN = "android.demo.IMyService"
    private const val SERVICE = "service_myservice"
    private const val APP_NAME = "note_pens"
    private const val CODE_DISABLE_AREAS = 1
    private const val HOST_SETTLE_MS = 80L

    /**
     * Read by toNatural and isTemporary; these defaults apply until setScreen runs, and a rotation
     * other than 1, 2 or 3 is treated as unrotated.
     */
    private var screenW = 1920
    private var screenH = 2560
    private var rotation = 0

    // Sent alone when no area is left, so the service clears its list.
    private val CLEAR_SENTINEL = Rect(0, 0, 18888, 18888)
    private val main = Handler(Looper.getMainLooper())

    @Volatile var hostPackage: String = "com.gartelix.supernote.note"

    /**
     * Our areas by key, already padded, still in current screen coordinates.
     */
    private val ours = LinkedHashMap<String, Rect>()
    /**
     * The last host list adopted by onHostList, sent as logged, ahead of ours.
     */
    @Volatile private var host: List<Rect> = emptyList()
    private var monitor: Thread? = null
    @Volatile private var monitorProc: Process? = null

    /**
     * Set when a send is put off while the host is transient, so onHostList sends once the host's
     * list is normal again.
     */
    private var sendOwed = false
    private var hostTransient = false

    fun setScreen(width: Int, height: Int, rot: Int) {
        screenW = width; screenH = height; rotation = rot
    }

    fun setArea(key: String, rect: Rect?) {
        // Pads by 4 px on each side, e.g. (10,20,110,70) becomes (6,16,114,74).
        val new = rect?.let { Rect(it.left - 4, it.top - 4, it.right + 4, it.bottom + 4) }
        // An unchanged rect, or removing a key that isn't present, returns without a transaction.
        if (new == ours[key]) return
        if (new == null && !ours.containsKey(key)) return
        if (new == null) ours.remove(key) else ours[key] = new
        // The first change also starts following the host's log.
        startMonitor()
        send()
    }

    fun clearAll() {
        if (ours.isEmpty()) return
        ours.clear()
        send()
    }

    private fun send() {
        // While the host is transient, the send is only recorded and happens later.
        if (hostTransient) { sendOwed = true; return }
        sendOwed = false
        // Rects clipped to nothing by toNatural are dropped here.
        val mine = ours.values.map(::toNatural).filter { it.width() > 0 && it.height() > 0 }
        // With nothing from either side, the sentinel goes alone rather than an empty list.
        val rects = if (mine.isEmpty() && host.isEmpty()) listOf(CLEAR_SENTINEL) else host + mine
        val ok = transact(rects)
        Log.i(TAG, "pen areas: sent ${rects.size} (host ${host.size}, ours ${mine.size}) ok=$ok $rects")
    }

    private fun transact(rects: List<Rect>): Boolean {
        // The service is looked up by name through reflection, and any failure to find it makes
        // the send report false.
        val svc: IBinder? = try {
            val sm = Class.forName("android.os.ServiceManager")
                .getMethod("getService", String::class.java)
                .invoke(null, SERVICE)
            sm as? IBinder
        } catch (t: Throwable) { null }
        if (svc == null) return false

        val data = Parcel.obtain()
        val reply = Parcel.obtain()
        return try {
            // Layout: token, app name, count, then left, top, width, height and a 0 for each rect.
            data.writeInterfaceToken(TOKEN)
            data.writeString(APP_NAME)
            data.writeInt(rects.size)
            for (r in rects) {
                data.writeInt(r.left)
                data.writeInt(r.top)
                data.writeInt(r.width())
                data.writeInt(r.height())
                data.writeInt(0)
            }
            svc.transact(CODE_DISABLE_AREAS, data, reply, 0)
        } catch (t: Throwable) {
            Log.w(TAG, "pen areas: send failed: $t"); false
        } finally {
            reply.recycle(); data.recycle()
        }
    }

    // Maps a rect in current screen coordinates to the display's natural orientation.
    private fun toNatural(r: Rect): Rect {
        // Quarter-turn rotations swap the sides. For example, with rotation 1 on a 2560x1920
        // screen, natW is 1920, and (100,200,300,400) maps to (1520,100,1720,300).
        val natW = if (rotation == 1 || rotation == 3) screenH else screenW
        val natH = if (rotation == 1 || rotation == 3) screenW else screenH
        val n = when (rotation) {
            1 -> Rect(natW - r.bottom, r.left, natW - r.top, r.right)
            2 -> Rect(natW - r.right, natH - r.bottom, natW - r.left, natH - r.top)
            3 -> Rect(r.top, natH - r.right, r.bottom, natH - r.left)
            else -> Rect(r)
        }
        // Clamping can collapse an off-screen rect to zero size, and send then drops it.
        n.left = n.left.coerceIn(0, natW)
        n.right = n.right.coerceIn(0, natW)
        n.top = n.top.coerceIn(0, natH)
        n.bottom = n.bottom.coerceIn(0, natH)
        return n
    }

    /**
     * The host logs each rect as left, top, width, height.
     */
    private val RECT_LINE = Regex("""rectList\.get\((\d+)\)\s*:\s*\((-?\d+),(-?\d+),(-?\d+),(-?\d+)\)""")
    /**
     * Host rects collected by index since the last header line, kept in index order.
     */
    private val pending = sortedMapOf<Int, Rect>()
    private var inList = false
    private var latest: List<Rect> = emptyList()
    /**
     * Runs onHostList with the newest snapshot once rescheduling stops.
     */
    private val settle = Runnable { onHostList(latest) }

    /**
     * Runs on the monitor thread, so any change to our areas is posted to the main handler.
     */
    private fun onLogLine(line: String) {
        if (line.contains("showShortcutMenuAt:")) {
            val m = Regex("""showShortcutMenuAt:\s*x=([-\d.]+)\s+y=([-\d.]+)""").find(line)
            if (m != null) {
                val x = m.groupValues[1].toFloatOrNull()?.toInt()
                val y = m.groupValues[2].toFloatOrNull()?.toInt()
                val isPageAction = line.contains("isPageAction=true")
                // A menu opened by a page action, or with the radial option off, is left alone and
                // falls through to the checks below.
                if (x != null && y != null && !isPageAction && SyneTroModule.quickRadialEnabled) {
                    Log.i(TAG, "pen areas: detected long-press shortcut menu at ($x, $y)")
                    SyneTroModule.showRadialMenu(x, y)
                    return
                }
            }
        }

        if (line.contains("selectModel: 0") || line.contains("selectModel : 0") || line.contains("sidebarSelectTextClick")) {
            SyneTroModule.selectTextActive = true
            SyneTroModule.currentDocumentTool = SyneTroModule.DocTool.SELECT_TEXT
            // Text selection blocks the pen over the whole screen; the padding pushes past the
            // edges and toNatural clips it back.
            main.post { setArea("selectText", Rect(0, 0, screenW, screenH)) }
            return
        }
        if (line.contains("sidebarPenClick")) {
            SyneTroModule.selectTextActive = false
            SyneTroModule.currentDocumentTool = SyneTroModule.DocTool.PEN
            main.post { setArea("selectText", null) }; return
        }
        if (line.contains("sidebarEraserClick")) {
            SyneTroModule.selectTextActive = false
            SyneTroModule.currentDocumentTool = SyneTroModule.DocTool.ERASER
            main.post { setArea("selectText", null) }; return
        }
        if (line.contains("selectModel: -1")) {
            SyneTroModule.selectTextActive = false
            // The document tool is only reset when it was text selection, so an eraser choice
            // survives.
            if (SyneTroModule.currentDocumentTool == SyneTroModule.DocTool.SELECT_TEXT) {
                SyneTroModule.currentDocumentTool = SyneTroModule.DocTool.PEN
            }
            main.post { setArea("selectText", null) }; return
        }

        // A header starts a new list and throws away any partial one.
        if (line.contains("sendDisableAreaInfo")) { pending.clear(); inList = true; return }
        val m = RECT_LINE.find(line) ?: return
        val (idx, l, t, w, h) = m.destructured
        if (idx.toInt() == 0) {
            // Index 0 is accepted only straight after a header. A repeated 0 ends the list, so
            // stray lines are ignored until the next header.
            if (!inList || pending.isNotEmpty()) { inList = false; return }
        } else if (!inList) return
        val rect = Rect(l.toInt(), t.toInt(), l.toInt() + w.toInt(), t.toInt() + h.toInt())
        // The sentinel is never taken as a host rect; alone, it posts the host's list as empty.
        if (rect != CLEAR_SENTINEL) pending[idx.toInt()] = rect
        // The copies keep main-thread work off the Rects that pending goes on mutating.
        val snapshot = pending.values.filter { it.width() > 0 && it.height() > 0 }.map(::Rect)
        // Wait until the host's list has stopped changing before acting on it.
        main.post {
            latest = snapshot
            main.removeCallbacks(settle)
            // Each new line pushes the settle back, so onHostList runs only after 80 ms without a
            // new rect.
            main.postDelayed(settle, HOST_SETTLE_MS)
        }
    }

    // A rect covering the whole screen means the host is only blocking input for a moment.
    private fun isTemporary(r: Rect): Boolean =
        r.left <= 0 && r.top <= 0 &&
        r.width() >= minOf(screenW, screenH) &&
        r.height() >= minOf(screenW, screenH)

    private fun onHostList(list: List<Rect>) {
        // A transient list leaves the previous host list in place and defers our sends.
        if (list.any(::isTemporary)) {
            hostTransient = true
            Log.i(TAG, "pen areas: NOTE is temporarily $list; ours wait")
            return
        }
        hostTransient = false
        host = list
        // With no areas of our own and nothing owed, a new host list needs no send.
        if (ours.isNotEmpty() || sendOwed) send()
    }

    fun startMonitor() {
        // Only one monitor runs at a time; if it dies, the next setArea starts a new one.
        if (monitor?.isAlive == true) return
        monitor = Thread({
            try {
                fun hostTags(): List<String> = listOf(
                    "HandWriteClient:I",
                    "Document:I",
                    "DocumentActivity:I",
                    "SideBarView:I",
                    "Toolbar:I",
                    "Note:I"
                )
                // First dumps the existing log, so the host's current list is rebuilt before
                // following it; its long-press menus are past and open nothing.
                val past = ProcessBuilder(
                    listOf(
                        "logcat",
                        "-d",
                        "-v",
                        "brief",
                        "-s"
                    ) + hostTags()
                )
                    .redirectErrorStream(true).start()
                past.inputStream.bufferedReader().useLines { s -> s.filterNot { "showShortcutMenuAt:" in it }.forEach(::onLogLine) }
                past.destroy()
                Log.i(TAG, "pen areas: following host's list (now ${pending.size} rect(s))")
                // Then follows new lines only, starting from the last existing one.
                val live = ProcessBuilder(
                    listOf(
                        "logcat",
                        "-T",
                        "1",
                        "-v",
                        "brief",
                        "-s"
                    ) + hostTags()
                ).redirectErrorStream(true).start()
                monitorProc = live
                live.inputStream.bufferedReader().useLines { s -> s.forEach(::onLogLine) }
            } catch (t: Throwable) {
                // Any failure ends the thread.
                Log.w(TAG, "pen areas: can't follow host's list: $t")
            }
        }, "PenAreaGuard").apply { isDaemon = true }
        monitor!!.start()
    }
}
