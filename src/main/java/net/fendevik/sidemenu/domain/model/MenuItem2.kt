/*
 * Immutable menu entry holding a title, URL and optional subtitle, each set once at construction
 * and read through its own getter.
 */
package net.fendevik.sidemenu.domain.model

class MenuItem2(titleEn: String, url: String, subtitle: String?) {
    private val title: String
    private val url: String
    private val subtitle: String?

    init {
        this.title = titleEn
        this.url = url
        this.subtitle = subtitle
    }

    public fun getSubtitle(): String? {
        return subtitle
    }

    /**
     * Returns the value passed in as titleEn.
     */
    public fun getTitleEn(): String {
        return title
    }

    public fun getUrl(): String {
        return url
    }
}
