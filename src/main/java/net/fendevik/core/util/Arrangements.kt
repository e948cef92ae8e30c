/*
 * Provides a vertical Compose arrangement that pushes the last item to the bottom.
 */
package net.fendevik.core.util

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.unit.Density

abstract class Arrangements {
    companion object{
         // Lays items out one after another and puts all leftover space before the last item.
         val spaceAtEnd: Arrangement.Vertical = object : Arrangement.Vertical {
            override fun Density.arrange(
                totalSize: Int,
                sizes: IntArray,
                outPositions: IntArray
            ) {
                val usedSpace: Int = sizes.sum()
                // Clamped at zero so overflowing items never shift up, and the last item then sits
                // right after the others. Example: total 100 and sizes 20, 30, 10 leave 40 extra,
                // giving positions 0, 20 and 50 + 40 = 90.
                val extraSpace: Int = (totalSize - usedSpace).coerceAtLeast(0)
                var position = 0
                sizes.forEachIndexed { index, size ->
                    if (index == sizes.lastIndex) {
                        outPositions[index] = position + extraSpace
                    } else {
                        outPositions[index] = position
                        position += size
                    }
                }
            }
        }
    }
}
