/*
 * Fetches a user's raffles for a company from the API and turns each response into the domain
 * Raffle model. Any thrown error is returned as Result.failure. getRaffles keeps the list order
 * and passes each position to mapToRaffle, so colorForIndex can cycle through a four-color
 * palette. The remaining time is worked out against the device clock when mapping runs, so it is a
 * snapshot and does not update afterwards.
 */
package com.zentaren.data.repository

import androidx.compose.ui.graphics.Color
import com.zentaren.data.remote.ApiService
import com.zentaren.data.remote.dto.RaffleApiResponse
import com.zentaren.domain.model.Raffle
import com.zentaren.domain.repository.RaffleRepository
import com.zentaren.presentation.theme.CyanPrimary
import com.zentaren.presentation.theme.GreenAccent
import com.zentaren.presentation.theme.Magenta
import com.zentaren.presentation.theme.YellowLogo
import java.text.SimpleDateFormat
import java.util.Locale
import javax.inject.Inject

class RaffleRepositoryImpl @Inject constructor(
    private val apiService: ApiService
) : RaffleRepository {

    override suspend fun getRaffles(userId: String, companyId: Int): Result<List<Raffle>> {
        return try {
            val response = apiService.getRaffles(userId, companyId)
            val rifas = response.mapIndexed { index, r -> mapToRaffle(r, index) }
            Result.success(rifas)
        } catch (e: Throwable) {
            Result.failure(e)
        }
    }

    private fun mapToRaffle(
        response: RaffleApiResponse,
        index: Int
    ): Raffle {
        // If idRifa or totalBoletosSeparados is not numeric, id and participants fall back to 0.
        return Raffle(
            id = response.idRifa.toIntOrNull() ?: 0,
            title = response.title,
            prize = "Boletos: ${response.totalBoletosSeparados}",
            price = response.montoPagado,
            participants = response.totalBoletosSeparados.toIntOrNull() ?: 0,
            timeLeft = response.raffleDate
                ?.let { fecha ->
                    try {
                        // Parsing uses the device's default locale and time zone. If the text does
                        // not match this pattern, an exception is thrown and caught below.
                        val formato = SimpleDateFormat(
                            "yyyy-MM-dd HH:mm:ss",
                            Locale.getDefault()
                        )

                        val fechaSorteo = formato.parse(fecha)!!.time
                        val ahora = System.currentTimeMillis()

                        // Remaining time in whole seconds
                        val segundos = (fechaSorteo - ahora) / 1000

                        // Example: 90000 seconds gives dias 1 and horas 1, shown as "1d 1h";
                        // leftover minutes are dropped.
                        if (segundos <= 0) {
                            "Finalizado"
                        } else {
                            val dias = segundos / (24 * 3600)
                            val horas = (segundos % (24 * 3600)) / 3600

                            "${dias}d ${horas}h"
                        }

                    } catch (e: Exception) {
                        // This null falls through to the elvis, so unparseable dates show "Sin
                        // fecha" just like missing ones.
                        null
                    }
                } ?: "Sin fecha",
            imageColor = colorForIndex(index),
            initials = initialsFrom(response.title),
            raffle_date = "Fecha Sorteo: ${response.raffleDate ?: "Sin fecha"}",
            totalUserPaid = response.totalUsuariosPagaron,
            totalSeparados = response.totalBoletosSeparados
        )
    }

    /**
     * Palette position comes from the list index, so neighboring raffles get different colors and
     * the colors repeat every four items.
     */
    private fun colorForIndex(index: Int): Color {
        val colors = listOf(CyanPrimary, GreenAccent, YellowLogo, Magenta)
        // Index 5 wraps to GreenAccent.
        return colors[index % colors.size]
    }

    /**
     * Example: "  gran rifa anual " becomes "GR". Repeated spaces leave empty pieces that the
     * filter removes, and a blank title gives "".
     */
    private fun initialsFrom(title: String): String =
        title.trim().split(" ").filter { it.isNotEmpty() }.take(2)
            .joinToString("") { it.first().uppercaseChar().toString() }
}
