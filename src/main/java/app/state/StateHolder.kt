package app.state

/** The state holder that SessionObjectFactory kind 12 makes; it holds nothing yet. */
class StateHolder
