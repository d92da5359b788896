/*
 * Declares a suspending lookup of one raffle's detail by id, wrapped in Result.
 */
package com.zentaren.domain.repository

import com.zentaren.domain.model.RaffleDetail

interface RaffleDetailRepository {
    suspend fun getRaffleDetail(raffleId: Int): Result<RaffleDetail>
}
