/*
 * Attaches the current session's access token to each outgoing Apollo HTTP request as a bearer
 * header, then passes the request down the chain.
 */
package com.obnefen.upcyclingforum.apollo

import com.apollographql.apollo3.api.http.HttpRequest
import com.apollographql.apollo3.api.http.HttpResponse
import com.apollographql.apollo3.network.http.HttpInterceptor
import com.apollographql.apollo3.network.http.HttpInterceptorChain
import com.obnefen.upcyclingforum.authentication.SessionManager
import java.io.IOException

class AuthorizationHttpInterceptor(
    private val sessionManager: SessionManager,
) : HttpInterceptor {

    @Throws(IOException::class)
    override suspend fun intercept(request: HttpRequest, chain: HttpInterceptorChain): HttpResponse {
        // The token is the second component of the session. With no session it stays null, and the
        // request goes out without the header.
        val token = sessionManager.getCurrentSession()?.let { (_, token) ->
            token.value
        }

        if (token != null) {
            return chain.proceed(request.setAccessToken(token))
        }
        return chain.proceed(request)
    }

    /**
     * Returns a new request from newBuilder rather than changing the original. For example, the
     * token abc yields the header value "Bearer abc".
     */
    private fun HttpRequest.setAccessToken(accessToken: String): HttpRequest {
        return newBuilder()
            .addHeader("Authorization", "Bearer $accessToken")
            .build()
    }
}
