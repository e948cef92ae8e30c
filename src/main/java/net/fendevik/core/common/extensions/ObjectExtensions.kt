@file:JvmName("ObjectExtensionsKt")

package net.fendevik.core.common.extensions

/**
 * Return true if value is null
 */
fun Any?.isNull(): Boolean = this == null

/**
 * Written as the negation of isNull, so the two always disagree.
 */
fun Any?.isNotNull(): Boolean = !isNull()
