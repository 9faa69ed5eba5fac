/*
 * Tests the package helpers: collecting fields and methods across a class hierarchy, telling
 * collection types from map types, flattening Properties with defaults into a sorted map,
 * lower-hyphen names, and reading the Encrypted key from a field.
 */
package com.github.beltatia.config

import java.util.Properties
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertTrue

/**
 * Base and Sub each declare a private field called name, so collection must keep both rather than
 * merge them by name.
 */
open class Base {
    private val name = "base"
    fun base() = name
}

class Sub : Base() {
    private val name = "sub"
    fun sub() = name
}

class Secrets {
    @Encrypted("k1")
    val password = ""
    val user = ""
}

class UtilsTest {
    @Test
    fun membersOfSubclassComeFirstAndStopAtObject() {
        assertEquals(listOf("Sub.name", "Base.name"),
            getDeclaredFields(Sub::class.java).map { "${it.declaringClass.simpleName}.${it.name}" })
        // Subclass members come first and nothing from Object appears.
        assertEquals(listOf("sub", "base"), getDeclaredMethods(Sub::class.java).map { it.name })
    }

    @Test
    fun collectionAndMapTypes() {
        assertTrue(isCollectionType(List::class.java) && isCollectionType(Set::class.java))
        assertFalse(isMapType(List::class.java) || isMapType(Set::class.java))
        assertTrue(isMapType(Map::class.java))
        assertFalse(isCollectionType(Map::class.java))
    }

    @Test
    fun propertiesToSortedMapWithDefaults() {
        val defaults = Properties().apply { setProperty("b", "default"); setProperty("c", "3") }
        val properties = Properties(defaults).apply { setProperty("b", "2"); setProperty("a", "1") }
        // b's own value 2 wins over its default, c comes only from the defaults, and keys come out
        // sorted although b was set before a.
        assertEquals(listOf("a" to "1", "b" to "2", "c" to "3"), properties.toStringMap().toList())
    }

    @Test
    fun lowerHyphen() {
        assertEquals("max-retry-count", "maxRetryCount".toLowerHyphen())
        // A leading underscore is dropped, and the next case shows that a leading capital adds no
        // leading hyphen.
        assertEquals("port", "_port".toLowerHyphen())
        assertEquals("max-retry", "MaxRetry".toLowerHyphen())
    }

    @Test
    fun encryptedKeyIsReadFromTheField() {
        // user has no Encrypted annotation, so its key maps to null.
        assertEquals(mapOf("password" to "k1", "user" to null),
            getDeclaredFields(Secrets::class.java).associate { it.name to it.getAnnotation(Encrypted::class.java)?.key })
    }
}
