/*
 * Login reply with status, message and user list; the constructor defaults companyId to 0 and
 * domainName to null.
 */
package com.zentaren.data.remote.dto

import com.zentaren.domain.model.UserData

data class LoginResponse(
    val status: Int,
    val msg: String,
    val data: List<UserData>,
    val companyId: Int = 0,
    val domainName: String? = null
)
