/*
 * Holds each environment's endpoints and support contacts as a sealed hierarchy of three fixed
 * configurations. getConfig maps an Env value to a new instance and defaults to the build's
 * ENVIRONMENT setting. Because that when is an expression over an enum, it must cover every Env
 * value, so adding an environment without a branch fails to compile.
 */
package com.obnefen.upcyclingforum.config

import com.obnefen.upcyclingforum.BuildConfig

sealed class Config(
    val API_URL: String,
    val PASSWORD_RECOVERY_URL: String,
    val SIGN_UP_URL: String,
    val PRIVACY_POLICY_URL: String,
    val SUPPORT_PHONE: String,
    val SUPPORT_EMAIL: String
) {
    /**
     * The host is the build's setting BuildConfig.LOCAL_HOST, so it only works when the device
     * reaches that host.
     */
    class LocalConfig : Config(
        API_URL = "http://${BuildConfig.LOCAL_HOST}:4000/api",
        PASSWORD_RECOVERY_URL = "http://${BuildConfig.LOCAL_HOST}:4000/reset_password",
        SIGN_UP_URL = "http://${BuildConfig.LOCAL_HOST}:4000/register",
        PRIVACY_POLICY_URL = "https://www.org-site.example/privatlivspolitik",
        SUPPORT_PHONE = "+45 1234 5678",
        SUPPORT_EMAIL = "info@org-site.example",
    )

    /**
     * Staging uses the app's reset_password and register paths on a separate test host.
     */
    class StagingConfig : Config(
        API_URL = "https://test.app.org-site.example/api",
        PASSWORD_RECOVERY_URL = "https://test.app.org-site.example/reset_password",
        SIGN_UP_URL = "https://test.app.org-site.example/register",
        PRIVACY_POLICY_URL = "https://www.org-site.example/privatlivspolitik",
        SUPPORT_PHONE = "+45 1234 5678",
        SUPPORT_EMAIL = "info@org-site.example",
    )

    /**
     * Unlike the other two configurations, production sends sign-up to a membership page on the
     * main site instead of the app's register path.
     */
    class ProdConfig : Config(
        API_URL = "https://app.org-site.example/api",
        PASSWORD_RECOVERY_URL = "https://app.org-site.example/reset_password",
        SIGN_UP_URL = "https://www.org-site.example/da/basis-medlemskab",
        PRIVACY_POLICY_URL = "https://www.org-site.example/privatlivspolitik",
        SUPPORT_PHONE = "+45 1234 5678",
        SUPPORT_EMAIL = "info@org-site.example",
    )
}

/**
 * Each call builds a new instance, and the Koin module keeps one as a singleton.
 */
fun getConfig(env: Env = BuildConfig.ENVIRONMENT): Config = when (env) {
    Env.LOCAL -> Config.LocalConfig()
    Env.STAGING -> Config.StagingConfig()
    Env.PROD -> Config.ProdConfig()
}
