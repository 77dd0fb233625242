/*
 * Registers Koin factories, so each lookup of a repository interface builds a new implementation
 * around the resolved ApolloClient.
 */
package com.obnefen.upcyclingforum.datasource

import org.koin.dsl.module

val repositoryModule = module {
    factory<AuthenticationRepo> { AuthenticationRepoImpl(get()) }
    factory<MaterialRepo> { MaterialRepoImpl(get()) }
    factory<CompanyRepo> {CompanyRepoImpl(get()) }
}
