package com.obnefen.upcyclingforum.utils

import kotlin.coroutines.cancellation.CancellationException

/**
 * Every Failure reports value as null, so with a nullable T, check the subtype rather than value.
 */
sealed class Result<T>(open val value: T?) {
    /**
     * Result of a successful operation
     */
    class Success<T> @PublishedApi internal constructor(override val value: T) : Result<T>(value)

    /**
     * Result of a failed operation
     * @param error The error client code
     * @param exception The exception object if any
     */
    class Failure<T> @PublishedApi internal constructor(val error: Error = unknownError, val exception: Throwable? = null) :
        Result<T>(null)

    /**
     * Any Throwable thrown by mapper becomes a Failure with defaultError. An existing Failure is
     * returned unchanged.
     */
    fun <R> map(defaultError: Error = unknownError, mapper: (T) -> R): Result<R> =
        when (this) {
            is Success -> {
                try {
                    Success(mapper(this.value))
                } catch (e: Throwable) {
                    Failure(defaultError, e)
                }
            }
            is Failure -> {
                // A failure carries no value, so the same instance is passed on
                this as Result<R>
            }
        }

    /**
     * A Failure is passed on unchanged; a Success is replaced by what mapper returns for its value.
     */
    inline fun <R> flatMap(mapper: (T) -> Result<R>): Result<R> =
        when (this) {
            is Success -> mapper(this.value)
            is Failure -> this as Result<R>
        }

    /**
     * Like flatMap, with the value as the receiver of mapper; inline, so mapper may suspend.
     */
    inline infix fun <R> mapSuccess(mapper: T.() -> Result<R>): Result<R> = flatMap { it.mapper() }

    /**
     * Runs lambda only for Success and returns this, so calls can be chained. Inline, so the
     * lambda may call suspend functions.
     */
    inline fun onSuccess(lambda: (T) -> Unit): Result<T> {
        if (this is Success) {
            lambda(this.value)
        }
        return this
    }

    fun onFailure(lambda: (Error) -> Unit): Result<T> {
        if (this is Failure) {
            lambda(error)
        }
        return this
    }

    fun onFailure(lambda: (Error, Throwable?) -> Unit): Result<T> {
        if (this is Failure) {
            lambda(error, exception)
        }
        return this
    }

    companion object {
        /**
         * An exception thrown by block becomes a Failure through defaultExceptionMapper;
         * cancellation is rethrown.
         */
        inline fun <T> catching(block: () -> Result<T>): Result<T> =
            try {
                block()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Failure(defaultExceptionMapper(e), e)
            }
    }

    override fun toString(): String {
        return when (this) {
            is Success -> "Success(value=$value)"
            is Failure -> "Failure(error=${this.error.errorType}, error=${this.exception?.message})"
        }
    }
}
