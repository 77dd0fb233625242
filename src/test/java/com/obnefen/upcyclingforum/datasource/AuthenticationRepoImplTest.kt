/*
 * Runs the repository's login against an Apollo client whose HTTP engine is an in-memory fake, so
 * no network is used, and checks how a null login answer is reported.
 */
package com.obnefen.upcyclingforum.datasource

import com.apollographql.apollo3.ApolloClient
import com.apollographql.apollo3.api.http.HttpRequest
import com.apollographql.apollo3.api.http.HttpResponse
import com.apollographql.apollo3.network.http.HttpEngine
import com.obnefen.upcyclingforum.AppTest
import com.obnefen.upcyclingforum.utils.Result
import com.obnefen.upcyclingforum.utils.wrongCredentials
import kotlinx.coroutines.runBlocking
import okio.ByteString.Companion.encodeUtf8
import org.junit.Assert.assertEquals
import org.junit.Test

class AuthenticationRepoImplTest : AppTest() {
    @Test
    fun nullLoginIsWrongCredentials() {
        // Every request gets status 200 with a body whose login field is null: no GraphQL error,
        // just no result.
        val server = object : HttpEngine {
            override suspend fun execute(request: HttpRequest) =
                HttpResponse.Builder(200).body("""{"data":{"login":null}}""".encodeUtf8()).build()
            override fun dispose() {}
        }
        val client = ApolloClient.Builder().serverUrl("http://127.0.0.1/api").httpEngine(server).build()
        val result = runBlocking { AuthenticationRepoImpl(client).login("anna@example.com", "pw") }
        // A null login must become a Failure carrying wrongCredentials; the cast throws if login
        // reports Success instead.
        assertEquals(wrongCredentials, (result as Result.Failure).error)
    }
}
