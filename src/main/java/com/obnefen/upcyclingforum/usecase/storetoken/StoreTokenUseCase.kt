/*
 * Declares how to store an access token for an email.
 */
package com.obnefen.upcyclingforum.usecase.storetoken

import com.obnefen.upcyclingforum.models.AccessToken

interface StoreTokenUseCase {
    suspend operator fun invoke(
        email: String,
        token: AccessToken,
    )
}
