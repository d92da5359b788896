/*
 * Carries a login reply: a status code, a message text and a list of UserData entries.
 */
package com.zentaren.domain.model

data class LoginResponse(
    val status: Int,
    val msg: String,
    val data: List<UserData>
)
