package app.di

import app.api.UserMenuApiResponse
import kotlin.coroutines.Continuation

/** Combines a trigger (a reset, a new general API result) with the user menu: the user menu, to show anew. */
class UserMenuCombiner(
    @Suppress("UNUSED_PARAMETER") arity: Int,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (Any, UserMenuApiResponse) -> UserMenuApiResponse {
    override suspend fun invoke(trigger: Any, userMenu: UserMenuApiResponse): UserMenuApiResponse = userMenu
}
