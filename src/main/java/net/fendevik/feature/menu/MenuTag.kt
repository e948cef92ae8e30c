/*
 * Menu tag with a display name, a color and an optional icon style.
 */
package net.fendevik.feature.menu

public class MenuTag(
    val name: String,
    val tagColor: TagColor,
    val tagStyle: TagIcon?,
)
