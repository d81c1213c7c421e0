package app.content

import app.api.HelloResponse

/** Records the hello that the content now follows. */
class TriggerAction(private val dependencies: ContentCoordinator.Dependencies) : suspend (HelloResponse) -> Unit {
    override suspend fun invoke(hello: HelloResponse) {
        dependencies.site.value = hello
    }
}
