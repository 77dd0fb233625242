package com.obnefen.upcyclingforum.utils

import kotlin.coroutines.cancellation.CancellationException
import com.apollographql.apollo3.ApolloCall
import com.apollographql.apollo3.api.ApolloResponse
import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.exception.ApolloNetworkException
import com.obnefen.upcyclingforum.R
import java.net.SocketTimeoutException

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

val unknownError = Error("unknown")
val wrongCredentials = Error("wrong_credentials")
val invalidAccessToken = Error("invalid_access_token")
val connectivityError = Error("connectivity_error")
/**
 * connectivityError has no entry of its own, so it shows the generic message.
 */
val Error.errorMessage: Int
    get() {
        return when (errorType) {
            invalidAccessToken.errorType -> R.string.invalidTokenAlertMessage
            wrongCredentials.errorType -> R.string.loginViewErrorWrongCredentials
            else -> R.string.unknownErrorAlertMessage
        }
    }
val Error.errorTitle: Int
    get() {
        return when (errorType) {
            invalidAccessToken.errorType -> R.string.invalidTokenAlertTitle
            else -> R.string.errorAlertTitle
        }
    }

/**
 * Timeouts and Apollo network failures count as connectivity problems; everything else is unknown.
 */
fun defaultExceptionMapper(ex: Exception): Error {
    return when (ex) {
        is ApolloNetworkException,
        is SocketTimeoutException -> connectivityError
        else -> unknownError
    }
}

/**
 * Every Exception from execute becomes a Failure through exceptionMapper, except Kotlin's
 * CancellationException, which is rethrown so that a cancelled caller stops.
 */
suspend inline fun <D : Operation.Data> ApolloCall<D>.executeAsResult(
    noinline exceptionMapper: (Exception) -> Error = ::defaultExceptionMapper
): Result<D> {
    return try {
        this.execute().asResult()
    } catch (ex: CancellationException) {
        throw ex
    } catch (ex: Exception) {
        Result.Failure(exceptionMapper(ex), ex)
    }
}

fun <T : Operation.Data> ApolloResponse<T>.asResult(): Result<T> {
    return if (this.hasErrors()) {
        // Only the first GraphQL error's "code" extension is read. Codes other than the two known
        // ones give a Failure with unknownError.
        val code = this.errors?.firstOrNull()?.extensions?.get("code") as? String
        listOf(invalidAccessToken, wrongCredentials)
            .find { it.errorType == code }
            ?.let { Result.Failure(it) } ?: Result.Failure()
    } else Result.Success(this.dataAssertNoErrors)
}

/**
 * Catches Throwable, so JVM Errors become Failure as well as exceptions.
 */
inline fun <T> runSafely(defaultError: Error = unknownError, lambda: () -> T): Result<T> {
    return try {
        Result.Success(lambda())
    } catch (t: Throwable) {
        Result.Failure(defaultError, t)
    }
}

/**
 * Like map, with unknownError for any Throwable that mapper throws.
 */
fun <T, R> Result<T>.mapCatching(mapper: (T) -> R): Result<R> = map(unknownError, mapper)

/**
 * A kotlin.Result failure becomes a Failure with the Error that errorMapper gives for it.
 */
inline fun <T> kotlin.Result<T>.asResult(errorMapper: (Throwable) -> Error): Result<T> =
    fold(
        onSuccess = { Result.Success(it) },
        onFailure = { Result.Failure(errorMapper(it), it) },
    )

/**
 * runSafely under the name that MaterialLocationViewModel calls it by.
 */
inline fun <T> runCatchingResult(defaultError: Error = unknownError, block: () -> T): Result<T> =
    runSafely(defaultError, block)

/**
 * Maps a Success whose value is not null; a null value gives a Failure with unknownError.
 */
fun <T : Any, R> Result<T?>.map(mapper: (T) -> R): Result<R> =
    flatMap { value ->
        if (value == null) Result.Failure() else runSafely { mapper(value) }
    }
