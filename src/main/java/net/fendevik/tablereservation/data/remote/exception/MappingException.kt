package net.fendevik.tablereservation.data.remote.exception

/**
 * Thrown by the mappers when the server leaves out a field that the app cannot do without.
 */
class MappingException(message: String) : Exception(message)
