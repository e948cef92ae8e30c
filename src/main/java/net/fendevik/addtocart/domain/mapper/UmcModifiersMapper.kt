/*
 * Builds a new UmcModifiers holding the given one's id, both names, min and max option counts, and
 * its isMultiple, isRadio and required flags.
 */
package net.fendevik.addtocart.domain.mapper

import net.fendevik.addtocart.domain.entities.UmcModifiers

internal class UmcModifiersMapper {
    fun copyModifier(umcModifier: UmcModifiers): UmcModifiers = UmcModifiers(
        id = umcModifier.id,
        nameAr = umcModifier.nameAr,
        nameEn = umcModifier.nameEn,
        maxOption = umcModifier.maxOption,
        isMultiple = umcModifier.isMultiple,
        minOption = umcModifier.minOption,
        isRadio = umcModifier.isRadio,
        required = umcModifier.required
    )
}
