/*
 * Draws a search field and a row of payment-status filter chips for a raffle detail screen. It
 * stores no state of its own: the caller passes in the current query and filter and gets every
 * change back through callbacks. The caller must update those values and recompose before anything
 * shown here changes. A "clear filters" button appears only while the query is non-empty or a
 * filter other than ALL is active.
 */
package com.zentaren.presentation.raffledetail

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zentaren.presentation.theme.CyanPrimary
import com.zentaren.presentation.theme.DarkCard
import com.zentaren.presentation.theme.GreenAccent
import com.zentaren.presentation.theme.White40
import com.zentaren.presentation.theme.YellowLogo

/**
 * Each render reads searchQuery and filterType and derives everything from them: which chips are
 * selected, whether the clear icon shows and whether the reset button shows. Typing sends the full
 * new text to onSearchQueryChange. Tapping a chip sends that chip's value to onFilterTypeChange.
 * The bulk reset is left to onClearFilters.
 */
@Composable
fun SearchAndFilterSection(
    searchQuery: String,
    filterType: FilterType,
    onSearchQueryChange: (String) -> Unit,
    onFilterTypeChange: (FilterType) -> Unit,
    onClearFilters: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The caller's modifier comes first in the chain, so anything it adds is applied outside the
    // 16dp padding and the forced full width.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Search Bar
        OutlinedTextField(
            value = searchQuery,
            onValueChange = onSearchQueryChange,
            placeholder = { 
                Text(
                    "Buscar por nombre, email o teléfono...",
                    color = White40
                ) 
            },
            leadingIcon = {
                Icon(
                    Icons.Default.Search,
                    contentDescription = "Buscar",
                    tint = White40
                )
            },
            trailingIcon = if (searchQuery.isNotEmpty()) {
                {
                    // This icon clears only the text, by sending "" through the same callback, so
                    // the selected filter chip stays as it is. Once the caller stores "", the
                    // trailingIcon branch above yields null and the icon disappears.
                    IconButton(onClick = { onSearchQueryChange("") }) {
                        Icon(
                            Icons.Default.Clear,
                            contentDescription = "Limpiar búsqueda",
                            tint = White40
                        )
                    }
                }
            } else null,
            modifier = Modifier.fillMaxWidth(),
            colors = OutlinedTextFieldDefaults.colors(
                focusedBorderColor = CyanPrimary,
                unfocusedBorderColor = White40,
                cursorColor = CyanPrimary,
                focusedLeadingIconColor = CyanPrimary,
                unfocusedLeadingIconColor = White40
            ),
            textStyle = TextStyle(
                color = Color.White
            )
        )

        // Keeps a 12dp gap between the search field and the filter row.
        Spacer(modifier = Modifier.height(12.dp))

        // Filter Chips
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // With SpaceBetween and only two children, this label sits at the start and the chip
            // group is pushed to the far end.
            Text(
                text = "Filtrar por:",
                color = White40,
                fontSize = 14.sp,
                modifier = Modifier.padding(end = 8.dp)
            )
            
            // spacedBy puts 8dp between each pair of adjacent chips.
            Row(
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // Selection is a plain equality test against filterType, so when filterType is
                // ALL, PAID or PENDING, exactly one of the three chips shows as selected. Tapping
                // the chip that is already selected sends the same value again, so a chip cannot
                // be switched off. The border's selected flag repeats the same test so that border
                // and fill stay in sync.
                FilterChip(
                    selected = filterType == FilterType.ALL,
                    onClick = { onFilterTypeChange(FilterType.ALL) },
                    label = { Text("Todos") },
                    colors = FilterChipDefaults.filterChipColors(
                        containerColor = DarkCard,
                        labelColor = Color.White,
                        selectedContainerColor = CyanPrimary.copy(alpha = 0.3f),
                        selectedLabelColor = CyanPrimary
                    ),
                    border = FilterChipDefaults.filterChipBorder(
                        enabled = true,
                        selected = filterType == FilterType.ALL,
                        borderColor = White40,
                        selectedBorderColor = CyanPrimary
                    )
                )
                
                // Uses the same pattern with GreenAccent. The selected fill is that colour at 30%
                // alpha, while the label and border use it at full strength.
                FilterChip(
                    selected = filterType == FilterType.PAID,
                    onClick = { onFilterTypeChange(FilterType.PAID) },
                    label = { Text("Pagados") },
                    colors = FilterChipDefaults.filterChipColors(
                        containerColor = DarkCard,
                        labelColor = Color.White,
                        selectedContainerColor = GreenAccent.copy(alpha = 0.3f),
                        selectedLabelColor = GreenAccent
                    ),
                    border = FilterChipDefaults.filterChipBorder(
                        enabled = true,
                        selected = filterType == FilterType.PAID,
                        borderColor = White40,
                        selectedBorderColor = GreenAccent
                    )
                )
                
                // The same pattern again, using YellowLogo for the PENDING state.
                FilterChip(
                    selected = filterType == FilterType.PENDING,
                    onClick = { onFilterTypeChange(FilterType.PENDING) },
                    label = { Text("Pendientes") },
                    colors = FilterChipDefaults.filterChipColors(
                        containerColor = DarkCard,
                        labelColor = Color.White,
                        selectedContainerColor = YellowLogo.copy(alpha = 0.3f),
                        selectedLabelColor = YellowLogo
                    ),
                    border = FilterChipDefaults.filterChipBorder(
                        enabled = true,
                        selected = filterType == FilterType.PENDING,
                        borderColor = White40,
                        selectedBorderColor = YellowLogo
                    )
                )
            }
        }

        // Clear filters button
        if (searchQuery.isNotEmpty() || filterType != FilterType.ALL) {
            // Example: query "" with filter PAID shows the button, and query "" with filter ALL
            // hides it. The 8dp spacer sits inside the condition, so no gap is left when the
            // button is hidden.
            Spacer(modifier = Modifier.height(8.dp))
            // This button only calls onClearFilters. Resetting both the query and the filter is up
            // to the caller, and the button hides itself only after both come back reset.
            Button(
                onClick = onClearFilters,
                colors = ButtonDefaults.buttonColors(
                    containerColor = DarkCard,
                    contentColor = CyanPrimary
                ),
                modifier = Modifier.fillMaxWidth()
            ) {
                // The description is null because the "Limpiar filtros" text next to it already
                // labels the button.
                Icon(
                    Icons.Default.Clear,
                    contentDescription = null,
                    modifier = Modifier.size(16.dp),
                    tint = CyanPrimary
                )
                // Adds a 4dp gap between the icon and the label inside the button's row.
                Spacer(modifier = Modifier.width(4.dp))
                Text("Limpiar filtros")
            }
        }
    }
}
