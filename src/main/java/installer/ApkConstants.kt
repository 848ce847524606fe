package installer

object ApkConstants {
    /** The app's FileProvider, which hands the downloaded APK to the installer. */
    const val AUTHORITY = "com.nornelix.daqiandy.fileprovider"
}
