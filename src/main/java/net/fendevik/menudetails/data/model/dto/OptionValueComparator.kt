/*
 * Orders sub-variant options by ascending price, so option lists sort cheapest first.
 */
package net.fendevik.menudetails.data.model.dto

import net.fendevik.menudetails.domain.model.SubVariantOption

class OptionValueComparator : Comparator<SubVariantOption> {
    override fun compare(a: SubVariantOption, b: SubVariantOption): Int {
        // Equal prices return zero, so a stable sort keeps their original order.
        return compareValues(a.price, b.price)
    }
}
