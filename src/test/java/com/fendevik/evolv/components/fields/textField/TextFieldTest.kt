/*
 * Puts two design-system text fields in one Compose tree under Robolectric. One has a plain hint
 * and the other has a hint built with visible = false. Text lookups then check that only the first
 * hint's text appears in the semantics tree.
 */
package com.fendevik.evolv.components.fields.textField

import androidx.compose.foundation.layout.Column
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The design-system text field under its hint. */
@RunWith(RobolectricTestRunner::class)
class TextFieldTest {

    @get:Rule
    val compose = createComposeRule()

    @Test
    fun aHintMarkedNotVisibleShowsNoText() {
        compose.setContent {
            Column {
                TextField(value = "", onValueChange = {}, placeholder = "Name",
                    hint = TextFieldHint(text = "Shown hint"))
                TextField(value = "", onValueChange = {}, placeholder = "Note",
                    hint = TextFieldHint(text = "Hidden hint", visible = false))
            }
        }
        // Lets composition and layout settle so the lookups below see the final tree of both
        // fields.
        compose.waitForIdle()
        compose.onNodeWithText("Shown hint").assertExists()
        compose.onNodeWithText("Hidden hint").assertDoesNotExist()
    }
}
