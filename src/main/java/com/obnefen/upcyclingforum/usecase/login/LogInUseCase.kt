/*
 * Declares login with email and password, returning an access token in the app's own Result type.
 */
package com.obnefen.upcyclingforum.usecase.login

import com.obnefen.upcyclingforum.models.AccessToken
import com.obnefen.upcyclingforum.utils.Result

interface LogInUseCase {
    suspend operator fun invoke(
        email: String,
        password: String,
    ): Result<AccessToken>
}
