/*
 * Registers one shared SessionManagerImpl with Koin, built from an injected SharedPreferences.
 */
package com.obnefen.upcyclingforum.authentication

import org.koin.dsl.module

val sessionManager = module {
    single<SessionManager> { SessionManagerImpl(prefs = get()) }
}
