/*
 * Declares the key-parsing types that turn a serialized key into a checked key object. A
 * SerializedKey carries a type URL, the proto bytes, an output prefix type and an id requirement.
 * Each KeyProto subclass reads those bytes into version, key value and, for CMAC and EAX, params,
 * and reports failures as ProtoParseException. CmacVariants maps the prefix type to a variant.
 * KeyBuilder takes a key size or fields first, then on a build call checks that each required
 * field is set and that the key bytes' length matches the parameters' key size.
 */
package unnamed;

import com.google.crypto.tink.config.internal.TinkFipsUtil;
import com.google.crypto.tink.proto.AesCmacKey;
import com.google.crypto.tink.proto.AesCmacParams;
import com.google.crypto.tink.proto.AesEaxKey;
import com.google.crypto.tink.proto.AesEaxParams;
import com.google.crypto.tink.proto.AesGcmKey;
import com.google.crypto.tink.proto.AesGcmSivKey;
import com.google.crypto.tink.proto.ChaCha20Poly1305Key;
import com.google.crypto.tink.util.SecretBytes;
import com.google.protobuf.ByteString;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;

import java.security.GeneralSecurityException;

/** Tink's key parsing types as CipherKeyParser calls them; the protos and secret bytes are Tink's own. */
interface Cancellable { void cancel(); }

interface InstanceFactory { Object newCollection(); }

/**
 * Turns one serialization into a BaseKey; a malformed or mismatched input is reported as
 * GeneralSecurityException.
 */
interface SerializedKeyParser { BaseKey parseKey(KeySerialization serialization) throws GeneralSecurityException; }

interface KeySerialization { }

/** A key in Tink's serialized form (Tink's ProtoKeySerialization, read through its fields). */
final class SerializedKey implements KeySerialization {
    final String typeUrl;
    final ByteString value;
    final PrefixType outputPrefixType;
    final Integer idRequirement;

    SerializedKey(String typeUrl, ByteString value, PrefixType outputPrefixType, Integer idRequirement) {
        this.typeUrl = typeUrl;
        this.value = value;
        this.outputPrefixType = outputPrefixType;
        this.idRequirement = idRequirement;
    }
}

/** Tink's OutputPrefixType, in its order. */
enum PrefixType {
    UNKNOWN_PREFIX, TINK, LEGACY, RAW, CRUNCHY;

    /**
     * Gives the constant's name, so an UNKNOWN_PREFIX failure in CmacVariants reads "Unable to
     * parse OutputPrefixType: UNKNOWN_PREFIX".
     */
    String describe() { return name(); }
}

enum KeyVariant { DEFAULT, PREFIXED, LEGACY_PREFIXED, UNPREFIXED }

enum EaxVariant { PREFIXED, LEGACY_PREFIXED, UNPREFIXED }

enum GcmVariant { PREFIXED, LEGACY_PREFIXED, UNPREFIXED }

enum GcmSivVariant { PREFIXED, LEGACY_PREFIXED, UNPREFIXED }

final class CmacVariants {
    /**
     * TINK gives PREFIXED, LEGACY and CRUNCHY both give LEGACY_PREFIXED, and RAW gives UNPREFIXED;
     * DEFAULT is never returned here, and a null type throws NullPointerException from the switch.
     */
    static KeyVariant fromPrefixType(PrefixType type) throws GeneralSecurityException {
        switch (type) {
            case TINK: return KeyVariant.PREFIXED;
            case LEGACY: case CRUNCHY: return KeyVariant.LEGACY_PREFIXED;
            case RAW: return KeyVariant.UNPREFIXED;
            default: throw new GeneralSecurityException("Unable to parse OutputPrefixType: " + type.describe());
        }
    }
}

/**
 * Checked wrapper kept apart from GeneralSecurityException; the protobuf failure stays reachable
 * as its cause.
 */
final class ProtoParseException extends Exception {
    ProtoParseException(Throwable cause) { super(cause); }
}

final class ProtoRegistry {
    /**
     * With the empty registry, no proto extensions are recognised while the key bytes are parsed.
     */
    static ExtensionRegistryLite getEmpty() { return ExtensionRegistryLite.getEmptyRegistry(); }
}

final class CryptoSupport {
    /** 1: an algorithm Tink allows only outside FIPS-only mode. */
    static boolean isAllowed(int compatibility) { return compatibility != 1 || !TinkFipsUtil.useOnlyFips(); }

    /**
     * Appends the number after the text: withValue(24, "Invalid key size ") gives "Invalid key
     * size 24".
     */
    static String withValue(int value, String message) { return message + value; }
}

final class ImmutableBytes {
    /**
     * Tink requires a key access token to build secret bytes from raw bytes;
     * InsecureSecretKeyAccess.get() supplies it.
     */
    static SecretBytes copyFrom(byte[] bytes) { return SecretBytes.copyFrom(bytes, com.google.crypto.tink.InsecureSecretKeyAccess.get()); }
}

/** A Tink key proto as CipherKeyParser reads it: version and key value, parse errors as ProtoParseException. */
abstract class KeyProto {
    /**
     * Lets parse wrap any proto's parseFrom call as a lambda, so each subclass shares one error
     * conversion.
     */
    interface Parser<T> { T parse() throws InvalidProtocolBufferException; }

    private final int version;
    private final ByteString keyValue;

    KeyProto(int version, ByteString keyValue) {
        this.version = version;
        this.keyValue = keyValue;
    }

    /**
     * Only InvalidProtocolBufferException is converted; runtime exceptions from the parser pass
     * through unchanged.
     */
    static <T> T parse(Parser<T> parser) throws ProtoParseException {
        try { return parser.parse(); } catch (InvalidProtocolBufferException e) { throw new ProtoParseException(e); }
    }

    int getVersion() { return version; }

    ByteString getKeyValue() { return keyValue; }
}

final class CmacKeyProto extends KeyProto {
    private final AesCmacParams params;
    /**
     * Version, key value and params are read out of the proto once, at construction, so the
     * wrapper holds plain values.
     */
    private CmacKeyProto(AesCmacKey p) { super(p.getVersion(), p.getKeyValue()); params = p.getParams(); }
    static CmacKeyProto parseFrom(ByteString value, ExtensionRegistryLite registry) throws ProtoParseException { return new CmacKeyProto(parse(() -> AesCmacKey.parseFrom(value, registry))); }
    AesCmacParams getParams() { return params; }
}

final class EaxKeyProto extends KeyProto {
    private final AesEaxParams params;
    private EaxKeyProto(AesEaxKey p) { super(p.getVersion(), p.getKeyValue()); params = p.getParams(); }
    static EaxKeyProto parseFrom(ByteString value, ExtensionRegistryLite registry) throws ProtoParseException { return new EaxKeyProto(parse(() -> AesEaxKey.parseFrom(value, registry))); }
    AesEaxParams getParams() { return params; }
}

final class GcmKeyProto extends KeyProto {
    /**
     * AES-GCM, AES-GCM-SIV and ChaCha20-Poly1305 wrappers keep only version and key value; these
     * key protos give no params here.
     */
    private GcmKeyProto(AesGcmKey p) { super(p.getVersion(), p.getKeyValue()); }
    static GcmKeyProto parseFrom(ByteString value, ExtensionRegistryLite registry) throws ProtoParseException { return new GcmKeyProto(parse(() -> AesGcmKey.parseFrom(value, registry))); }
}

final class GcmSivKeyProto extends KeyProto {
    private GcmSivKeyProto(AesGcmSivKey p) { super(p.getVersion(), p.getKeyValue()); }
    static GcmSivKeyProto parseFrom(ByteString value, ExtensionRegistryLite registry) throws ProtoParseException { return new GcmSivKeyProto(parse(() -> AesGcmSivKey.parseFrom(value, registry))); }
}

final class ChaChaKeyProto extends KeyProto {
    private ChaChaKeyProto(ChaCha20Poly1305Key p) { super(p.getVersion(), p.getKeyValue()); }
    static ChaChaKeyProto parseFrom(ByteString value, ExtensionRegistryLite registry) throws ProtoParseException { return new ChaChaKeyProto(parse(() -> ChaCha20Poly1305Key.parseFrom(value, registry))); }
}

/** A parsed key: its parameters, secret bytes and id requirement. */
class BaseKey {
    /**
     * Holds whatever the builder passes: KeyBuilder stores its parameters object, while ChaChaKeys
     * stores the KeyVariant itself.
     */
    final Object parameters;
    final TaskListenerAdapter keyBytes;
    final Integer idRequirement;

    BaseKey(Object parameters, TaskListenerAdapter keyBytes, Integer idRequirement) {
        this.parameters = parameters;
        this.keyBytes = keyBytes;
        this.idRequirement = idRequirement;
    }
}

final class CmacKey extends BaseKey {
    /**
     * Same three fields as BaseKey; the separate type is what CmacPrimitive's constructor accepts.
     */
    CmacKey(Object parameters, TaskListenerAdapter keyBytes, Integer idRequirement) { super(parameters, keyBytes, idRequirement); }
}

final class CmacPrimitive {
    final CmacKey key;

    CmacPrimitive(CmacKey key) { this.key = key; }
}

final class CmacParameters {
    /**
     * The length KeyBuilder.key compares against the key bytes when a CMAC key is built.
     */
    final int keySize;

    CmacParameters(int keySize, int tagSize, KeyVariant variant) { this.keySize = keySize; }
}

final class EaxParameters {
    final int keySize;

    EaxParameters(int keySize, int ivSize, int tagSize, EaxVariant variant) { this.keySize = keySize; }
}

final class GcmParameters {
    final int keySize;

    GcmParameters(int keySize, int ivSize, int tagSize, GcmVariant variant) { this.keySize = keySize; }
}

final class GcmSivParameters {
    final int keySize;

    GcmSivParameters(int keySize, GcmSivVariant variant) { this.keySize = keySize; }
}

/** A merged class: Tink's secret key bytes (kind 20) and the popup position provider MemoizedCallWrapper wraps. */
final class TaskListenerAdapter {
    /**
     * Read by ChaChaKeys and KeyBuilder for its size() in bytes.
     */
    final SecretBytes bytes;

    TaskListenerAdapter(SecretBytes bytes, byte kind) { this.bytes = bytes; }

    long calculatePosition(IntBounds bounds, long windowSize, LayoutDirectionValue direction, long popupSize) { return 0L; }
}

final class ChaChaKeys {
    static BaseKey create(KeyVariant variant, TaskListenerAdapter keyBytes, Integer idRequirement) throws GeneralSecurityException {
        // Exactly 32 bytes is accepted; 16 or 33 bytes throws, and idRequirement is passed through
        // without a check.
        if (keyBytes.bytes.size() != 32) throw new GeneralSecurityException("ChaCha20Poly1305 key must be constructed with key of length 32 bytes");
        return new BaseKey(variant, keyBytes, idRequirement);
    }
}

/** Tink's merged parameter and key builders: kind 4 builds AES-CMAC parameters, kinds 3, 5, 6, 7 keys. */
final class KeyBuilder {
    /**
     * The meaning of b, c and d depends on the build call: buildParameters reads c as the tag size
     * and d as the KeyVariant, while the key builds read b as parameters, c as TaskListenerAdapter
     * key bytes and d as the id requirement; a wrong type fails with ClassCastException.
     */
    Object b;
    Object c;
    Object d;
    /**
     * Stays null until setKeySizeBytes succeeds, which makes buildParameters fail.
     */
    private Integer keySize;

    KeyBuilder(byte kind, boolean unused) { }

    void setKeySizeBytes(int keySizeBytes) throws GeneralSecurityException {
        // Only 16 or 32 pass; 24 throws InvalidAlgorithmParameterException, a
        // GeneralSecurityException, and leaves any earlier size in place.
        if (keySizeBytes != 16 && keySizeBytes != 32) throw new java.security.InvalidAlgorithmParameterException("Invalid key size " + keySizeBytes);
        keySize = keySizeBytes;
    }

    CmacParameters buildParameters() throws GeneralSecurityException {
        // d may be null in the key builds, but here all three are required.
        if (keySize == null || c == null || d == null) throw new GeneralSecurityException("Key size, tag size and variant are required");
        return new CmacParameters(keySize, (Integer) c, (KeyVariant) d);
    }

    private BaseKey key(int keySize) throws GeneralSecurityException {
        if (b == null || c == null) throw new GeneralSecurityException("Parameters and key bytes are required");
        // Example: parameters with keySize 32 and 16 key bytes throw "Key size mismatch".
        if (((TaskListenerAdapter) c).bytes.size() != keySize) throw new GeneralSecurityException("Key size mismatch");
        return new BaseKey(b, (TaskListenerAdapter) c, (Integer) d);
    }

    /**
     * The cast of b and the keySize read run before key's null check, so a null b surfaces as
     * NullPointerException; the checked BaseKey is then rewrapped as a CmacKey.
     */
    CmacKey buildCmacKey() throws GeneralSecurityException {
        BaseKey key = key(((CmacParameters) b).keySize);
        return new CmacKey(key.parameters, key.keyBytes, key.idRequirement);
    }

    /**
     * Each key build casts b to its own parameters type, so EAX parameters handed to buildGcmKey
     * throw ClassCastException.
     */
    BaseKey buildEaxKey() throws GeneralSecurityException { return key(((EaxParameters) b).keySize); }

    BaseKey buildGcmKey() throws GeneralSecurityException { return key(((GcmParameters) b).keySize); }

    BaseKey buildGcmSivKey() throws GeneralSecurityException { return key(((GcmSivParameters) b).keySize); }
}
