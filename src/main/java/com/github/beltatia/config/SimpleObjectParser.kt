/*
 * Turns configuration strings into typed values: enums resolve by constant name, and every other
 * type looks up a parser in a class-keyed map filled by the constructor. The boxed and primitive
 * classes of each Kotlin number and Boolean type share one parser, so int and Integer fields
 * resolve alike. Calling isSimple first avoids the exception that parse throws for an unregistered
 * type.
 */
package com.github.beltatia.config

import java.io.File
import java.net.InetSocketAddress
import java.net.URI
import java.net.URL
import java.nio.file.Path
import java.nio.file.Paths
import java.time.Duration
import java.util.HashMap
import kotlin.jvm.javaObjectType
import kotlin.reflect.KClass

class SimpleObjectParser {
    private val parsers: MutableMap<Class<*>, Parser<*>> = HashMap()

    // Unchecked cast: primitive types are registered under their primitive class, so Class.cast would fail.
    @Suppress("UNCHECKED_CAST")
    fun <T> parse(type: Class<T>, value: String): T {
        return if (type.isEnum) {
            // The text must match a constant name exactly, so "RED" works but "red" makes
            // Enum.valueOf throw IllegalArgumentException.
            getEnumValue(type, value) as T
        } else {
            (parsers[type] ?: throw IllegalArgumentException("Unsupported type: $type")).parse(value) as T
        }
    }

    fun isSimple(type: Class<*>): Boolean {
        return type.isEnum || parsers.containsKey(type)
    }

    private fun <T : Any> register(type: KClass<T>, parser: Parser<T>) {
        // For Int, javaObjectType is java.lang.Integer and java is the primitive int, so both keys
        // point at the same parser.
        register(type.javaObjectType, parser)
        register(type.java, parser)
    }

    fun <T> register(type: Class<T>, parser: Parser<T>) {
        // Registering the same class again replaces the earlier parser.
        parsers[type] = parser
    }

    init {
        register(String::class.java, object : Parser<String> {
            override fun parse(value: String) = value
        })
        register(Int::class, object : Parser<Int> {
            override fun parse(value: String) = value.toInt()
        })
        register(Long::class, object : Parser<Long> {
            override fun parse(value: String) = value.toLong()
        })
        register(Float::class, object : Parser<Float> {
            override fun parse(value: String) = value.toFloat()
        })
        register(Double::class, object : Parser<Double> {
            override fun parse(value: String) = value.toDouble()
        })
        register(Short::class, object : Parser<Short> {
            override fun parse(value: String) = value.toShort()
        })
        register(Byte::class, object : Parser<Byte> {
            override fun parse(value: String) = value.toByte()
        })
        register(Boolean::class, object : Parser<Boolean> {
            // Yields true only for "true" in any letter case; other text such as "yes" gives false
            // rather than an error.
            override fun parse(value: String) = value.toBoolean()
        })
        register(InetSocketAddress::class.java, object : Parser<InetSocketAddress> {
            // "localhost:8080" gives host localhost and port 8080; text without a colon fails with
            // an index error.
            override fun parse(value: String) = value.split(":").let {
                InetSocketAddress(it[0], it[1].toInt())
            }
        })
        register(URL::class.java, object : Parser<URL> {
            override fun parse(value: String) = URL(value)
        })
        register(URI::class.java, object : Parser<URI> {
            override fun parse(value: String) = URI(value)
        })
        register(File::class.java, object : Parser<File> {
            override fun parse(value: String) = File(value)
        })
        register(Path::class.java, object : Parser<Path> {
            override fun parse(value: String) = Paths.get(value)
        })
        register(Duration::class.java, object : Parser<Duration> {
            // Expects the ISO-8601 duration form, for example "PT30S" for thirty seconds.
            override fun parse(value: String) = Duration.parse(value)
        })
    }
}
