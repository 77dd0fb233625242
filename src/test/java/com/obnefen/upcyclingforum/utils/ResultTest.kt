/*
 * Checks how asResult maps the code extension of a GraphQL error to the app's errors, using a
 * hand-built login response with one error and no data. The two known codes map to their errors,
 * and any other code, here "forbidden", maps to unknownError.
 */
package com.obnefen.upcyclingforum.utils

import com.apollographql.apollo3.api.ApolloResponse
import com.obnefen.upcyclingforum.LoginMutation
import com.obnefen.upcyclingforum.type.LoginInput
import java.util.UUID
import org.junit.Assert.assertEquals
import org.junit.Test
import com.apollographql.apollo3.api.Error as GraphQLError

/** Plain JUnit: asResult reads Apollo's response only. */
class ResultTest {
    private fun errorOf(code: String): Error {
        val response = ApolloResponse.Builder(LoginMutation(LoginInput("a@b.c", "pw")), UUID.randomUUID(), null)
            .errors(listOf(GraphQLError("failed", null, null, mapOf("code" to code), null)))
            .build()
        return (response.asResult() as Result.Failure).error
    }

    @Test
    fun asResultMapsErrorCodes() {
        assertEquals(invalidAccessToken, errorOf("invalid_access_token"))
        assertEquals(wrongCredentials, errorOf("wrong_credentials"))
        assertEquals(unknownError, errorOf("forbidden"))
    }
}
