package com.github.beltatia.config

/**
 * Turns the text of a setting into a value of type [T]; hand one to [SimpleObjectParser.register].
 */
interface Parser<T> {
    fun parse(value: String): T
}
