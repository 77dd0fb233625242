package com.obnefen.upcyclingforum.utils

import com.apollographql.apollo3.ApolloCall
import com.apollographql.apollo3.api.ApolloResponse
import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.exception.ApolloNetworkException
import com.obnefen.upcyclingforum.R
import java.net.SocketTimeoutException
import kotlin.coroutines.cancellation.CancellationException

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
