package app.api

/** One entry of the hello response's "modules": a module id and the id of its parent module. */
data class Module(@JvmField val id: String, @JvmField val parentId: String?)
