package config

/** The app's build constants. */
object AppConfig {
    /** The application id, the package the app is published under. */
    const val appId = "com.shell.upchat"
}
