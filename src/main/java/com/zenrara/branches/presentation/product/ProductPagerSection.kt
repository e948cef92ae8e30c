/*
 * Grid item that shows the product's images in a horizontal pager with a page indicator below it.
 * The grid calls invoke with its item scope, which Content does not use. The pager and the
 * indicator read the same PagerState, so swiping moves the indicator. Tapping an image sends a
 * select-image event for that image through the callback.
 */
package com.zenrara.branches.presentation.product

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.zenrara.branches.presentation.data.ProductEvent
import com.zenrara.branches.presentation.data.ProductViewState
import com.zenrara.branches.presentation.product.components.ProductImage
import com.zenrara.core.designSystem.theme.spacing
import com.zenrara.core.ui.common.components.slidingIndicator.PikSliderIndicator
import com.zenrara.branches.domain.model.BranchProduct

internal class ProductPagerSection(
    private val pagerState: PagerState,
    private val productState: ProductViewState,
    private val onProductSelected: (ProductEvent) -> Unit,
) : @Composable (LazyGridItemScope) -> Unit {
    @Composable
    override fun invoke(p1: LazyGridItemScope) {
        Content()
    }

    @Composable
    fun Content() {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(MaterialTheme.spacing.itemSpacing)
    ) {
        // Each page index is used directly on productState.images. The list must therefore be
        // non-null and hold at least pagerState.pageCount entries, each a BranchProduct.Image;
        // otherwise the assertion, the index or the cast throws.
        HorizontalPager(
            state = pagerState,
            modifier = Modifier.fillMaxWidth()
        ) { page ->
            val image = productState.images!![page] as BranchProduct.Image
            ProductImage(
                modifier = Modifier.fillMaxWidth(),
                imageUrl = image.url,
                onClick = { onProductSelected(ProductEvent.SelectImage(image)) }
            )
        }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.CenterHorizontally),
            horizontalArrangement = Arrangement.spacedBy(4.dp, Alignment.CenterHorizontally)
        ) {
            // Takes its page count from the shared pager state rather than from the image list.
            PikSliderIndicator(
                pagerState = pagerState,
                pageCount = pagerState.pageCount
            )
        }
    }
    }
}
