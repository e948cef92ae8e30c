package net.fendevik.feature.home

/**
 * The kinds of vertical home tab. id is the tab id the backend sends with each tab and is sent back
 * when the partners of a tab are listed.
 */
enum class VerticalTabType(val id: Int) {
    RESTAURANTS(1),
    GROCERY(2),
    SHOPS(3)
}
