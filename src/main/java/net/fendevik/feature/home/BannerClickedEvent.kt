/*
 * A home event that carries a clicked banner's id and type, with a short toString.
 */
package net.fendevik.feature.home

data class BannerClickedEvent(val bannerId: Int, val bannerType: String) : HomeEvent {
    override fun toString(): String = "BannerClicked(bannerId=$bannerId, bannerType=$bannerType)"
}
