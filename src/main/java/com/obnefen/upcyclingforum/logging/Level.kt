/*
 * Severity levels that the logging helpers map onto Android log priorities.
 */
package com.obnefen.upcyclingforum.logging

enum class Level {
    INFO,
    DEBUG,
    ERROR,
}
