package d.a.a.a.f.auth

/**
 * The login screens' name for the identity-server session: the one held by [AuthConfig] (the
 * authorise request the splash stored, the login state token), so that both names read and clear
 * the same session.
 */
typealias AuthSessionManager = AuthConfig
