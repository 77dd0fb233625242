/*
 * Lists the deployment environments that getConfig maps to a Config.
 */
package com.obnefen.upcyclingforum.config

enum class Env {
    LOCAL,
    STAGING,
    PROD
}
