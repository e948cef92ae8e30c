package net.fendevik.core.common.data

/**
 * Names the Koin coroutine dispatchers (see coreModule).
 */
enum class DispatcherQualifier { IO, Main, Default }
