package com.zenrara.core.designSystem.theme

import androidx.compose.material3.Typography

/** The shop's text styles: Material 3's type scale. */
val typography: Typography = Typography()
