package app.module

/**
 * Names the module that a URL belongs to, by its module id; the empty string stands for a URL
 * without one.
 */
data class ModuleKey(val moduleId: String)
