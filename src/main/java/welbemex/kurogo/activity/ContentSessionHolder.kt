package welbemex.kurogo.activity

/** The module activity's content session holder: ModuleActivity keeps one (lazily); nothing reads it. */
class ContentSessionHolder(val activity: ModuleActivity)
