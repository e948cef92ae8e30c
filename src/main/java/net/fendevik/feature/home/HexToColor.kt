package net.fendevik.feature.home

import androidx.compose.ui.graphics.Color

// Parses an RRGGBB hex string into an opaque color.
fun hexToColor(hex: String): Color {
    // Prefixing FF sets full alpha, so "1A2B3C" becomes 0xFF1A2B3C. A leading "#" or any non-hex
    // character makes toLong throw NumberFormatException.
    return Color("FF$hex".toLong(16))
}
