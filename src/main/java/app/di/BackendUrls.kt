/*
 * Builds every backend address from one root, read from a system property on each access.
 */
package app.di

/**
 * The one place the backend's base URLs are read: the system property `talveren.backend`
 * (scheme, host and port, e.g. `http://127.0.0.1:8080`), which the tests and the start command
 * point at the backend stand-in on 127.0.0.1.
 */
object BackendUrls {
    private val root: String
        get() = System.getProperty("talveren.backend", "http://127.0.0.1:8080").trimEnd('/')

    val api: String get() = "$root/api/"
    val old: String get() = "$root/prod/"
    val oembed: String get() = "$root/oembed"
    /** Where the Remote Config stand-in fetches its server values from. */
    val remoteConfig: String get() = "$root/v1/projects/talveren/namespaces/firebase:fetch"
}
