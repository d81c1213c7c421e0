package app.login2

import app.actions.Action

/** Runs login and logout actions through its [router] (MultiActionLambda kind 3). */
class LoginController(@JvmField val router: Router) {
    interface Router {
        fun canHandle(action: Action): Boolean
        fun handle(action: Action)
    }
}
