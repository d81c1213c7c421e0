package app.activity

/** An activity-scoped module: MultiProvider kind 0 takes one and yields no value. */
interface ActivityModule
