package cloud.ixmerio.sdk

/**
 * Tells the running player to reload from [url], which carries the new user.
 */
data class IxmeRioPlayerChangeUser(val url: String)
