package com.zentaren.data.repository

import com.zentaren.data.remote.ApiService
import com.zentaren.data.remote.dto.RaffleApiResponse
import com.zentaren.presentation.theme.CyanPrimary
import com.zentaren.presentation.theme.GreenAccent
import com.zentaren.presentation.theme.Magenta
import com.zentaren.presentation.theme.YellowLogo
import java.lang.reflect.Proxy
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

/** The list's rules, through RaffleRepositoryImpl.getRaffles over an ApiService that answers the given rows. */
class RaffleListRulesTest {
    private fun rafflesOf(vararg rows: Pair<String, String?>) = runBlocking {
        val api = Proxy.newProxyInstance(ApiService::class.java.classLoader, arrayOf(ApiService::class.java)) { _, _, _ ->
            rows.mapIndexed { i, (title, date) -> RaffleApiResponse("$i", title, "1", date, "7", "0.00", "0", "0") }
        } as ApiService
        RaffleRepositoryImpl(api).getRaffles("7", 3).getOrThrow()
    }

    @Test
    fun timeLeftInitialsAndColoursCycle() {
        val in26h30m = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
            .format(Date(System.currentTimeMillis() + (26 * 60 + 30) * 60_000L))
        val raffles = rafflesOf(
            "ana maria lopez" to in26h30m, "  rifa  " to "2020-01-01 00:00:00", "" to null,
            "gran  premio final" to "15/01/2030", "x" to in26h30m
        )
        assertEquals(listOf("1d 2h", "Finalizado", "Sin fecha", "Sin fecha", "1d 2h"), raffles.map { it.timeLeft })
        assertEquals(listOf("AM", "R", "", "GP", "X"), raffles.map { it.initials })
        assertEquals(listOf(CyanPrimary, GreenAccent, YellowLogo, Magenta, CyanPrimary), raffles.map { it.imageColor })
    }
}
