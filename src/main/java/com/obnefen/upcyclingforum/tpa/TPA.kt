/*
 * Configures and starts the TPA library with settings chosen by build environment. Production
 * sends crashes without asking and turns off update checks and feedback. Other environments check
 * for updates, ask before sending crashes and open feedback on shake. Analytics is enabled in both
 * cases.
 */
package com.obnefen.upcyclingforum.tpa

import android.content.Context
import com.obnefen.upcyclingforum.BuildConfig
import com.obnefen.upcyclingforum.config.Env
import io.tpa.tpalib.CrashHandling
import io.tpa.tpalib.TPA
import io.tpa.tpalib.TpaConfiguration
import io.tpa.tpalib.feedback.FeedbackInvocation

private const val projectUuid: String = "YOUR_TPA_PROJECT_UUID"
private const val tpaUrl = "https://appvendor.tpa.example/"

fun initTPA(context: Context) {
    val builder = TpaConfiguration.Builder(projectUuid, tpaUrl)

    // The !! throws a NullPointerException if ENVIRONMENT is null, before anything is initialized.
    when (BuildConfig.ENVIRONMENT!!) {
        Env.PROD -> {
            builder.setAutomaticUpdateCheckEnabled(false)
            builder.setCrashHandling(CrashHandling.ALWAYS_SEND)
            builder.setFeedbackInvocation(FeedbackInvocation.DISABLED)
        }

        else -> {
            builder.setAutomaticUpdateCheckEnabled(true)
            builder.setCrashHandling(CrashHandling.ALWAYS_ASK)
            builder.setFeedbackInvocation(FeedbackInvocation.EVENT_SHAKE)
        }
    }

    builder.enableAnalytics(true)

    val configuration = builder.build()
    TPA.initialize(context, configuration)
}
