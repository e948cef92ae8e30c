package net.fendevik.address.presentation.components

import androidx.compose.material.h
import net.fendevik.address.presentation.viewmodel.LocationsViewModel

internal suspend fun LocationsViewModel.loadAndCollapse(sheet: h) {
    load()
    // Runs only after load() returns; if load() throws, the sheet is left untouched.
    sheet.a().b()
}
