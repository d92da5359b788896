/*
 * Holds one raffle's detail screen state, reading the raffle id and the optional ticket and filter
 * arguments from the saved state. On creation it reads the stored company id, then loads the
 * detail into uiState. Search text and filter type are separate flows that the screen sets or
 * clears. Ticket status changes and deletions are sent with the raffle and company ids. On success
 * they patch the loaded ticket list without a reload, and a callback reports the outcome.
 */
package com.zentaren.presentation.raffledetail

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zentaren.data.local.DataStoreManager
import com.zentaren.data.remote.ApiService
import com.zentaren.data.remote.dto.DeleteTicketRequest
import com.zentaren.data.remote.dto.UpdateTicketStatusRequest
import com.zentaren.domain.usecase.GetRaffleDetailUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

@HiltViewModel
class RaffleDetailViewModel @Inject constructor(
    private val getRaffleDetailUseCase: GetRaffleDetailUseCase,
    private val dataStoreManager: DataStoreManager,
    private val apiService: ApiService,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * Throws IllegalStateException at creation if the "raffleId" argument is absent.
     */
    private val raffleId: Int = checkNotNull(savedStateHandle.get<Int>("raffleId"))
    private val initialTicketFilter: String? = savedStateHandle["ticketFilter"]
    /**
     * An explicit "PAID" or "PENDING" argument wins. Otherwise a non-blank ticket filter implies
     * PAID, so ticketFilter "15" with no filterType starts on PAID, and anything else starts on
     * ALL.
     */
    private val initialFilterType: FilterType = when {
        savedStateHandle.get<String>("filterType") == "PAID"    -> FilterType.PAID
        savedStateHandle.get<String>("filterType") == "PENDING" -> FilterType.PENDING
        !initialTicketFilter.isNullOrBlank()                    -> FilterType.PAID
        else                                                     -> FilterType.ALL
    }

    private val _uiState = MutableStateFlow<RaffleDetailUiState>(RaffleDetailUiState.Loading)
    val uiState: StateFlow<RaffleDetailUiState> = _uiState

    /**
     * Stays 0 until init reads the store, and falls back to 0 if nothing is stored, so ticket
     * requests sent before that carry 0.
     */
    private var companyId: Int = 0

    /**
     * Seeded from the ticket filter, so the screen opens already searching for it.
     */
    private val _searchQuery = MutableStateFlow(initialTicketFilter ?: "")
    val searchQuery: StateFlow<String> = _searchQuery

    private val _filterType = MutableStateFlow(initialFilterType)
    val filterType: StateFlow<FilterType> = _filterType

    init {
        viewModelScope.launch {
            // Waits for the first stored value before fetching, although fetchDetail itself does
            // not use the company id.
            companyId = dataStoreManager.getCompanyId().first() ?: 0
            fetchDetail()
        }
    }

    fun fetchDetail() {
        viewModelScope.launch {
            // Resets to Loading on every call, so a retry hides the previous detail or error until
            // the use case returns.
            _uiState.value = RaffleDetailUiState.Loading
            getRaffleDetailUseCase(raffleId)
                .onSuccess { _uiState.value = RaffleDetailUiState.Success(it) }
                .onFailure { _uiState.value = RaffleDetailUiState.Error(it.message ?: "Error") }
        }
    }

    fun updateSearchQuery(query: String) { _searchQuery.value = query }
    fun updateFilterType(type: FilterType) { _filterType.value = type }
    /**
     * Returns to the unfiltered view and does not restore the navigation arguments.
     */
    fun clearFilters() {
        _searchQuery.value = ""
        _filterType.value = FilterType.ALL
    }

    fun updateBoletoStatus(
        boletoId: Int,
        newStatus: Int,
        onResult: (Boolean, String) -> Unit
    ) {
        viewModelScope.launch {
            try {
                val response = apiService.updateTicketStatus(
                    UpdateTicketStatusRequest(raffleId, boletoId, newStatus, companyId)
                )
                val body = response.body()
                // Success needs an HTTP success, a parsed body and status 1. Any other case
                // reports the body's msg or a fallback text.
                if (response.isSuccessful && body != null && body.status == 1) {
                    // Actualizar el estado localmente en el UiState
                    val current = _uiState.value
                    // If the detail is not loaded, for example while still Loading, the server
                    // change stands but nothing is patched locally.
                    if (current is RaffleDetailUiState.Success) {
                        val updatedBoletos = current.detail.boletos.map { boleto ->
                            if (boleto.id == boletoId.toString())
                                boleto.copy(status = newStatus.toString())
                            else boleto
                        }
                        _uiState.value = current.copy(
                            detail = current.detail.copy(boletos = updatedBoletos)
                        )
                    }
                    onResult(true, body.msg)
                } else {
                    onResult(false, body?.msg ?: "Error al actualizar")
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                onResult(false, e.message ?: "Error de conexión")
            }
        }
    }

    fun deleteTicket(boletoId: Int, onResult: (Boolean, String) -> Unit) {
        viewModelScope.launch {
            try {
                val response = apiService.deleteTicket(
                    DeleteTicketRequest(raffleId, boletoId, companyId)
                )
                val body = response.body()
                if (response.isSuccessful && body != null && body.status == 1) {
                    // Eliminar el boleto localmente del state
                    val current = _uiState.value
                    if (current is RaffleDetailUiState.Success) {
                        // Drops every ticket whose string id equals boletoId, using the same text
                        // match as status updates.
                        val updatedBoletos = current.detail.boletos.filter {
                            it.id != boletoId.toString()
                        }
                        _uiState.value = current.copy(
                            detail = current.detail.copy(boletos = updatedBoletos)
                        )
                    }
                    onResult(true, body.msg)
                } else {
                    onResult(false, body?.msg ?: "Error al eliminar")
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                onResult(false, e.message ?: "Error de conexión")
            }
        }
    }
}
