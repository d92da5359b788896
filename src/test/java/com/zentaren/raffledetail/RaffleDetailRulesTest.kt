/*
 * Tests RaffleDetailRepositoryImpl directly, without UI, through the app's NetworkModule. The
 * @Before method edits raffle 102 in a copy of stubs/data.json and restarts the ApiStub server on
 * the same port with it. Only then does it build the OkHttp client, Retrofit, the API service and
 * the repository over a DataStoreManager. retrofit is kept so one test can run the Gson converter
 * on a hand-written body.
 */
package com.zentaren.raffledetail

import com.google.gson.JsonParser
import com.zentaren.AppTestRule
import com.zentaren.data.local.DataStoreManager
import com.zentaren.data.remote.NetworkModule
import com.zentaren.data.remote.dto.RaffleDetailApiResponse
import com.zentaren.data.repository.RaffleDetailRepositoryImpl
import com.zentaren.stub.ApiStub
import java.io.File
import java.net.URI
import kotlinx.coroutines.runBlocking
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit

/**
 * RaffleDetailRepositoryImpl's mapping, over the app's own Retrofit and Gson (with BoletosDeserializer)
 * against the stand-in, whose raffle 102 is changed here: a date it can't split, an organiser it
 * doesn't know and ticket numbers "10" and "A1".
 */
@RunWith(RobolectricTestRunner::class)
class RaffleDetailRulesTest {
    @get:Rule val env = AppTestRule(loggedIn = true)
    private lateinit var retrofit: Retrofit
    private lateinit var repo: RaffleDetailRepositoryImpl

    @Before
    fun startStandInWithChangedRaffle() {
        val data = JsonParser.parseString(File("stubs/data.json").readText()).asJsonObject
        // first throws if no raffle has id "102", which fails setup.
        val raffle = data["raffles"].asJsonArray.map { it.asJsonObject }.first { it["id"].asString == "102" }
        raffle.addProperty("raffle_date", "Por anunciar")
        raffle.addProperty("registred_by", "99")
        val tickets = raffle["tickets"].asJsonArray
        // Both copies of the first ticket change only the id and number, giving a two-digit number
        // and a non-numeric one to sort.
        for ((id, number) in listOf("1103" to "10", "1104" to "A1")) {
            tickets.add(tickets[0].deepCopy().asJsonObject.apply {
                addProperty("id", id)
                addProperty("ticket_number", number)
            })
        }
        val file = File.createTempFile("data", ".json").apply { deleteOnExit(); writeText(data.toString()) }
        env.api.stop()
        // Restarting on the same port keeps the app's base URL pointing at the server.
        env.api = ApiStub.start(URI(env.api.baseUrl()).port, file.toPath())
        val store = DataStoreManager(env.context)
        retrofit = NetworkModule.provideRetrofit(NetworkModule.provideOkHttpClient(store))
        repo = RaffleDetailRepositoryImpl(NetworkModule.provideApiService(retrofit), store)
    }

    /**
     * getOrThrow turns a failed Result into an exception, so a failing test shows its cause.
     */
    private fun detail(id: Int) = runBlocking { repo.getRaffleDetail(id).getOrThrow() }

    @Test
    fun dateIsDayMonthYearElseTheSentDateElseSinFechaAndOnlyStatusOneIsActivo() {
        // Raffle 101's date can be split and is reformatted, 102's text is passed through as sent,
        // and 103 has none.
        val (r101, r102, r103) = listOf(101, 102, 103).map { detail(it) }
        assertEquals(listOf("15 enero 2030", "Por anunciar", "Sin fecha"), listOf(r101, r102, r103).map { it.raffleDate })
        assertEquals(listOf("Activo", "Inactivo"), listOf(r101, r102).map { it.status })
    }

    @Test
    fun ticketsSortByNumberWithNonNumbersFirstAndBoletosComeAsObjectOrArray() {
        // The order is numeric: a string sort would put "12" and "25" before "7".
        assertEquals(listOf("7", "12", "25", "40", "41"), detail(101).boletos.map { it.ticketNumber })
        // "A1" is not a number and comes first, then 3, 9 and 10 in numeric order.
        assertEquals(listOf("A1", "3", "9", "10"), detail(102).boletos.map { it.ticketNumber })
        assertEquals(emptyList<Any>(), detail(103).boletos)
        // BoletosDeserializer reads any array as no tickets (the stand-in only ever sends an empty one)
        val withArray = """{"id":"1","only_title":"x","boletos":[{"id":"9","ticket_number":"9"}]}"""
        // The app's converter parses the body the way the app would, with BoletosDeserializer
        // registered.
        val parsed = retrofit.responseBodyConverter<RaffleDetailApiResponse>(RaffleDetailApiResponse::class.java, arrayOf())
            .convert(withArray.toResponseBody())!!
        assertEquals(emptyMap<String, Any>(), parsed.boletos)
        val ana = detail(101).boletos.first()
        // sonsImplode holds the ticket's opportunity numbers joined by a comma and a space.
        assertEquals(listOf("1001", "Ana María López", "3312345678", "3", "107, 207"),
            listOf(ana.id, ana.clientName, ana.phoneNumber, ana.status, ana.sonsImplode))
    }

    @Test
    fun organiserFieldsComeFromDataUserOrStayEmpty() {
        val known = detail(101)
        assertEquals(listOf("Organizador Demo", "3311223344", "Jalisco, México"),
            listOf(known.organizerName, known.organizerPhone, known.organizerState))
        assertEquals(listOf("012180001234567897", "4152313412345678"), known.banks.map { it.bankNumber })
        val unknown = detail(102)
        // For an unknown organiser the state parts stay empty, leaving only their ", " separator.
        assertEquals(listOf("", "", ", "), listOf(unknown.organizerName, unknown.organizerPhone, unknown.organizerState))
        assertEquals(emptyList<Any>(), unknown.banks)
    }
}
