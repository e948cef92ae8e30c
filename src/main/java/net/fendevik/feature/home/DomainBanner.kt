/*
 * Holds one banner's link, display text, type as a string, URL and id.
 */
package net.fendevik.feature.home

data class DomainBanner(val bannerLink: String, val bannerText: String, val bannerType: String, val bannerUrl: String, val id: Int)
