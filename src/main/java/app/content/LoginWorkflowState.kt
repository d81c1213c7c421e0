package app.content

/** A state of the login workflow; [LoginStarted] is the one that the content events name (a login has begun). */
abstract class LoginWorkflowState
