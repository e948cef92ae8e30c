package net.fendevik.address.presentation.components

import androidx.compose.material.BottomSheetScaffoldState
import net.fendevik.address.presentation.viewmodel.LocationsViewModel

internal suspend fun LocationsViewModel.loadAndCollapse(sheet: BottomSheetScaffoldState) {
    loadLocations()
    // Runs only after loadLocations() returns; if loadLocations() throws, the sheet is left untouched.
    sheet.bottomSheetState.collapse()
}
