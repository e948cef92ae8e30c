/*
 * Passes the contact callback and a ContactUsViewModel straight through to the presentation-layer
 * Contact Us screen.
 */
package com.zenrara.core.navigation.presentation.staticContent

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import com.zenrara.contactUs.ContactUsCallback
import com.zenrara.contactUs.presentation.ContactUsViewModel

/**
 * With no explicit model, viewModel() supplies the owner-scoped instance, which outlives
 * recomposition.
 */
@Composable
fun ContactUsScreen(
    contactUsNavigator: ContactUsCallback,
    model: ContactUsViewModel = viewModel()
) {
    com.zenrara.contactUs.presentation.ContactUsScreen(
        contactUsNavigator,
        model
    )
}
