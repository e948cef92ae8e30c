package net.fendevik.tablereservation.domain.model

/**
 * The kinds of venue feature shown with their own icon on the details screen.
 */
enum class FeatureTypes {
    DRESS_CODE,
    PARKING,
}
