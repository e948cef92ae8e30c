package net.fendevik.core.flagvent

// Default content type of the flag list items: none.
internal object NullLambda : (FeatureFlagState) -> Any? {
    /**
     * Returning null for every item gives all rows one shared content type.
     */
    override fun invoke(item: FeatureFlagState): Nothing? = null
}
