package com.zentaren

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @get:Rule(order = 0) val env = AppTestRule()
    @get:Rule(order = 1) val compose = createAndroidComposeRule<MainActivity>()

    /** The start command runs this test with -Dshow.screen=true: it prints the texts on the screen. */
    @Test
    fun startsFromManifestAndShowsLoginAfterSplash() {
        idleUntil { compose.onAllNodesWithText("Iniciar sesión").fetchSemanticsNodes().isNotEmpty() }
        check(compose.activity.application is RifatuberProveedorApp)
        if (System.getProperty("show.screen") == "true") {
            printScreen(compose)
        }
    }
}
