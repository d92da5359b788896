/*
 * Renders one dropdown row per status option for a boleto and marks the current status with its
 * color, bold text and a check mark. Picking a different status closes the menu, raises the shared
 * updating flag and passes the boleto id and new code to onStatusChange. The callback then clears
 * the flag, commits the new status only on success, and shows the returned message as a toast.
 */
package com.zentaren.presentation.raffledetail

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zentaren.domain.model.BoletoItem
import com.zentaren.presentation.theme.GreenAccent
import com.zentaren.presentation.theme.White40
import com.zentaren.presentation.theme.YellowLogo

@Composable
internal fun ColumnScope.BoletoStatusMenuContent(
    statusOptions: List<Pair<String, String>>,
    currentStatusState: MutableState<String>,
    onStatusChange: (Int, Int, (Boolean, String) -> Unit) -> Unit,
    boleto: BoletoItem,
    context: Context,
    showDropdownState: MutableState<Boolean>,
    isUpdatingState: MutableState<Boolean>
) {
    // Each option is a (value, label) pair. The value is compared with currentStatusState and
    // parsed to Int on click, so a non-numeric value makes toInt throw NumberFormatException.
    // Codes "2" and "3" get their own dot color, and any other code gets White40.
    statusOptions.forEach { (value, label) ->
        val statusColor = when (value) {
            "2" -> YellowLogo
            "3" -> GreenAccent
            else -> White40
        }
        // The click lambda is remembered per option, so recompositions reuse it while the listed
        // keys stay equal.
        val onClick: () -> Unit = remember(value, currentStatusState, onStatusChange, boleto, context) {
            {
                showDropdownState.value = false
                // Choosing the status that is already current only closes the menu, with no call
                // and no toast.
                if (value != currentStatusState.value) {
                    isUpdatingState.value = true
                    // The selection changes only when success is true, so a failed update keeps
                    // the old status shown. The message is toasted in both cases.
                    onStatusChange(boleto.id.toInt(), value.toInt()) { success, msg ->
                        isUpdatingState.value = false
                        if (success) currentStatusState.value = value
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
        DropdownMenuItem(
            text = {
                Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    // An 8 dp box with 4 dp corners draws as a round dot in the status color.
                    Box(
                        modifier = Modifier
                            .size(8.dp)
                            .background(statusColor, RoundedCornerShape(4.dp))
                    )
                    // Only the row whose value equals the current status gets colored, extra-bold
                    // text and, below, the check icon.
                    Text(
                        text = label,
                        color = if (value == currentStatusState.value) statusColor else Color.White,
                        fontSize = 14.sp,
                        fontWeight = if (value == currentStatusState.value) FontWeight.ExtraBold else FontWeight.Normal
                    )
                    if (value == currentStatusState.value) {
                        Icon(Icons.Default.Check, null, modifier = Modifier.size(14.dp), tint = statusColor)
                    }
                }
            },
            onClick = onClick
        )
    }
}
