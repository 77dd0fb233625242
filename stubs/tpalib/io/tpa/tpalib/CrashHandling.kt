// Stand-in for the crash-report SDK's crash handling modes (see TPA.kt).
package io.tpa.tpalib

enum class CrashHandling { ALWAYS_ASK, ALWAYS_SEND }
