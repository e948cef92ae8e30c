package com.solsano.countrycodepicker.ui.components

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.solsano.countrycodepicker.R

// Icon for clearing the search query
internal val clearSearchIcon: @Composable () -> Unit = {
    Icon(
        painter            = painterResource(R.drawable.ic_clear),
        contentDescription = "Clear Search",
        modifier           = Modifier.size(14.dp),
        tint               = Color.DarkGray
    )
}
