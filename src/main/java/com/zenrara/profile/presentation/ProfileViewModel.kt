/*
 * Drives the profile screens: loading the user's profile, editing and submitting it, creating a
 * profile, and listing the user's coupons by category. The UI sends ProfileAction values into
 * onEvent, which routes each one to a private handler. Handlers write to MutableStateFlows, and
 * the UI observes their forwarding flows. Edits go into the request inside editState, and every
 * change re-derives the save button and the per-field error flags from that stored request, so the
 * state must be updated before validation runs. Network calls run in viewModelScope and turn
 * NetworkResult errors into either an AuthenticationException or an ErrorInfo, whose callbacks all
 * call resetStates.
 */
package com.zenrara.profile.presentation

import com.zenrara.analytics.AnalyticsManager
import com.zenrara.core.session.data.local.source.SessionLocalStoreImpl
import com.zenrara.core.utilities.DateFormatter
import com.zenrara.core.utilities.error.ErrorInfo
import com.zenrara.core.utilities.error.InputFieldError
import com.zenrara.core.utilities.network.AuthenticationException
import com.zenrara.core.utilities.network.NetworkResult
import com.zenrara.profile.data.repository.ProfileRepositoryImpl
import com.zenrara.profile.domain.mapper.toUpdateProfileRequest
import com.zenrara.profile.domain.model.CreateProfileRequest
import com.zenrara.profile.domain.model.Gender
import com.zenrara.profile.domain.model.UpdateProfileRequest
import com.zenrara.profile.presentation.data.CouponMapper
import com.zenrara.profile.presentation.data.CreateProfileState
import com.zenrara.profile.presentation.data.MyCouponCategory
import com.zenrara.profile.presentation.data.MyCouponsViewState
import com.zenrara.profile.presentation.data.ProfileAction
import com.zenrara.profile.presentation.data.UiCouponItem
import com.zenrara.profile.presentation.data.UiProfileItem
import com.zenrara.profile.presentation.data.UiProfileItemMapper
import com.zenrara.profile.presentation.data.UpdateProfileState
import com.zenrara.profile.presentation.data.UserProfileState
import com.pridarex.kmmcommons.utils.asForwardingFlow
import com.pridarex.kmmcommons.viewmodel.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.datetime.Clock
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime

class ProfileViewModel : BaseViewModel() {

    /**
     * Created on first use; it supplies the profile, update, create and coupon flows collected
     * below.
     */
    private val profileRepository by lazy { ProfileRepositoryImpl() }
    /**
     * Read for the app language when formatting dates, and given the user id after a profile
     * loads.
     */
    private val sessionSource by lazy { SessionLocalStoreImpl() }

    /**
     * Public and mutable from outside; createProfile sends whatever request this holds at the
     * moment it runs.
     */
    val profileFlow = MutableStateFlow(CreateProfileRequest())


    private val pageState = MutableStateFlow(CreateProfileState())

    private val pageStateFlow = pageState.asForwardingFlow()

    /**
     * Holds the edit form: the UpdateProfileRequest being edited plus error flags, save button,
     * loading and result flags. The validators read editState.value directly, so the request must
     * be written here before they run.
     */
    private val editState = MutableStateFlow(UpdateProfileState())
    val editStateFlow = editState.asForwardingFlow()

    private val profileMapper = UiProfileItemMapper()
    /**
     * Replaced wholesale on each load, so starting a load drops previously shown data until the
     * result arrives.
     */
    private val profileUiState = MutableStateFlow(UserProfileState())
    val profileUiStateFlow = profileUiState.asForwardingFlow()
    /**
     * Set to the user id when a profile load succeeds.
     */
    private val titleState = MutableStateFlow("")
    private val titleStateFlow = titleState.asForwardingFlow()


    //Coupons
    private val couponMapper = CouponMapper()
    private val couponsState = MutableStateFlow(MyCouponsViewState())

    val couponsStateFlow = couponsState.asForwardingFlow()

    /**
     * Caches of the last fetched coupon lists; category switches read from these instead of
     * fetching again. Both stay empty until the first successful load.
     */
    private var activeCoupons: List<UiCouponItem> = emptyList()
    private var expiredCoupons: List<UiCouponItem> = emptyList()


    private fun validateEmail(): InputFieldError? {
        return when {
            editState.value.updateProfileRequest.email.isNullOrEmpty() -> InputFieldError.EMPTY
            !Regex("[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}\\@[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}(\\.[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25})+").matches(
                editState.value.updateProfileRequest.email.orEmpty()
            ) -> InputFieldError.INVALID

            else -> null
        }
    }

    /**
     * Same shape as validateEmail: EMPTY for null or empty, INVALID unless every character is a
     * Unicode letter, a space or in the extra code-point range, else null. A digit, as in Ann2,
     * makes it INVALID.
     */
    private fun validateName(): InputFieldError? {
        return when {
            editState.value.updateProfileRequest.fullName.isNullOrEmpty() -> InputFieldError.EMPTY
            !Regex("[\\p{L}\\u0600-\\u06FF ]+").matches(
                editState.value.updateProfileRequest.fullName.orEmpty()
            ) -> InputFieldError.INVALID

            else -> null
        }
    }

    /**
     * Marks the profile as loading, then collects the repository flow; each emission replaces the
     * whole profile state.
     */
    private fun getProfile() {
        profileUiState.update { UserProfileState(isLoading = true) }
        viewModelScope.launch {
            profileRepository.getUserProfile(false).collect { event ->
                when (event) {
                    is NetworkResult.NetworkError -> {
                        // Exactly one of authException and error ends up set. Auth failures are
                        // rebuilt with both dialog actions clearing error state; anything else
                        // becomes an ErrorInfo, with an empty message when the cause has none.
                        val e = event.error
                        profileUiState.update {
                            UserProfileState(
                                authException = if (e is AuthenticationException) {
                                    AuthenticationException(
                                        e.message,
                                        positiveAction = { resetStates() },
                                        negativeAction = { resetStates() })
                                } else null,
                                error = if (e is AuthenticationException)null else ErrorInfo(
                                    message = e.message.orEmpty(),
                                    onRetry = { resetStates() },
                                    onDismiss = { resetStates() }),
                                isLoading = false)
                        }
                    }

                    is NetworkResult.NetworkSuccess -> {
                        profileUiState.update {
                            UserProfileState(
                                data = profileMapper.map(event.data), isLoading = false)
                        }
                        // The same user id goes to the title, the local session and analytics.
                        titleState.value = event.data.userId
                        sessionSource.userId = event.data.userId
                        AnalyticsManager.setUserId(event.data.userId)

                        // Feeds the loaded profile back through onEvent so the edit form starts
                        // from the server values and its validation is computed.
                        onEvent(ProfileAction.EditProfileAction.SetProfile(profileMapper.map(event.data)))
                    }
                }
            }
        }
    }

    private fun isEmailValid(): Boolean {
        return validateEmail() == null
    }

    private fun isNameValid(): Boolean {
        return validateName() == null
    }

    /**
     * Valid only when email and name pass, a gender is chosen, and all three birth date parts are
     * set and form a date strictly before today. The parts are read into locals so the null checks
     * smart-cast them for isDateBeforeToday.
     */
    private fun isFormValid(): Boolean {
        val request = editState.value.updateProfileRequest
        val day = request.dateOfBirthDay
        val month = request.dateOfBirthMonth
        val year = request.dateOfBirthYear
        return isEmailValid() && isNameValid() &&
                request.gender != null &&
                day != null && month != null && year != null &&
                isDateBeforeToday(day, month, year)
    }

    /**
     * A valid date is stored both as parts and as a formatted string; an invalid one leaves the
     * previous date in the request and only shows the error.
     */
    private fun onBirthdateChanged(day: Int, month: Int, year: Int) {
        if (isDateBeforeToday(day, month, year)) {
            // LocalDate.toString gives the ISO form, so 7 March 2000 becomes 2000-03-07, which
            // DateFormatter converts using the session language; the result becomes
            // dateOfBirthString.
            val formattedDate = DateFormatter(sessionSource.appLanguage).formatDate(
                LocalDate(year, month, day).toString(),
                DateFormatter(sessionSource.appLanguage).datePattern,
                "dd/MM/yyyy",
            )
            editState.update {
                it.copy(
                    updateProfileRequest = it.updateProfileRequest.copy(
                        dateOfBirthString = formattedDate,
                        dateOfBirthDay = day, dateOfBirthMonth = month, dateOfBirthYear = year
                    ),
                    dateOfBirthErrorVisible = false
                )
            }
            // A separate update because isFormValid reads editState.value, which must already hold
            // the new date.
            editState.update {
                it.copy(
                    saveButtonEnabled = isFormValid()
                )
            }
        } else {
            // Runs before the flag is set: refreshValidation only checks the date parts for null,
            // so with an older date still stored it would clear the flag again if it ran
            // afterwards.
            refreshValidation()
            editState.update {
                it.copy(
                    dateOfBirthErrorVisible = true
                )
            }
            return
        }
        refreshValidation()
    }

    /**
     * Clears the email error, stores the value, then recomputes the button. refreshValidation then
     * re-derives every error flag, so the email error reappears at once if the new value is still
     * invalid.
     */
    private fun onEmailChanged(email: String) {
        editState.update {
            it.copy(
                updateProfileRequest = it.updateProfileRequest.copy(email = email),
                emailErrorVisible = false,
                emailError = null
            )
        }
        editState.update { it.copy(saveButtonEnabled = isFormValid()) }
        refreshValidation()
    }

    /**
     * Same steps as onEmailChanged, applied to fullName.
     */
    private fun onLastNameChanged(fullName: String) {
        editState.update {
            it.copy(
                updateProfileRequest = it.updateProfileRequest.copy(fullName = fullName),
                fullNameErrorVisible = false,
                fullNameError = null
            )
        }
        editState.update { it.copy(saveButtonEnabled = isFormValid()) }
        refreshValidation()
    }

    /**
     * Same steps again; any chosen gender clears its error, since refreshValidation only checks
     * gender for null.
     */
    private fun onGenderChanged(gender: Gender) {
        editState.update {
            it.copy(
                updateProfileRequest = it.updateProfileRequest.copy(gender = gender),
                genderErrorVisible = false
            )
        }
        editState.update { it.copy(saveButtonEnabled = isFormValid()) }
        refreshValidation()
    }

    /**
     * Replaces the whole request with the loaded profile's values while keeping the other edit
     * flags; a profile lacking any required value shows its errors straight away.
     */
    private fun onProfileLoaded(uiProfileItem: UiProfileItem) {
        editState.update {
            it.copy(
                updateProfileRequest = UpdateProfileRequest(
                    email = uiProfileItem.email,
                    fullName = uiProfileItem.fullName,
                    gender = uiProfileItem.gender,
                    dateOfBirthString = uiProfileItem.dateOfBirthString,
                    dateOfBirthDay = uiProfileItem.dateOfBirthDay,
                    dateOfBirthMonth = uiProfileItem.dateOfBirthMonth,
                    dateOfBirthYear = uiProfileItem.dateOfBirthYear
                )
            )
        }
        editState.update { it.copy(saveButtonEnabled = isFormValid()) }
        refreshValidation()
    }

    /**
     * Compares epoch days against today's date in the device time zone. The check is strict, so a
     * birth date of today returns false. An impossible date such as day 30 of month 2 makes the
     * LocalDate constructor throw.
     */
    private fun isDateBeforeToday(day: Int, month: Int, year: Int): Boolean {
        return LocalDate(year, month, day).toEpochDays() <
                Clock.System.now().toLocalDateTime(TimeZone.currentSystemDefault()).date.toEpochDays()
    }


    /**
     * ALL is empty only when both cached lists are empty.
     */
    private fun isCategoryEmpty(category: MyCouponCategory): Boolean {
        return when (category) {
            MyCouponCategory.ALL -> (activeCoupons + expiredCoupons).isEmpty()
            MyCouponCategory.ACTIVE -> activeCoupons.isEmpty()
            MyCouponCategory.EXPIRED -> expiredCoupons.isEmpty()
        }
    }

    /**
     * ALL lists active coupons first, then expired ones.
     */
    private fun getCouponsByCategory(category: MyCouponCategory): List<UiCouponItem> {
        return when (category) {
            MyCouponCategory.ALL -> {
                activeCoupons + expiredCoupons
            }

            MyCouponCategory.ACTIVE -> activeCoupons
            MyCouponCategory.EXPIRED -> expiredCoupons
        }
    }

    /**
     * Single entry point for UI actions, routing each ProfileAction subtype to its handler.
     */
    fun onEvent(event: ProfileAction) {
        when (event) {
            is ProfileAction.EditProfileAction.SetDateOfBirth -> {
                onBirthdateChanged(event.day, event.month, event.year)
            }

            is ProfileAction.EditProfileAction.SetEmail -> {
                onEmailChanged(event.email)
            }

            is ProfileAction.EditProfileAction.SetFullName -> {
                onLastNameChanged(event.fullName)
            }

            is ProfileAction.EditProfileAction.SetGender -> {
                onGenderChanged(event.gender)
            }

            is ProfileAction.EditProfileAction.UpdateProfile -> {
                submitProfile()
            }

            is ProfileAction.EditProfileAction.SetProfile -> {
                onProfileLoaded(event.uiProfileItem)
            }

            is ProfileAction.CouponAction.GetCoupons -> {
                loadCoupons()
            }

            is ProfileAction.CouponAction.UpdateSelectedCategory -> {
                selectCouponCategory(event.category)
            }

            is ProfileAction.GetProfile -> getProfile()
        }
    }

    /**
     * Submits only a valid form; otherwise it just shows the current field errors. The click is
     * tracked in analytics either way.
     */
    private fun submitProfile() {
        if (isFormValid()) {
            // Save is disabled while loading, and both result branches enable it again.
            editState.update { it.copy(saveButtonEnabled = false, showSuccessView = false, showErrorView = false, isLoading = true) }
            viewModelScope.launch {
                // Sends the request held in editState at launch time, converted by
                // toUpdateProfileRequest.
                profileRepository.updateProfile(editState.value.updateProfileRequest.toUpdateProfileRequest()).collect { event ->
                    when (event) {
                        is NetworkResult.NetworkError -> {
                            val e = event.error
                            // Keeps the form contents and shows the error view; navigateBack stays
                            // false, so the screen remains open.
                            editState.update {
                                it.copy(
                                    navigateBack = false,
                                    saveButtonEnabled = true,
                                    showErrorView = true,
                                    authException = if (e is AuthenticationException) {
                                        AuthenticationException(
                                            e.message,
                                            positiveAction = { resetStates() },
                                            negativeAction = { resetStates() })
                                    } else null,
                                    error = if (e is AuthenticationException)null else ErrorInfo(
                                        message = e.message.orEmpty(),
                                        onRetry = { resetStates() },
                                        onDismiss = { resetStates() }),
                                    isLoading = false
                                )
                            }
                        }

                        is NetworkResult.NetworkSuccess -> {

                            // navigateBack and showSuccessView tell the UI to leave the screen and
                            // confirm the update.
                            editState.update {
                                it.copy(
                                    navigateBack = true,
                                    saveButtonEnabled = true,
                                    showSuccessView = true,
                                    authException = null,
                                    error = null,
                                    isLoading = false
                                )
                            }

                        }
                    }
                }
            }
        } else {
            refreshValidation()
        }
        AnalyticsManager
            .trackEvent("Edit profile Clicked")
    }

    /**
     * Switches category from the cached lists without a network call; before any successful load
     * it shows an empty list.
     */
    private fun selectCouponCategory(category: MyCouponCategory) {
        couponsState.update { currentState ->
            currentState.copy(
                coupons = getCouponsByCategory(category),
                selectedCouponCategory = category,
                isEmpty = isCategoryEmpty(category)
            )
        }
    }

    /**
     * Derives every error flag from the stored request at once, so fields the user has not touched
     * also show errors. The date flag here only checks for missing parts, not whether the date
     * lies before today.
     */
    private fun refreshValidation() {
        editState.update {
            it.copy(
                emailErrorVisible = !isEmailValid(),
                emailError = validateEmail(),
                fullNameErrorVisible = !isNameValid(),
                fullNameError = validateName(),
                genderErrorVisible = it.updateProfileRequest.gender == null,
                dateOfBirthErrorVisible = it.updateProfileRequest.dateOfBirthDay == null ||
                        it.updateProfileRequest.dateOfBirthMonth == null ||
                        it.updateProfileRequest.dateOfBirthYear == null
            )
        }
    }

    /**
     * Clears error and authException in all four screen states at once; every retry, dismiss and
     * auth dialog action built in this class calls it. Other fields, such as loaded data, are
     * kept.
     */
    private fun resetStates() {
        pageState.update { it.copy(error = null, authException = null) }
        editState.update { it.copy(error = null, authException = null) }
        profileUiState.update { it.copy(error = null, authException = null) }
        couponsState.update { it.copy(error = null, authException = null) }
    }

    /**
     * Keeps the selected category across reloads and rebuilds the shown list for it.
     */
    private fun loadCoupons() {
        couponsState.update { it.copy(isLoading = true) }
        viewModelScope.launch {
            profileRepository.getUserCoupons().collect { event ->
                when (event) {
                    is NetworkResult.NetworkError -> {
                        val e = event.error
                        couponsState.update {
                            it.copy(
                                error = if (e is AuthenticationException)null else ErrorInfo(
                                    message = e.message.orEmpty(),
                                    onRetry = { resetStates() },
                                    onDismiss = { resetStates() }),
                                authException = if (e is AuthenticationException) {
                                    AuthenticationException(
                                        e.message,
                                        positiveAction = { resetStates() },
                                        negativeAction = { resetStates() })
                                } else null,
                                isLoading = false
                            )
                        }
                    }

                    is NetworkResult.NetworkSuccess -> {
                        // isExpired is set by which server list an item came from, overriding
                        // whatever the mapper produced.
                        activeCoupons = event.data.activeCoupons.map {
                                couponMapper.map(it).copy(isExpired = false)
                            }
                            expiredCoupons = event.data.expiredCoupons.map {
                               couponMapper.map(it).copy(isExpired = true)
                            }

                            // Runs after both caches are assigned, since getCouponsByCategory and
                            // isCategoryEmpty read them.
                            couponsState.update {
                                val selectedCouponCategory = it.selectedCouponCategory
                                it.copy(
                                   coupons =  getCouponsByCategory(selectedCouponCategory),
                                    error = null,
                                    authException = null,
                                    isLoading = false,
                                    isEmpty = isCategoryEmpty(selectedCouponCategory)
                                )
                            }

                    }
                }
            }
        }
    }

    /**
     * Sends the current profileFlow request; each result replaces pageState, so loading and prior
     * data are not carried over.
     */
    private fun createProfile() {
        viewModelScope.launch {
            profileRepository.createProfile(profileFlow.value).collect { event ->
                when (event) {
                    is NetworkResult.NetworkError -> {
                        val e = event.error
                        pageState.update {
                            CreateProfileState(
                                authException = if (e is AuthenticationException) {
                                    AuthenticationException(
                                        e.message,
                                        positiveAction = { resetStates() },
                                        negativeAction = { resetStates() })
                                } else null,
                                error = if (e is AuthenticationException)null else ErrorInfo(
                                    message = e.message.orEmpty(),
                                    onRetry = { resetStates() },
                                    onDismiss = { resetStates() }),
                                isLoading = false)
                        }
                    }

                    is NetworkResult.NetworkSuccess -> {
                        pageState.update {
                            CreateProfileState(data = event.data, isLoading = false)
                        }
                    }
                }
            }
        }
    }

}
