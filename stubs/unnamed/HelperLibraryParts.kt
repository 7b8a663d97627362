// Stand-ins for the library roles merged into VpnConnectionHelper, under the names the file uses, with
// only the members it calls: Firebase components (executor factory), DataStore's preferences serializer and
// its protobuf messages, Retrofit's converter, androidx.webkit's provider factory, androidx.window bounds and
// density, a Compose mutation policy and text range finder, Coil's request data.
package unnamed

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.webkit.WebView
import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.InputStream
import java.io.OutputStream
import java.util.concurrent.Executor
import kotlinx.coroutines.asCoroutineDispatcher
import org.chromium.support_lib_boundary.ProfileStoreBoundaryInterface
import org.chromium.support_lib_boundary.StaticsBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface

interface WindowBoundsCalculator {
    fun computeWindowBounds(activity: Activity): Rect

    companion object {
        const val TAG = "WindowBoundsCalculator"
    }
}

object WindowBoundsFallbacks {
    val legacyCalculator: WindowBoundsCalculator = VpnConnectionHelper(1)
}

interface DensityProvider {
    fun getDensity(context: Context): Float
}

interface ServiceContainer {
    fun get(type: QualifiedType): Any?
}

data class QualifiedType(val qualifier: Class<*>, val type: Class<*>)

annotation class LightweightQualifier

annotation class BackgroundQualifier

class ExecutorWrapper(executor: Executor) {
    val dispatcher = executor.asCoroutineDispatcher()
}

interface ComponentCreator {
    fun create(container: ServiceContainer): Any
}

interface ValueConverter {
    fun convert(t: Any?): Any?
}

interface MutationPolicy {
    fun equivalent(state: Any?, invalid: Any?): Boolean
}

class PlainText(val plainText: String)

class LayoutInput(val text: PlainText)

class TextLayoutResultHolder(val layoutInput: LayoutInput)

class TextLayoutState(val result: Any?)

object TextBoundaries {
    fun startOf(text: String, index: Int): Int {
        var i = index.coerceIn(0, text.length)
        while (i > 0 && !text[i - 1].isWhitespace()) i--
        return i
    }

    fun endOf(text: String, index: Int): Int {
        var i = index.coerceIn(0, text.length)
        while (i < text.length && !text[i].isWhitespace()) i++
        return i
    }
}

object TextRanges {
    fun pack(start: Int, end: Int): Long = (start.toLong() shl 32) or (end.toLong() and 0xffffffffL)
    @JvmStatic fun of(start: Int, end: Int) = pack(start, end)
}

interface TextRangeFinder {
    fun findRange(layout: TextLayoutState, index: Int): Long
}

interface CancelHandle {
    fun cancel()
}

interface Releasable {
    fun release()
}

interface DataSerializer {
    val defaultValue: Any

    suspend fun readFrom(input: InputStream): Any

    suspend fun writeTo(data: Any, output: OutputStream)
}

interface WebViewProviderSource {
    fun getProfileStore(): ProfileStoreBoundaryInterface

    fun createWebView(view: WebView): WebViewProviderBoundaryInterface

    fun getWebViewFeatures(): Array<String>

    fun getStatics(): StaticsBoundaryInterface
}

interface RequestData

/** The companion's other tagged helpers; the file only creates them. */
class CommonOps(val tag: Int)

class FlagOps(val tag: Int)

class DefaultOps(val tag: Int)

class LambdaOps(val tag: Int)

class EmptyOps

class PreferencePair

class DataCorruptionException(message: String, cause: Throwable?) : java.io.IOException(message, cause)

class InvalidProtoException(message: String) : java.io.IOException(message)

class PreferenceKey(val name: String) {
    override fun equals(other: Any?) = other is PreferenceKey && other.name == name

    override fun hashCode() = name.hashCode()
}

class MutablePrefs(private val map: MutableMap<PreferenceKey, Any>, private val frozen: Boolean) {
    constructor(frozen: Boolean) : this(LinkedHashMap(), frozen)

    fun checkNotFrozen() = check(!frozen) { "Do mutate preferences once returned to DataStore." }

    fun setUnchecked(key: PreferenceKey, value: Any) {
        checkNotFrozen()
        map[key] = value
    }

    fun asMap(): Map<PreferenceKey, Any> = map
}

object ProtoInternal {
    val EMPTY_BYTE_ARRAY = ByteArray(0)
}

class ProtoBytes(private val bytes: ByteArray) {
    fun size() = bytes.size

    fun copyInto(length: Int, target: ByteArray) = bytes.copyInto(target, 0, 0, length)

    companion object {
        fun copyFrom(offset: Int, bytes: ByteArray, length: Int) = ProtoBytes(bytes.copyOfRange(offset, offset + length))
    }
}

/** Value cases 1..8: boolean, float, double, integer, long, string, string set, bytes. */
object EnumOrdinals {
    fun ordinal(valueCase: Int) = valueCase - 1
}

object PreferenceValueCases {
    val table = intArrayOf(1, 2, 3, 4, 5, 6, 7, 8)
}

class StringSetProto : LiteMessage() {
    private var strings = ArrayList<String>()

    fun addAllStrings(values: Iterable<String>) {
        strings = ArrayList(strings + values)
    }

    fun getStringsList(): List<String> = strings

    companion object {
        fun newBuilder() = ProtoBuilder(StringSetProto())
    }
}

class PreferenceValueProto : LiteMessage() {
    var valueCase = 0
    var value: Any? = null

    fun getValueCaseNumber() = valueCase

    private fun set(case: Int, v: Any?) {
        valueCase = case
        value = v
    }

    fun getBoolean() = value as Boolean
    fun getFloat() = value as Float
    fun getDouble() = value as Double
    fun getInteger() = value as Int
    fun getLong() = value as Long
    fun getString() = value as String
    fun getStringSet() = value as StringSetProto
    fun getBytes() = value as ProtoBytes
    fun setBoolean(v: Boolean) = set(1, v)
    fun setFloat(v: Float) = set(2, v)
    fun setDouble(v: Double) = set(3, v)
    fun setInteger(v: Int) = set(4, v)
    fun setLong(v: Long) = set(5, v)
    fun setString(v: String) = set(6, v)
    fun setStringSet(v: StringSetProto) = set(7, v)
    fun setBytes(v: ProtoBytes) = set(8, v)

    companion object {
        fun newBuilder() = ProtoBuilder(PreferenceValueProto())
    }
}

/** The preferences map, written as a count and then (name, case, value) records. */
class PreferenceMapProto : LiteMessage() {
    private var preferences = LinkedHashMap<String, PreferenceValueProto>()

    fun getPreferencesMap(): Map<String, PreferenceValueProto> = preferences

    fun getMutablePreferencesMap(): MutableMap<String, PreferenceValueProto> = preferences

    override fun clone(): LiteMessage = (super.clone() as PreferenceMapProto).also { it.preferences = LinkedHashMap(preferences) }

    /**
     * Finds the size by serializing the whole map, and the argument is ignored. A protobuf message
     * works its size out from its fields instead.
     */
    fun getSerializedSize(unused: Any?): Int = ByteArrayOutputStream().also { writeTo(ProtoOutputStream(it, 4096)) }.size()

    /**
     * Writes its own layout through DataOutputStream: an int count, then for each entry a UTF
     * name, an int case and the value. Real DataStore stores PreferenceMap in the protobuf wire
     * format, so neither can read files written by the other.
     */
    fun writeTo(out: ProtoOutputStream) {
        val data = DataOutputStream(out)
        data.writeInt(preferences.size)
        for ((name, value) in preferences) {
            data.writeUTF(name)
            data.writeInt(value.valueCase)
            when (value.valueCase) {
                1 -> data.writeBoolean(value.getBoolean())
                2 -> data.writeFloat(value.getFloat())
                3 -> data.writeDouble(value.getDouble())
                4 -> data.writeInt(value.getInteger())
                5 -> data.writeLong(value.getLong())
                6 -> data.writeUTF(value.getString())
                7 -> value.getStringSet().getStringsList().let { list -> data.writeInt(list.size); list.forEach(data::writeUTF) }
                8 -> ByteArray(value.getBytes().size()).also { value.getBytes().copyInto(it.size, it) }.let { data.writeInt(it.size); data.write(it) }
            }
        }
        data.flush()
    }

    companion object {
        fun newBuilder() = ProtoBuilder(PreferenceMapProto())

        fun parseFrom(input: InputStream): PreferenceMapProto {
            val data = DataInputStream(input)
            val proto = PreferenceMapProto()
            try {
                repeat(data.readInt()) {
                    val name = data.readUTF()
                    val value = PreferenceValueProto()
                    // A case number outside 1..8 reads no value bytes and stores the entry with
                    // case 0. Protobuf parsing goes by field tags instead.
                    when (data.readInt()) {
                        1 -> value.setBoolean(data.readBoolean())
                        2 -> value.setFloat(data.readFloat())
                        3 -> value.setDouble(data.readDouble())
                        4 -> value.setInteger(data.readInt())
                        5 -> value.setLong(data.readLong())
                        6 -> value.setString(data.readUTF())
                        7 -> value.setStringSet(StringSetProto().also { set -> set.addAllStrings(List(data.readInt()) { data.readUTF() }) })
                        8 -> value.setBytes(ProtoBytes(ByteArray(data.readInt()).also { data.readFully(it) }))
                    }
                    proto.preferences[name] = value
                }
            } catch (e: java.io.EOFException) {
                // A short stream gives this exception here, where protobuf's parseFrom throws
                // InvalidProtocolBufferException.
                throw InvalidProtoException("truncated preferences")
            }
            return proto
        }
    }
}

/** Buffers up to its size before writing to the target. */
class ProtoOutputStream(private val target: OutputStream, size: Int) : OutputStream() {
    private val buffer = ByteArray(maxOf(size, 1))
    var position = 0
        private set

    override fun write(b: Int) {
        if (position == buffer.size) flushBuffer()
        buffer[position++] = b.toByte()
    }

    fun flushBuffer() {
        target.write(buffer, 0, position)
        position = 0
    }
}
