package com.obnefen.upcyclingforum.usecase.storetoken

interface StoreTokenUseCase {
    /**
     * Records the email and token as the current session.
     */
    suspend operator fun invoke(
        email: String,
        token: String,
    )
}
