package com.fendevik.evolv.components.radioButton

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * An Evolv radio button: material3's, coloured from the theme by RadioButtonProperties. An omitted
 * onClick leaves it without a click action.
 */
@Composable
fun RadioButton(
    selected: Boolean,
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null,
    enabled: Boolean = true
) {
    androidx.compose.material3.RadioButton(
        selected = selected,
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        colors = RadioButtonProperties.mapColors()
    )
}
