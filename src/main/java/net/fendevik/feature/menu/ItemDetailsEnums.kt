package net.fendevik.feature.menu

/** Whether a modifier group belongs to the item itself or to its chosen variant (filterByType). */
enum class ModifierType {
    General,
    Variant,
}

/** A modifier option's stepper click (MenuItemViewModel.adjustQuantity). */
enum class StepAction {
    INCREMENT,
    DECREMENT,
    REMOVE,
}

/** Item details events that carry no data (handled by MenuItemViewModel.onEvent). */
data object ScrollToIncompleteGroup : MenuEvent

data object AddToCartClicked : MenuEvent

data object CloseEvent : MenuEvent
