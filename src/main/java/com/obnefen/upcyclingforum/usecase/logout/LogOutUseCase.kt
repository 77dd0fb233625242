/*
 * Declares logout, reported through Kotlin's standard Result rather than the app's own.
 */
package com.obnefen.upcyclingforum.usecase.logout

import kotlin.Result
import kotlin.Unit

interface LogOutUseCase {
    suspend operator fun invoke(): Result<Unit>
}
