/*
 * Holds ready-made composable content blocks for the order details screen. The payment method
 * label is for a lazy list item, and the cancel and reorder labels are for row content such as
 * buttons. Each label reads its text from string resources during composition. The remaining
 * blocks are empty composables.
 */
package net.fendevik.orderdetail.presentation

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import net.fendevik.R
import net.fendevik.core.theme.AppColors
import net.fendevik.core.theme.AppFonts

/**
 * Because these are vals on an object, each lambda is built once, the first time the object is
 * used, and the same instance is returned every time. The cancel label keeps Text's default color
 * and font family, unlike the other two labels. lambda-4 through lambda-7 emit nothing.
 */
internal object ComposableSingletonsOrderDetailsScreenKt {

    //<editor-fold desc="lambda-1">
    val `lambda-1`: @Composable LazyItemScope.() -> Unit = {
        Text(
            text = stringResource(R.string.payment_method),
            color = AppColors.titleTextColor(),
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = AppFonts.fontFamily,
            textAlign = TextAlign.Start
        )
    }
    //</editor-fold>

    //<editor-fold desc="lambda-2">
    val `lambda-2`: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.cancel),
            fontSize = 16.sp,
            fontWeight = FontWeight.Light
        )
    }
    //</editor-fold>

    //<editor-fold desc="lambda-3">
    val `lambda-3`: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.lbl_reorder),
            color = AppColors.buttonTextColor(),
            fontSize = 16.sp,
            fontWeight = FontWeight.Light,
            fontFamily = AppFonts.fontFamily
        )
    }
    //</editor-fold>

    //<editor-fold desc="lambda-4">
    val `lambda-4`: @Composable () -> Unit = {}
    //</editor-fold>

    //<editor-fold desc="lambda-5">
    val `lambda-5`: @Composable () -> Unit = {}
    //</editor-fold>

    //<editor-fold desc="lambda-6">
    val `lambda-6`: @Composable () -> Unit = {}
    //</editor-fold>

    //<editor-fold desc="lambda-7">
    val `lambda-7`: @Composable () -> Unit = {}
    //</editor-fold>

}
