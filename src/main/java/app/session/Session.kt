package app.session

/**
 * The user's current session, as NavbarLiveDataHolder keeps it; nothing reads its contents.
 */
class Session
