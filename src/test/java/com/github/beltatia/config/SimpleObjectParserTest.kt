/*
 * Tests one SimpleObjectParser instance: text-to-value conversion for built-in types, enums and
 * registered parsers, the exception each bad input raises, and which classes count as simple.
 * Calls to register change that instance for its later calls.
 */
package com.github.beltatia.config

import java.net.InetSocketAddress
import java.time.Duration
import java.util.UUID
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertFalse
import kotlin.test.assertTrue

enum class Mode { FAST, SAFE }

class SimpleObjectParserTest {
    private val parser = SimpleObjectParser()

    @Test
    fun parsesBuiltInTypes() {
        assertEquals(42, parser.parse(Int::class.java, "42"))
        // The primitive int class and the boxed Integer class are both accepted and give the same
        // value.
        assertEquals(42, parser.parse(Int::class.javaObjectType, "42"))
        assertTrue(parser.parse(Boolean::class.java, "TRUE"))
        // "TRUE" reads as true but "yes" reads as false, so case is ignored but yes is not taken
        // as true.
        assertFalse(parser.parse(Boolean::class.javaObjectType, "yes"))
        val address = parser.parse(InetSocketAddress::class.java, "localhost:8080")
        assertEquals("localhost" to 8080, address.hostString to address.port)
        assertEquals(Duration.ofSeconds(30), parser.parse(Duration::class.java, "PT30S"))
    }

    @Test
    fun errorPaths() {
        assertFailsWith<NumberFormatException> { parser.parse(Int::class.java, "abc") }
        // A host with no colon and port must fail with an index error, not fall back to a default
        // port.
        assertFailsWith<IndexOutOfBoundsException> { parser.parse(InetSocketAddress::class.java, "localhost") }
        assertFailsWith<IllegalArgumentException> { parser.parse(List::class.java, "a") }
    }

    @Test
    fun isSimple() {
        assertTrue(parser.isSimple(Duration::class.java))
        assertFalse(parser.isSimple(List::class.java))
    }

    @Test
    fun registerAddsAndOverridesParsers() {
        parser.register(UUID::class.java, object : Parser<UUID> {
            override fun parse(value: String): UUID = UUID.fromString(value)
        })
        assertTrue(parser.isSimple(UUID::class.java))
        // UUID(0, 1) has zero high bits and low bits of 1, matching the final hex digit of the
        // string.
        assertEquals(UUID(0, 1), parser.parse(UUID::class.java, "00000000-0000-0000-0000-000000000001"))
        // Registering for a type that already parses replaces its parser, so " a " now comes back
        // trimmed.
        parser.register(String::class.java, object : Parser<String> {
            override fun parse(value: String) = value.trim()
        })
        assertEquals("a", parser.parse(String::class.java, " a "))
    }

    @Test
    fun parsesEnumByConstantName() {
        assertEquals(Mode.FAST, parser.parse(Mode::class.java, "FAST"))
        assertEquals(Mode.SAFE, parser.parse(Mode::class.java, "SAFE"))
        assertTrue(parser.isSimple(Mode::class.java))
        // Enum lookup needs the exact constant name, so "fast" fails.
        assertFailsWith<IllegalArgumentException> { parser.parse(Mode::class.java, "fast") }
    }
}
