package com.obnefen.upcyclingforum.authentication

import com.obnefen.upcyclingforum.models.AccessToken

/**
 * A session is the email plus its access token, and callers get both or nothing.
 */
interface SessionManager {
    suspend fun setCurrentSession(email: String, token: AccessToken)
    suspend fun clearSession()
    suspend fun getCurrentSession(): Pair<String, AccessToken>?
}
