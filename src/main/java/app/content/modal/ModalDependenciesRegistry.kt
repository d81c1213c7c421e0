package app.content.modal

import java.util.concurrent.ConcurrentHashMap

/**
 * The dependencies of each modal content dialog, by the id that the dialog's arguments carry
 * ("modalDependenciesRegistryId"). One registry serves the app.
 */
class ModalDependenciesRegistry {
    @JvmField
    val dependenciesById: MutableMap<String, ModalDependencies> = ConcurrentHashMap()
}
