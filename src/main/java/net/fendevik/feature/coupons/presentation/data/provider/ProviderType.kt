/*
 * Maps each loyalty provider to its numeric id, string resources and colors, and resolves a
 * provider back from its id.
 */
package net.fendevik.feature.coupons.presentation.data.provider

import java.util.NoSuchElementException

import androidx.compose.ui.graphics.Color
import net.fendevik.feature.coupons.CouponStringRes
import net.fendevik.feature.coupons.presentation.ui.earnpoint.theme.EarnPointTheme

/**
 * The color arguments are evaluated once, when the enum class initializes, by calling
 * EarnPointTheme.
 */
enum class ProviderType(
    val id: Int,
    val label: Int,
    val color: Color,
    val iconColor: Color,
    val selectNumberLabel: Int,
    val addNumberLabel: Int
) {
    /**
     * Ids do not follow declaration order: Qitaf is 2 while Mokafaa, declared second, is 1, so
     * ordinal cannot stand in for id.
     */
    Qitaf(
        2,
        CouponStringRes.qitaf,
        EarnPointTheme.qitafColor(),
        EarnPointTheme.qitafIconColor(),
        CouponStringRes.selectNumber,
        CouponStringRes.addNumber
    ),
    Mokafaa(
        1,
        CouponStringRes.mokafaa,
        EarnPointTheme.mokafaaColor(),
        EarnPointTheme.mokafaaIconColor(),
        CouponStringRes.selectNumber,
        CouponStringRes.addNumber
    ),
    /**
     * Only AlFursan uses its own select-number and add-number labels; the other two share the
     * generic ones.
     */
    AlFursan(
        3,
        CouponStringRes.alFursan,
        EarnPointTheme.alFursanColor(),
        EarnPointTheme.alFursanIconColor(),
        CouponStringRes.alFursanSelectNumber,
        CouponStringRes.alFursanAddNumber
    );

    companion object {

        /**
         * Scans entries in order and returns the first match; for example, fromId(3) gives
         * AlFursan, while an unknown id such as 0 throws NoSuchElementException instead of
         * returning null.
         */
        fun fromId(id: Int): ProviderType {
            entries.forEach {
                if (it.id == id) {
                    return it
                }
            }
            throw NoSuchElementException("Collection contains no element matching the predicate.")
        }
    }
}
