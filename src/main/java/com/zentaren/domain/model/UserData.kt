/*
 * Immutable user account record; omitting companyId gives 0, and omitting domainName gives null.
 */
package com.zentaren.domain.model

data class UserData(
    val id: String,
    val nickname: String,
    val email: String,
    val country: String,
    val pass_hash: String,
    val phone_number: String,
    val name: String,
    val rights: String,
    val companyId: Int = 0,
    val domainName: String? = null
)
