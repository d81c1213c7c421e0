package app.session

/** The session store that SessionObjectFactory kind 9 makes; it holds nothing yet. */
class SessionStore
