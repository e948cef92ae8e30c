/*
 * Forwards the home navigator, a title and a list of branch items to the home feature's branches
 * screen. When the caller omits the list, it defaults to a new empty ArrayList.
 */
package com.zenrara.core.navigation.presentation.home

import androidx.compose.runtime.Composable
import com.zenrara.home.HomeView
import com.zenrara.home.presentation.data.UiBranchItem
import com.zenrara.home.presentation.BranchesScreen as BranchesContent

@Composable
fun BranchesScreen(
    homeNavigator: HomeView,
    screenTitle: String,
    list: ArrayList<UiBranchItem> = arrayListOf()
) {
    BranchesContent(
        navigator = homeNavigator,
        title = screenTitle,
        list = list
    )
}
