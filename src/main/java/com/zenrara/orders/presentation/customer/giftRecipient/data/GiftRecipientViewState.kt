/*
 * Holds the whole state of the gift-recipient screen in one data class that implements ViewState.
 * It covers the sender and gift status, the recipient's phone and name, a location kept both as
 * separate address parts and as full and short text, schedule day and time choices, accept and
 * reject button flags, navigation flags and error fields. Every property is a val, so each change
 * means building a new instance.
 */
package com.zenrara.orders.presentation.customer.giftRecipient.data

import com.zenrara.core.utilities.error.ErrorInfo
import com.zenrara.core.utilities.network.AuthenticationException
import com.zenrara.location.presentation.data.MapState
import com.zenrara.orders.domain.model.customer.GiftStatus
import com.zenrara.orders.presentation.customer.createOrder.data.UiScheduleDay

/**
 * Every property has a default, so GiftRecipientViewState() describes a starting screen with
 * nothing provided and no error. In that state the accept button is disabled, the reject button is
 * enabled, and the map sits at MapState.defaultPosition. Being a data class, equality and copy
 * cover every listed property.
 */
data class GiftRecipientViewState(
    val token: String? = null,
    val senderName: String? = null,
    val giftAcceptanceStatus: GiftStatus? = null,
    val isPhoneNumberProvided:  Boolean = false,
    val isRecipientNameProvided: Boolean = false,
    val isAddressProvided: Boolean = false,
    val isScheduledOnProvided: Boolean = false,
    val phoneNumberPrefix: String = "966",
    val phoneNumber: String? = null,
    val isInvalidPhoneNumber: Boolean = false,
    val recipientName: String? = null,
    val message: String? = null,

    val latitude: Double? = null,
    val longitude: Double? = null,

    // unformatted address
    val name: String? = null,
    val details: String? = null,
    val street: String? = null,
    val zipCode: String? = null,
    val city: String? = null,
    val province: String? = null,
    val country: String? = null,

    val fullAddressText: String? = null,
    val shortAddressText: String? = null,
    val mapState: MapState = MapState(MapState.defaultPosition),
    val isAddressLoading: Boolean = false,

    val scheduleDays: List<UiScheduleDay>? = null,
    val scheduleTimes: List<UiScheduleDay.UiScheduleTime>? = null,
    val selectedOrderScheduleDay: UiScheduleDay? = null,
    val selectedOrderScheduleTime: UiScheduleDay.UiScheduleTime? = null,
    val scheduleTimeString: String? = null,

    val isAcceptGiftLoading: Boolean = false,
    val acceptGiftButtonEnabled: Boolean = false,
    val isRejectGiftLoading: Boolean = false,
    val rejectGiftButtonEnabled: Boolean = true,

    val navigateToSuccessScreen: Boolean = false,
    val navigateToFailureScreen: Boolean = false,
    val isGiftRejected: Boolean = false,

    val askForPermissions: Boolean = false,

    val exception: Throwable? = null,
    override val authException: AuthenticationException? = null,
    override val error: ErrorInfo? = null,
    override val isLoading: Boolean = false,
    override val isEmpty: Boolean = false,
): ViewState
