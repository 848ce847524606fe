package annotations

/**
 * Marks an activity of the app; it carries no behaviour.
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.SOURCE)
annotation class ActivityMarker
