package ud

import java.util.concurrent.TimeUnit

/**
 * Connect and read timeouts for one Retrofit method, in place of the client's defaults.
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class Timeout(val connectTimeout: Int, val readTimeout: Int, val timeUnit: TimeUnit)
