/*
 * Immutable login input pairing a username and password with an optional token.
 */
package com.zentaren.domain.model

/**
 * token is nullable, but it has a non-null default when the caller omits it.
 */
data class UserCredentials(
    val username: String,
    val password: String,
    val token: String? = ""
)
