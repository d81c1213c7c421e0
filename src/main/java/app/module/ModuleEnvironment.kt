package app.module

import android.content.Context
import android.content.res.Configuration

/** Where a module runs: its context and the configuration it was made for. */
class ModuleEnvironment(
    @JvmField val context: Context,
    @JvmField val configuration: Configuration,
)
