/*
 * Draws one lazy-list entry for a raffle's ticket packages: a section title with the count, then
 * either an empty state or one card per item in the list it was given. The list, search query,
 * filter type, raffle detail and callbacks are fixed when the object is built, and calling it
 * inside a LazyItemScope emits the column.
 */
package com.zentaren.presentation.raffledetail

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.zentaren.domain.model.BoletoItem
import com.zentaren.domain.model.RaffleDetail

class BoletoListItem(
    private val filteredBoletos: List<BoletoItem>,
    private val searchQuery: String,
    private val filterType: FilterType,
    private val onClearFilters: () -> Unit,
    private val detail: RaffleDetail,
    private val onStatusChange: (Int, Int, (Boolean, String) -> Unit) -> Unit,
    private val onDeleteTicket: (Int, (Boolean, String) -> Unit) -> Unit,
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        Column(
            modifier = Modifier.padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            SectionTitle("Paquetes de Boletos (${filteredBoletos.size})")
            Spacer(modifier = Modifier.height(8.dp))
            // An empty list shows the empty state, which gets the current query, the filter type
            // and the clear callback.
            if (filteredBoletos.isEmpty()) {
                EmptyBoletosState(searchQuery, filterType, onClearFilters)
            } else {
                // All cards are composed together inside this single lazy item, not as separate
                // lazy items, and each card is followed by an 8.dp spacer, the last one included.
                filteredBoletos.forEach { boletoItem ->
                    BoletoCard(boletoItem, detail.id, detail.banks, onStatusChange, onDeleteTicket)
                    Spacer(modifier = Modifier.height(8.dp))
                }
            }
        }
    }
}
