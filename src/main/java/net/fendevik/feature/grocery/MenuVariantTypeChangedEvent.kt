/*
 * Carries a chosen UIParentVariant as a GroceryEvent, with equality and hash based only on that
 * variant, so two events for equal variants compare equal.
 */
package net.fendevik.feature.grocery

/**
 * Event that changes the active menu variant type.
 */
class MenuVariantTypeChangedEvent(
	val menuVariantType: UIParentVariant,
) : GroceryEvent {
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is MenuVariantTypeChangedEvent) return false
		val otherEvent = other

		if (menuVariantType != otherEvent.menuVariantType) return false
		return true
	}
	override fun hashCode(): Int = menuVariantType.hashCode()
	override fun toString(): String =
  "MenuVariantTypeChanged(menuVariantType=$menuVariantType)"
}
