/*
 * name is a plain constructor parameter, not a property, so it is not kept.
 */
package net.fendevik.feature.menu

class MenuName(name: String)
