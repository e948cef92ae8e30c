/*
 * Compose helpers for the home tabs: tab widths derived from the screen width minus the theme's
 * large spacing, fixed width constants, a top bar collapse test, and a horizontal slide between
 * vertical tab contents that mirrors for right-to-left layouts.
 */
package net.fendevik.feature.home

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import com.fendevik.evolv.foundation.theme.EvolvTheme

/**
 * Fixed widths, independent of screen size, unlike the calculated widths below.
 */
val tabWidthLarge = 86.dp
val tabWidthXLarge = 90.dp
val tabWidthSmall = 44.dp
val tabWidthMedium = 60.dp

/**
 * Also takes one small gap per pair of neighbouring tabs before dividing. For example, 3 tabs lose
 * 2 gaps, and the rest is split three ways.
 */
@Composable
fun horizontalTabWidth(tabCount: Int): Dp {
    val configuration = LocalConfiguration.current
    val screenWidth = configuration.screenWidthDp.dp
    val screenWidthWithoutPadding = screenWidth - EvolvTheme.spacing.large
    val gap = EvolvTheme.spacing.small * (tabCount - 1)
    return (screenWidthWithoutPadding - gap).div(tabCount)
}

private fun slideTransform(
    direction: Int,
    it: AnimatedContentTransitionScope<VerticalTabType>
): ContentTransform {
    // The lambdas receive the content's full width. With direction 1 the new content starts one
    // width to the left and the old one exits one width to the right. Direction -1 reverses this,
    // and 0 only fades.
    fun slideOutOffset(i: Int) = -direction * i
    fun slideInOffset(i: Int) = direction * i
    return ((slideInHorizontally(initialOffsetX = { slideOutOffset(it) }) +
            fadeIn(initialAlpha = 0f))
        togetherWith
            (slideOutHorizontally(targetOffsetX = { slideInOffset(it) }) +
                fadeOut(targetAlpha = 0f)))
}

@Composable
fun SlidContent(
    selectedIndex: Int,
    previousIndex: Int,
    selectedTab: UiVerticalTab,
    content: @Composable (targetState: VerticalTabType) -> Unit
) {
    // Positive when moving to a later tab, negative when moving back
    val direction = selectedIndex.compareTo(previousIndex)
    val rtlDirection = if (LocalLayoutDirection.current == LayoutDirection.Rtl) {
        direction * -1 // Reverse direction for RTL
    } else {
        direction
    }
    // The tab type itself is the content key, so a transition runs only when the selected tab's
    // type changes.
    AnimatedContent(
        targetState = selectedTab.verticalTabType,
        transitionSpec = { slideTransform(rtlDirection, this) },
        label = "SlidContent",
        contentKey = { it },
        content = { targetState -> content(targetState) }
    )
}

/**
 * Collapsed only once more than half the bar has scrolled away.
 */
@ExperimentalMaterial3Api
fun isCollapsed(scrollBehavior: TopAppBarScrollBehavior): Boolean =
    scrollBehavior.state.collapsedFraction > 0.5f

/**
 * Splits evenly with no gaps, unlike horizontalTabWidth.
 */
@Composable
fun verticalTabWidth(tabCount: Int): Dp {
    val configuration = LocalConfiguration.current
    val screenWidth = configuration.screenWidthDp.dp
    val screenWidthWithoutPadding = screenWidth - EvolvTheme.spacing.large
    return screenWidthWithoutPadding / tabCount
}
