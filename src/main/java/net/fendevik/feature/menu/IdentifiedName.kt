/*
 * Wraps a read-only name string, constructed together with an id argument.
 */
package net.fendevik.feature.menu

class IdentifiedName(
    id: String,
    val name: String
)
