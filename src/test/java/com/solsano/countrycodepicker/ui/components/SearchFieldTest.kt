/*
 * Compose tests for SearchBar. The text field is found by its set-text action and the clear button
 * by its Button role. They check that typed text is reported trimmed and that clear calls back and
 * brings the placeholder back. They also check that a term fed back through initialTerm does not
 * drop a trailing space the user is still typing.
 */
package com.solsano.countrycodepicker.ui.components

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SearchFieldTest {
    @get:Rule
    val compose = createComposeRule()

    @Test
    fun typingReportsTheTrimmedTermAndClearEmptiesTheField() {
        val terms = mutableListOf<String>()
        var cleared = 0
        compose.setContent {
            SearchBar(placeholder = "Search for country", onTermChanged = { terms += it }, onClear = { cleared++ })
        }
        // "sau " is entered in one action, so one report of "sau" is expected, with the trailing
        // space trimmed.
        compose.onNode(hasSetTextAction()).performTextInput("sau ")
        assertEquals(listOf("sau"), terms)
        // The clear button is taken as the one node with the Button role.
        compose.onNode(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button)).performClick()
        assertEquals(1, cleared)
        // The placeholder shows again, so clearing also emptied the field.
        compose.onNodeWithText("Search for country").assertExists()
    }

    @Test
    fun aSpaceBeforeADeletedLetterStaysWhileTheSheetFeedsTheTermBack() {
        // Compose state passed back as initialTerm, so each reported term recomposes SearchBar
        // with it, as a sheet holding the term would.
        var term by mutableStateOf("")
        compose.setContent {
            SearchBar(onTermChanged = { term = it }, initialTerm = term, onClear = { term = "" })
        }
        val field = compose.onNode(hasSetTextAction())
        field.performTextInput("united s")
        // Deleting "s" leaves "united ", which is reported trimmed as "united" and fed back. The
        // field must keep its space, or the next input would give "unitedstates".
        field.performTextReplacement("united ")
        field.performTextInput("states")
        assertEquals("united states", term)
    }
}
