/*
 * Declares a suspending store for an email and access token pair, plus the preference keys that
 * persist them.
 */
package com.obnefen.upcyclingforum.authentication

import com.obnefen.upcyclingforum.models.AccessToken

interface SessionManager {
    suspend fun setCurrentSession(email: String, token: AccessToken)
    suspend fun clearSession()
    suspend fun getCurrentSession(): Pair<String, AccessToken>?
}

const val EMAIL_KEY = "EMAIL"

const val ACCESS_TOKEN_KEY = "ACCESS_TOKEN"
