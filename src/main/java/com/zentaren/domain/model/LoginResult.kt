/*
 * Bundles a User with a company id, an optional domain name and a token, each of which has a
 * default when omitted.
 */
package com.zentaren.domain.model

data class LoginResult(
    val user: User,
    val companyId: Int = 0,
    val domainName: String? = null,
    val token: String = ""
)
