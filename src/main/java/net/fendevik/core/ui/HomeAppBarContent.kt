/*
 * Lays out the home app bar row: a weighted column holding the address view, then the wallet view,
 * then a search action that fades and scales in or out as the visible flag changes. Back clicks
 * and action clicks go to the callbacks given to the constructor.
 */
package net.fendevik.core.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.fendevik.evolv.foundation.theme.EvolvTheme
import net.fendevik.core.ui.appbar.components.addressView
import net.fendevik.core.ui.appbar.components.walletView

class HomeAppBarContent(
    private val iconResId: Int?,
    private val title: String,
    private val subtitle: String,
    private val onBackClick: () -> Unit,
    private val onActionClick: () -> Unit,
    private val visible: Boolean,
) {

    @Composable
    operator fun RowScope.invoke() {
        // weight(1f) makes this column take the row width left over after the wallet view and the
        // action are measured, and the horizontal padding sits inside that share.
        Column(
            modifier = Modifier
                .padding(horizontal = EvolvTheme.spacing.horizontalPadding())
                .weight(1f),
            verticalArrangement = Arrangement.spacedBy(EvolvTheme.spacing.itemSpacing()),
        ) {
            addressView(title = title, subtitle = subtitle, onBackClick = { onBackClick() })
        }
        walletView(iconResId = iconResId)
        // Only the fades use a 200 ms tween; scaleIn and scaleOut keep their default animation
        // spec.
        AnimatedVisibility(
            visible = visible,
            enter = fadeIn(tween(200)) + scaleIn(),
            exit = fadeOut(tween(200)) + scaleOut()
        ) {
            HomeAppBarActionContent(onActionClick).run { invoke() }
        }
    }
}
