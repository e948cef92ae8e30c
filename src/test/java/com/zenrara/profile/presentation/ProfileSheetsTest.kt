/*
 * Composes the account's gender picker and sign-out sheets with a navigator that records each call
 * it receives. Each test taps one choice and then compares the recorded call strings.
 */
package com.zenrara.profile.presentation

import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.zenrara.profile.ProfileActions
import com.zenrara.profile.ProfileResourceIds
import com.zenrara.recordingProxy
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The account's bottom sheets hand their choice to the navigation. */
@RunWith(RobolectricTestRunner::class)
class ProfileSheetsTest {
    @get:Rule
    val compose = createComposeRule()

    /**
     * Each entry is a method name followed by its arguments, for example "onGenderSelected
     * FEMALE".
     */
    private val calls = mutableListOf<String>()

    /** Records each navigation call with its arguments. */
    private val navigator = recordingProxy<ProfileActions>(calls)

    /**
     * Labels are read from resources, so the tap targets follow the string values.
     */
    private fun text(id: Int) = ApplicationProvider.getApplicationContext<android.content.Context>().getString(id)

    @Test
    fun pickingAGenderHandsItBack() {
        // MALE starts selected, so tapping female is a real change of choice.
        compose.setContent { GenderSelectionScreen(navigator, selectedGender = "MALE") }
        compose.onNodeWithText(text(ProfileResourceIds.genderFemale)).performClick()
        compose.waitForIdle()
        assertEquals(listOf("onGenderSelected FEMALE"), calls)
    }

    @Test
    fun confirmingTheSignOutLogsOut() {
        compose.setContent { SignOutScreen(navigator) }
        compose.onNodeWithText(text(ProfileResourceIds.signOut)).performClick()
        compose.waitForIdle()
        // Only the first call is checked, so any calls made after onLogout are not compared.
        assertEquals("onLogout", calls.first())
    }
}
