package net.fendevik.core.flagvent

/**
 * A flag's value as the editor shows it: on (FilterAll), off (FalseValue) or the service's (Remote).
 * FlagValueWrapper holds an instance of it.
 */
sealed class FlagValueSerializerHolder
