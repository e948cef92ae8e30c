/*
 * Holds an optional cart count that stays null unless one is given.
 */
package com.zenrara.main.presentation

data class MainViewState(val cartCount: Int? = null)
