package com.nornelix.base.annotation

/**
 * Marks a Retrofit method whose host is the URL registered for this domain name with
 * OkHttpClientFactory.putDomain.
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class DomainName(val value: String)
