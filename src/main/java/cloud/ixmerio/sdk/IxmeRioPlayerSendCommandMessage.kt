package cloud.ixmerio.sdk

/**
 * A command that IxmeRio.sendCommandMessage hands to the running player.
 */
data class IxmeRioPlayerSendCommandMessage(
    val command: String?,
    val payload: Map<String, Any?>
)
