package unnamed;

import android.os.IBinder;

import com.google.android.gms.common.api.Scope;

public final class TypedParcelableCreator implements android.os.Parcelable.Creator {
    public final byte type;

    public TypedParcelableCreator(byte t) {
        this.type = t;
    }

    @Override
    public Object createFromParcel(android.os.Parcel p) {
        int end;
        switch (type) {
            case 1:
                int endPos = SafeParcelReader.y(p);
                int code = 0;
                String msg = null;
                android.app.PendingIntent intent = null;
                ResolutionInfo resolution = null;

                while (p.dataPosition() < endPos) {
                    int field = p.readInt();
                    char fid = (char) field;
                    switch (fid) {
                        case '\u0001':
                            code = SafeParcelReader.r(field, p);
                            break;
                        case '\u0002':
                            msg = SafeParcelReader.f(field, p);
                            break;
                        case '\u0003':
                            intent = (android.app.PendingIntent) SafeParcelReader.e(p, field, android.app.PendingIntent.CREATOR);
                            break;
                        case '\u0004':
                            resolution = (ResolutionInfo) SafeParcelReader.e(p, field, ResolutionInfo.CREATOR);
                            break;
                        default:
                            SafeParcelReader.w(field, p);
                            break;
                    }
                }

                SafeParcelReader.k(endPos, p);
                return new com.google.android.gms.common.api.Status(code, msg, intent, resolution);

            case 2:
                end = SafeParcelReader.y(p);
                boolean flag = false;

                while (p.dataPosition() < end) {
                    int field = p.readInt();
                    char c = (char) field;
                    if (c == '\u0001') {
                        flag = SafeParcelReader.p(field, p);
                    } else {
                        SafeParcelReader.w(field, p);
                    }
                }

                SafeParcelReader.k(end, p);
                return new BooleanFlag(flag);

            case 3:
                end = SafeParcelReader.y(p);
                String email = null;
                String token = null;
                String extra = null;
                String username = null;
                boolean enabled = false;

                while (p.dataPosition() < end) {
                    int field = p.readInt();
                    char f = (char) field;
                    switch (f) {
                        case '\u0001':
                            email = SafeParcelReader.f(field, p);
                            break;
                        case '\u0002':
                            token = SafeParcelReader.f(field, p);
                            break;
                        case '\u0003':
                            extra = SafeParcelReader.f(field, p);
                            break;
                        case '\u0004':
                            username = SafeParcelReader.f(field, p);
                            break;
                        case '\u0005':
                            enabled = SafeParcelReader.p(field, p);
                            break;
                        default:
                            SafeParcelReader.w(field, p);
                            break;
                    }
                }

                SafeParcelReader.k(end, p);
                return new AccountSettings(email, token, extra, username, enabled);

            case 4:
                end = SafeParcelReader.y(p);
                String value = null;

                while (p.dataPosition() < end) {
                    int field = p.readInt();
                    char f = (char) field;
                    if (f == '\u0001') {
                        value = SafeParcelReader.f(field, p);
                    } else {
                        SafeParcelReader.w(field, p);
                    }
                }

                SafeParcelReader.k(end, p);
                return new TokenHolder(value);

            case 5:
                end = SafeParcelReader.y(p);
                byte[] data1 = null;
                byte[] data2 = null;

                while (p.dataPosition() < end) {
                    int field = p.readInt();
                    char f = (char) field;
                    switch (f) {
                        case '\u0001':
                            data1 = SafeParcelReader.d(field, p);
                            break;
                        case '\u0002':
                            data2 = SafeParcelReader.d(field, p);
                            break;
                        default:
                            SafeParcelReader.w(field, p);
                            break;
                    }
                }

                SafeParcelReader.k(end, p);
                ByteBlob blob1 = data1 == null
                        ? null : ByteBlob.copyOf(data1.length, data1);
                ByteBlob blob2 = data2 == null
                        ? null : ByteBlob.copyOf(data2.length, data2);
                return new DualBytesPair(blob1, blob2);

            case 6:
                end = SafeParcelReader.y(p);
                boolean b = false;
                byte[] data = null;

                while (p.dataPosition() < end) {
                    int field = p.readInt();
                    char f = (char) field;
                    switch (f) {
                        case '\u0001':
                            b = SafeParcelReader.p(field, p);
                            break;
                        case '\u0002':
                            data = SafeParcelReader.d(field, p);
                            break;
                        default:
                            SafeParcelReader.w(field, p);
                            break;
                    }
                }

                SafeParcelReader.k(end, p);
                ByteBlob blob = data == null
                        ? null : ByteBlob.copyOf(data.length, data);
                return new FlagAndBytes(b, blob);

            case 7:
                end = SafeParcelReader.y(p);
                byte[] d1 = null, d2 = null, d3 = null, d4 = null, d5 = null;

                while (p.dataPosition() < end) {
                    int field = p.readInt();
                    char f = (char) field;
                    switch (f) {
                        case '\u0002':
                            d1 = SafeParcelReader.d(field, p);
                            break;
                        case '\u0003':
                            d2 = SafeParcelReader.d(field, p);
                            break;
                        case '\u0004':
                            d3 = SafeParcelReader.d(field, p);
                            break;
                        case '\u0005':
                            d4 = SafeParcelReader.d(field, p);
                            break;
                        case '\u0006':
                            d5 = SafeParcelReader.d(field, p);
                            break;
                        default:
                            SafeParcelReader.w(field, p);
                            break;
                    }
                }

                SafeParcelReader.k(end, p);
                return new FiveByteArrays(d1, d2, d3, d4, d5);

            case 8:
                end = SafeParcelReader.y(p);
                android.os.Bundle extra2 = null;
                FeatureInfo[] feats = null;
                int extraType = 0;
                ConfigOptions config = null;

                while (p.dataPosition() < end) {
                    int field = p.readInt();
                    char f = (char) field;
                    switch (f) {
                        case '\u0001':
                            extra2 = SafeParcelReader.c(field, p);
                            break;
                        case '\u0002':
                            feats = (FeatureInfo[]) SafeParcelReader.i(p, field, FeatureInfo.CREATOR);
                            break;
                        case '\u0003':
                            extraType = SafeParcelReader.r(field, p);
                            break;
                        case '\u0004':
                            config = (ConfigOptions) SafeParcelReader.e(p, field, ConfigOptions.CREATOR);
                            break;
                        default:
                            SafeParcelReader.w(field, p);
                            break;
                    }
                }

                SafeParcelReader.k(end, p);
                PackedBundle packed = new PackedBundle();
                packed.extras = extra2;
                packed.features = feats;
                packed.extraType = extraType;
                packed.config = config;
                return packed;

            case 9:
                end = SafeParcelReader.y(p);
                byte[] op = null, body = null, headers = null;
                String[] statuses = null;

                while (p.dataPosition() < end) {
                    int field = p.readInt();
                    char f = (char) field;
                    switch (f) {
                        case '\u0002':
                            op = SafeParcelReader.d(field, p);
                            break;
                        case '\u0003':
                            body = SafeParcelReader.d(field, p);
                            break;
                        case '\u0004':
                            headers = SafeParcelReader.d(field, p);
                            break;
                        case '\u0005':
                            statuses = SafeParcelReader.g(field, p);
                            break;
                        default:
                            SafeParcelReader.w(field, p);
                            break;
                    }
                }

                SafeParcelReader.k(end, p);
                return new BytesAndStrings(op, body, headers, statuses);

            case 10:
                end = SafeParcelReader.y(p);
                ParcelableItem item = null;
                boolean b1 = false;
                boolean b2 = false;
                int[] arr1 = null;
                int spin = 0;
                int[] arr2 = null;

                while (p.dataPosition() < end) {
                    int field = p.readInt();
                    char f = (char) field;
                    switch (f) {
                        case '\u0001':
                            item = (ParcelableItem) SafeParcelReader.e(p, field, ParcelableItem.CREATOR);
                            break;
                        case '\u0002':
                            b1 = SafeParcelReader.p(field, p);
                            break;
                        case '\u0003':
                            b2 = SafeParcelReader.p(field, p);
                            break;
                        case '\u0004':
                            int len1 = SafeParcelReader.u(field, p);
                            int pos1 = p.dataPosition();
                            if (len1 == 0) {
                                arr1 = null;
                            } else {
                                arr1 = p.createIntArray();
                                p.setDataPosition(pos1 + len1);
                            }
                            break;
                        case '\u0005':
                            spin = SafeParcelReader.r(field, p);
                            break;
                        case '\u0006':
                            int len2 = SafeParcelReader.u(field, p);
                            int pos2 = p.dataPosition();
                            if (len2 == 0) {
                                arr2 = null;
                            } else {
                                arr2 = p.createIntArray();
                                p.setDataPosition(pos2 + len2);
                            }
                            break;
                        default:
                            SafeParcelReader.w(field, p);
                            break;
                    }
                }

                SafeParcelReader.k(end, p);
                return new ConfigOptions(item, b1, b2, arr1, spin, arr2);

            case 11:
                end = SafeParcelReader.y(p);
                int count = 0;
                int count2 = 0;
                String s = null;

                while (p.dataPosition() < end) {
                    int field = p.readInt();
                    char f = (char) field;
                    switch (f) {
                        case '\u0002':
                            count = SafeParcelReader.r(field, p);
                            break;
                        case '\u0003':
                            s = SafeParcelReader.f(field, p);
                            break;
                        case '\u0004':
                            count2 = SafeParcelReader.r(field, p);
                            break;
                        default:
                            SafeParcelReader.w(field, p);
                            break;
                    }
                }

                SafeParcelReader.k(end, p);
                return new IntStringHolder(count, count2, s);

            case 12:
                end = SafeParcelReader.y(p);
                android.os.Bundle bundle = new android.os.Bundle();
                Scope[] scopes = GetServiceRequest.x;
                FeatureInfo[] fea1 = GetServiceRequest.y;
                FeatureInfo[] fea2 = fea1;

                int b8 = 0, b9 = 0, number = 0, version = 0;
                boolean flag1 = false, flag2 = false;
                String name = null, str = null;
                android.accounts.Account account = null;
                IBinder binder = null;

                while (p.dataPosition() < end) {
                    int field = p.readInt();
                    char f = (char) field;
                    switch (f) {
                        case '\u0001':
                            b8 = SafeParcelReader.r(field, p);
                            break;
                        case '\u0002':
                            b9 = SafeParcelReader.r(field, p);
                            break;
                        case '\u0003':
                            number = SafeParcelReader.r(field, p);
                            break;
                        case '\u0004':
                            name = SafeParcelReader.f(field, p);
                            break;
                        case '\u0005':
                            binder = SafeParcelReader.q(field, p);
                            break;
                        case '\u0006':
                            scopes = (Scope[]) SafeParcelReader.i(p, field, Scope.CREATOR);
                            break;
                        case '\u0007':
                            bundle = SafeParcelReader.c(field, p);
                            break;
                        case '\b':
                            account = (android.accounts.Account) SafeParcelReader.e(p, field, android.accounts.Account.CREATOR);
                            break;
                        case '\n':
                            fea1 = (FeatureInfo[]) SafeParcelReader.i(p, field, FeatureInfo.CREATOR);
                            break;
                        case '\u000b':
                            fea2 = (FeatureInfo[]) SafeParcelReader.i(p, field, FeatureInfo.CREATOR);
                            break;
                        case '\f':
                            flag1 = SafeParcelReader.p(field, p);
                            break;
                        case '\r':
                            version = SafeParcelReader.r(field, p);
                            break;
                        case '\u000e':
                            flag2 = SafeParcelReader.p(field, p);
                            break;
                        case '\u000f':
                            str = SafeParcelReader.f(field, p);
                            break;
                        default:
                            SafeParcelReader.w(field, p);
                            break;
                    }
                }

                SafeParcelReader.k(end, p);
                return new GetServiceRequest(b8, b9, number, name, binder, scopes, bundle, account, fea1, fea2, flag1, version, flag2, str);

            case 13:
                end = SafeParcelReader.y(p);
                String tag = null;
                Boolean trueFlag = null;
                String method = null;
                String uri = null;

                while (p.dataPosition() < end) {
                    int field = p.readInt();
                    char f = (char) field;
                    switch (f) {
                        case '\u0002':
                            tag = SafeParcelReader.f(field, p);
                            break;
                        case '\u0003':
                            int len = SafeParcelReader.u(field, p);
                            if (len == 0) {
                                trueFlag = null;
                            } else {
                                SafeParcelReader.E(p, len, 4);
                                trueFlag = p.readInt() != 0;
                            }
                            break;
                        case '\u0004':
                            method = SafeParcelReader.f(field, p);
                            break;
                        case '\u0005':
                            uri = SafeParcelReader.f(field, p);
                            break;
                        default:
                            SafeParcelReader.w(field, p);
                            break;
                    }
                }

                SafeParcelReader.k(end, p);
                return new NullableBoolRecord(tag, trueFlag, method, uri);

            case 14:
                return new ParcelWrapper(p);

            case 15:
                int val = p.readInt();
                try {
                    return IntEnumResolver.fromValue(val);
                } catch (UnknownValueException ex) {
                    ErrorLogger.report(ex);
                    return null;
                }

            case 16:
                end = SafeParcelReader.y(p);
                long ts = 0L;
                byte[] ct = null, iv = null, tag2 = null;

                while (p.dataPosition() < end) {
                    int field = p.readInt();
                    char f = (char) field;
                    switch (f) {
                        case '\u0001':
                            ts = SafeParcelReader.t(field, p);
                            break;
                        case '\u0002':
                            ct = SafeParcelReader.d(field, p);
                            break;
                        case '\u0003':
                            iv = SafeParcelReader.d(field, p);
                            break;
                        case '\u0004':
                            tag2 = SafeParcelReader.d(field, p);
                            break;
                        default:
                            SafeParcelReader.w(field, p);
                            break;
                    }
                }

                SafeParcelReader.k(end, p);
                return new TimedBytes(ts, ct, iv, tag2);

            case 17:
                end = SafeParcelReader.y(p);
                java.util.ArrayList list = null;

                while (p.dataPosition() < end) {
                    int field = p.readInt();
                    char f = (char) field;
                    if (f == '\u0001') {
                        list = SafeParcelReader.j(p, field, TimedBytes.CREATOR);
                    } else {
                        SafeParcelReader.w(field, p);
                    }
                }

                SafeParcelReader.k(end, p);
                return new ListHolder(list);

            case 18:
                end = SafeParcelReader.y(p);

                while (p.dataPosition() < end) {
                    int field = p.readInt();
                    char f = (char) field;
                    if (f == '\u0001') {
                        SafeParcelReader.p(field, p);
                    } else {
                        SafeParcelReader.w(field, p);
                    }
                }

                SafeParcelReader.k(end, p);
                return new EmptyParcelable();

            case 0:
                end = SafeParcelReader.y(p);
                String userName = null, email2 = null, photo = null, desc = null;
                String locale = null, coulr = null;
                ClientInfo client = null;

                while (p.dataPosition() < end) {
                    int field = p.readInt();
                    char f = (char) field;
                    switch (f) {
                        case '\u0001':
                            userName = SafeParcelReader.f(field, p);
                            break;
                        case '\u0002':
                            email2 = SafeParcelReader.f(field, p);
                            break;
                        case '\u0003':
                            photo = SafeParcelReader.f(field, p);
                            break;
                        case '\u0004':
                            client = (ClientInfo) SafeParcelReader.e(p, field, ClientInfo.CREATOR);
                            break;
                        case '\u0005':
                            desc = SafeParcelReader.f(field, p);
                            break;
                        case '\u0006':
                            locale = SafeParcelReader.f(field, p);
                            break;
                        case '\u0007':
                            coulr = SafeParcelReader.f(field, p);
                            break;
                        default:
                            SafeParcelReader.w(field, p);
                            break;
                    }
                }

                SafeParcelReader.k(end, p);
                return new ProfileInfo(userName, email2, photo, client, desc, locale, coulr);

            case 19:
                int raw = p.readInt();
                try {
                    return ValueResolver.fromValue(raw);
                } catch (InvalidValueException ex) {
                    throw new IllegalArgumentException(ex);
                }

            case 20:
                end = SafeParcelReader.y(p);
                String result = null;

                while (p.dataPosition() < end) {
                    int field = p.readInt();
                    char f = (char) field;
                    if (f == '\u0002') {
                        result = SafeParcelReader.f(field, p);
                    } else {
                        SafeParcelReader.w(field, p);
                    }
                }

                SafeParcelReader.k(end, p);
                return new StringHolder(result);

            case 21:
                end = SafeParcelReader.y(p);
                String a1 = null, a2 = null, a3 = null, a4 = null, a5 = null, a6 = null;
                int code2 = 0;

                while (p.dataPosition() < end) {
                    int field = p.readInt();
                    char f = (char) field;
                    switch (f) {
                        case '\u0001':
                            a1 = SafeParcelReader.f(field, p);
                            break;
                        case '\u0002':
                            a2 = SafeParcelReader.f(field, p);
                            break;
                        case '\u0003':
                            a3 = SafeParcelReader.f(field, p);
                            break;
                        case '\u0004':
                            a4 = SafeParcelReader.f(field, p);
                            break;
                        case '\u0005':
                            a5 = SafeParcelReader.f(field, p);
                            break;
                        case '\u0006':
                            code2 = SafeParcelReader.r(field, p);
                            break;
                        case '\u0007':
                            a6 = SafeParcelReader.f(field, p);
                            break;
                        default:
                            SafeParcelReader.w(field, p);
                            break;
                    }
                }

                SafeParcelReader.k(end, p);
                return new SixStringRecord(a1, a2, a3, a4, a5, code2, a6);

            default:
                end = SafeParcelReader.y(p);
                String first = null;
                String second = null;
                boolean last = false;

                while (p.dataPosition() < end) {
                    int field = p.readInt();
                    char f = (char) field;
                    switch (f) {
                        case '\u0001':
                            first = SafeParcelReader.f(field, p);
                            break;
                        case '\u0002':
                            second = SafeParcelReader.f(field, p);
                            break;
                        case '\u0003':
                            last = SafeParcelReader.p(field, p);
                            break;
                        default:
                            SafeParcelReader.w(field, p);
                            break;
                    }
                }

                SafeParcelReader.k(end, p);
                return new StringBoolHolder(first, second, last);
        }
    }

    @Override
    public Object[] newArray(int size) {
        switch (type) {
            case 0:
                return new ProfileInfo[size];
            case 1:
                return new com.google.android.gms.common.api.Status[size];
            case 2:
                return new BooleanFlag[size];
            case 3:
                return new AccountSettings[size];
            case 4:
                return new TokenHolder[size];
            case 5:
                return new DualBytesPair[size];
            case 6:
                return new FlagAndBytes[size];
            case 7:
                return new FiveByteArrays[size];
            case 8:
                return new PackedBundle[size];
            case 9:
                return new BytesAndStrings[size];
            case 10:
                return new ConfigOptions[size];
            case 11:
                return new IntStringHolder[size];
            case 12:
                return new GetServiceRequest[size];
            case 13:
                return new NullableBoolRecord[size];
            case 14:
                return new ParcelWrapper[size];
            case 15:
                return new IntEnumResolver[size];
            case 16:
                return new TimedBytes[size];
            case 17:
                return new ListHolder[size];
            case 18:
                return new EmptyParcelable[size];
            case 19:
                return new ValueResolver[size];
            case 20:
                return new StringHolder[size];
            case 21:
                return new SixStringRecord[size];
        }
        return new StringBoolHolder[size];
    }

    public static void writeRequest(GetServiceRequest out, android.os.Parcel parcel, int flags) {
        int pos = SafeParcelWriter.beginHeader(20293, parcel);
        SafeParcelWriter.writeFieldHeader(parcel, 1, 4);
        parcel.writeInt(out.a);
        SafeParcelWriter.writeFieldHeader(parcel, 2, 4);
        parcel.writeInt(out.b);
        SafeParcelWriter.writeFieldHeader(parcel, 3, 4);
        parcel.writeInt(out.c);
        SafeParcelWriter.writeString(parcel, 4, out.d);
        SafeParcelWriter.writeBinder(parcel, 5, out.e);
        SafeParcelWriter.writeTypedArray(parcel, 6, out.f, flags);
        SafeParcelWriter.writeBundle(7, out.g, parcel);
        SafeParcelWriter.writeParcelableField(parcel, 8, out.q, flags);
        SafeParcelWriter.writeTypedArray(parcel, 10, out.r, flags);
        SafeParcelWriter.writeTypedArray(parcel, 11, out.s, flags);
        SafeParcelWriter.writeFieldHeader(parcel, 12, 4);
        parcel.writeInt(out.t ? 1 : 0);
        SafeParcelWriter.writeFieldHeader(parcel, 13, 4);
        parcel.writeInt(out.u);
        SafeParcelWriter.writeFieldHeader(parcel, 14, 4);
        parcel.writeInt(out.v ? 1 : 0);
        SafeParcelWriter.writeString(parcel, 15, out.w);
        SafeParcelWriter.finishHeader(pos, parcel);
    }
}
