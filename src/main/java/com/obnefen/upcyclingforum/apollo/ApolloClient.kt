/*
 * Builds the Apollo client for the given server URL and runs the authorization interceptor on
 * every HTTP request. Only PROD builds supply an OkHttp client with 10-second connect, read and
 * write timeouts. Other environments keep Apollo's default network transport.
 */
package com.obnefen.upcyclingforum.apollo

import com.apollographql.apollo3.ApolloClient
import com.apollographql.apollo3.network.okHttpClient
import com.obnefen.upcyclingforum.BuildConfig
import com.obnefen.upcyclingforum.config.Env
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient

@Suppress("ktlint:function-naming")
fun ApolloClient(
    serverUrl: String,
    authInterceptor: AuthorizationHttpInterceptor,
) = ApolloClient.Builder()
    .serverUrl(serverUrl)
    .apply {
        if (BuildConfig.ENVIRONMENT == Env.PROD) {
            val timeout = 10L
            okHttpClient(
                OkHttpClient.Builder()
                    .connectTimeout(timeout, TimeUnit.SECONDS)
                    .readTimeout(timeout, TimeUnit.SECONDS)
                    .writeTimeout(timeout, TimeUnit.SECONDS)
                    .build(),
            )
        }
    }
    .addHttpInterceptor(authInterceptor)
    .build()
