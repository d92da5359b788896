/*
 * Declares suspending retrieval of a user's raffles within one company, wrapped in Result.
 */
package com.zentaren.domain.repository

import com.zentaren.domain.model.Raffle

interface RaffleRepository {
    suspend fun getRaffles(userId: String, companyId: Int): Result<List<Raffle>>
}
