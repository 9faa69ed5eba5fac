package com.github.beltatia.config

/**
 * Marks a field as encrypted with the given [key].
 */
@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class Encrypted(val key: String)
