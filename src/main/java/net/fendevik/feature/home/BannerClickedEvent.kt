package net.fendevik.feature.home

data class BannerClickedEvent(val bannerId: Int, val bannerType: String) : HomeEvent2 {
    /**
     * Logs read BannerClicked(...) rather than the class name.
     */
    override fun toString(): String = "BannerClicked(bannerId=$bannerId, bannerType=$bannerType)"
}
