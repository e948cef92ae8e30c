/*
 * id is taken but not stored; name, colour and the optional icon are kept.
 */
package net.fendevik.feature.menu

class MenuTag2(
    id: String,
    val name: String,
    val tagColor: TagColor,
    val tagStyle: TagIcon?,
)
