/*
 * Registers one Config with Koin, chosen by getConfig from the build environment.
 */
package com.obnefen.upcyclingforum.config

import org.koin.dsl.module

val configModule = module {
    single<Config> { getConfig() }
}
