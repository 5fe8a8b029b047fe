/*
 * Immutable preset record pairing string fields with raw integers; eraserMode defaults to null.
 */
package com.synetro.strip

data class StripPreset(
    val id: String,
    val label: String,
    val type: String,
    val widthMm: String,
    val color: String,
    val rawType: Int,
    val rawSize: Int,
    val rawColor: Int,
    val eraserMode: String? = null
)
