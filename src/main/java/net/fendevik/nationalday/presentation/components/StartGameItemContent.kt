package net.fendevik.nationalday.presentation.components

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import net.fendevik.R

internal object StartGameItemContent {
    @Composable
    fun content(
        itemScope: LazyItemScope
    ) {
        // 15dp gap keeps the progress bar clear of the top of the list item.
        Spacer(
            modifier = Modifier.height(15.dp)
        )
        // Fixed state of step 0 out of 12. The bar is inset 20dp on each side and has 10dp between
        // steps.
        StepsProgressBar(
            completedSteps = 0,
            totalSteps = 12,
            width = 10.dp,
            firstLogoRes = R.drawable.step_filled,
            secondLogoRes = R.drawable.step_unfilled,
            modifier = Modifier.padding(
                start = 20.dp,
                end = 20.dp
            )
        )
    }
}
