/*
 * Immutable user record in which only id, nickname and name must be supplied.
 */
package com.zentaren.domain.model

/**
 * companyId defaults to 0 when omitted, and the other optional fields default to null.
 */
data class User(
    val id: String,
    val nickname: String,
    val name: String,
    val email: String? = null,
    val phoneNumber: String? = null,
    val rights: String? = null,
    val companyId: Int = 0,
    val domainName: String? = null
)
