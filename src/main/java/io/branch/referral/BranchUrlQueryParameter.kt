package io.branch.referral

import java.util.Date

/**
 * Holds values for url query parameters for the link.
 * All instances of this class defines single query parameter
 */
data class BranchUrlQueryParameter(
    var name: String? = null,
    var value: String? = null,
    var timestamp: Date? = null,
    /**
     * The query param is used for deep linking
     */
    var isDeepLink: Boolean = false,
    var validityWindow: Long = 0
)
