/*
 * Declares a suspending login that reports success or failure as a Result.
 */
package com.zentaren.domain.repository

import com.zentaren.domain.model.LoginResult

interface AuthRepository {
    suspend fun login(nickname: String, password: String, companyId: Int): Result<LoginResult>
}
