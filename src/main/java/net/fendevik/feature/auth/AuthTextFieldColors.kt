package net.fendevik.feature.auth

import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.TextFieldColors
import androidx.compose.runtime.Composable
import com.fendevik.evolv.foundation.theme.EvolvTheme

/**
 * Outlined text field colours of the sign-in screens (the Kotlin form of the compiled
 * AuthTextFieldColorsKt): secondary surface containers, accent cursor and focused border.
 */
@Composable
fun fendevikTextFieldColors(): TextFieldColors = OutlinedTextFieldDefaults.colors(
    focusedContainerColor = EvolvTheme.colors.surface.secondary.color,
    unfocusedContainerColor = EvolvTheme.colors.surface.secondary.color,
    disabledContainerColor = EvolvTheme.colors.surface.secondary.color,
    cursorColor = EvolvTheme.colors.surface.accent.value1,
    focusedBorderColor = EvolvTheme.colors.surface.accent.value1,
    unfocusedBorderColor = EvolvTheme.colors.border.medium,
)
