/*
 * Checks the sign-up and login validators and how their ApiError results map to messages, using
 * the app's string resources under Robolectric. Each validator returns null for valid input and an
 * ApiError value otherwise. toErrorMessage turns that value into text, or into null.
 */
package net.fendevik.core.validation.auth

import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import net.fendevik.R
import net.fendevik.core.shareddomain.exceptions.ApiError
import net.fendevik.core.util.PhoneNumberHelper
import net.fendevik.core.validation.auth.usecase.DataValidator
import net.fendevik.core.validation.auth.usecase.MobileNumberValidator
import net.fendevik.core.validation.auth.usecase.OtpValidator
import net.fendevik.core.validation.auth.usecase.PasswordValidator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AuthValidationTest {

    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun passwordRulesAreCheckedInOrder() {
        val validator = PasswordValidator()
        // Each input breaks one rule: blank, three characters against the minimum of 8 used in the
        // message test, no upper-case letter, no lower-case letter, and no digit. "Abcdefg1" meets
        // them all.
        assertEquals(ApiError.Forbidden, validator.validatePassword("   "))
        assertEquals(ApiError.Offline, validator.validatePassword("Ab1"))
        assertEquals(ApiError.Expired, validator.validatePassword("abcdefg1"))
        assertEquals(ApiError.Expired, validator.validatePassword("ABCDEFG1"))
        assertEquals(ApiError.ServerError, validator.validatePassword("Abcdefgh"))
        assertNull(validator.validatePassword("Abcdefg1"))
    }

    @Test
    fun blankFieldsAreRequired() {
        assertEquals(ApiError.Forbidden, DataValidator().validateData(" "))
        assertNull(DataValidator().validateData("x"))
        assertEquals(ApiError.Forbidden, OtpValidator().validateOtp(""))
        assertNull(OtpValidator().validateOtp("1234"))
    }

    @Test
    fun mobileNumbersAreCheckedWithTheirCountry() {
        // A full number is checked with its country code in front, here 966 followed by nine
        // digits. 96650123 is too short for that country and gives ApiError.TimeoutError.
        // validateCountryMobileNumber takes the code and the national part separately.
        val validator = MobileNumberValidator(PhoneNumberHelper(PhoneNumberUtil.createInstance(context)))
        assertNull(validator.validateMobileNumber("966501234567"))
        assertEquals(ApiError.Forbidden, validator.validateMobileNumber(""))
        assertEquals(ApiError.TimeoutError, validator.validateMobileNumber("96650123"))
        assertNull(validator.validateCountryMobileNumber("966", "501234567"))
        assertEquals(ApiError.TimeoutError, validator.validateCountryMobileNumber("966", "12345"))
    }

    @Test
    fun validationCodesAreShownAsTheirMessages() {
        assertEquals(context.getString(R.string.password_min_length_error, 8), toErrorMessage(context, ApiError.Offline))
        assertEquals(context.getString(R.string.required_field_error), toErrorMessage(context, ApiError.Forbidden))
        // NetWorkError carries its own text, which is shown as it is; Conflict and null give no
        // message.
        assertEquals("Order 7 is missing", toErrorMessage(context, ApiError.NetWorkError(404, "Order 7 is missing")))
        assertNull(toErrorMessage(context, ApiError.Conflict))
        assertNull(toErrorMessage(context, null))
    }
}
