/*
 * Declares the suspending login contract, which returns the login payload wrapped in a Result.
 */
package com.obnefen.upcyclingforum.datasource

import com.obnefen.upcyclingforum.LoginMutation
import com.obnefen.upcyclingforum.utils.Result

interface AuthenticationRepo {
    suspend fun login(email: String, password: String): Result<LoginMutation.Login>
}
