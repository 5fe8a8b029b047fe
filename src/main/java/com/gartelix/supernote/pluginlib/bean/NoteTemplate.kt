/*
 * Describes a note template by a name plus separate vertical and horizontal path strings, chosen
 * by orientation.
 */
package com.gartelix.supernote.pluginlib.bean

data class NoteTemplate(val name: String, val vUri: String, val hUri: String) {
    constructor() : this("", "", "")

    /**
     * The no-argument constructor's empty fields make this false.
     */
    fun isValid(): Boolean = name.isNotEmpty() && vUri.isNotEmpty() && hUri.isNotEmpty()

    fun getPathByOrientation(isVertical: Boolean): String {
        return if(isVertical) vUri else hUri
    }

    override fun toString(): String {
        return "NoteTemplate(name='$name', vPath='$vUri', hPath='$hUri')"
    }
}
