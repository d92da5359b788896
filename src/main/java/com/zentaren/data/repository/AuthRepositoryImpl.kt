/*
 * Sends the credentials with the company id to the API and maps the first user record of a
 * successful reply into a LoginResult. Every outcome, including HTTP errors and thrown exceptions,
 * comes back as a Result rather than being thrown.
 */
package com.zentaren.data.repository

import com.zentaren.data.remote.ApiService
import com.zentaren.data.remote.dto.LoginRequest
import com.zentaren.domain.model.LoginResult
import com.zentaren.domain.model.User
import com.zentaren.domain.repository.AuthRepository
import javax.inject.Inject
import javax.inject.Singleton

// ============================================================
// AuthRepositoryImpl — Implementación del contrato de autenticación.
// Mapea DTOs de la API a modelos de dominio.
// ============================================================

@Singleton
class AuthRepositoryImpl @Inject constructor(
    private val apiService: ApiService
) : AuthRepository {

    /**
     * There are three failure paths. The first is a non-2xx response. The second is a 2xx body
     * whose status is not 1 or whose data list is null or empty. The third is any exception from
     * the call.
     */
    override suspend fun login(
        nickname: String,
        password: String,
        companyId: Int
    ): Result<LoginResult> {
        return try {
            val response = apiService.login(
                LoginRequest(
                    nickname = nickname,
                    password = password,
                    companyId = companyId
                )
            )

            if (response.isSuccessful) {
                val body = response.body()
                // A null body also lands in the else branch, because the safe call makes status
                // null, and null is not 1. If data holds several records, only index 0 is used.
                if (body?.status == 1 && !body.data.isNullOrEmpty()) {
                    val userData = body.data[0]
                    Result.success(
                        LoginResult(
                            user = User(
                                id = userData.id,
                                nickname = userData.nickname,
                                name = userData.name,
                                email = userData.email,
                                phoneNumber = userData.phone_number,
                                rights = userData.rights,
                                companyId = userData.companyId,
                                domainName = userData.domainName
                            ),
                            companyId = body.companyId,
                            domainName = body.domainName,
                            token = ""
                        )
                    )
                } else {
                    // The server's msg is passed through when present, and a null body or a null
                    // msg falls back to the fixed text.
                    Result.failure(Exception(body?.msg ?: "Error al iniciar sesión"))
                }
            } else {
                Result.failure(Exception("Error del servidor: ${response.code()}"))
            }
        } catch (e: Exception) {
            // Any exception, whether from the network or from parsing, gets the same connectivity
            // message, and e itself is dropped.
            Result.failure(Exception("Sin conexión. Verifica tu internet."))
        }
    }
}
