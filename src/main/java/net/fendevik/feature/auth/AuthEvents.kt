package net.fendevik.feature.auth

// The events without data of each view model, under the parent its onEvent/handleEvent takes.

/** ForgotPasswordViewModel. */
data object ResetClick : AuthOutcome()

data object BackClick : AuthOutcome()

/** ResetPasswordOtpViewModel. */
data object CancelClick : AuthAction()

data object ResendOtp : AuthAction()

data object ClearError : AuthAction()

/** OtpLoginViewModel (OTP login). */
data object LoginClickedAction : AuthCredentials()

data object ResendOtpAction : AuthCredentials()

data object ChangeNumberAction2 : AuthCredentials()

data object VerifyOtpAction2 : AuthCredentials()

data object BackAction : AuthCredentials()

/** PasswordLoginViewModel. */
data object LoginSubmitEvent : AuthIntent()

data object ResetLoginEvent : AuthIntent()

/** RegisterFormViewModel (register form). */
data object SubmitRegisterEvent : AuthEvent()

data object ClearErrorEvent : AuthEvent()

data object ResetRegisterEvent : AuthEvent()

/** RegisterViewModel (verify phone number). */
data object VerifyOtpAction : AuthSideEffect()

data object ChangeNumberAction : AuthSideEffect()

data object ResendOtpAction2 : AuthSideEffect()

data object DismissErrorAction : AuthSideEffect()
