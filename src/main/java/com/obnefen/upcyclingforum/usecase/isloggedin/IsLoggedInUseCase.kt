/*
 * Declares a suspending check that reports whether a user session currently exists.
 */
package com.obnefen.upcyclingforum.usecase.isloggedin

interface IsLoggedInUseCase {
    suspend operator fun invoke(): Boolean
}
