/*
 * Reflection and text helpers for binding configuration: collect members across a class hierarchy,
 * classify container types, resolve enum constants, flatten Properties and derive hyphenated keys
 * from camel-case names.
 */
package com.github.beltatia.config

import java.lang.reflect.Field
import java.lang.reflect.Method
import java.util.Properties
import java.util.TreeMap

fun getDeclaredFields(type: Class<*>, fields: MutableCollection<Field> = ArrayList()): Collection<Field> {
    // The recursion stops at Object, so Object's own members are left out. A subclass's members
    // come before its superclass's, and a field shadowed in a subclass appears once per declaring
    // class.
    if (type != Any::class.java) {
        fields.addAll(type.declaredFields)
        type.superclass?.let {
            getDeclaredFields(it, fields)
        }
    }
    return fields
}

fun getDeclaredMethods(type: Class<*>, methods: MutableCollection<Method> = ArrayList()): Collection<Method> {
    if (type != Any::class.java) {
        methods.addAll(type.declaredMethods)
        type.superclass?.let {
            getDeclaredMethods(it, methods)
        }
    }
    return methods
}

fun isCollectionType(fieldType: Class<*>) = Collection::class.java.isAssignableFrom(fieldType)
fun isMapType(fieldType: Class<*>) = Map::class.java.isAssignableFrom(fieldType)

// Unchecked cast so the generic Enum.valueOf accepts an arbitrary enum class.
fun getEnumValue(type: Class<*>, enumValue: String) = java.lang.Enum.valueOf(type as Class<out Enum<*>>, enumValue)

/**
 * The TreeMap keeps keys sorted; stringPropertyNames also includes default properties.
 */
fun Properties.toStringMap(): Map<String, String> = this.stringPropertyNames().associateWithTo(TreeMap<String, String>()) { getProperty(it) }
/**
 * "maxPoolSize" becomes "max-pool-size", and "_Name" becomes "_-name", then "-name", then "name".
 */
fun String.toLowerHyphen(): String = this.map { if (it.isUpperCase())  "-" + it.lowercaseChar() else it.toString() }.joinToString(separator = "").removePrefix("_").removePrefix("-")
