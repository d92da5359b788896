/*
 * Loads one raffle's detail for the stored company and reshapes the raw API response into a
 * RaffleDetail. getRaffleDetail reads the company id, calls the API and hands the response to
 * mapToDetail. mapToDetail fills defaults for missing fields and sorts tickets and ticket
 * configurations. It also builds image URLs from a base URL that is resolved lazily.
 */
package com.zentaren.data.repository

import com.zentaren.RifatuberProveedorApp
import com.zentaren.data.local.DataStoreManager
import com.zentaren.data.remote.ApiService
import com.zentaren.data.remote.dto.RaffleDetailApiResponse
import com.zentaren.domain.model.BankItem
import com.zentaren.domain.model.BoletoItem
import com.zentaren.domain.model.ConfiguracionBoleto
import com.zentaren.domain.model.RaffleDetail
import com.zentaren.domain.repository.RaffleDetailRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.first

class RaffleDetailRepositoryImpl @Inject constructor(
    private val apiService: ApiService,
    private val dataStoreManager: DataStoreManager
) : RaffleDetailRepository {

    override suspend fun getRaffleDetail(raffleId: Int): Result<RaffleDetail> {
        return runCatching {
            // Only the first value the DataStore flow emits is taken, and a missing company id is
            // sent as 0. runCatching turns anything thrown here or during mapping into
            // Result.failure.
            val companyId = dataStoreManager.getCompanyId().first() ?: 0
            val response = apiService.getRaffleDetail(raffleId, companyId)
            mapToDetail(response)
        }
    }

    private fun mapToDetail(r: RaffleDetailApiResponse): RaffleDetail {
        // The joined day-month-year text is used only when all three parts are non-null. Otherwise
        // raffleDate is used, then the placeholder.
        val dateFormatted = if (r.day != null && r.monthName != null && r.year != null)
            "${r.day} ${r.monthName} ${r.year}"
        else r.raffleDate ?: "Sin fecha"

        // Only the status string "1" maps to Activo, and any other value, including null, gives
        // Inactivo. Tickets sort numerically, so "9" precedes "10", and non-numeric numbers sort
        // as 0. Configurations sort by order the same way, and a missing opportunities value
        // defaults to 1. A null dataUser yields no banks and an organizerState of ", ".
        return RaffleDetail(
            id = r.id,
            title = r.onlyTitle,
            description = r.description ?: "",
            price = r.price ?: "0",
            amountTickets = r.amountTickets,
            emissions = r.emissions,
            startEmission = r.startEmission ?: "—",
            endEmission = r.endEmission ?: "—",
            raffleDate = dateFormatted,
            status = if (r.status == "1") "Activo" else "Inactivo",
            images = r.images.map { "${BASE_IMG_URL}${it.filename}" },
            boletos = r.boletos.values
                .sortedBy { it.ticketNumber.toIntOrNull() ?: 0 }
                .map { BoletoItem(it.id, it.ticketNumber, it.price, it.status, it.clientName, it.phoneNumber, it.sonsImplode, it.totalSons, it.totalPrice, it.reserved, it.paid, it.timePaid, it.state) },
            configuracionBoletos = r.configuracionBoletos
                .sortedBy { it.order?.toIntOrNull() ?: 0 }
                .map { ConfiguracionBoleto(it.id, it.price, it.opportunities?.toIntOrNull() ?: 1, it.amountTickets?.toIntOrNull() ?: 0, it.order?.toIntOrNull() ?: 0) },
            banks = r.dataUser?.banks?.values?.map { BankItem(it.bankId, it.accountHolder, it.bankType, it.bankNumber, it.movement, it.userAppBank ?: "", it.phoneAppBank ?: "") } ?: emptyList(),
            organizerName = r.dataUser?.name ?: "",
            organizerPhone = r.dataUser?.phoneNumber ?: "",
            organizerState = "${r.dataUser?.state ?: ""}, ${r.dataUser?.country ?: ""}",
            organizerLogoUrl = r.dataUser?.logoImg?.let { "${BASE_IMG_URL}$it" } ?: ""
        )
    }

    /**
     * The URL is cached after first access, so the app's domainName at that moment is used for
     * every later image URL.
     */
    companion object {
        // Se resuelve en el primer uso a partir del dominio de la app
        private val BASE_IMG_URL: String by lazy {
            "${RifatuberProveedorApp.instance.domainName}img/admin/uploads/imgPost/"
        }
    }
}
