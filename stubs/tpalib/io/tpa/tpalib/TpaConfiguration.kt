// Stand-in for the crash-report SDK's configuration (see TPA.kt).
package io.tpa.tpalib

import io.tpa.tpalib.feedback.FeedbackInvocation

class TpaConfiguration private constructor(
    val projectUuid: String,
    val serverUrl: String,
    val automaticUpdateCheck: Boolean,
    val crashHandling: CrashHandling,
    val feedbackInvocation: FeedbackInvocation,
    val analytics: Boolean,
) {
    class Builder(private val projectUuid: String, private val serverUrl: String) {
        private var automaticUpdateCheck = false
        private var crashHandling = CrashHandling.ALWAYS_ASK
        private var feedbackInvocation = FeedbackInvocation.DISABLED
        private var analytics = false

        fun setAutomaticUpdateCheckEnabled(enabled: Boolean) = apply { automaticUpdateCheck = enabled }
        fun setCrashHandling(handling: CrashHandling) = apply { crashHandling = handling }
        fun setFeedbackInvocation(invocation: FeedbackInvocation) = apply { feedbackInvocation = invocation }
        fun enableAnalytics(enabled: Boolean) = apply { analytics = enabled }

        fun build() = TpaConfiguration(
            projectUuid, serverUrl, automaticUpdateCheck, crashHandling, feedbackInvocation, analytics
        )
    }
}
