package net.fendevik.feature.home

/** How a vertical tab opens; value is the navigationType string the backend sends. */
enum class NavigationType(val value: String) {
    INTERNAL("INTERNAL")
}
