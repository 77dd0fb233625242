/*
 * Answers the logged-in check by asking the session manager for its current session.
 */
package com.obnefen.upcyclingforum.usecase.isloggedin

import com.obnefen.upcyclingforum.authentication.SessionManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class IsLoggedInUseCaseImpl(
    private val sessionManager: SessionManager,
) : IsLoggedInUseCase {

    override suspend fun invoke(): Boolean =
        withContext(Dispatchers.IO) {
            sessionManager.getCurrentSession() != null
        }
}
