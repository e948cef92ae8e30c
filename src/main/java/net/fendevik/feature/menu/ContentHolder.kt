package net.fendevik.feature.menu

/**
 * Wraps exactly one categorized menu content, which can never be null.
 */
class ContentInfo(
    val content: IUICategorizedMenu
)
