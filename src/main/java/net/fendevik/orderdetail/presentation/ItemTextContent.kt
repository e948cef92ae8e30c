/*
 * Shows one line of text giving when the order was placed. epochTime is turned into a string,
 * formatted by formatEpochToDate and inserted as the single argument of the orderTimeText
 * resource. The text is drawn in surfaceDark at size 12 with the font family from
 * getCurrentFontFamily.
 */
package net.fendevik.orderdetail.presentation

import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.TextKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.k
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.w
import androidx.compose.ui.unit.x
import kotlin.jvm.functions.Function3
import net.fendevik.StringResourceIds
import net.fendevik.cart.confirmDeliveryLocationNew.v2.presentation.components.formatEpochToDate
import net.fendevik.core.theme.ThemeColors
import net.fendevik.core.theme.getCurrentFontFamily

internal class ItemTextContent(
    private val epochTime: Long
) : Function3<LazyItemScope, Composer, Int, Unit> {

    override fun invoke(item: LazyItemScope, composer: Composer, flags: Int) {
        renderItem(item, composer, flags)
    }

    fun renderItem(item: LazyItemScope, composer: Composer, flags: Int) {
        // Skips drawing only when flags masked with 17 equal 16 and composer.l() is true.
        if ((flags and 17) == 16 && composer.l()) {
            composer.P()
            return
        }
        if (k.H()) {
            k.Q(
                -1194095983,
                flags,
                -1,
                "net.fendevik.orderdetail.presentation.OrderDetailsScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (OrderDetailsScreen.kt:733)"
            )
        }
        // The !! makes rendering throw if formatEpochToDate returns null for the epoch string. The
        // formatted date fills the resource's only placeholder.
        val text = androidx.compose.ui.res.i.c(
            StringResourceIds.orderTimeText,
            arrayOf<Any>(formatEpochToDate(epochTime.toString())!!),
            composer,
            0
        )
        TextKt.c(
            text,
            SizeKt.h(
                Modifier,
                0f,
                1,
                null
            ),
            ThemeColors.surfaceDark,
            x.f(12),
            null,
            w.b.b(),
            getCurrentFontFamily(),
            0L,
            null,
            androidx.compose.ui.text.style.i.h(androidx.compose.ui.text.style.i.b.a()),
            0L,
            0,
            false,
            0,
            0,
            null,
            null,
            composer,
            200112,
            0,
            130448
        )
        if (k.H()) {
            k.P()
        }
    }
}
