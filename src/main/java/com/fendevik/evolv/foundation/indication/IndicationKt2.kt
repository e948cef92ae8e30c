/*
 * Supplies the ripple that components use as their press indication.
 */
@file:JvmName("IndicationKt2")

package com.fendevik.evolv.foundation.indication

import androidx.compose.foundation.Indication
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

/**
 * Unspecified color and radius pass through unchanged, leaving ripple's own defaults to apply.
 */
@Composable
fun rememberIndication(
    color: Color = Color.Unspecified,
    bounded: Boolean = true,
    radius: Dp = Dp.Unspecified,
): Indication = ripple(bounded, radius, color)
