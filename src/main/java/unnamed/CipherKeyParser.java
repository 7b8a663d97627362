/*
 * Bundles unrelated behaviours behind one byte, variant, fixed at construction.
 * applyTransferFunction, parseKey and newCollection each switch on it and fall to a default branch
 * for any value they don't list, so only one branch per method matters for a given instance.
 * parseKey turns a SerializedKey into one of five key types after checking its type URL, version,
 * sizes and output prefix. createCmacPrimitive wraps a CMAC key behind a CryptoSupport permission
 * check. The static helpers only build and throw exceptions, authenticate passes straight through,
 * and cancel does nothing.
 */
package unnamed;

import com.calnerex.app.api.ApiClient;

import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.LinkedHashSet;
import java.util.NoSuchElementException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListMap;

import okhttp3.Authenticator;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

public final class CipherKeyParser implements Cancellable, DoubleTransform, Authenticator, PrimitiveFactory, SerializedKeyParser, InstanceFactory {
    /**
     * Selects the branch in every switch of this class: 20–24 in applyTransferFunction, 5–8 in
     * parseKey and 26–28 in newCollection, each with a catch-all default for any other value.
     */
    public final byte variant;

    public CipherKeyParser(byte b) {
        this.variant = b;
    }

    /**
     * Like every static helper below, this never returns normally: it constructs the exception and
     * throws it, so code after a call does not run.
     */
    public static void fail() {
        throw new FailureException();
    }

    /**
     * The message is str, then i in decimal, then i2 cast to a single char; for example (7, 58,
     * "at ") gives "at 7:". The cast keeps only the low 16 bits, so 65536 + 58 also yields ':'.
     */
    public static void throwIllegalArgumentWithChar(int i, int i2, String str) {
        StringBuilder builder = new StringBuilder(str);
        builder.append(i);
        builder.append((char) i2);
        throw new IllegalArgumentException(builder.toString().toString());
    }

    public static void throwAssertionError(Object obj) {
        throw new AssertionError(obj);
    }

    public static void throwIndexOutOfBounds(String key) {
        throw new IndexOutOfBoundsException(key);
    }

    public static void throwConcurrentModification() {
        throw new ConcurrentModificationException();
    }

    /**
     * The message comes from obj.toString(), so a null obj ends in NullPointerException rather
     * than IllegalArgumentException.
     */
    public static void throwIllegalArgumentFor(Object obj) {
        throw new IllegalArgumentException(obj.toString());
    }

    public static void throwNullPointer(String str) {
        throw new NullPointerException(str);
    }

    public static void throwRuntime(String str) {
        throw new RuntimeException(str);
    }

    public static void throwNoSuchElement(String str) {
        throw new NoSuchElementException(str);
    }

    public static void throwIllegalArgument(String str) {
        throw new IllegalArgumentException(str);
    }

    public static void throwIllegalState(String str) {
        throw new IllegalStateException(str);
    }

    @Override
    public double applyTransferFunction(double d) {
        // Cases 20 and 21 are a mutually inverse pair of piecewise curves applied to |d|, with
        // copySign restoring d's sign. Negative inputs therefore mirror positive ones, and −0.0
        // stays −0.0.
        switch (this.variant) {
            case 20:
                double abs = Math.abs(d);
                // At or above the 0.0031308… threshold, |d| is raised to 0.41666… (1/2.4), shifted
                // and scaled. Below it the curve is linear, dividing by 0.0773993…. These
                // constants are the ones case 21 uses, so each branch undoes the matching branch
                // there.
                return Math.copySign(abs >= 0.0031308049535603718d ? (Math.pow(abs, 0.4166666666666667d) - 0.05213270142180095d) / 0.9478672985781991d : abs / 0.07739938080495357d, d);
            case 21:
                double abs2 = Math.abs(d);
                // Example: d = −0.5 gives 0.9478673·0.5 + 0.0521327 = 0.52607, which raised to 2.4
                // is about 0.2141 and is returned as −0.2141. d = 0.02 is under the 0.04045
                // threshold and becomes 0.02·0.0773994 ≈ 0.00155.
                return Math.copySign(abs2 >= 0.04045d ? Math.pow(0.9478672985781991d * abs2 + 0.05213270142180095d, 2.4d) : abs2 * 0.07739938080495357d, d);
            case 22:
                // Cases 22 to 24 and the default delegate to ColorCurves, forward or inverse over
                // firstCurve or secondCurve. Any unlisted variant, not only 25, lands in the
                // inverse over secondCurve.
                float[] table = ColorCurves.table;
                return ColorCurves.forwardFirst(ColorCurves.firstCurve, d);
            case 23:
                float[] table2 = ColorCurves.table;
                return ColorCurves.inverseFirst(ColorCurves.firstCurve, d);
            case 24:
                float[] table3 = ColorCurves.table;
                return ColorCurves.forwardSecond(ColorCurves.secondCurve, d);
            default:
                float[] table4 = ColorCurves.table;
                return ColorCurves.inverseSecond(ColorCurves.secondCurve, d);
        }
    }

    @Override
    public Object createCmacPrimitive(BaseKey keyObject) {
        // The cast throws ClassCastException for any other BaseKey subtype. The primitive is
        // constructed before the permission check, so its construction runs even when the check
        // fails.
        CmacKey key = (CmacKey) keyObject;
        CmacPrimitive primitive = new CmacPrimitive(key);
        // The primitive is returned only when CryptoSupport.isAllowed(1) is true. Otherwise the
        // FIPS-mode message goes to SecurityFailures.fail, and null is returned if that call comes
        // back.
        if (CryptoSupport.isAllowed(1)) {
            return primitive;
        }
        SecurityFailures.fail("Can not use AES-CMAC in FIPS-mode.");
        return null;
    }

    @Override // okhttp3.Authenticator
    public Request authenticate(Route route, Response response) {
        // Hands OkHttp's challenge straight to ApiClient.authenticate. In OkHttp, a null Request
        // from here means the 401/407 is not retried, and a non-null one is sent in its place.
        return ApiClient.authenticate(route, response);
    }

    /**
     * Does nothing, so cancelling through this object has no effect.
     */
    @Override
    public void cancel() {
    }

    @Override
    public BaseKey parseKey(KeySerialization serialization) throws GeneralSecurityException {
        // Stays null only when a caught failure is passed to SecurityFailures.fail and that call
        // returns; every other failure leaves by an exception.
        BaseKey result = null;
        // 5 parses AES-CMAC, 6 AES-EAX, 7 AES-GCM, 8 AES-GCM-SIV, and any other value
        // ChaCha20Poly1305. Each branch first requires the matching type URL, and a mismatch
        // throws IllegalArgumentException rather than GeneralSecurityException.
        switch (this.variant) {
            case 5:
                SerializedKey keyProto = (SerializedKey) serialization;
                if (keyProto.typeUrl.equals("type.googleapis.com/google.crypto.tink.AesCmacKey")) {
                    try {
                        CmacKeyProto parseFrom = CmacKeyProto.parseFrom(keyProto.value, ProtoRegistry.getEmpty());
                        // Only version 0 is accepted. This GeneralSecurityException, like the size
                        // and prefix errors in every branch, is not caught below and leaves the
                        // method.
                        if (parseFrom.getVersion() != 0) {
                            throw new GeneralSecurityException("Only version 0 keys are accepted");
                        }
                        KeyBuilder parametersBuilder = new KeyBuilder((byte) 4, false);
                        parametersBuilder.b = null;
                        parametersBuilder.c = null;
                        parametersBuilder.d = KeyVariant.DEFAULT;
                        parametersBuilder.setKeySizeBytes(parseFrom.getKeyValue().size());
                        int tagSize = parseFrom.getParams().getTagSize();
                        // The tag size must lie in 10..16 inclusive, so 16 passes while 9 or 17
                        // throw.
                        if (!(10 <= tagSize && tagSize < 17)) {
                            throw new GeneralSecurityException(CryptoSupport.withValue(tagSize, "Invalid tag size for AesCmacParameters: "));
                        }
                        parametersBuilder.c = tagSize;
                        // Here the prefix type is converted by CmacVariants.fromPrefixType,
                        // whereas the other branches map its ordinal inline.
                        parametersBuilder.d = CmacVariants.fromPrefixType(keyProto.outputPrefixType);
                        CmacParameters params = parametersBuilder.buildParameters();
                        KeyBuilder keyBuilder = new KeyBuilder((byte) 3, false);
                        keyBuilder.c = null;
                        keyBuilder.d = null;
                        keyBuilder.b = params;
                        // Key material passes through toByteArray and ImmutableBytes.copyFrom and
                        // is wrapped in a TaskListenerAdapter, together with the id requirement
                        // from the serialized key. The same wrapping is repeated in every branch.
                        keyBuilder.c = new TaskListenerAdapter(ImmutableBytes.copyFrom(parseFrom.getKeyValue().toByteArray()), (byte) 20);
                        keyBuilder.d = keyProto.idRequirement;
                        result = keyBuilder.buildCmacKey();
                        break;
                    } catch (ProtoParseException | IllegalArgumentException e) {
                        SecurityFailures.fail("Parsing AesCmacKey failed");
                        break;
                    }
                } else {
                    throw new IllegalArgumentException("Wrong type URL in call to AesCmacParameters.parseParameters");
                }
            case 6:
                SerializedKey keyProto2 = (SerializedKey) serialization;
                if (keyProto2.typeUrl.equals("type.googleapis.com/google.crypto.tink.AesEaxKey")) {
                    try {
                        EaxKeyProto parseFrom2 = EaxKeyProto.parseFrom(keyProto2.value, ProtoRegistry.getEmpty());
                        if (parseFrom2.getVersion() != 0) {
                            throw new GeneralSecurityException("Only version 0 keys are accepted");
                        }
                        EaxVariant eaxVariant = EaxVariant.UNPREFIXED;
                        int size2 = parseFrom2.getKeyValue().size();
                        // Accepts AES key lengths of 16, 24 and 32 bytes.
                        // InvalidAlgorithmParameterException is a GeneralSecurityException, so a
                        // 20-byte key, for example, leaves the method with it.
                        if (size2 != 16 && size2 != 24 && size2 != 32) {
                            throw new InvalidAlgorithmParameterException(String.format("Invalid key size %d; only 16-byte, 24-byte and 32-byte AES keys are supported", Integer.valueOf(size2)));
                        }
                        int ivSize = parseFrom2.getParams().getIvSize();
                        // The IV must be 12 or 16 bytes, while the tag size is fixed at 16 when
                        // the parameters are built below.
                        if (ivSize != 12 && ivSize != 16) {
                            throw new GeneralSecurityException(String.format("Invalid IV size in bytes %d; acceptable values have 12 or 16 bytes", Integer.valueOf(ivSize)));
                        }
                        PrefixType prefixType = keyProto2.outputPrefixType;
                        // Ordinal 1 gives PREFIXED, 2 and 4 give LEGACY_PREFIXED, 3 keeps the
                        // UNPREFIXED start value, and 0 or anything above 4 throws. The GCM and
                        // GCM-SIV branches use the same mapping.
                        int ordinal = prefixType.ordinal();
                        if (ordinal != 1) {
                            if (ordinal != 2) {
                                if (ordinal != 3) {
                                    if (ordinal != 4) {
                                        throw new GeneralSecurityException("Unable to parse OutputPrefixType: " + prefixType.describe());
                                    }
                                    eaxVariant = EaxVariant.LEGACY_PREFIXED;
                                }
                            } else {
                                eaxVariant = EaxVariant.LEGACY_PREFIXED;
                            }
                        } else {
                            eaxVariant = EaxVariant.PREFIXED;
                        }
                        // Example: a 24-byte key, a 16-byte IV and ordinal 4 produce
                        // EaxParameters(24, 16, 16, LEGACY_PREFIXED).
                        EaxParameters params2 = new EaxParameters(size2, ivSize, 16, eaxVariant);
                        KeyBuilder keyBuilder2 = new KeyBuilder((byte) 5, false);
                        keyBuilder2.c = null;
                        keyBuilder2.d = null;
                        keyBuilder2.b = params2;
                        keyBuilder2.c = new TaskListenerAdapter(ImmutableBytes.copyFrom(parseFrom2.getKeyValue().toByteArray()), (byte) 20);
                        keyBuilder2.d = keyProto2.idRequirement;
                        result = keyBuilder2.buildEaxKey();
                        break;
                    } catch (ProtoParseException e) {
                        SecurityFailures.fail("Parsing AesEaxcKey failed");
                        break;
                    }
                } else {
                    throw new IllegalArgumentException("Wrong type URL in call to AesEaxParameters.parseParameters");
                }
            case 7:
                SerializedKey keyProto3 = (SerializedKey) serialization;
                if (keyProto3.typeUrl.equals("type.googleapis.com/google.crypto.tink.AesGcmKey")) {
                    try {
                        GcmKeyProto parseFrom3 = GcmKeyProto.parseFrom(keyProto3.value, ProtoRegistry.getEmpty());
                        if (parseFrom3.getVersion() != 0) {
                            throw new GeneralSecurityException("Only version 0 keys are accepted");
                        }
                        GcmVariant gcmVariant = GcmVariant.UNPREFIXED;
                        int size3 = parseFrom3.getKeyValue().size();
                        if (size3 != 16 && size3 != 24 && size3 != 32) {
                            throw new InvalidAlgorithmParameterException(String.format("Invalid key size %d; only 16-byte, 24-byte and 32-byte AES keys are supported", Integer.valueOf(size3)));
                        }
                        PrefixType prefixType2 = keyProto3.outputPrefixType;
                        int ordinal2 = prefixType2.ordinal();
                        if (ordinal2 != 1) {
                            if (ordinal2 != 2) {
                                if (ordinal2 != 3) {
                                    if (ordinal2 != 4) {
                                        throw new GeneralSecurityException("Unable to parse OutputPrefixType: " + prefixType2.describe());
                                    }
                                    gcmVariant = GcmVariant.LEGACY_PREFIXED;
                                }
                            } else {
                                gcmVariant = GcmVariant.LEGACY_PREFIXED;
                            }
                        } else {
                            gcmVariant = GcmVariant.PREFIXED;
                        }
                        // GCM reads no IV size from the key message: IV 12 and tag 16 are fixed
                        // here, and only the key length and variant vary.
                        GcmParameters params3 = new GcmParameters(size3, 12, 16, gcmVariant);
                        KeyBuilder keyBuilder3 = new KeyBuilder((byte) 6, false);
                        keyBuilder3.c = null;
                        keyBuilder3.d = null;
                        keyBuilder3.b = params3;
                        keyBuilder3.c = new TaskListenerAdapter(ImmutableBytes.copyFrom(parseFrom3.getKeyValue().toByteArray()), (byte) 20);
                        keyBuilder3.d = keyProto3.idRequirement;
                        result = keyBuilder3.buildGcmKey();
                        break;
                    } catch (ProtoParseException e) {
                        SecurityFailures.fail("Parsing AesGcmKey failed");
                        break;
                    }
                } else {
                    throw new IllegalArgumentException("Wrong type URL in call to AesGcmParameters.parseParameters");
                }
            case 8:
                SerializedKey keyProto4 = (SerializedKey) serialization;
                if (keyProto4.typeUrl.equals("type.googleapis.com/google.crypto.tink.AesGcmSivKey")) {
                    try {
                        GcmSivKeyProto parseFrom4 = GcmSivKeyProto.parseFrom(keyProto4.value, ProtoRegistry.getEmpty());
                        if (parseFrom4.getVersion() != 0) {
                            throw new GeneralSecurityException("Only version 0 keys are accepted");
                        }
                        GcmSivVariant gcmSivVariant = GcmSivVariant.UNPREFIXED;
                        int size4 = parseFrom4.getKeyValue().size();
                        // GCM-SIV allows only 16- or 32-byte keys, so 24 bytes, valid for EAX and
                        // GCM, is refused.
                        if (size4 != 16 && size4 != 32) {
                            throw new InvalidAlgorithmParameterException(String.format("Invalid key size %d; only 16-byte and 32-byte AES keys are supported", Integer.valueOf(size4)));
                        }
                        PrefixType prefixType3 = keyProto4.outputPrefixType;
                        int ordinal3 = prefixType3.ordinal();
                        if (ordinal3 != 1) {
                            if (ordinal3 != 2) {
                                if (ordinal3 != 3) {
                                    if (ordinal3 != 4) {
                                        throw new GeneralSecurityException("Unable to parse OutputPrefixType: " + prefixType3.describe());
                                    }
                                    gcmSivVariant = GcmSivVariant.LEGACY_PREFIXED;
                                }
                            } else {
                                gcmSivVariant = GcmSivVariant.LEGACY_PREFIXED;
                            }
                        } else {
                            gcmSivVariant = GcmSivVariant.PREFIXED;
                        }
                        GcmSivParameters params4 = new GcmSivParameters(size4, gcmSivVariant);
                        KeyBuilder keyBuilder4 = new KeyBuilder((byte) 7, false);
                        keyBuilder4.c = null;
                        keyBuilder4.d = null;
                        keyBuilder4.b = params4;
                        keyBuilder4.c = new TaskListenerAdapter(ImmutableBytes.copyFrom(parseFrom4.getKeyValue().toByteArray()), (byte) 20);
                        keyBuilder4.d = keyProto4.idRequirement;
                        result = keyBuilder4.buildGcmSivKey();
                        break;
                    } catch (ProtoParseException e) {
                        SecurityFailures.fail("Parsing AesGcmSivKey failed");
                        break;
                    }
                } else {
                    throw new IllegalArgumentException("Wrong type URL in call to AesGcmSivParameters.parseParameters");
                }
            default:
                SerializedKey keyProto5 = (SerializedKey) serialization;
                if (keyProto5.typeUrl.equals("type.googleapis.com/google.crypto.tink.ChaCha20Poly1305Key")) {
                    try {
                        ChaChaKeyProto parseFrom5 = ChaChaKeyProto.parseFrom(keyProto5.value, ProtoRegistry.getEmpty());
                        if (parseFrom5.getVersion() != 0) {
                            throw new GeneralSecurityException("Only version 0 keys are accepted");
                        }
                        PrefixType prefixType4 = keyProto5.outputPrefixType;
                        // Unlike the AES branches there is no starting variant, so ordinal 3 sets
                        // UNPREFIXED explicitly.
                        KeyVariant chaChaVariant = null;
                        int ordinal4 = prefixType4.ordinal();
                        if (ordinal4 != 1) {
                            if (ordinal4 != 2) {
                                if (ordinal4 != 3) {
                                    if (ordinal4 != 4) {
                                        throw new GeneralSecurityException("Unable to parse OutputPrefixType: " + prefixType4.describe());
                                    }
                                    chaChaVariant = KeyVariant.LEGACY_PREFIXED;
                                } else {
                                    chaChaVariant = KeyVariant.UNPREFIXED;
                                }
                            } else {
                                chaChaVariant = KeyVariant.LEGACY_PREFIXED;
                            }
                        } else {
                            chaChaVariant = KeyVariant.PREFIXED;
                        }
                        // The key is created through ChaChaKeys.create from the variant, the
                        // wrapped key bytes and the id requirement, with no KeyBuilder involved.
                        result = ChaChaKeys.create(chaChaVariant, new TaskListenerAdapter(ImmutableBytes.copyFrom(parseFrom5.getKeyValue().toByteArray()), (byte) 20), keyProto5.idRequirement);
                        break;
                    } catch (ProtoParseException e) {
                        SecurityFailures.fail("Parsing ChaCha20Poly1305Key failed");
                        break;
                    }
                } else {
                    throw new IllegalArgumentException("Wrong type URL in call to ChaCha20Poly1305Parameters.parseParameters");
                }
        }
        return result;
    }

    @Override
    public Object newCollection() {
        // Each call returns a new empty collection: ArrayList for 26, ConcurrentHashMap for 27,
        // ConcurrentSkipListMap for 28, and LinkedHashSet for any other value.
        switch (this.variant) {
            case 26:
                return new ArrayList();
            case 27:
                return new ConcurrentHashMap();
            case 28:
                return new ConcurrentSkipListMap();
            default:
                return new LinkedHashSet();
        }
    }
}
