/*
 * Passes an email and access token to SessionManager, running that call on the IO dispatcher
 * rather than the caller's thread.
 */
package com.obnefen.upcyclingforum.usecase.storetoken

import com.obnefen.upcyclingforum.models.AccessToken
import com.obnefen.upcyclingforum.authentication.SessionManager

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class StoreTokenUseCaseImpl(
    private val sessionManager: SessionManager,
) : StoreTokenUseCase {
    override suspend operator fun invoke(
        email: String,
        token: AccessToken,
    ) {
        withContext(Dispatchers.IO) {
            // invoke resumes only after setCurrentSession returns, because withContext suspends
            // until its block ends.
            sessionManager.setCurrentSession(email, token)
        }
    }
}
