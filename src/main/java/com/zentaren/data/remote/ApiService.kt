/*
 * Declares the Retrofit endpoints the app calls: login, the raffle list and one raffle's detail,
 * ticket status update and deletion, and fetching notifications and marking them read. Each method
 * is a suspend function, so callers run it from a coroutine, and NetworkModule has Retrofit build
 * the implementation from this interface.
 */
package com.zentaren.data.remote

import com.zentaren.data.remote.dto.DeleteTicketRequest
import com.zentaren.data.remote.dto.DeleteTicketResponse
import com.zentaren.data.remote.dto.LoginRequest
import com.zentaren.data.remote.dto.LoginResponse
import com.zentaren.data.remote.dto.NotificationResponse
import com.zentaren.data.remote.dto.RaffleDetailApiResponse
import com.zentaren.data.remote.dto.UpdateNotificationRequest
import com.zentaren.data.remote.dto.UpdateTicketStatusRequest
import com.zentaren.data.remote.dto.UpdateTicketStatusResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface ApiService {

    @POST("api/in_apk")
    suspend fun login(@Body request: LoginRequest): Response<LoginResponse>

    /**
     * Returns the parsed body directly rather than a Response, so a non-2xx status is thrown as an
     * HttpException instead of returned as a value to check. The dto type is fully qualified
     * because this package has its own RaffleApiResponse class.
     */
    @GET("api/get_raffles")
    suspend fun getRaffles(
        @Query("user_id") userId: String,
        @Query("company_id") companyId: Int
    ): List<com.zentaren.data.remote.dto.RaffleApiResponse>

    @GET("api/get_rifas_id_apk")
    suspend fun getRaffleDetail(
        @Query("id") raffleId: Int,
        @Query("company_id") companyId: Int
    ): RaffleDetailApiResponse

    @POST("api/update_ticket_status_apk")
    suspend fun updateTicketStatus(
        @Body body: UpdateTicketStatusRequest
    ): Response<UpdateTicketStatusResponse>

    @POST("api/delete_ticket_separate_or_paid_apk")
    suspend fun deleteTicket(
        @Body body: DeleteTicketRequest
    ): Response<DeleteTicketResponse>

    @GET("api/get_notifications_apk")
    suspend fun getNotifications(
        @Query("user_id") userId: String,
        @Query("company_id") companyId: Int
    ): Response<List<NotificationResponse>>

    @POST("api/update_notifications_apk")
    suspend fun markNotificationAsRead(
        @Body body: UpdateNotificationRequest
    ): Response<Unit>
}
