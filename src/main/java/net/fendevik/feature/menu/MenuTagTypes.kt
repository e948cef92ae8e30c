package net.fendevik.feature.menu

/**
 * Colour of a menu item's tag type, sent by the backend as [id] (MenuItemTagsContent2 turns it into
 * a badge colour; ItemColorLookup falls back to White).
 */
enum class TagColor(@JvmField val id: Int) {
    White(0),
    Green(1),
    Orange(2),
    Gray(3),
}

/** Icon of a menu item's tag type, sent by the backend as [id] (MenuItemTagsContent2 draws it). */
enum class TagIcon(@JvmField val id: Int) {
    Vegan(1),
    Keto(2),
    Sugar(3),
    Balanced(4),
}

/** Unit of a nutrition fact, sent by the backend as [id] (MeasureUnitLookup falls back to NoUnit). */
enum class NutritionUnit(@JvmField val id: Int) {
    NoUnit(0),
    Plain(1),
    Gram(2),
    MilliGram(3),
}
