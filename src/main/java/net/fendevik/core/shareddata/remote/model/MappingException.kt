package net.fendevik.core.shareddata.remote.model

/**
 * Thrown while mapping a response to the domain when a field that the domain needs is missing.
 */
class MappingException(message: String = "") : Exception(message)
