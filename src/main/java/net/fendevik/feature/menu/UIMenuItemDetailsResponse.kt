package net.fendevik.feature.menu

/**
 * Holds exactly one non-null ItemDetailsContent.
 */
data class UIMenuItemDetailsResponse(val content: ItemDetailsContent)
