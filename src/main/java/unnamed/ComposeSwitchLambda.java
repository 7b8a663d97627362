package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.text.Spannable;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

import com.calnerex.app.R;
import com.calnerex.app.data.SessionRecord;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import kotlin.jvm.functions.Function3;

/**
 * Shared lambda for several composable bodies. {@link #kind} selects the body, and
 * {@link #payload} / {@link #extra} hold its captured values.
 */
public final class ComposeSwitchLambda implements Function3 {

    public final byte kind;
    public final Object payload;
    public final Object extra;

    /**
     * Payload comes first here and extra is typed b61. The other constructor swaps this order.
     */
    public ComposeSwitchLambda(Object payload, b61 extra, byte kind) {
        this.kind = kind;
        this.payload = payload;
        this.extra = extra;
    }

    /**
     * Runs the body chosen by kind. For most kinds, first is the scope, second the composer and
     * third the change flags. Kind 7 instead takes a style and a start and end offset. Kinds 3 and
     * 10 return the built modifier; every other kind returns unit.
     */
    @Override
    public final Object invoke(Object first, Object second, Object third) {
        byte kind = this.kind;
        rr0 applyAction = rr1.b0;
        EmptyMarker emptySlot = ComposerConstants.empty;
        u52 baseModifier = u52.a;
        KotlinUnit unit = KotlinUnit.a;
        Object payload = this.payload;
        Object extra = this.extra;
        switch (kind) {
            case 0: {
                b61 content = (b61) extra;
                r90 target = (r90) payload;
                g30 scope = (g30) first;
                UiComposer composer = (UiComposer) second;
                int flags = ((Integer) third).intValue();
                // Bit 0 and mask 17 (bits 0 and 4) decide whether the body must run. When the
                // masked value is exactly 16, the composer may skip, and Q is called instead of
                // emitting anything.
                if (composer.N(flags & 1, (flags & 17) != 16)) {
                    Object value = composer.K();
                    // emptySlot marks a slot never written, so the builder is created and stored
                    // only on first composition. Later passes reuse the same instance.
                    if (value == emptySlot) {
                        value = new s90();
                        composer.g0(value);
                    }
                    s90 builder = (s90) value;
                    // The remembered builder keeps its list across recompositions. Clearing it
                    // first stops entries from earlier passes from piling up before content
                    // refills it.
                    builder.a.clear();
                    content.invoke(builder);
                    builder.a(target, composer, 0);
                } else {
                    composer.Q();
                }
                return unit;
            }
            case 1: {
                qg1 icon = (qg1) extra;
                String label = (String) payload;
                g30 scope = (g30) first;
                UiComposer composer = (UiComposer) second;
                int flags = ((Integer) third).intValue();
                scope.getClass();
                // When bits 1–2 are both zero, nothing is known yet about the scope. It gets 4 if
                // the composer reports it changed, otherwise 2. Mask 19 then replaces 17 so these
                // bits count in the skip check.
                if ((flags & 6) == 0) {
                    flags |= composer.f(scope) ? 4 : 2;
                }
                if (composer.N(flags & 1, (flags & 19) != 18)) {
                    long color = y41.c;
                    x52 modifier = kd3.g(baseModifier, 22.0f);
                    ys contentDescriptor = dc1.x;
                    ag1.a(icon, null, modifier.d(new be1(contentDescriptor)), color, composer, 48, 0);
                    hu2.g(composer, kd3.c(baseModifier, 6.0f));
                    long textColor = ((AppColors) composer.j(AppLocals.colors)).textPrimary;
                    long fontSize = tu2.e(12);
                    n21 weight = n21.d;
                    ro3.b(label, kd3.b(baseModifier, 1.0f), textColor, fontSize, weight, 0L, new ul3(3), 0L, 2, false, 1, 0, null, composer, 1597488, 24960, 240552);
                } else {
                    composer.Q();
                }
                return unit;
            }
            case 2: {
                SharedPreferences preferences = (SharedPreferences) extra;
                r82 items = (r82) payload;
                f23 scope = (f23) first;
                UiComposer composer = (UiComposer) second;
                int flags = ((Integer) third).intValue();
                scope.getClass();
                if (composer.N(flags & 1, (flags & 17) != 16)) {
                    // An empty list still opens and closes a group, keyed differently from the
                    // filled branch. This keeps the group structure balanced whichever branch
                    // runs.
                    if (!(!((List) items.getValue()).isEmpty())) {
                        composer.V(2003087734);
                        composer.p(false);
                    } else {
                        composer.V(2002782539);
                        String label = ms2.D(R.string.notif_clear_all, composer);
                        long color = y41.c;
                        long fontSize = tu2.e(13);
                        n21 weight = n21.e;
                        x52 modifier = nj1.j(baseModifier, z13.a(8.0f));
                        boolean changed = composer.h(preferences);
                        Object value = composer.K();
                        // The click action captures preferences. It is rebuilt whenever
                        // preferences changes, so a stale instance is never written to.
                        if (changed || value == emptySlot) {
                            value = new rl0(items, preferences, (byte) 18);
                            composer.g0(value);
                        }
                        ro3.b(label, jl1.E(bg1.k(modifier, false, null, (q51) value, 15), 8.0f), color, fontSize, weight, 0L, null, 0L, 0, false, 0, 0, null, composer, 1597440, 0, 262056);
                        composer.p(false);
                    }
                } else {
                    composer.Q();
                }
                return unit;
            }
            case 3: {
                q51 provider = (q51) payload;
                b61 builder = (b61) extra;
                x52 modifier = (x52) first;
                UiComposer composer = (UiComposer) second;
                ((Integer) third).getClass();
                // This group is opened unconditionally and closed just before returning. It has no
                // skip path, because a modifier must be returned every time.
                composer.V(759876635);
                Object value = composer.K();
                if (value == emptySlot) {
                    value = oe3.b(provider);
                    composer.g0(value);
                }
                mg3 targetValue = (mg3) value;
                Object value1 = composer.K();
                // The animatable starts from the target's value at first composition only. Later
                // changes to the target reach it through the effect below, not by rebuilding it.
                if (value1 == emptySlot) {
                    xe2 current = (xe2) targetValue.getValue();
                    long packed = current.a;
                    lu3 spec = r73.b;
                    long thresholdBits = r73.c;
                    xe2 threshold = new xe2(thresholdBits);
                    value1 = new yf(current, spec, threshold, 8);
                    composer.g0(value1);
                }
                yf animatable = (yf) value1;
                // The effect object is recreated when the animatable instance changes, so it never
                // drives an old one.
                boolean changed = composer.h(animatable);
                Object value2 = composer.K();
                if (changed || value2 == emptySlot) {
                    value2 = new s(targetValue, animatable, null, (byte) 19);
                    composer.g0(value2);
                }
                hu.c((f61) value2, composer, unit);
                hh state = animatable.c;
                boolean stateChanged = composer.f(state);
                Object value3 = composer.K();
                // The lambda passed to builder reads animatable.c. It is rebuilt when that state
                // object changes.
                if (stateChanged || value3 == emptySlot) {
                    value3 = new la2(state, (byte) 1);
                    composer.g0(value3);
                }
                x52 result = (x52) builder.invoke((q51) value3);
                composer.p(false);
                return result;
            }
            case 4: {
                Context context = (Context) payload;
                b61 onConfirm = (b61) extra;
                ms1 scope = (ms1) first;
                UiComposer composer = (UiComposer) second;
                int flags = ((Integer) third).intValue();
                scope.getClass();
                if (composer.N(flags & 1, (flags & 17) != 16)) {
                    // Both captures count: a new context or a new onConfirm rebuilds the action.
                    // The bitwise OR makes sure both checks are called on every pass.
                    boolean changed = composer.h(context) | composer.f(onConfirm);
                    Object value = composer.K();
                    if (changed || value == emptySlot) {
                        value = new rl0(context, onConfirm, (byte) 23);
                        composer.g0(value);
                    }
                    xs2.a((q51) value, composer, 0);
                } else {
                    composer.Q();
                }
                return unit;
            }
            case 5: {
                r82 query = (r82) payload;
                ok2 akquired = (ok2) extra;
                ms1 scope = (ms1) first;
                UiComposer composer = (UiComposer) second;
                int flags = ((Integer) third).intValue();
                scope.getClass();
                if (composer.N(flags & 1, (flags & 17) != 16)) {
                    // The empty-favorites message needs g() to equal 1 and qh3.X to hold for the
                    // query. Every other case shows the no-results message with an empty body.
                    if (akquired.g() == 1 && qh3.X((String) query.getValue())) {
                        composer.V(803764908);
                        AppWidgets.emptyState(kw2.j(), ms2.D(R.string.loc_no_favorites_title, composer), ms2.D(R.string.loc_no_favorites_body, composer), null, null, null, composer, 0, 56);
                        composer.p(false);
                    } else {
                        composer.V(803770324);
                        AppWidgets.emptyState(hu2.k(), ms2.D(R.string.loc_no_results, composer), "", null, null, null, composer, 384, 56);
                        composer.p(false);
                    }
                } else {
                    composer.Q();
                }
                return unit;
            }
            case 6: {
                q51 onClose = (q51) extra;
                q51 onReport = (q51) payload;
                g30 scope = (g30) first;
                UiComposer composer = (UiComposer) second;
                int flags = ((Integer) third).intValue();
                scope.getClass();
                if (composer.N(flags & 1, (flags & 17) != 16)) {
                    AppWidgets.menuItem(jv2.f(), ms2.D(R.string.speed_title, composer), null, null, null, null, false, null, null, onClose, composer, 0, 508);
                    AppWidgets.divider(0, composer);
                    qg1 imageVector = bm4.r;
                    // The icon is built on first use and cached in bm4.r. Later calls reuse it
                    // without rebuilding the path.
                    if (imageVector == null) {
                        // Path coordinates below are in a 24 × 24 viewport, matching the sizes
                        // given here.
                        pg1 builder = new pg1("Rounded.BugReport", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
                        int fillType = pz3.a;
                        long tint = n20.b;
                        af3 brush = new af3(tint);
                        s81 path = new s81((byte) 20);
                        path.O(19.0f, 8.0f);
                        path.J(-1.81f);
                        path.t(-0.45f, -0.78f, -1.07f, -1.45f, -1.82f, -1.96f);
                        path.N(0.93f, -0.93f);
                        path.t(0.39f, -0.39f, 0.39f, -1.02f, 0.0f, -1.41f);
                        path.t(-0.39f, -0.39f, -1.02f, -0.39f, -1.41f, 0.0f);
                        path.N(-1.47f, 1.47f);
                        path.s(12.96f, 5.06f, 12.49f, 5.0f, 12.0f, 5.0f);
                        path.U(-0.96f, 0.06f, -1.41f, 0.17f);
                        path.M(9.11f, 3.7f);
                        path.t(-0.39f, -0.39f, -1.02f, -0.39f, -1.41f, 0.0f);
                        path.t(-0.39f, 0.39f, -0.39f, 1.02f, 0.0f, 1.41f);
                        path.N(0.92f, 0.93f);
                        path.s(7.88f, 6.55f, 7.26f, 7.22f, 6.81f, 8.0f);
                        path.M(5.0f, 8.0f);
                        path.t(-0.55f, 0.0f, -1.0f, 0.45f, -1.0f, 1.0f);
                        path.U(0.45f, 1.0f, 1.0f, 1.0f);
                        path.J(1.09f);
                        path.t(-0.05f, 0.33f, -0.09f, 0.66f, -0.09f, 1.0f);
                        path.b0(1.0f);
                        path.M(5.0f, 12.0f);
                        path.t(-0.55f, 0.0f, -1.0f, 0.45f, -1.0f, 1.0f);
                        path.U(0.45f, 1.0f, 1.0f, 1.0f);
                        path.J(1.0f);
                        path.b0(1.0f);
                        path.t(0.0f, 0.34f, 0.04f, 0.67f, 0.09f, 1.0f);
                        path.M(5.0f, 16.0f);
                        path.t(-0.55f, 0.0f, -1.0f, 0.45f, -1.0f, 1.0f);
                        path.U(0.45f, 1.0f, 1.0f, 1.0f);
                        path.J(1.81f);
                        path.t(1.04f, 1.79f, 2.97f, 3.0f, 5.19f, 3.0f);
                        path.U(4.15f, -1.21f, 5.19f, -3.0f);
                        path.M(19.0f, 18.0f);
                        path.t(0.55f, 0.0f, 1.0f, -0.45f, 1.0f, -1.0f);
                        path.U(-0.45f, -1.0f, -1.0f, -1.0f);
                        path.J(-1.09f);
                        path.t(0.05f, -0.33f, 0.09f, -0.66f, 0.09f, -1.0f);
                        path.b0(-1.0f);
                        path.J(1.0f);
                        path.t(0.55f, 0.0f, 1.0f, -0.45f, 1.0f, -1.0f);
                        path.U(-0.45f, -1.0f, -1.0f, -1.0f);
                        path.J(-1.0f);
                        path.b0(-1.0f);
                        path.t(0.0f, -0.34f, -0.04f, -0.67f, -0.09f, -1.0f);
                        path.M(19.0f, 10.0f);
                        path.t(0.55f, 0.0f, 1.0f, -0.45f, 1.0f, -1.0f);
                        path.U(-0.45f, -1.0f, -1.0f, -1.0f);
                        path.l();
                        path.O(13.0f, 16.0f);
                        path.J(-2.0f);
                        path.t(-0.55f, 0.0f, -1.0f, -0.45f, -1.0f, -1.0f);
                        path.U(0.45f, -1.0f, 1.0f, -1.0f);
                        path.J(2.0f);
                        path.t(0.55f, 0.0f, 1.0f, 0.45f, 1.0f, 1.0f);
                        path.U(-0.45f, 1.0f, -1.0f, 1.0f);
                        path.l();
                        path.O(13.0f, 12.0f);
                        path.J(-2.0f);
                        path.t(-0.55f, 0.0f, -1.0f, -0.45f, -1.0f, -1.0f);
                        path.U(0.45f, -1.0f, 1.0f, -1.0f);
                        path.J(2.0f);
                        path.t(0.55f, 0.0f, 1.0f, 0.45f, 1.0f, 1.0f);
                        path.U(-0.45f, 1.0f, -1.0f, 1.0f);
                        path.l();
                        // Each l() closes a subpath. The path list must be complete before it is
                        // added with the brush.
                        pg1.a(builder, (ArrayList) path.a, brush);
                        imageVector = builder.b();
                        bm4.r = imageVector;
                    }
                    qg1 icon = imageVector;
                    String title = ms2.D(R.string.report_title, composer);
                    AppWidgets.menuItem(icon, title, null, null, null, null, false, null, null, onReport, composer, 0, 508);
                } else {
                    composer.Q();
                }
                return unit;
            }
            case 7: {
                Spannable stringBuilder = (Spannable) extra;
                ed holder = (ed) payload;
                if3 style = (if3) first;
                int start = ((Integer) second).intValue();
                int end = ((Integer) third).intValue();
                hk3 family = style.f;
                n21 requestWeight = style.c;
                // Unset style fields fall back to defaults: weight n21.c, style 0 and synthesis
                // 65535. This way the lookup always gets concrete values.
                n21 weight = requestWeight == null ? n21.c : requestWeight;
                l21 requestStyle = style.d;
                int style2 = requestStyle != null ? requestStyle.a : 0;
                m21 requestSynthesis = style.e;
                int synthesis = requestSynthesis != null ? requestSynthesis.a : 65535;
                fd cache = (fd) holder.b;
                jw3 result = ((q11) cache.e).b(family, weight, style2, synthesis);
                Object value;
                if (!(result instanceof jw3)) {
                    oc2 previous = cache.s;
                    value = (cache.s = new oc2(result, previous)).d;
                    value.getClass();
                } else {
                    value = result.a;
                    value.getClass();
                }
                Typeface typeface = (Typeface) value;
                s11 span = new s11(typeface, (byte) 1);
                // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge of
                // [start, end) is not given the typeface.
                stringBuilder.setSpan(span, start, end, 33);
                return unit;
            }
            case 8: {
                yf progress = (yf) extra;
                mg3 pulse = (mg3) payload;
                tu scope = (tu) first;
                UiComposer composer = (UiComposer) second;
                int flags = ((Integer) third).intValue();
                scope.getClass();
                if ((flags & 6) == 0) {
                    flags |= composer.f(scope) ? 4 : 2;
                }
                if (composer.N(flags & 1, (flags & 19) != 18)) {
                    at center = dc1.f;
                    x52 modifier = scope.a(baseModifier, center);
                    ys contentDescriptor = dc1.x;
                    f30 columnPolicy = d30.a(vj4.c, contentDescriptor, composer, 48);
                    // Every layout node follows the same order: compute hash, locals and modifier,
                    // then Z. Next, create the node with applyAction when inserting (S) or reuse
                    // it with j0, then set policy, locals, hash and modifier. Each node must later
                    // be closed with p(true).
                    int hashCode = Long.hashCode(composer.T);
                    km2 locals = composer.l();
                    x52 materialized = il1.x(composer, modifier);
                    c60.k.getClass();
                    composer.Z();
                    if (composer.S) {
                        composer.k(applyAction);
                    } else {
                        composer.j0();
                    }
                    sf setPolicy = jn4.s;
                    nu2.j(setPolicy, composer, columnPolicy);
                    sf setLocals = jn4.r;
                    nu2.j(setLocals, composer, locals);
                    Integer integer = hashCode;
                    sf setHash = jn4.t;
                    nu2.j(setHash, composer, integer);
                    nu2.e(composer);
                    sf setModifier = jn4.q;
                    nu2.j(setModifier, composer, materialized);
                    // A second node, the box, nests inside the column. That is why two p(true)
                    // calls close this body.
                    q22 boxPolicy = pu.c(center, false);
                    int hashCode1 = Long.hashCode(composer.T);
                    km2 boxLocals = composer.l();
                    x52 boxModifier = il1.x(composer, baseModifier);
                    composer.Z();
                    if (composer.S) {
                        composer.k(applyAction);
                    } else {
                        composer.j0();
                    }
                    nu2.j(setPolicy, composer, boxPolicy);
                    nu2.j(setLocals, composer, boxLocals);
                    ya0.p(hashCode1, composer, setHash, composer);
                    nu2.j(setModifier, composer, boxModifier);
                    x52 glowModifier = nj1.j(kd3.g(baseModifier, 220.0f), z13.a);
                    n20[] stops = new n20[2];
                    // The glow's inner stop takes its alpha from the pulse value, and the outer
                    // stop is transparent.
                    long glowColor = n20.b(y41.c, ((Number) pulse.getValue()).floatValue());
                    stops[0] = new n20(glowColor);
                    long transparent = n20.f;
                    stops[1] = new n20(transparent);
                    List list = h20.G(stops);
                    pu.a(hn4.C(glowModifier, new hv2(list, 9205357640488583168L, Float.POSITIVE_INFINITY)), composer, 0);
                    // Maps progress 0..1 to scale 0.8..1.0. At 0.5 that gives 0.5 × 0.2 + 0.8 =
                    // 0.9.
                    float scale = ((Number) progress.d()).floatValue() * 0.2f + 0.8f;
                    AppWidgets.logo(120.0f, vj4.d(qt2.q(baseModifier, scale, scale), ((Number) progress.d()).floatValue()), composer, 6, 0);
                    // Closes the box node. The column node stays open for the title and tagline.
                    composer.p(true);
                    Action colorsLocal = AppLocals.colors;
                    long titleColor = ((AppColors) composer.j(colorsLocal)).textPrimary;
                    long titleSize = tu2.e(34);
                    n21 titleWeight = n21.g;
                    ro3.b("Acme Tunnel", vj4.d(baseModifier, ((Number) progress.d()).floatValue()), titleColor, titleSize, titleWeight, 0L, null, 0L, 0, false, 0, 0, null, composer, 1597446, 0, 262056);
                    String tagline = bn0.h(baseModifier, 6.0f, composer, R.string.fsi_tagline, composer);
                    long taglineColor = ((AppColors) composer.j(colorsLocal)).textSecondary;
                    long taglineSize = tu2.e(14);
                    ro3.b(tagline, vj4.d(baseModifier, ((Number) progress.d()).floatValue()), taglineColor, taglineSize, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 24576, 0, 262120);
                    composer.p(true);
                } else {
                    composer.Q();
                }
                return unit;
            }
            case 9: {
                SessionRecord session = (SessionRecord) extra;
                AppColors colors = (AppColors) payload;
                g30 scope = (g30) first;
                UiComposer composer = (UiComposer) second;
                int flags = ((Integer) third).intValue();
                scope.getClass();
                if (composer.N(flags & 1, (flags & 17) != 16)) {
                    zs iconDescriptor = dc1.u;
                    // Three nodes are opened here: the outer row, the text column inside it and
                    // the stats column. They are closed in reverse order.
                    e23 icon = d23.a(vj4.a, iconDescriptor, composer, 48);
                    int hashCode = Long.hashCode(composer.T);
                    km2 locals = composer.l();
                    x52 materialized = il1.x(composer, baseModifier);
                    c60.k.getClass();
                    composer.Z();
                    if (composer.S) {
                        composer.k(applyAction);
                    } else {
                        composer.j0();
                    }
                    sf setPolicy = jn4.s;
                    nu2.j(setPolicy, composer, icon);
                    sf setLocals = jn4.r;
                    nu2.j(setLocals, composer, locals);
                    Integer integer = hashCode;
                    sf setHash = jn4.t;
                    nu2.j(setHash, composer, integer);
                    nu2.e(composer);
                    sf setModifier = jn4.q;
                    nu2.j(setModifier, composer, materialized);
                    AppWidgets.flagIcon(session.getFlag(), 40.0f, composer, 48);
                    hu2.g(composer, kd3.k(baseModifier, 12.0f));
                    gs1 weight = new gs1(1.0f, true);
                    vl horizontal = vj4.c;
                    f30 textPolicy = d30.a(horizontal, dc1.w, composer, 0);
                    int hashCode1 = Long.hashCode(composer.T);
                    km2 textLocals = composer.l();
                    x52 textModifier = il1.x(composer, weight);
                    composer.Z();
                    if (composer.S) {
                        composer.k(applyAction);
                    } else {
                        composer.j0();
                    }
                    nu2.j(setPolicy, composer, textPolicy);
                    nu2.j(setLocals, composer, textLocals);
                    ya0.p(hashCode1, composer, setHash, composer);
                    nu2.j(setModifier, composer, textModifier);
                    String country = session.getCountry();
                    // The country is left out when qh3.X holds for it. Remaining parts are joined
                    // with " · ", and if that result also satisfies qh3.X, the server name is the
                    // title.
                    String location = g20.m0(om.Y(new String[]{qh3.X(country) ? null : country, session.getCity()}), " \u00b7 ", null, null, null, 62);
                    String title = qh3.X(location) ? session.getServerName() : location;
                    long primary = colors.textPrimary;
                    n21 titleWeight = n21.e;
                    ro3.b(title, null, primary, tu2.e(14), titleWeight, 0L, null, 0L, 0, false, 0, 0, null, composer, 1597440, 0, 262058);
                    long startMs = session.getStartMs();
                    // Times are formatted with the first locale of the current configuration, so
                    // the label follows the device language.
                    Locale locale = ((Configuration) composer.j(eb.a)).getLocales().get(0);
                    SharedPreferences prefs = ny3.a;
                    long millis = ny3.b(System.currentTimeMillis());
                    String hhmm = new SimpleDateFormat("HH:mm", locale).format(new Date(startMs));
                    String dateLabel;
                    // Sessions at or after millis say today. Those within the 86,400,000 ms (24 h)
                    // before millis say yesterday. Older ones get day, month and time. With millis
                    // = 1,000,000,000, a start of 950,000,000 is yesterday and 900,000,000 is
                    // older.
                    if (startMs >= millis) {
                        composer.V(161099447);
                        dateLabel = ms2.D(R.string.history_today, composer) + " · " + hhmm;
                        composer.p(false);
                    } else if (startMs >= millis - 86400000L) {
                        composer.V(161102587);
                        dateLabel = ms2.D(R.string.history_yesterday, composer) + " · " + hhmm;
                        composer.p(false);
                    } else {
                        composer.V(161106196);
                        // This group is closed before formatting because the branch reads no
                        // composer state.
                        composer.p(false);
                        SimpleDateFormat formatter = new SimpleDateFormat("d MMM · HH:mm", locale);
                        dateLabel = formatter.format(new Date(startMs));
                        dateLabel.getClass();
                    }
                    ro3.b(dateLabel, null, colors.textSecondary, tu2.e(12), null, 0L, null, 0L, 0, false, 0, 0, null, composer, 24576, 0, 262122);
                    // Closes the text column. The stats column that follows is a sibling inside
                    // the outer row.
                    composer.p(true);
                    f30 statsPolicy = d30.a(horizontal, dc1.y, composer, 48);
                    int hashCode2 = Long.hashCode(composer.T);
                    km2 statsLocals = composer.l();
                    x52 statsModifier = il1.x(composer, baseModifier);
                    composer.Z();
                    if (composer.S) {
                        composer.k(applyAction);
                    } else {
                        composer.j0();
                    }
                    nu2.j(setPolicy, composer, statsPolicy);
                    nu2.j(setLocals, composer, statsLocals);
                    ya0.p(hashCode2, composer, setHash, composer);
                    nu2.j(setModifier, composer, statsModifier);
                    ro3.b(AppWidgets.formatDuration(session.getDurationMs()), null, colors.textPrimary, tu2.e(13), titleWeight, 0L, null, 0L, 0, false, 0, 0, null, composer, 1597440, 0, 262058);
                    ro3.b(AppWidgets.formatBytes(session.getTotalBytes()), null, colors.textSecondary, tu2.e(12), null, 0L, null, 0L, 0, false, 0, 0, null, composer, 24576, 0, 262122);
                    // The first p(true) closes the stats column and the second closes the outer
                    // row. Dropping either leaves the node tree unbalanced.
                    composer.p(true);
                    composer.p(true);
                } else {
                    composer.Q();
                }
                return unit;
            }
            case 10: {
                o92 lifecycle = (o92) extra;
                o72 update = (o72) payload;
                x52 modifier = (x52) first;
                UiComposer composer = (UiComposer) second;
                ((Integer) third).getClass();
                // Like kind 3, this body always opens one group and closes it before returning the
                // modifier.
                composer.V(-102778667);
                Object value = composer.K();
                // The coroutine scope and the state holder are made once per composition slot and
                // then reused on every pass.
                if (value == emptySlot) {
                    value = hu.p(composer);
                    composer.g0(value);
                }
                lb0 coroutineScope = (lb0) value;
                Object value1 = composer.K();
                if (value1 == emptySlot) {
                    value1 = xs2.o(null);
                    composer.g0(value1);
                }
                r82 state = (r82) value1;
                r82 state1 = xs2.s(lifecycle, composer);
                boolean changed = composer.f(update);
                Object value2 = composer.K();
                // The update handler is rebuilt when update changes, so it always writes to the
                // current update object.
                if (changed || value2 == emptySlot) {
                    value2 = new kv2(state, update, (byte) 11);
                    composer.g0(value2);
                }
                hu.a(update, (b61) value2, composer);
                // The pointer handler captures the scope, update and the lifecycle-derived state.
                // A change to any of them makes a new handler.
                boolean changed1 = composer.h(coroutineScope) | composer.f(update) | composer.f(state1);
                Object value3 = composer.K();
                if (changed1 || value3 == emptySlot) {
                    value3 = new kn3(coroutineScope, state, update, state1);
                    composer.g0(value3);
                }
                x52 result = nj3.a(baseModifier, update, (PointerInputEventHandler) value3);
                composer.p(false);
                return result;
            }
            default: {
                Map segments = (Map) extra;
                AppColors colors = (AppColors) payload;
                g30 scope = (g30) first;
                UiComposer composer = (UiComposer) second;
                int flags = ((Integer) third).intValue();
                scope.getClass();
                if (composer.N(flags & 1, (flags & 17) != 16)) {
                    // One row per map entry, in the map's iteration order. An empty map renders
                    // nothing, and each row's node is closed within the same iteration.
                    for (Map.Entry entry : ((Set<Map.Entry>) segments.entrySet())) {
                        String key = (String) entry.getKey();
                        String value = (String) entry.getValue();
                        x52 rowModifier = jl1.G(baseModifier, 0.0f, 2.0f, 1);
                        e23 icon = d23.a(vj4.a, dc1.t, composer, 0);
                        int hashCode = Long.hashCode(composer.T);
                        km2 locals = composer.l();
                        x52 materialized = il1.x(composer, rowModifier);
                        c60.k.getClass();
                        composer.Z();
                        if (composer.S) {
                            composer.k(applyAction);
                        } else {
                            composer.j0();
                        }
                        nu2.j(jn4.s, composer, icon);
                        nu2.j(jn4.r, composer, locals);
                        Integer integer = hashCode;
                        nu2.j(jn4.t, composer, integer);
                        nu2.e(composer);
                        nu2.j(jn4.q, composer, materialized);
                        long keyColor = colors.textMuted;
                        long keySize = tu2.e(12);
                        // Keys get a fixed 120 width so values line up in one column across rows.
                        ro3.b(key, kd3.k(baseModifier, 120.0f), keyColor, keySize, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 24624, 0, 262120);
                        ro3.b(value, null, colors.textPrimary, tu2.e(12), null, 0L, null, 0L, 0, false, 0, 0, null, composer, 24576, 0, 262122);
                        composer.p(true);
                    }
                } else {
                    composer.Q();
                }
                return unit;
            }
        }
    }

    /**
     * Takes extra before payload, the reverse of the other constructor. Callers must match
     * argument order to the overload, or the casts in b() will fail for that kind.
     */
    public ComposeSwitchLambda(Object extra, Object payload, byte kind) {
        this.kind = kind;
        this.extra = extra;
        this.payload = payload;
    }
}
