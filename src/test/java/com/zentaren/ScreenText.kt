package com.zentaren

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText

/** Whether some node shows [text] (or, with [substring], contains it). */
fun ComposeTestRule.shows(text: String, substring: Boolean = false) =
    onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty()

/** Prints each text and each described icon on the screen, in order, one a line. */
fun printScreen(compose: ComposeTestRule) {
    compose.onNode(isRoot()).fetchSemanticsNode().let { root ->
        fun walk(node: androidx.compose.ui.semantics.SemanticsNode) {
            node.config.getOrNull(SemanticsProperties.Text)?.forEach { println(it.text) }
            node.config.getOrNull(SemanticsProperties.EditableText)?.let { println("[${it.text}]") }
            node.config.getOrNull(SemanticsProperties.ContentDescription)?.forEach { println("($it)") }
            node.children.forEach { walk(it) }
        }
        walk(root)
    }
}
