// Stand-in for the crash-report SDK's feedback triggers (see TPA.kt).
package io.tpa.tpalib.feedback

enum class FeedbackInvocation { DISABLED, EVENT_SHAKE }
