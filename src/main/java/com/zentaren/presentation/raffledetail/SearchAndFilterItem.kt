/*
 * Wraps the search-and-filter section as a lazy-list entry that is built with fixed state and is
 * called inside a LazyItemScope.
 */
package com.zentaren.presentation.raffledetail

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

class SearchAndFilterItem(
    private val searchQuery: String,
    private val filterType: FilterType,
    private val onSearchQueryChange: (String) -> Unit,
    private val onFilterTypeChange: (FilterType) -> Unit,
    private val onClearFilters: () -> Unit,
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        // Every constructor value is passed through unchanged by name, so changes come back to the
        // caller only through the callbacks.
        SearchAndFilterSection(
            searchQuery = searchQuery,
            filterType = filterType,
            onSearchQueryChange = onSearchQueryChange,
            onFilterTypeChange = onFilterTypeChange,
            onClearFilters = onClearFilters,
        )
    }
}
