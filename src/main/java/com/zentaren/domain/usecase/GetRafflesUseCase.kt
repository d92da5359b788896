/*
 * Wraps the injected raffle repository so callers can fetch a user's raffles for one company.
 */
package com.zentaren.domain.usecase

import com.zentaren.domain.model.Raffle
import com.zentaren.domain.repository.RaffleRepository
import javax.inject.Inject

class GetRafflesUseCase @Inject constructor(
    private val repository: RaffleRepository
) {
    /**
     * Called as useCase(userId, companyId), it passes both arguments and the repository's Result
     * through unmodified.
     */
    suspend operator fun invoke(userId: String, companyId: Int): Result<List<Raffle>> =
        repository.getRaffles(userId, companyId)
}
