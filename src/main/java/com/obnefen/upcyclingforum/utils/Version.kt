/*
 * Builds a label like "v 1.0.10 (286)", prefixed "Local " or "Staging " by build environment, with
 * production left bare.
 */
package com.obnefen.upcyclingforum.utils

import com.obnefen.upcyclingforum.BuildConfig
import com.obnefen.upcyclingforum.config.Env

fun Version(version: String = "1.0.10", versionCode: Int = 286): String {
    var string = "v $version ($versionCode)"

    when(BuildConfig.ENVIRONMENT) {
        Env.LOCAL -> string = "Local $string"
        Env.STAGING -> string = "Staging $string"
        Env.PROD -> {} // no-op
    }

    return string
}
