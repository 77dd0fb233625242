package com.obnefen.upcyclingforum.apollo

import com.obnefen.upcyclingforum.config.Config
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * DI module containing our Apollo related bindings.
 */
val apolloModule: Module = module {
    single {
        AuthorizationHttpInterceptor(get())
    }
    // The second get() resolves the interceptor single declared above.
    single {
        ApolloClient(get<Config>().API_URL, get())
    }
}
