package com.zenrara.core.designSystem.theme

import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight

/** The shop's text styles: Material 3's type scale. */
val typography: Typography = Typography()

/** The label style in semibold, for the selected item of a bar. */
val Typography.labelSemibold: TextStyle
    @Composable
    get() = labelMedium.copy(fontWeight = FontWeight.SemiBold)

/** The small label beside an item's title, such as a payment method's note. */
val Typography.subLabel: TextStyle
    @Composable
    get() = labelSmall

/** The small caption beside a detail, such as the branch under a store's name. */
val Typography.captionSmall: TextStyle
    @Composable
    get() = bodySmall
