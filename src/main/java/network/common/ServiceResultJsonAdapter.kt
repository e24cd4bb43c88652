/*
 * Moshi adapter that reads and writes a ServiceResult<T> as a JSON object with the keys success,
 * data, status and message. The type for data comes from types[0], and one delegate adapter per
 * key handles that key's value. Reading fills local variables and records in mask0 which optional
 * keys were seen, then builds the object through a reflective constructor that is looked up once
 * and cached in constructorRef. Writing emits all four keys in a fixed order.
 */
package network.common

import java.lang.reflect.Constructor
import java.lang.reflect.Type

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ServiceResultJsonAdapter<T>(
    moshi: Moshi,
    types: Array<Type>
) : JsonAdapter<ServiceResult<T>>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("success", "data", "status", "message")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "success")

    private val nullableTAnyAdapter: JsonAdapter<T?> =
        moshi.adapter(types[0], emptySet(), "data")

    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "status")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "message")

    @Volatile
    private var constructorRef: Constructor<ServiceResult<T>>? = null

    override fun fromJson(reader: JsonReader): ServiceResult<T> {
        var success: Boolean? = null
        var data: T? = null
        var status: Int? = null
        var message: String? = null
        // Each set bit asks the constructor to use that parameter's default: bit 1 is data, bit 2
        // is status and bit 3 is message. With only success and data in the input, mask0 ends as
        // 0xFFFFFFFD, so status and message take their defaults.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for any other key, whose name
            // and value are then skipped.
            when (reader.selectName(options)) {
                0 -> {
                    success = booleanAdapter.fromJson(reader)
                    // A JSON null for success is rejected here, while a missing success key is
                    // rejected later, when the constructor arguments are built.
                    if (success == null) {
                        throw Util.unexpectedNull("success", "success", reader)
                    }
                }
                1 -> {
                    data = nullableTAnyAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFFD.toInt()
                }
                2 -> {
                    status = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFFB.toInt()
                }
                3 -> {
                    message = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFF7.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Resolves the Kotlin default-argument constructor, whose trailing Int mask and marker
        // parameter decide which arguments fall back to defaults; data is typed as Any because T
        // is erased at run time, and the lookup is stored so later reads reuse it.
        @Suppress("UNCHECKED_CAST")
        val localConstructor: Constructor<ServiceResult<T>> =
            this.constructorRef ?: (ServiceResult::class.java.getDeclaredConstructor(
                Boolean::class.javaPrimitiveType, // success: Boolean
                Any::class.java, // data: T
                Integer::class.java, // status: Int?
                String::class.java, // message: String?
                Int::class.javaPrimitiveType, // mask0: Int
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ) as Constructor<ServiceResult<T>>).also { this.constructorRef = it }
        return localConstructor.newInstance(
            success ?: throw Util.missingProperty("success", "success", reader),
            data,
            status,
            message,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: ServiceResult<T>?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("success")
        booleanAdapter.toJson(writer, value.success)
        writer.name("data")
        nullableTAnyAdapter.toJson(writer, value.data)
        writer.name("status")
        nullableIntAdapter.toJson(writer, value.status)
        writer.name("message")
        nullableStringAdapter.toJson(writer, value.message)
        writer.endObject()
    }

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("ServiceResult").append(')')
    }
}
