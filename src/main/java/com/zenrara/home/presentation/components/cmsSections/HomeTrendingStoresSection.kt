/*
 * Renders a home-screen section with the section name as a centred title and a horizontally
 * scrolling strip of store logos that appears endless. A pager with a large fixed page count
 * starts in the middle, and each page is mapped to a branch by modulo, so the branch list repeats.
 * A coroutine keeps nudging the pager forward until the user first drags it. A saveable flag
 * shared by two effects records that drag and ends the loop. Tapping a logo passes that branch's
 * id to onStoreClick.
 */
package com.zenrara.home.presentation.components.cmsSections

import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.interaction.collectIsDraggedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PageSize
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.zenrara.core.designSystem.components.LoadImage
import com.zenrara.core.designSystem.theme.border
import com.zenrara.core.designSystem.theme.spacing
import com.zenrara.home.presentation.data.UiSectionItem

/**
 * The large count lets the pager look endless: the initial page 1500 is its midpoint, leaving
 * about 1500 pages of swiping in either direction.
 */
private const val PAGE_COUNT = 3000

@Composable
fun HomeTrendingStoresSection(
    sectionContent: UiSectionItem,
    onStoreClick: (Long) -> Unit
) {
    val branches = sectionContent.branches
    val pagerState = rememberPagerState(
        initialPage = 1500,
        pageCount = { PAGE_COUNT }
    )

    // Detect when user drags
    val isDragged by pagerState.interactionSource.collectIsDraggedAsState()

    // Track auto-scroll enabled state, disabled once the user drags
    val autoScrollEnabled = rememberSaveable { mutableStateOf(true) }
    LaunchedEffect(isDragged) {
        // Nothing in this function sets the flag back to true, and rememberSaveable keeps it false
        // across recreation, so auto-scroll stays off after the first drag.
        if (isDragged) autoScrollEnabled.value = false
    }

    // Auto-scroll (only if enabled), jumping back to the middle page once the end is reached
    LaunchedEffect(autoScrollEnabled) {
        // The effect is keyed on the state holder, not its value, so it starts once. The loop ends
        // when the drag effect flips the value.
        while (autoScrollEnabled.value) {
            if (pagerState.canScrollForward) {
                // The distance is in pixels: the offset fraction, which lies between -0.5 and 0.5,
                // plus 5, animated over 50 ms. That moves the strip roughly 5 px per step. Each
                // call suspends, so the loop does not spin.
                pagerState.animateScrollBy(pagerState.currentPageOffsetFraction + 5, tween(50))
            } else {
                // This jumps back to the midpoint without animation once the last page is reached.
                pagerState.scrollToPage(1500)
            }
        }
    }
    val spacing = MaterialTheme.spacing
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.background)
            .padding(vertical = 24.dp),
        verticalArrangement = Arrangement.spacedBy(spacing.medium, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = sectionContent.name,
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(horizontal = spacing.medium),
            color = MaterialTheme.colorScheme.onBackground,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.titleLarge
        )

        // Each page index is reduced modulo branches.size; pages stay empty when there are no
        // branches.
        HorizontalPager(
            state = pagerState,
            modifier = Modifier
                .fillMaxWidth(),
            contentPadding = PaddingValues(horizontal = spacing.medium),
            pageSize = PageSize.Fixed(82.dp),
            pageSpacing = spacing.small
        ) { index ->
            if (branches.isEmpty()) return@HorizontalPager
            // With 4 branches, page 1500 shows branches[0] (1500 % 4 = 0), and page 1503 shows
            // branches[3].
            val branch = branches[index % branches.size]

            // The size matches PageSize.Fixed(82.dp), so each logo fills its page. Clipping comes
            // before border and clickable so both follow the rounded corners.
            val modifier = Modifier
                .size(82.dp)
                .clip(RoundedCornerShape(8.dp))
                .border(0.5.dp, MaterialTheme.colorScheme.border, RoundedCornerShape(8.dp))
                .clickable { onStoreClick(branch.id) }

            LoadImage(imageUrl = branch.logoURL, modifier = modifier)
        }
    }
}
