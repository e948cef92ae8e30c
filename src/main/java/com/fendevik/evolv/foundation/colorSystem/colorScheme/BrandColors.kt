/*
 * Holds the two brand colors fed into accent, badge and border slots; getDefault always returns
 * the same companion-built instance.
 */
package com.fendevik.evolv.foundation.colorSystem.colorScheme

import androidx.compose.ui.graphics.Color

class BrandColors(
    val primary: Color,
    val secondary: Color,
) {
    companion object {
        private val defaultInstance =
            BrandColors(
                primary = Color(0xFFF60000),
                secondary = Color(0xFFFFEFEB),
            )

        fun getDefault(): BrandColors = defaultInstance
    }
}
