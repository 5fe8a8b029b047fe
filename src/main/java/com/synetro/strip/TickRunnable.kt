/*
 * Runs on the module's main handler and stops for good the first time it finds ticking cleared,
 * because it then returns without reposting.
 */
package com.synetro.strip

/**
 * Periodic tick: emits `tick` and reschedules itself while ticking is enabled.
 */
class TickRunnable(private val module: SyneTroModule, private val interval: Long) : Runnable {
    override fun run() {
        if (!SyneTroModule.ticking) return
        // Refresh the visible presets when the active host app differs from the stored one.
        if (SyneTroModule.hostPackage != SyneTroModule.activeHostPackage) {
            SyneTroModule.tiles?.let { t ->
                val vp = SyneTroModule.visiblePresets()
                // Tiles are replaced and relaid only when the visible presets actually changed,
                // which avoids needless layout on every tick.
                if (t.presets != vp) { t.presets = vp; module.placeTiles(); t.invalidate() }
            }
        }
        module.emit("tick")
        module.main.postDelayed(this, interval)
    }
}
