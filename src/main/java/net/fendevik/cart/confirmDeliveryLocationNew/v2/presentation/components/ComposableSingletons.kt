/*
 * Holds two composable label lambdas that show the localized choose-date and choose-time strings
 * in the same 14sp extra-light style. Each one is built once by composableLambdaInstance with a
 * fixed integer key and stored as an object property. A getter exposes each one, so every caller
 * gets the same instance rather than a new lambda.
 */
package net.fendevik.cart.confirmDeliveryLocationNew.v2.presentation.components

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import net.fendevik.R
import net.fendevik.core.theme.AppColors
import net.fendevik.core.theme.AppFonts

object ComposableSingletons {

    /**
     * Both lambda properties are initialized when this nested object is first accessed, and they
     * then live for the rest of the process.
     */
    object DeliveryTypeBottomSheetKt {

        // "Choose date" label
        val `lambda-1`: Function3<AnimatedVisibilityScope, Composer, Int, Unit> = composableLambdaInstance(
            -632653193,
            false,
            @Composable { _: AnimatedVisibilityScope ->
                Text(
                    text = stringResource(R.string.lbl_choose_date),
                    color = AppColors.labelColor(),
                    fontSize = 14.sp,
                    fontFamily = AppFonts.fontFamily,
                    fontWeight = FontWeight.ExtraLight,
                    textAlign = TextAlign.Start
                )
            }
        ) as Function3<AnimatedVisibilityScope, Composer, Int, Unit>

        /**
         * Returns the stored property rather than building a new lambda, so repeated calls yield
         * the identical object.
         */
        fun getChooseDateLambda(): Function3<AnimatedVisibilityScope, Composer, Int, Unit> {
            return `lambda-1`
        }

        // "Choose time" label
        val `lambda-2`: Function3<AnimatedVisibilityScope, Composer, Int, Unit> = composableLambdaInstance(
            -1816244225,
            false,
            @Composable { _: AnimatedVisibilityScope ->
                Text(
                    text = stringResource(R.string.lbl_choose_time),
                    color = AppColors.labelColor(),
                    fontSize = 14.sp,
                    fontFamily = AppFonts.fontFamily,
                    fontWeight = FontWeight.ExtraLight,
                    textAlign = TextAlign.Start
                )
            }
        ) as Function3<AnimatedVisibilityScope, Composer, Int, Unit>

        /**
         * Works like the date getter but returns the time label. Neither getter has side effects.
         */
        fun getChooseTimeLambda(): Function3<AnimatedVisibilityScope, Composer, Int, Unit> {
            return `lambda-2`
        }

    }
}
