// Stand-in for the crash-report SDK (io.tpa.tpalib), which is not served by any registry: it takes
// the app's configuration and keeps it, and reports nothing anywhere.
package io.tpa.tpalib

import android.content.Context

object TPA {
    var configuration: TpaConfiguration? = null
        private set

    @JvmStatic
    fun initialize(context: Context, configuration: TpaConfiguration) {
        // The context is not used.
        this.configuration = configuration
    }
}
