package com.zenrara.core.designSystem.theme

import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Shapes
import androidx.compose.ui.unit.dp

/**
 * Created once and shared by every read. The five constructor arguments are
 * positional, so their order decides which slot receives the 8, 12, 4 and 36 sizes.
 */
val shapes: Shapes = Shapes(RoundedCornerShape(8.dp),
            RoundedCornerShape(12.dp),
            CircleShape,
            RoundedCornerShape(4.dp),
            RoundedCornerShape(36.dp))
