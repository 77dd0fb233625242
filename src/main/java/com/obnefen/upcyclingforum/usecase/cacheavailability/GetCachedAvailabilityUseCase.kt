/*
 * Contract for reading a cached availability string, or null when none is usable.
 */
package com.obnefen.upcyclingforum.usecase.cacheavailability

interface GetCachedAvailabilityUseCase {
    suspend operator fun invoke(): String?
}
