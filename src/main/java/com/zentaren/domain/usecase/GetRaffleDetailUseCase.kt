/*
 * Wraps the injected raffle detail repository as a use case that javax.inject can construct.
 */
package com.zentaren.domain.usecase

import com.zentaren.domain.model.RaffleDetail
import com.zentaren.domain.repository.RaffleDetailRepository
import javax.inject.Inject

class GetRaffleDetailUseCase @Inject constructor(
    private val repository: RaffleDetailRepository
) {
    /**
     * As an operator invoke, it is called as useCase(raffleId), and the repository's Result,
     * failures included, is returned unchanged.
     */
    suspend operator fun invoke(raffleId: Int): Result<RaffleDetail> {
        return repository.getRaffleDetail(raffleId)
    }
}
