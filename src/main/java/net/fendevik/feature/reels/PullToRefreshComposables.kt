/*
 * Wraps content in a Box that handles the Material pull-to-refresh gesture and draws the refresh
 * indicator at the top center. The caller owns the refreshing flag: the indicator shows progress
 * while it is true, and onRefresh only reports the gesture, so the caller must set refreshing to
 * true and back to false. The default colors come from the app theme's primary surface and primary
 * content colors.
 */
package net.fendevik.feature.reels

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshDefaults
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import com.fendevik.evolv.foundation.theme.EvolvTheme

abstract internal class PullToRefreshComposables {

    companion object {

        @OptIn(ExperimentalMaterialApi::class)
        @Composable
        fun FendevikPullToRefresh(
            modifier: Modifier = Modifier,
            refreshing: Boolean,
            refreshThreshold: Dp = PullRefreshDefaults.RefreshThreshold,
            backgroundColor: Color = EvolvTheme.colors.surface.primary.color,
            contentColor: Color = EvolvTheme.colors.content.primary.color,
            onRefresh: () -> Unit,
            content: @Composable BoxScope.() -> Unit
        ) {
            // onRefresh fires only when the pull passes refreshThreshold, which defaults to the
            // pull-refresh default.
            val pullRefreshState = rememberPullRefreshState(
                refreshing = refreshing,
                onRefresh = onRefresh,
                refreshThreshold = refreshThreshold
            )

            // pullRefresh works through nested scrolling, so a pull on scrollable content inside
            // the Box still moves the indicator.
            Box(
                modifier = modifier
                    .pullRefresh(pullRefreshState)
            ) {
                // content is drawn first, so the indicator, which comes after it in the Box,
                // appears on top.
                content()
                PullRefreshIndicator(
                    refreshing = refreshing,
                    state = pullRefreshState,
                    modifier = Modifier
                        .align(Alignment.TopCenter),
                    contentColor = contentColor,
                    backgroundColor = backgroundColor,
                )
            }
        }
    }

}
