// Plain stand-ins for library internals (Play services safe-parcel, GoogleApiManager telemetry, Material3's
// bottom sheet, androidx's resolvable future) that the parcel files call; not the libraries' code.
package unnamed

import android.os.BadParcelableException
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.IInterface
import android.os.Parcel
import android.os.Parcelable
import com.google.common.util.concurrent.ListenableFuture
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor

/** Play services' SafeParcelWriter: an object block (beginHeader, then finishHeader) of fields, each with an id and size header. */
object SafeParcelWriter {
    /**
     * Each of these forwards to ParcelWriter, reordering the arguments where needed. The value
     * that beginHeader returns must be handed unchanged to the matching finishHeader, as field
     * does below.
     */
    @JvmStatic fun beginHeader(id: Int, p: Parcel) = ParcelWriter.beginHeader(id, p)
    @JvmStatic fun finishHeader(start: Int, p: Parcel) = ParcelWriter.finishHeader(start, p)
    /**
     * Writes only a field header. The caller must then write exactly size bytes, as UvmEntry does
     * with a size of 4 followed by one writeInt, because the reader's E check rejects any other
     * size.
     */
    @JvmStatic fun writeFieldHeader(p: Parcel, id: Int, size: Int) = ParcelWriter.writeHeader(p, id, size)
    @JvmStatic fun writeString(p: Parcel, id: Int, value: String?) = ParcelWriter.writeString(p, id, value)
    /**
     * The binder, bundle, parcelable, array and list writers all go through field. A null value
     * writes no header at all, so the reader never sees that id and its map entry stays missing.
     */
    @JvmStatic fun writeBinder(p: Parcel, id: Int, value: IBinder?) = field(p, id, value) { p.writeStrongBinder(it) }
    @JvmStatic fun writeBundle(id: Int, value: Bundle?, p: Parcel) = field(p, id, value) { p.writeBundle(it) }
    @JvmStatic fun writeParcelableField(p: Parcel, id: Int, value: Parcelable?, flags: Int) = field(p, id, value) { it.writeToParcel(p, flags) }
    @JvmStatic fun writeTypedArray(p: Parcel, id: Int, value: Array<out Parcelable?>?, flags: Int) = field(p, id, value) { p.writeTypedArray(it, flags) }
    /**
     * The unchecked cast means every element must be a Parcelable. A list holding anything else
     * fails only when writeTypedList reaches that element. Unlike its neighbours, this writer
     * takes the value before the id.
     */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic fun writeTypedList(p: Parcel, value: List<*>?, id: Int) = field(p, id, value) { p.writeTypedList(it as List<Parcelable>) }

    /**
     * Skips null values entirely. Otherwise it opens a header with beginHeader, lets write put the
     * payload, and closes the header with finishHeader using the start position beginHeader
     * returned.
     */
    private inline fun <T> field(p: Parcel, id: Int, value: T?, write: (T) -> Unit) {
        if (value == null) return
        val start = ParcelWriter.beginHeader(id, p)
        write(value)
        ParcelWriter.finishHeader(start, p)
    }
}

/** Play services' SafeParcelReader: an object block (y, then k at its end) of fields, each with an id and a size. */
object SafeParcelReader {
    /**
     * Gets a field's size from its header int. If the high 16 bits are not all ones, they are the
     * size: header 0x00040001 gives size 4 for id 1. If they are all ones, the size is the next
     * int, and reading it moves p forward four bytes.
     */
    @JvmStatic fun u(header: Int, p: Parcel) = if (header and -65536 != -65536) header ushr 16 else p.readInt()

    /**
     * Reads the object header and its size before checking that the low 16 bits equal 20293. The
     * result is the absolute end position, that is, the position after the size plus the size: a
     * size of 12 read at position 8 gives an end of 20.
     */
    @JvmStatic fun y(p: Parcel): Int {
        val header = p.readInt()
        val size = u(header, p)
        if (header and 0xFFFF != 20293) throw BadParcelableException("Expected object header. Got 0x" + Integer.toHexString(header))
        return p.dataPosition() + size
    }

    /**
     * The position must land exactly on end. Stopping short of end throws, and so does reading
     * past it.
     */
    @JvmStatic fun k(end: Int, p: Parcel) {
        if (p.dataPosition() != end) throw BadParcelableException("Overread allowed size end=$end")
    }

    /**
     * Skips a field by moving forward by its size without reading it. Callers use this for ids
     * they do not know, so the fields after them stay aligned.
     */
    @JvmStatic fun w(header: Int, p: Parcel) = p.setDataPosition(p.dataPosition() + u(header, p))

    /**
     * Requires an exact size match. For example, an int field whose header says 8 throws instead
     * of being read.
     */
    @JvmStatic fun E(p: Parcel, size: Int, expected: Int) {
        if (size != expected) throw BadParcelableException("Expected size $expected got $size (0x" + Integer.toHexString(size) + ")")
    }

    /**
     * r reads a field that must be 4 bytes, and p turns that int into a boolean where any nonzero
     * value is true. t reads a long and requires 8 bytes. Because E checks the size first, a
     * malformed field throws before anything is read.
     */
    @JvmStatic fun r(header: Int, p: Parcel): Int = E(p, u(header, p), 4).let { p.readInt() }
    @JvmStatic fun p(header: Int, p: Parcel) = r(header, p) != 0
    @JvmStatic fun t(header: Int, p: Parcel): Long = E(p, u(header, p), 8).let { p.readLong() }
    /**
     * String, byte array, string array, bundle and binder fields all go through block. A size of 0
     * yields null, and the position always ends at the field's end.
     */
    @JvmStatic fun f(header: Int, p: Parcel) = block(header, p) { p.readString() }
    @JvmStatic fun d(header: Int, p: Parcel) = block(header, p) { p.createByteArray() }
    @JvmStatic fun g(header: Int, p: Parcel) = block(header, p) { p.createStringArray() }
    @JvmStatic fun c(header: Int, p: Parcel) = block(header, p) { p.readBundle() }
    @JvmStatic fun q(header: Int, p: Parcel) = block(header, p) { p.readStrongBinder() }
    /**
     * e, i and j read through the given creator: a single object, a typed array or a typed
     * ArrayList. A zero-size field gives null, as block does.
     */
    @JvmStatic fun <T> e(p: Parcel, header: Int, creator: Parcelable.Creator<T>) = block(header, p) { creator.createFromParcel(p) }
    @JvmStatic fun <T> i(p: Parcel, header: Int, creator: Parcelable.Creator<T>) = block(header, p) { p.createTypedArray(creator) }
    @JvmStatic fun <T> j(p: Parcel, header: Int, creator: Parcelable.Creator<T>) = block(header, p) { p.createTypedArrayList(creator) }

    /** The fields of an object block by id, each read by read(id, header), which skips (w) the ids it does not know. */
    @JvmStatic fun fields(p: Parcel, read: (Int, Int) -> Any?): Map<Int, Any?> {
        // Everything up to end belongs to this object. The loop below stops once the position
        // reaches it.
        val end = y(p)
        val fields = HashMap<Int, Any?>()
        // The low 16 bits of each field header are its id, and the full header goes to read so
        // that u can get the size. read must consume or skip exactly one field, or the next header
        // is read from the wrong place. If an id repeats, the later value replaces the earlier
        // one.
        while (p.dataPosition() < end) p.readInt().let { fields[it and 0xFFFF] = read(it and 0xFFFF, it) }
        // This confirms the last field ended exactly at end. A read callback that overran the
        // block makes this call throw.
        k(end, p)
        return fields
    }

    /**
     * After read returns, the position is set to start plus size, whatever read consumed. Padding
     * or trailing bytes inside the field are skipped, and an underread cannot shift the next
     * header.
     */
    private inline fun <T> block(header: Int, p: Parcel, read: () -> T): T? {
        val size = u(header, p)
        if (size == 0) return null
        val start = p.dataPosition()
        return read().also { p.setDataPosition(start + size) }
    }
}

/** Tink's MonitoringUtil: its logger that logs nothing, and a keyset's monitoring info (none here). */
object MonitoringUtil {
    /**
     * Points at Tink's internal do-nothing logger, so callers can log to it without a monitoring
     * client.
     */
    @JvmField val DO_NOTHING_LOGGER: com.google.crypto.tink.internal.MonitoringClient.Logger = com.google.crypto.tink.internal.MonitoringUtil.DO_NOTHING_LOGGER
    @JvmStatic fun getMonitoringKeysetInfo(keyset: KeysetPrimitives) {}
}

/** Play services' Objects.equal, as the fragments' TweenKt names it. */
object TweenKt {
    /**
     * Uses Kotlin's ==. Two nulls are equal, a null never equals a non-null, and otherwise the
     * first value's equals decides.
     */
    @JvmStatic fun areEqual(first: Any?, second: Any?) = first == second
}

/** The creators of AccountRef, BundleParcelable and UvmEntries. */
class AccountRefCreator : Parcelable.Creator<AccountRef> {
    /**
     * Fields 1 and 2 are read as strings and passed in that order. A missing field becomes null,
     * and higher ids are skipped.
     */
    override fun createFromParcel(p: Parcel) = SafeParcelReader.fields(p) { id, h -> if (id <= 2) SafeParcelReader.f(h, p) else SafeParcelReader.w(h, p) }
        .let { AccountRef(it[1] as String?, it[2] as String?) }
    override fun newArray(size: Int) = arrayOfNulls<AccountRef>(size)
}

class BundleParcelableCreator : Parcelable.Creator<BundleParcelable> {
    /**
     * A missing or zero-size field 1 becomes an empty Bundle, so BundleParcelable never receives
     * null.
     */
    override fun createFromParcel(p: Parcel) = SafeParcelReader.fields(p) { id, h -> if (id == 1) SafeParcelReader.c(h, p) else SafeParcelReader.w(h, p) }
        .let { BundleParcelable(it[1] as Bundle? ?: Bundle()) }
    override fun newArray(size: Int) = arrayOfNulls<BundleParcelable>(size)
}

class UvmEntriesCreator : Parcelable.Creator<UvmEntries> {
    /**
     * Field 1 is a typed list read through UvmEntry.CREATOR. The list is null when the field is
     * absent or has size 0.
     */
    override fun createFromParcel(p: Parcel) = SafeParcelReader.fields(p) { id, h -> if (id == 1) SafeParcelReader.j(p, h, UvmEntry.CREATOR) else SafeParcelReader.w(h, p) }
        .let { @Suppress("UNCHECKED_CAST") UvmEntries(it[1] as ArrayList<Any?>?) }
    override fun newArray(size: Int) = arrayOfNulls<UvmEntries>(size)
}

/** FIDO's UvmEntry: its user verification method, key protection type and matcher protection type. */
class UvmEntry(@JvmField val userVerificationMethod: Int, @JvmField val keyProtectionType: Int, @JvmField val matcherProtectionType: Int) : SafeParcelableBase() {
    /**
     * Two entries are equal only when all three ints match. hashCode hashes the same three values,
     * so equal entries also hash equally.
     */
    override fun equals(other: Any?) = other is UvmEntry && other.userVerificationMethod == userVerificationMethod &&
        other.keyProtectionType == keyProtectionType && other.matcherProtectionType == matcherProtectionType
    override fun hashCode() = java.util.Objects.hash(userVerificationMethod, keyProtectionType, matcherProtectionType)

    override fun writeToParcel(p: Parcel, flags: Int) {
        val start = SafeParcelWriter.beginHeader(20293, p)
        // withIndex starts at 0, so the three values get ids 1, 2 and 3. Each is written as a
        // 4-byte field, which matches the r calls in CREATOR.
        for ((id, value) in listOf(userVerificationMethod, keyProtectionType, matcherProtectionType).withIndex()) SafeParcelWriter.writeFieldHeader(p, id + 1, 4).also { p.writeInt(value) }
        SafeParcelWriter.finishHeader(start, p)
    }

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<UvmEntry> {
            // Ids 1 to 3 are read as 4-byte ints, and any of them that is missing defaults to 0.
            override fun createFromParcel(p: Parcel) = SafeParcelReader.fields(p) { id, h -> if (id <= 3) SafeParcelReader.r(h, p) else SafeParcelReader.w(h, p) }
                .let { UvmEntry(it[1] as Int? ?: 0, it[2] as Int? ?: 0, it[3] as Int? ?: 0) }
            override fun newArray(size: Int) = arrayOfNulls<UvmEntry>(size)
        }
    }
}

/** ResolveAccountResponse as the merged ParcelCreator (25) reads it. */
fun readResolveAccountResponse(p: Parcel) = SafeParcelReader.fields(p) { id, h ->
    when (id) {
        // Field 1 is an int, and a missing one becomes 0.
        1 -> SafeParcelReader.r(h, p)
        2 -> SafeParcelReader.q(h, p)
        // Field 3 is built by ResolutionInfo.CREATOR. The stored object is a ResolutionInfo, which
        // is why the cast to ConnectionOutcome below succeeds.
        3 -> SafeParcelReader.e(p, h, ResolutionInfo.CREATOR)
        // Fields 4 and 5 are booleans. The comparison with true below turns a missing field into
        // false.
        4, 5 -> SafeParcelReader.p(h, p)
        else -> SafeParcelReader.w(h, p)
    }
}.let { ResolveAccountResponse(it[1] as Int? ?: 0, it[2] as IBinder?, it[3] as ConnectionOutcome?, it[4] == true, it[5] == true) }

/** Play services' ConnectionResult: the error code, its resolution and message. */
open class ConnectionOutcome(@JvmField val errorCode: Int, @JvmField val resolution: android.app.PendingIntent?, @JvmField val message: String?) : SafeParcelableBase() {
    /**
     * Equality also compares the resolution and the message, so two outcomes with the same code
     * but different messages differ.
     */
    override fun equals(other: Any?) = other is ConnectionOutcome && other.errorCode == errorCode && other.resolution == resolution && other.message == message
    override fun hashCode() = java.util.Objects.hash(errorCode, resolution, message)

    /**
     * errorCode is always written as field 1. A null resolution or message is left out, and the
     * reader then gets null for it.
     */
    override fun writeToParcel(p: Parcel, flags: Int) {
        val start = SafeParcelWriter.beginHeader(20293, p)
        SafeParcelWriter.writeFieldHeader(p, 1, 4)
        p.writeInt(errorCode)
        SafeParcelWriter.writeParcelableField(p, 2, resolution, flags)
        SafeParcelWriter.writeString(p, 3, message)
        SafeParcelWriter.finishHeader(start, p)
    }
}

/**
 * Adds only a creator. Writing uses ConnectionOutcome.writeToParcel, whose ids 1 to 3 match the
 * ids this creator reads.
 */
class ResolutionInfo(errorCode: Int, resolution: android.app.PendingIntent?, message: String?) : ConnectionOutcome(errorCode, resolution, message) {
    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<ResolutionInfo> {
            override fun createFromParcel(p: Parcel) = SafeParcelReader.fields(p) { id, h ->
                when (id) {
                    1 -> SafeParcelReader.r(h, p)
                    // The PendingIntent is rebuilt with the platform's own creator. A zero-size
                    // field gives null.
                    2 -> SafeParcelReader.e(p, h, android.app.PendingIntent.CREATOR)
                    3 -> SafeParcelReader.f(h, p)
                    else -> SafeParcelReader.w(h, p)
                }
            }.let { ResolutionInfo(it[1] as Int? ?: 0, it[2] as android.app.PendingIntent?, it[3] as String?) }
            override fun newArray(size: Int) = arrayOfNulls<ResolutionInfo>(size)
        }
    }
}

/** IAccountAccessor, its Stub and a proxy for a binder in another process. */
interface AccountAccessor : IInterface

object AccountAccessorStub {
    @JvmField val stubId = 0
}

/**
 * asBinder hands back the binder passed in, so the proxy and the remote object share one binder.
 */
class AccountAccessorProxy(private val remote: IBinder, @JvmField val descriptor: String, @JvmField val id: Byte) : AccountAccessor {
    override fun asBinder() = remote
}

/** Material3's bottom sheet: its state holder, anchored-draggable state, values, and the hide/expand/show tasks. */
enum class SheetPosition { Hidden, Expanded, PartiallyExpanded }

class AnchoredSheetState(@JvmField val confirmChange: Callback, @JvmField val currentValue: MutableValue)

class SheetHolder(@JvmField val anchoredState: AnchoredSheetState)

/** Task 3 hides the sheet, 4 expands it and 5 shows it. */
class SheetTask(@JvmField val holder: SheetHolder, completion: Any?, @JvmField val id: Byte) : suspend (CoroutineScope) -> Unit {
    /**
     * The state changes in a single assignment, without suspending. Id 3 gives Hidden, id 4 gives
     * Expanded, and any other id, 5 included, gives PartiallyExpanded.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        holder.anchoredState.currentValue.value = when (id.toInt()) { 3 -> SheetPosition.Hidden; 4 -> SheetPosition.Expanded; else -> SheetPosition.PartiallyExpanded }
    }
}

class SheetCompletionHandler(@JvmField val holder: SheetHolder, @JvmField val onDone: SimpleAction, @JvmField val id: Byte) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        // onDone runs only if the sheet is Hidden at the moment this handler is called. The cause
        // is not checked, so a cancelled or failed task still triggers onDone when the sheet is
        // Hidden.
        if (holder.anchoredState.currentValue.value == SheetPosition.Hidden) onDone.invoke()
    }
}

/**
 * androidx's AbstractResolvableFuture as ResultFuture uses it: its value (null while pending, a SetFuture while linked),
 * the compare-and-set helper and the null sentinel.
 */
abstract class AbstractResolvableFuture {
    /**
     * Holds null while the future is pending and a SetFuture while it is linked to another future.
     * Otherwise it holds the result: NULL for a null result, a FutureFailure or a Cancellation.
     * The field is volatile, so SetFuture.run sees the latest write.
     */
    @Volatile @JvmField var value: Any? = null

    class AtomicHelper {
        /**
         * The identity check and the write happen under the future's monitor. Two casValue calls
         * that expect the same value on the same future cannot both succeed, and the return value
         * says whether this one did.
         */
        fun casValue(future: AbstractResolvableFuture, expect: Any?, update: Any?) =
            synchronized(future) { (future.value === expect).also { if (it) future.value = update } }
    }

    companion object {
        @JvmField var GENERATE_CANCELLATION_CAUSES = false
        /**
         * A unique object that marks a completed null result, so it cannot be confused with the
         * null that means pending.
         */
        @JvmField val NULL = Any()
        @JvmField val ATOMIC_HELPER = AtomicHelper()

        /** Completes the future; nothing waits on this stand-in or listens to it. */
        @JvmStatic fun complete(future: AbstractResolvableFuture) {}

        /** The value of a done future, as this future stores it. */
        @JvmStatic fun getFutureValue(future: ListenableFuture<*>): Any? = try {
            // get blocks until the given future is done. A null result is stored as NULL.
            future.get() ?: NULL
        } catch (e: ExecutionException) {
            // The catch order matters: ExecutionException and CancellationException must come
            // before the Throwable catch-all. A failure stores its underlying cause, or the
            // exception itself when there is no cause.
            FutureFailure(e.cause ?: e)
        } catch (e: CancellationException) {
            // A cancelled source is recorded as a Cancellation whose interrupted flag is false.
            Cancellation(false)
        } catch (e: Throwable) {
            FutureFailure(e)
        }
    }
}

/** The future's cancellation, and its link to another future. */
class Cancellation(@JvmField val wasInterrupted: Boolean)

class SetFuture(@JvmField val owner: AbstractResolvableFuture, @JvmField val future: ListenableFuture<*>) : Runnable {
    override fun run() {
        // Acts only while the owner is still linked to this SetFuture. If the value has already
        // been replaced, this call does nothing.
        if (owner.value !== this) return
        // Swaps this link for the source's resolved value, and completes the owner only if the
        // swap succeeded. A concurrent change to the value makes the swap fail, and complete is
        // then skipped.
        if (AbstractResolvableFuture.ATOMIC_HELPER.casValue(owner, this, AbstractResolvableFuture.getFutureValue(future))) AbstractResolvableFuture.complete(owner)
    }
}

object DirectExecutor : Executor {
    /**
     * Runs the command at once on the calling thread. Any exception it throws reaches the caller
     * of execute.
     */
    override fun execute(command: Runnable) = command.run()
}

/** GoogleApiManager as its telemetry listener sees it: clients by key, and the handler that takes message 18. */
class ApiManager(@JvmField val handler: Handler) {
    /**
     * A concurrent map, so clients can be read and registered from different threads.
     */
    @JvmField val clients = ConcurrentHashMap<ApiKey, ApiClientWrapper>()

    /**
     * Telemetry is blocked only by an explicit false. With no root config, null != false, so
     * telemetry is allowed, and so it is when telemetryEnabled is true.
     */
    fun isTelemetryAllowed() = TelemetryConfigManager.getInstance().config?.telemetryEnabled != false
}

class ApiKey

interface ApiClient

class ApiClientWrapper(@JvmField val client: ApiClient) {
    @JvmField var invocationCount = 0
}

/** BaseGmsClient: telemetry comes with its connection info. */
abstract class BaseClient : ApiClient {
    @JvmField var connectionInfo: PackedBundle? = null

    abstract fun getGCoreServiceId(): Int
    abstract fun isConnecting(): Boolean
    /**
     * While connectionInfo is null, hasConnectionInfo is false and getTelemetryConfiguration
     * returns null.
     */
    fun hasConnectionInfo() = connectionInfo != null
    fun getTelemetryConfiguration(): TelemetryConfig? = connectionInfo?.config
}

class TelemetryConfigManager {
    @JvmField var config: RootTelemetryConfig? = null

    companion object {
        /**
         * A single process-wide instance, created eagerly. Its config stays null until something
         * assigns it.
         */
        private val instance = TelemetryConfigManager()
        @JvmStatic fun getInstance() = instance
    }
}

/** RootTelemetryConfiguration and ConnectionTelemetryConfiguration. */
open class RootTelemetryConfig(@JvmField val version: Int, @JvmField val telemetryEnabled: Boolean, @JvmField val timingEnabled: Boolean,
    @JvmField val batchPeriodMillis: Int, @JvmField val maxInvocationsInBatch: Int)

open class TelemetryConfig(@JvmField val root: RootTelemetryConfig?, @JvmField val invocationTelemetryEnabled: Boolean, @JvmField val timingEnabled: Boolean,
    @JvmField val allowedMethodKeys: IntArray?, @JvmField val maxInvocationsLogged: Int, @JvmField val disallowedMethodKeys: IntArray?)

/**
 * The message is the status code, a colon and the status message. A missing status message becomes
 * an empty string, so code 8 without a message gives "8: ".
 */
class ApiFailure(private val status: com.google.android.gms.common.api.Status) : Exception("${status.statusCode}: ${status.statusMessage ?: ""}") {
    fun getStatus() = status
}

class MethodInvocationRecord(@JvmField val methodKey: Int, @JvmField val resultStatusCode: Int, @JvmField val connectionResultStatusCode: Int,
    @JvmField val startTimeMillis: Long, @JvmField val endTimeMillis: Long, @JvmField val callingModuleId: String?, @JvmField val callingEntryPoint: String?,
    @JvmField val serviceId: Int, @JvmField val latencyMillis: Int)

class TelemetryMessage(@JvmField val invocation: MethodInvocationRecord, @JvmField val version: Int, @JvmField val batchPeriodMillis: Int, @JvmField val maxInvocations: Int)

/** The values the merged TypedParcelableCreator builds (Status and Scope are in stubs/com/google/android/gms/common/api). */
class ProfileInfo(@JvmField val a: String?, @JvmField val b: String?, @JvmField val c: String?, @JvmField val client: ClientInfo?,
    @JvmField val d: String?, @JvmField val e: String?, @JvmField val f: String?)

/** A nested object block kept as its fields by id. */
class ClientInfo(@JvmField val fields: Map<Int, Any?>) {
    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<ClientInfo> {
            // Keeps whatever ParcelFields.read returns, keyed by id. No field is interpreted here.
            override fun createFromParcel(p: Parcel) = ClientInfo(ParcelFields.read(p))
            override fun newArray(size: Int) = arrayOfNulls<ClientInfo>(size)
        }
    }
}

class BooleanFlag(@JvmField val value: Boolean)
class AccountSettings(@JvmField val email: String?, @JvmField val token: String?, @JvmField val extra: String?, @JvmField val username: String?, @JvmField val enabled: Boolean)
class TokenHolder(@JvmField val value: String?)
class DualBytesPair(@JvmField val first: ByteBlob?, @JvmField val second: ByteBlob?)
class FlagAndBytes(@JvmField val flag: Boolean, @JvmField val bytes: ByteBlob?)
class FiveByteArrays(@JvmField val a: ByteArray?, @JvmField val b: ByteArray?, @JvmField val c: ByteArray?, @JvmField val d: ByteArray?, @JvmField val e: ByteArray?)
class BytesAndStrings(@JvmField val a: ByteArray?, @JvmField val b: ByteArray?, @JvmField val c: ByteArray?, @JvmField val d: Array<String?>?)
class IntStringHolder(@JvmField val a: Int, @JvmField val b: Int, @JvmField val c: String?)
class NullableBoolRecord(@JvmField val a: String?, @JvmField val b: Boolean?, @JvmField val c: String?, @JvmField val d: String?)
class ParcelWrapper(@JvmField val parcel: Parcel)
class ListHolder(@JvmField val list: List<Any?>?)
class EmptyParcelable
class StringHolder(@JvmField val value: String?)
class SixStringRecord(@JvmField val a: String?, @JvmField val b: String?, @JvmField val c: String?, @JvmField val d: String?, @JvmField val e: String?, @JvmField val code: Int, @JvmField val f: String?)
class StringBoolHolder(@JvmField val first: String?, @JvmField val second: String?, @JvmField val flag: Boolean)

/** protobuf's ByteString, copied from the first length bytes. */
class ByteBlob private constructor(@JvmField val bytes: ByteArray) {
    companion object {
        /**
         * Copies the first length bytes of data. A length past the end of data pads the copy with
         * zeros, and a negative length throws.
         */
        @JvmStatic fun copyOf(length: Int, data: ByteArray) = ByteBlob(data.copyOf(length))
    }
}

class TimedBytes(@JvmField val time: Long, @JvmField val a: ByteArray?, @JvmField val b: ByteArray?, @JvmField val c: ByteArray?) {
    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField val CREATOR = TypedParcelableCreator(16) as Parcelable.Creator<TimedBytes>
    }
}

/** Int-coded values and their refusals. */
class UnknownValueException(value: Int) : Exception("Value $value not supported")
class InvalidValueException(value: Int) : Exception("Value $value not supported")

class IntEnumResolver private constructor(@JvmField val value: Int) {
    companion object {
        @Throws(UnknownValueException::class)
        @JvmStatic fun fromValue(value: Int) = IntEnumResolver(value)
    }
}

class ValueResolver private constructor(@JvmField val value: Int) {
    companion object {
        /**
         * Likewise accepts any int. The annotation lets Java callers catch InvalidValueException.
         */
        @Throws(InvalidValueException::class)
        @JvmStatic fun fromValue(value: Int) = ValueResolver(value)
    }
}

/** Play services' Feature: name, old version and version. */
class FeatureInfo(@JvmField val name: String?, @JvmField val oldVersion: Int, @JvmField val version: Long) : SafeParcelableBase() {
    /**
     * A null name is left out. oldVersion goes out as a 4-byte field and version as an 8-byte
     * field, matching the r and t size checks in CREATOR.
     */
    override fun writeToParcel(p: Parcel, flags: Int) {
        val start = SafeParcelWriter.beginHeader(20293, p)
        SafeParcelWriter.writeString(p, 1, name)
        SafeParcelWriter.writeFieldHeader(p, 2, 4)
        p.writeInt(oldVersion)
        SafeParcelWriter.writeFieldHeader(p, 3, 8)
        p.writeLong(version)
        SafeParcelWriter.finishHeader(start, p)
    }

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<FeatureInfo> {
            override fun createFromParcel(p: Parcel) = SafeParcelReader.fields(p) { id, h ->
                when (id) {
                    1 -> SafeParcelReader.f(h, p)
                    2 -> SafeParcelReader.r(h, p)
                    3 -> SafeParcelReader.t(h, p)
                    else -> SafeParcelReader.w(h, p)
                }
            }.let { FeatureInfo(it[1] as String?, it[2] as Int? ?: 0, it[3] as Long? ?: -1L) }
            override fun newArray(size: Int) = arrayOfNulls<FeatureInfo>(size)
        }
    }
}

class ParcelableItem(version: Int, telemetryEnabled: Boolean, timingEnabled: Boolean, batchPeriodMillis: Int, maxInvocationsInBatch: Int) :
    RootTelemetryConfig(version, telemetryEnabled, timingEnabled, batchPeriodMillis, maxInvocationsInBatch) {
    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<ParcelableItem> {
            override fun createFromParcel(p: Parcel) = SafeParcelReader.fields(p) { id, h ->
                when (id) {
                    // Ids 1, 4 and 5 are ints and ids 2 and 3 are booleans, in the order of the
                    // RootTelemetryConfig constructor. Missing ints become 0 and missing booleans
                    // false.
                    1, 4, 5 -> SafeParcelReader.r(h, p)
                    2, 3 -> SafeParcelReader.p(h, p)
                    else -> SafeParcelReader.w(h, p)
                }
            }.let { ParcelableItem(it[1] as Int? ?: 0, it[2] == true, it[3] == true, it[4] as Int? ?: 0, it[5] as Int? ?: 0) }
            override fun newArray(size: Int) = arrayOfNulls<ParcelableItem>(size)
        }
    }
}

class ConfigOptions(item: ParcelableItem?, invocationTelemetryEnabled: Boolean, timingEnabled: Boolean, allowedMethodKeys: IntArray?,
    maxInvocationsLogged: Int, disallowedMethodKeys: IntArray?) :
    TelemetryConfig(item, invocationTelemetryEnabled, timingEnabled, allowedMethodKeys, maxInvocationsLogged, disallowedMethodKeys) {
    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField val CREATOR = TypedParcelableCreator(10) as Parcelable.Creator<ConfigOptions>
    }
}

/** BaseGmsClient's ConnectionInfo. */
class PackedBundle {
    @JvmField var extras: Bundle? = null
    @JvmField var features: Array<FeatureInfo?>? = null
    @JvmField var extraType = 0
    /**
     * BaseClient.getTelemetryConfiguration returns this config. All four fields start out null or
     * 0 until assigned.
     */
    @JvmField var config: ConfigOptions? = null
}

/** Play services' GetServiceRequest; TypedParcelableCreator writes (writeRequest) and reads (12) it. */
class GetServiceRequest(@JvmField val a: Int, @JvmField val b: Int, @JvmField val c: Int, @JvmField val d: String?, @JvmField val e: IBinder?,
    @JvmField val f: Array<com.google.android.gms.common.api.Scope?>?, @JvmField val g: Bundle?, @JvmField val q: android.accounts.Account?,
    @JvmField val r: Array<FeatureInfo?>?, @JvmField val s: Array<FeatureInfo?>?, @JvmField val t: Boolean, @JvmField val u: Int,
    @JvmField val v: Boolean, @JvmField val w: String?) : SafeParcelableBase() {
    /**
     * Writing is done by TypedParcelableCreator.writeRequest, so the field layout is defined there
     * alongside the reader.
     */
    override fun writeToParcel(p: Parcel, flags: Int) = TypedParcelableCreator.writeRequest(this, p, flags)

    companion object {
        @JvmField val x = arrayOf<com.google.android.gms.common.api.Scope?>()
        @JvmField val y = arrayOf<FeatureInfo?>()
        @Suppress("UNCHECKED_CAST")
        @JvmField val CREATOR = TypedParcelableCreator(12) as Parcelable.Creator<GetServiceRequest>
    }
}
