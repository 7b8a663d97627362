package unnamed

import com.google.crypto.tink.proto.OutputPrefixType
import com.google.gson.JsonSyntaxException
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import java.io.Reader
import java.io.Writer
import java.security.GeneralSecurityException
import java.util.concurrent.atomic.AtomicReference
import java.util.logging.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

// Plain stand-ins for library internals that ScopedFlowRelay, MultiTypeAdapter, PrefixMacWrapper, SettingsProtoMessage, MemoizedCallWrapper, ProgressIndicators and DefaultValueProvider2 call; not the libraries' code.

interface UpdateStream { suspend fun observe(collector: FlowCollector<Any?>) }
class LatestSinkForwarder(val scope: CoroutineScope, val target: FlowCollector<Any?>) : FlowCollector<Any?>, suspend (Any?) -> Unit {
    override suspend fun emit(value: Any?) = target.emit(value)
    override suspend fun invoke(value: Any?) = target.emit(value)
}
typealias SharedSinkForwarder = LatestSinkForwarder

// Gson: TypeAdapter (mu3/nu3), its runtime-type wrapper (om1), the hierarchy factory's adapter (jv3),
// ObjectConstructor (je2), the java.time null-field check (nm1), JsonReader/JsonWriter under their short names.
abstract class mu3 { abstract fun b(reader: yn1): Any?; abstract fun c(writer: ao1, value: Any?) }
abstract class nu3 : mu3()
class om1(@JvmField val c: nu3) : nu3() {
    override fun b(reader: yn1) = c.b(reader)
    override fun c(writer: ao1, value: Any?) = c.c(writer, value)
}
class jv3(@JvmField val c: nu3)
fun interface je2 { fun e(): Any? }
object nm1 {
    @JvmStatic fun b(value: Any?, name: String, reader: yn1) { if (value == null) throw JsonSyntaxException("Missing $name field; at path ${reader.path}") }
}
open class yn1(input: Reader) : JsonReader(input) {
    fun Q() = peek().ordinal + 1
    fun M() = nextNull()
    fun a() = beginArray()
    fun D() = hasNext()
    fun v() = endArray()
    fun d() = beginObject()
    fun K(): String = nextName()
    fun W() = skipValue()
    fun A() = endObject()
    fun C(previous: Boolean): String = if (previous) previousPath else path
}
open class ao1(output: Writer) : JsonWriter(output) {
    fun D() { nullValue() }
    fun d() { beginArray() }
    fun v() { endArray() }
    fun f() { beginObject() }
    fun B(name: String) { name(name) }
    fun A() { endObject() }
}

// Tink: Mac (b02), PrimitiveSet.Entry (pr2), MacWrapper's logger and LEGACY format byte (f02), monitoring (hj, l65, d62, u72, v72).
interface b02 {
    @Throws(GeneralSecurityException::class) fun a(mac: ByteArray, data: ByteArray)
    @Throws(GeneralSecurityException::class) fun b(data: ByteArray): ByteArray
}
class pr2(@JvmField val b: Any?, @JvmField val c: ByteArray, @JvmField val e: OutputPrefixType, @JvmField val f: Int)
object f02 { @JvmField val a: Logger = Logger.getLogger(PrefixMacWrapper::class.java.name); @JvmField val b = byteArrayOf(0) }
class hj
class d62(@JvmField val a: Map<*, *>)
open class u72
class v72(@JvmField val a: AtomicReference<u72?>) {
    companion object { @JvmField val b = v72(AtomicReference()); @JvmField val c = u72() }
}
