package com.fendevik.evolv.components.radioButton

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * The design system's radio button: Material 3's, in the theme's radio colours. An omitted onClick
 * is null and an omitted enabled is true.
 */
@Composable
fun RadioButton(
    selected: Boolean,
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null,
    enabled: Boolean = true,
) {
    androidx.compose.material3.RadioButton(
        selected = selected,
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        colors = RadioButtonProperties.mapColors(),
    )
}
