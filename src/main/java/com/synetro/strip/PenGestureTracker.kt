/*
 * Reads raw Linux input events from the pen digitizer device node on a background daemon thread
 * and turns pen motion into pointer callbacks on a RadialMenuView. start() first ends any earlier
 * session. The thread then decodes fixed-size events, keeps the latest X, Y and touch state, and
 * on each sync report converts the offset from the first reported position into coordinates
 * relative to posX/posY. Every result is posted to the main looper, so the overlay is only called
 * on the UI thread. stop() clears the volatile flag and closes the stream, which ends the blocking
 * read and the loop.
 */
package com.synetro.strip

import android.os.Handler
import android.os.Looper
import android.util.Log
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.ByteOrder

object PenGestureTracker {
    private const val TAG = "PenGestureTracker"
    private const val WACOM_DEV = "/dev/input/event7"
    private const val SCALE = 8.45f
    
    /**
     * Written by stop() on the caller's thread and by the current tracker thread's finally block,
     * and read by the loop on every iteration, so it must be volatile.
     */
    @Volatile
    private var isTracking = false
    private var trackerThread: Thread? = null
    /**
     * Kept so stop() can close the stream from another thread and end the blocked read.
     */
    private var currentStream: FileInputStream? = null
    private val mainHandler = Handler(Looper.getMainLooper())

    fun start(targetX: Int, targetY: Int, posX: Int, posY: Int, overlay: RadialMenuView) {
        // Ending any earlier session first means only one reader thread holds the device at a
        // time.
        stop()
        val devFile = File(WACOM_DEV)
        // When the node is missing or unreadable, no thread starts and the overlay gets no pointer
        // callbacks at all.
        if (!devFile.exists() || !devFile.canRead()) {
            Log.w(TAG, "Cannot access $WACOM_DEV; sliding gesture disabled")
            return
        }

        isTracking = true
        val thread = Thread({
            var stream: FileInputStream? = null
            try {
                stream = FileInputStream(devFile)
                currentStream = stream
                Log.i(TAG, "Started tracking pen digitizer on $WACOM_DEV around ($targetX, $targetY)")

                // Each read must return exactly one event: two 8-byte time fields, a 2-byte type,
                // a 2-byte code and a 4-byte value, all little-endian.
                val buffer = ByteArray(24)
                val bb = ByteBuffer.wrap(buffer).order(ByteOrder.LITTLE_ENDIAN)

                var startRawX = -1
                var startRawY = -1
                var currentRawX = -1
                var currentRawY = -1
                // Starts true because tracking begins with the pen already down; only a pen or
                // touch key event with value 0 turns it false.
                var isTouching = true
                var hasSlid = false

                val density = overlay.resources.displayMetrics.density
                val activeDragThresholdPx = 18f * density

                while (isTracking) {
                    val bytesRead = try {
                        stream.read(buffer)
                    } catch (e: IOException) {
                        break
                    }
                    // A short read or end of stream ends the session without a release callback.
                    if (bytesRead != buffer.size) break
                    // Rewinding resets the buffer position so each event decodes from byte 0.
                    bb.rewind()
                    bb.getLong() // tv_sec
                    bb.getLong() // tv_usec
                    val type = bb.short.toInt() and 0xFFFF
                    val code = bb.short.toInt() and 0xFFFF
                    val value = bb.int

                    if (type == 3) { // EV_ABS
                        if (code == 0) { // ABS_X
                            currentRawX = value
                        } else if (code == 1) { // ABS_Y
                            currentRawY = value
                        }
                    } else if (type == 1) { // EV_KEY
                        if (code == 320 || code == 330) { // BTN_TOOL_PEN or BTN_TOUCH
                            isTouching = (value != 0)
                        }
                    } else if (type == 0 && code == 0) { // EV_SYN SYN_REPORT
                        // Nothing is posted until both axes have been seen at least once.
                        if (currentRawX >= 0 && currentRawY >= 0) {
                            // The first complete position becomes the origin; e.g. a first report
                            // at (1000, 2000) and a later one at (1169, 2000) give deltaXMm = 169
                            // / 8.45 = 20.
                            if (startRawX < 0) {
                                startRawX = currentRawX
                                startRawY = currentRawY
                            }

                            val deltaXMm = (currentRawX - startRawX) / SCALE
                            val deltaYMm = (currentRawY - startRawY) / SCALE

                            val screenX = targetX + deltaXMm
                            val screenY = targetY + deltaYMm

                            // With targetX 500, targetY 300, posX 400, posY 200 and a delta of
                            // (20, 0), the overlay receives (120, 100).
                            val relativeX = screenX - posX
                            val relativeY = screenY - posY

                            val deltaPx = Math.hypot(deltaXMm.toDouble(), deltaYMm.toDouble()).toFloat()
                            // hasSlid latches: once the threshold is crossed, it stays true for
                            // the rest of the session even if the pen moves back.
                            if (deltaPx >= activeDragThresholdPx) {
                                hasSlid = true
                            }

                            // Snapshot the state so the posted callback sees this report's values.
                            val touchDown = isTouching
                            val slid = hasSlid
                            mainHandler.post {
                                if (touchDown) {
                                    overlay.updatePointerPosition(relativeX, relativeY)
                                } else {
                                    overlay.onPointerReleased(relativeX, relativeY, slid)
                                }
                            }

                            // The loop exits right after posting the lift, so each session sends
                            // at most one release callback.
                            if (!touchDown) {
                                Log.i(TAG, "Pen lifted: hasSlid=$slid at screen=($screenX, $screenY)")
                                break
                            }
                        }
                    }
                }
            } catch (t: Throwable) {
                // Errors raised after isTracking is already false, such as those caused by stop()
                // closing the stream, are not logged.
                if (isTracking) {
                    Log.w(TAG, "Tracker error: $t")
                }
            } finally {
                try {
                    stream?.close()
                } catch (ignored: Throwable) {
                }
                // Only the session still current clears the shared state, so a thread that ends
                // after stop() and a new start() leaves the new session's stream and flag alone.
                // Clearing the flag here lets a pen lift end the session without any call to
                // stop().
                if (currentStream === stream) {
                    currentStream = null
                    isTracking = false
                }
                Log.i(TAG, "Stopped tracking")
            }
        }, "PenGestureTracker")
        
        // A daemon thread does not keep the process alive while it is blocked in read.
        thread.isDaemon = true
        thread.start()
        trackerThread = thread
    }

    fun stop() {
        // The flag is cleared before the close, so the error the close causes on the reader thread
        // is treated as a normal stop.
        isTracking = false
        try {
            currentStream?.close()
        } catch (ignored: Throwable) {
        }
        currentStream = null
        // The thread is not joined; it ends by itself once its read fails or returns short.
        trackerThread = null
    }
}
