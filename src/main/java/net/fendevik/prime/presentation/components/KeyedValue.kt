/*
 * Pairs a value with a string key that defaults to a fresh random UUID.
 */
package net.fendevik.prime.presentation.components

import java.util.UUID

internal class KeyedValue<T>(val key: String = UUID.randomUUID().toString(), val value: T)
