/*
 * Carries a name property; its id is only a constructor parameter.
 */
package net.fendevik.feature.menu

class NamedIdentifier(id: String, val name: String)
