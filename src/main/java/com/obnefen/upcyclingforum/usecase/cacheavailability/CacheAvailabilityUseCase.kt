/*
 * Contract for storing an availability string in a local cache.
 */
package com.obnefen.upcyclingforum.usecase.cacheavailability

interface CacheAvailabilityUseCase {
    suspend operator fun invoke(availability: String)
}
