/*
 * Login credentials payload; the constructor defaults companyId to 0 when the caller omits it.
 */
package com.zentaren.data.remote.dto

data class LoginRequest(
    val nickname: String,
    val password: String,
    val companyId: Int = 0
)
