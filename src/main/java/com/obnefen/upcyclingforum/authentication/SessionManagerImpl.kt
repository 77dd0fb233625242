/*
 * Persists the session in SharedPreferences and runs every read and write on the IO dispatcher. A
 * read returns a session only when both keys hold a value.
 */
package com.obnefen.upcyclingforum.authentication

import android.content.SharedPreferences
import com.obnefen.upcyclingforum.models.AccessToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SessionManagerImpl(private val prefs: SharedPreferences): SessionManager {

    override suspend fun setCurrentSession(email: String, token: AccessToken) = withContext(Dispatchers.IO) {
        // The first apply is Kotlin's scope function that stages both keys in one editor. The
        // trailing apply() is the editor's asynchronous commit.
        prefs.edit().apply {
            putString(EMAIL_KEY, email)
            putString(ACCESS_TOKEN_KEY, token.value)
        }.apply()
    }

    override suspend fun clearSession() = withContext(Dispatchers.IO) {
        prefs.edit().apply {
            // Putting null removes the key, so a later getString returns its null default.
            putString(EMAIL_KEY, null)
            putString(ACCESS_TOKEN_KEY, null)
        }.apply()
    }

    override suspend fun getCurrentSession(): Pair<String, AccessToken>? = withContext(Dispatchers.IO) {
        val accessToken = prefs.getString(ACCESS_TOKEN_KEY, null)?.let { AccessToken(it) }
        val email = prefs.getString(EMAIL_KEY, null)
        if (accessToken == null || email == null) null else email to accessToken
    }
}
