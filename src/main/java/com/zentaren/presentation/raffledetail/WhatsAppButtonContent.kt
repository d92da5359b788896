/*
 * Fills a WhatsApp button row with a leading icon, a 4 dp gap, the bold "WhatsApp" label and a
 * trailing drop-down arrow. The leading icon becomes a small white spinner while isSendingPdfState
 * is true.
 */
package com.zentaren.presentation.raffledetail

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material.icons.filled.Chat
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
internal fun RowScope.WhatsAppButtonContent(
    isSendingPdfState: MutableState<Boolean>
) {
    // The spinner and the chat icon are both 14 dp, so switching between them keeps the row's
    // layout the same.
    if (isSendingPdfState.value) {
        CircularProgressIndicator(modifier = Modifier.size(14.dp), color = Color.White, strokeWidth = 2.dp)
    } else {
        Icon(Icons.Default.Chat, "WhatsApp", Modifier.size(14.dp))
    }
    Spacer(Modifier.width(4.dp))
    Text("WhatsApp", fontSize = 12.sp, fontWeight = FontWeight.Bold)
    // A null content description means accessibility services skip this arrow, while the chat icon
    // is read as "WhatsApp".
    Icon(Icons.Default.ArrowDropDown, null, Modifier.size(16.dp))
}
