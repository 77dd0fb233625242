package com.obnefen.upcyclingforum.config

import com.obnefen.upcyclingforum.BuildConfig

/**
 * The when covers every Env value with no else branch, so adding an Env stops compiling until it
 * is mapped here.
 */
fun getConfig(env: Env = BuildConfig.ENVIRONMENT): Config = when (env) {
    Env.LOCAL -> Config.LocalConfig()
    Env.STAGING -> Config.StagingConfig()
    Env.PROD -> Config.ProdConfig()
}
