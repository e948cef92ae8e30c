/*
 * Holds the text, state, optional icon and visibility of a text-field hint.
 */
package com.fendevik.evolv.components.fields.textField

import androidx.compose.ui.graphics.painter.Painter

class TextFieldHint(
    val text: String,
    val state: TextFieldProperties.HintState = TextFieldProperties.HintState.Info,
    val icon: Painter? = null,
    val visible: Boolean = true,
) {
    companion object {
        /**
         * Each read builds a new hidden hint with blank text.
         */
        val empty: TextFieldHint
            get() = TextFieldHint(text = "", visible = false)
    }
}
