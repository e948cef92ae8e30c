/*
 * Shows benefits as a scrolling list capped at 220 dp tall, drawing each one with
 * PrimeBenefitsListItem and a thin gray rule between entries.
 */
package net.fendevik.prime.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import net.fendevik.prime.domain.model.Benefit

@Composable
internal fun PrimeBenefits(
    benefits: List<Benefit>,
) {
    // heightIn only caps the height, so a short list stays as tall as its content and a longer one
    // scrolls inside the 220 dp.
    LazyColumn(
        modifier = Modifier
            .padding(horizontal = 34.dp)
            .heightIn(max = 220.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Keys join index and id, so index 2 with id "a" gives "2.a", and repeated ids still get
        // unique keys.
        itemsIndexed(
            benefits,
            key = { index, benefit -> "${index.toString()}.${benefit.id}" }) { index, item ->
            PrimeBenefitsListItem(item)
            // Divider between items, skipped after the last one
            if (index != benefits.lastIndex) {
                // Padding comes before background, so only the 0.5 dp middle is painted and the
                // divider takes 40.5 dp in all.
                Spacer(
                    modifier = Modifier
                        .padding(vertical = 20.dp)
                        .fillMaxWidth()
                        .height(0.5.dp)
                        .background(Color(0xFFDDE1E6)),
                )
            }
        }
    }
}
