/*
 * Hilt module that binds each domain repository interface to its data-layer implementation.
 * Injecting AuthRepository, RaffleRepository or RaffleDetailRepository therefore yields the
 * matching Impl class, shared as one singleton instance.
 */
package com.zentaren.data.remote

import com.zentaren.data.repository.AuthRepositoryImpl
import com.zentaren.data.repository.RaffleDetailRepositoryImpl
import com.zentaren.data.repository.RaffleRepositoryImpl
import com.zentaren.domain.repository.AuthRepository
import com.zentaren.domain.repository.RaffleDetailRepository
import com.zentaren.domain.repository.RaffleRepository
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
abstract class RepositoryModule {

    @Binds
    @Singleton
    abstract fun bindAuthRepository(impl: AuthRepositoryImpl): AuthRepository

    @Binds
    @Singleton
    abstract fun bindRaffleRepository(impl: RaffleRepositoryImpl): RaffleRepository

    @Binds
    @Singleton
    abstract fun bindRaffleDetailRepository(impl: RaffleDetailRepositoryImpl): RaffleDetailRepository
}
