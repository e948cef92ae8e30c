/*
 * Holds two prebuilt composable lambdas that each render a given count string as Text inside an
 * AnimatedContentScope: one is a compact primary-colored label and the other a full-width
 * secondary caption. Callers reach them through the getters, which return the same stored
 * instances on every call.
 */
package net.fendevik.address.presentation.components

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import net.fendevik.core.theme.AppColors
import net.fendevik.core.theme.AppFonts

internal object ComposableSingletons {
    internal object DeliverHereBottomSheetContentKt {
        /**
         * Primary label at 14sp medium weight with 6dp start padding; the primary text color is
         * fetched by a call while composing.
         */
        private val targetCountContentFirst: @Composable AnimatedContentScope.(String) -> Unit =
            { targetCount ->
                Text(
                    text = targetCount,
                    modifier = Modifier.padding(start = 6.dp),
                    color = AppColors.primaryText(),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium,
                    fontFamily = AppFonts.fontFamily,
                )
            }

        /**
         * Filling the width lets TextAlign.Start place the caption at the start edge, indented
         * 30dp.
         */
        private val targetCountContentSecond: @Composable AnimatedContentScope.(String) -> Unit =
            { targetCount ->
                Text(
                    text = targetCount,
                    modifier =
                        Modifier
                            .padding(start = 30.dp, bottom = 12.dp)
                            .fillMaxWidth(),
                    color = AppColors.secondaryText,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = AppFonts.fontFamily,
                    textAlign = TextAlign.Start,
                )
            }

        /**
         * Returning the stored val rather than a fresh lambda keeps one stable instance across
         * calls.
         */
        fun getTargetCountContentFirst() = targetCountContentFirst

        fun getTargetCountContentSecond() = targetCountContentSecond
    }
}
