package com.synetro.strip

/** One action in the contextual radial tool tray. */
data class RadialAction(
    val id: String,
    val label: String,
    val family: String,
    val color: String,
    val widthMm: String,
    val rawType: Int,
    val rawSize: Int,
    val rawColor: Int,
    val eraserMode: String? = null,
    val presetId: String? = null,
)
