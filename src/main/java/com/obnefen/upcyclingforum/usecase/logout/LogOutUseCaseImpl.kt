/*
 * Logs out by clearing the session held by the session manager.
 */
package com.obnefen.upcyclingforum.usecase.logout

import com.obnefen.upcyclingforum.authentication.SessionManager
import kotlin.Result

class LogOutUseCaseImpl(
    private val sessionManager: SessionManager,
) : LogOutUseCase {
    override suspend fun invoke(): Result<Unit> =
        runCatching {
            sessionManager.clearSession()
        }
}
