/*
 * Plain value holder for one vertical tab: colour lists, tab type, image, name, navigation and id.
 */
package net.fendevik.feature.home

data class DomainVerticalTab(
    val backgroundColor: List<String>,
    val expandedTabLineColor: List<String>,
    val verticalTabType: VerticalTabType,
    val imageUrl: String,
    val name: String,
    val navigationType: NavigationType,
    val id: Int
)
