/*
 * Shows the user's coupons beneath a shared top app bar. A full-width column stacks the bar,
 * titled from the my_coupons string in bold at 16sp, above the coupons route that draws the list.
 */
package net.fendevik.v2.mycoupons

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import net.fendevik.R
import net.fendevik.core.basecomponents.BaseTopAppBar
import net.fendevik.feature.coupons.presentation.ui.mycoupons.MyCouponsRoute

@Composable
fun MyCouponsScreen(navigator: DestinationsNavigator) {
    Column(
        modifier = Modifier.fillMaxWidth()
    ) {
        BaseTopAppBar(
            navigator = navigator,
            title = stringResource(id = R.string.my_coupons),
            titleFontWeight = FontWeight.Bold,
            titleFontSize = 16.sp
        )
        // The route is called with no arguments; the navigator goes only to the app bar above it.
        MyCouponsRoute()
    }
}
