/*
 * Holds a display name, an optional integer icon and a FilterTyp value together as one immutable
 * value.
 */
package com.zenrara.branches.presentation.store.componentes

data class Buttons (
    val name: String,
    val icon: Int?,
    val filterTyp: FilterTyp
)
