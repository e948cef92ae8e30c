/*
 * Holds driver details, an error message and a loading flag, defaulting to null or false.
 */
package net.fendevik.trackdriver.presentation.states

import net.fendevik.trackdriver.domain.model.DriverDetails

data class DriverDetailsState(
    var driverDetails: DriverDetails? = null,
    var error: String? = null,
    var isLoading: Boolean = false
)
