/*
 * Renders several Compose UI fragments, and applies one text span, from a single Function3 whose
 * kind byte picks a branch in invoke. The two captured fields carry each branch's inputs, and
 * invoke casts them to whatever that branch needs. Most branches compose UI through the UiComposer
 * passed as the second argument and return Unit. Two branches instead return a UiModifier built
 * from remembered state, and one sets a typeface span on a Spannable without composing anything.
 * Composable branches must open and close groups and nodes in matched pairs. They also read
 * remembered slots in a fixed order, so a step cannot be moved without breaking what later steps
 * get back.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.Spanned;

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

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlinx.coroutines.CoroutineScope;

/**
 * Shared lambda for several composable bodies. {@link #kind} selects the body, and
 * {@link #payload} / {@link #extra} hold its captured values.
 */
public final class ComposeSwitchLambda implements Function3 {

    /**
     * Set once by a constructor and never changed. Values 0 through 10 pick the numbered cases in
     * invoke. Any other value, including negatives, falls to the default branch, which draws one
     * row for each map entry.
     */
    public final byte kind;
    /**
     * Its type depends on kind, and invoke casts it without a check. A mismatched type fails with
     * ClassCastException only when that branch runs. For example, kind 0 needs a ListScrollState
     * here and a Function1 in extra.
     */
    public final Object payload;
    /**
     * The second captured value, also cast according to kind. For example, kind 2 expects
     * SharedPreferences here, and kind 7 expects the Spannable that receives the span.
     */
    public final Object extra;

    /**
     * Payload comes first here and extra is typed Function1. The other constructor swaps this order.
     */
    public ComposeSwitchLambda(Object payload, Function1 extra, byte kind) {
        this.kind = kind;
        this.payload = payload;
        this.extra = extra;
    }

    /**
     * What the arguments mean depends on kind. In composable branches, first is the receiver
     * scope, second the UiComposer and third the Integer change flags. Kind 7 instead takes a
     * SpanStyle and Integer start and end offsets, and never touches a composer. Kinds 3 and 10
     * return a UiModifier, and every other branch returns Unit.INSTANCE.
     */
    @Override
    public final Object invoke(Object first, Object second, Object third) {
        byte kind = this.kind;
        // The node factory passed to createNode whenever kinds 8, 9 or the default branch emit a
        // new layout node.
        NodeFactory applyAction = NodeFactories.layoutNode;
        // rememberedValue returns this sentinel when a slot holds nothing yet. Each remember block
        // compares against it so that it builds its value only when the slot is first filled.
        EmptyMarker emptySlot = ComposerConstants.empty;
        // The plain modifier that every branch chains size, padding, alignment and click modifiers
        // onto.
        ModifierCompanion baseModifier = ModifierCompanion.instance;
        Unit unit = Unit.INSTANCE;
        Object payload = this.payload;
        Object extra = this.extra;
        switch (kind) {
            case 0: {
                Function1 content = (Function1) extra;
                ListScrollState listState = (ListScrollState) payload;
                ColumnScope scope = (ColumnScope) first;
                UiComposer composer = (UiComposer) second;
                int flags = ((Integer) third).intValue();
                // shouldRender gets the lowest flag bit and a test of whether the bits under mask
                // 17 differ from 16. Flags 16 pass false as the second argument, and flags 0 pass
                // true. When shouldRender returns false, the branch calls skipToGroupEnd instead
                // of emitting anything.
                if (composer.shouldRender(flags & 1, (flags & 17) != 16)) {
                    Object value = composer.rememberedValue();
                    // The ListRows builder is created only on first composition and then reused,
                    // so every pass fills the same instance.
                    if (value == emptySlot) {
                        value = new ListRows();
                        composer.updateRememberedValue(value);
                    }
                    ListRows builder = (ListRows) value;
                    // Clearing first drops the rows that content added on the previous pass.
                    // Without it, each recomposition would append another copy of every row.
                    builder.rows.clear();
                    content.invoke(builder);
                    // Rows are composed only after content has filled the builder, so compose
                    // always sees this pass's complete list.
                    builder.compose(listState, composer, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 1: {
                VectorImage icon = (VectorImage) extra;
                String label = (String) payload;
                ColumnScope scope = (ColumnScope) first;
                UiComposer composer = (UiComposer) second;
                int flags = ((Integer) third).intValue();
                scope.getClass();
                // When neither bit 2 nor bit 4 is set, the scope's change status is worked out
                // here: changed(scope) true adds 4, false adds 2. Example: flags 0 with an
                // unchanged scope become 2, and (2 & 19) != 18 then lets the body render.
                if ((flags & 6) == 0) {
                    flags |= composer.changed(scope) ? 4 : 2;
                }
                if (composer.shouldRender(flags & 1, (flags & 19) != 18)) {
                    long color = BrandPalette.accent;
                    // The icon is 22 units square, centred horizontally in the column and tinted
                    // with the accent colour. A 6-unit spacer separates it from the label.
                    UiModifier modifier = Sizing.size(baseModifier, 22.0f);
                    HorizontalAlign alignment = Alignments.CENTER_HORIZONTALLY;
                    IconView.icon(icon, null, modifier.then(new HorizontalAlignModifier(alignment)), color, composer, 48, 0);
                    Spacers.spacer(composer, Sizing.height(baseModifier, 6.0f));
                    long textColor = ((AppColors) composer.consume(AppLocals.colors)).textPrimary;
                    long fontSize = TextUnits.sp(12);
                    FontWeightValue weight = FontWeightValue.MEDIUM;
                    // The label fills the width at 12 sp medium weight. Its colour is read from
                    // whatever AppColors value AppLocals.colors currently provides, so a theme
                    // change reaches it on recomposition.
                    Texts.text(label, Sizing.fillMaxWidth(baseModifier, 1.0f), textColor, fontSize, weight, 0L, new TextAlignValue(3), 0L, 2, false, 1, 0, null, composer, 1597488, 24960, 240552);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 2: {
                SharedPreferences preferences = (SharedPreferences) extra;
                MutableValueState items = (MutableValueState) payload;
                RowScope scope = (RowScope) first;
                UiComposer composer = (UiComposer) second;
                int flags = ((Integer) third).intValue();
                scope.getClass();
                if (composer.shouldRender(flags & 1, (flags & 17) != 16)) {
                    // The double negation means this first branch runs when the list is empty. It
                    // emits only an empty group, so both states keep a group at this position,
                    // each under its own key.
                    if (!(!((List) items.getValue()).isEmpty())) {
                        composer.startGroup(2003087734);
                        composer.endGroup(false);
                    } else {
                        composer.startGroup(2002782539);
                        String label = ResourceText.string(R.string.notif_clear_all, composer);
                        long color = BrandPalette.accent;
                        long fontSize = TextUnits.sp(13);
                        FontWeightValue weight = FontWeightValue.SEMI_BOLD;
                        UiModifier modifier = Clipping.clip(baseModifier, Shapes.rounded(8.0f));
                        // The click lambda (PairActionLambda kind 18, holding items and
                        // preferences) is rebuilt only when preferences changes. items is a state
                        // holder, so the same holder stays captured while its list changes.
                        boolean changed = composer.changed(preferences);
                        Object value = composer.rememberedValue();
                        if (changed || value == emptySlot) {
                            value = new PairActionLambda(items, preferences, (byte) 18);
                            composer.updateRememberedValue(value);
                        }
                        // Padding is chained after clickable, so the 8 units of padding lie inside
                        // the clickable, rounded area around the 13 sp semi-bold text.
                        Texts.text(label, Padding.all(Clickables.clickable(modifier, false, null, (Function0) value, 15), 8.0f), color, fontSize, weight, 0L, null, 0L, 0, false, 0, 0, null, composer, 1597440, 0, 262056);
                        composer.endGroup(false);
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 3: {
                Function0 provider = (Function0) payload;
                Function1 builder = (Function1) extra;
                UiModifier modifier = (UiModifier) first;
                UiComposer composer = (UiComposer) second;
                ((Integer) third).getClass();
                // Every remember block below runs between this startGroup and the endGroup just
                // before the return. The four rememberedValue calls happen in a fixed sequence,
                // and each returns the value stored at its position, so reordering them would hand
                // each block another block's value.
                composer.startGroup(759876635);
                Object value = composer.rememberedValue();
                if (value == emptySlot) {
                    // derivedStateOf wraps provider once, and targetValue then recomputes from
                    // whatever state provider reads. If a later pass brings a different provider,
                    // the first one is still used.
                    value = DerivedStates.derivedStateOf(provider);
                    composer.updateRememberedValue(value);
                }
                ReadableState targetValue = (ReadableState) value;
                Object value1 = composer.rememberedValue();
                if (value1 == emptySlot) {
                    // The Animatable starts at the target's current value, so nothing jumps on the
                    // first frame. Its spring spec and visibility threshold come from
                    // SpringDefaults.
                    PackedOffset current = (PackedOffset) targetValue.getValue();
                    long packed = current.packed;
                    SpringSpec spec = SpringDefaults.spec;
                    long thresholdBits = SpringDefaults.offsetThreshold;
                    PackedOffset threshold = new PackedOffset(thresholdBits);
                    value1 = new Animatable(current, spec, threshold, 8);
                    composer.updateRememberedValue(value1);
                }
                Animatable animatable = (Animatable) value1;
                boolean changed = composer.changed(animatable);
                Object value2 = composer.rememberedValue();
                if (changed || value2 == emptySlot) {
                    // AnimateToTarget (kind 19) holds targetValue and animatable. It is rebuilt
                    // only when the remembered animatable differs, which does not happen after the
                    // first pass.
                    value2 = new AnimateToTarget(targetValue, animatable, null, (byte) 19);
                    composer.updateRememberedValue(value2);
                }
                // The effect is keyed by Unit, which never changes, so it is launched once when
                // this group enters composition. It is not restarted when value2 is rebuilt.
                Effects.launchedEffect((Function2) value2, composer, unit);
                AnimationState state = animatable.internalState;
                boolean stateChanged = composer.changed(state);
                Object value3 = composer.rememberedValue();
                // The lambda passed to builder reads animatable.internalState. It is rebuilt when that state
                // object changes.
                if (stateChanged || value3 == emptySlot) {
                    value3 = new StateReader(state, (byte) 1);
                    composer.updateRememberedValue(value3);
                }
                // builder receives a function that reads the state rather than a snapshot of it.
                // The modifier it returns can therefore read the animated value when called, not
                // only at composition time.
                UiModifier result = (UiModifier) builder.invoke((Function0) value3);
                composer.endGroup(false);
                return result;
            }
            case 4: {
                Context context = (Context) payload;
                Function1 onConfirm = (Function1) extra;
                LazyItemScope scope = (LazyItemScope) first;
                UiComposer composer = (UiComposer) second;
                int flags = ((Integer) third).intValue();
                scope.getClass();
                if (composer.shouldRender(flags & 1, (flags & 17) != 16)) {
                    // The non-short-circuit | makes both changed calls run on every pass, whatever
                    // the first one returns.
                    boolean changed = composer.changed(context) | composer.changed(onConfirm);
                    Object value = composer.rememberedValue();
                    if (changed || value == emptySlot) {
                        // PairActionLambda kind 23 holds the context and onConfirm. The button's
                        // click calls this remembered function, which is rebuilt whenever either
                        // captured value changes.
                        value = new PairActionLambda(context, onConfirm, (byte) 23);
                        composer.updateRememberedValue(value);
                    }
                    ConfirmButtons.confirmButton((Function0) value, composer, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 5: {
                MutableValueState query = (MutableValueState) payload;
                IntValueState akquired = (IntValueState) extra;
                LazyItemScope scope = (LazyItemScope) first;
                UiComposer composer = (UiComposer) second;
                int flags = ((Integer) third).intValue();
                scope.getClass();
                if (composer.shouldRender(flags & 1, (flags & 17) != 16)) {
                    // The empty-favorites message needs g() to equal 1 and StringChecks.isNullOrBlank to hold for the
                    // query. Every other case shows the no-results message with an empty body.
                    if (akquired.getIntValue() == 1 && StringChecks.isNullOrBlank((String) query.getValue())) {
                        // Each message sits under its own group key, so switching between the
                        // favorites message and the no-results message replaces the group instead
                        // of reusing its slots.
                        composer.startGroup(803764908);
                        AppWidgets.emptyState(OutlinedIcons.favorite(), ResourceText.string(R.string.loc_no_favorites_title, composer), ResourceText.string(R.string.loc_no_favorites_body, composer), null, null, null, composer, 0, 56);
                        composer.endGroup(false);
                    } else {
                        composer.startGroup(803770324);
                        AppWidgets.emptyState(SearchIcons.searchOff(), ResourceText.string(R.string.loc_no_results, composer), "", null, null, null, composer, 384, 56);
                        composer.endGroup(false);
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 6: {
                Function0 onClose = (Function0) extra;
                Function0 onReport = (Function0) payload;
                ColumnScope scope = (ColumnScope) first;
                UiComposer composer = (UiComposer) second;
                int flags = ((Integer) third).intValue();
                scope.getClass();
                if (composer.shouldRender(flags & 1, (flags & 17) != 16)) {
                    // Clicking the speed item calls onClose, taken from extra. The report item
                    // further down calls onReport, taken from payload.
                    AppWidgets.menuItem(SpeedIcons.speed(), ResourceText.string(R.string.speed_title, composer), null, null, null, null, false, null, null, onClose, composer, 0, 508);
                    AppWidgets.divider(0, composer);
                    // IconCache.bugReport is a static field, so once built, the icon is shared by
                    // every instance and every composition of this branch.
                    VectorImage imageVector = IconCache.bugReport;
                    // The icon is built on first use and cached in IconCache.bugReport. Later calls reuse it
                    // without rebuilding the path.
                    if (imageVector == null) {
                        VectorImageBuilder builder = new VectorImageBuilder("Rounded.BugReport", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
                        int fillType = PathDefaults.FILL_TYPE;
                        long tint = BasicColors.BLACK;
                        SolidFill brush = new SolidFill(tint);
                        IconPathCommands path = new IconPathCommands((byte) 20);
                        // The first subpath traces the outer outline and ends at the first
                        // close(). The moveTo calls at (13, 16) and (13, 12) then start two small
                        // closed shapes, each 2 units wide, drawn with the same brush.
                        path.moveTo(19.0f, 8.0f);
                        path.J(-1.81f);
                        path.curveToRelative(-0.45f, -0.78f, -1.07f, -1.45f, -1.82f, -1.96f);
                        path.lineToRelative(0.93f, -0.93f);
                        path.curveToRelative(0.39f, -0.39f, 0.39f, -1.02f, 0.0f, -1.41f);
                        path.curveToRelative(-0.39f, -0.39f, -1.02f, -0.39f, -1.41f, 0.0f);
                        path.lineToRelative(-1.47f, 1.47f);
                        path.curveTo(12.96f, 5.06f, 12.49f, 5.0f, 12.0f, 5.0f);
                        path.U(-0.96f, 0.06f, -1.41f, 0.17f);
                        path.lineTo(9.11f, 3.7f);
                        path.curveToRelative(-0.39f, -0.39f, -1.02f, -0.39f, -1.41f, 0.0f);
                        path.curveToRelative(-0.39f, 0.39f, -0.39f, 1.02f, 0.0f, 1.41f);
                        path.lineToRelative(0.92f, 0.93f);
                        path.curveTo(7.88f, 6.55f, 7.26f, 7.22f, 6.81f, 8.0f);
                        path.lineTo(5.0f, 8.0f);
                        path.curveToRelative(-0.55f, 0.0f, -1.0f, 0.45f, -1.0f, 1.0f);
                        path.U(0.45f, 1.0f, 1.0f, 1.0f);
                        path.J(1.09f);
                        path.curveToRelative(-0.05f, 0.33f, -0.09f, 0.66f, -0.09f, 1.0f);
                        path.verticalLineToRelative(1.0f);
                        path.lineTo(5.0f, 12.0f);
                        path.curveToRelative(-0.55f, 0.0f, -1.0f, 0.45f, -1.0f, 1.0f);
                        path.U(0.45f, 1.0f, 1.0f, 1.0f);
                        path.J(1.0f);
                        path.verticalLineToRelative(1.0f);
                        path.curveToRelative(0.0f, 0.34f, 0.04f, 0.67f, 0.09f, 1.0f);
                        path.lineTo(5.0f, 16.0f);
                        path.curveToRelative(-0.55f, 0.0f, -1.0f, 0.45f, -1.0f, 1.0f);
                        path.U(0.45f, 1.0f, 1.0f, 1.0f);
                        path.J(1.81f);
                        path.curveToRelative(1.04f, 1.79f, 2.97f, 3.0f, 5.19f, 3.0f);
                        path.U(4.15f, -1.21f, 5.19f, -3.0f);
                        path.lineTo(19.0f, 18.0f);
                        path.curveToRelative(0.55f, 0.0f, 1.0f, -0.45f, 1.0f, -1.0f);
                        path.U(-0.45f, -1.0f, -1.0f, -1.0f);
                        path.J(-1.09f);
                        path.curveToRelative(0.05f, -0.33f, 0.09f, -0.66f, 0.09f, -1.0f);
                        path.verticalLineToRelative(-1.0f);
                        path.J(1.0f);
                        path.curveToRelative(0.55f, 0.0f, 1.0f, -0.45f, 1.0f, -1.0f);
                        path.U(-0.45f, -1.0f, -1.0f, -1.0f);
                        path.J(-1.0f);
                        path.verticalLineToRelative(-1.0f);
                        path.curveToRelative(0.0f, -0.34f, -0.04f, -0.67f, -0.09f, -1.0f);
                        path.lineTo(19.0f, 10.0f);
                        path.curveToRelative(0.55f, 0.0f, 1.0f, -0.45f, 1.0f, -1.0f);
                        path.U(-0.45f, -1.0f, -1.0f, -1.0f);
                        path.close();
                        path.moveTo(13.0f, 16.0f);
                        path.J(-2.0f);
                        path.curveToRelative(-0.55f, 0.0f, -1.0f, -0.45f, -1.0f, -1.0f);
                        path.U(0.45f, -1.0f, 1.0f, -1.0f);
                        path.J(2.0f);
                        path.curveToRelative(0.55f, 0.0f, 1.0f, 0.45f, 1.0f, 1.0f);
                        path.U(-0.45f, 1.0f, -1.0f, 1.0f);
                        path.close();
                        path.moveTo(13.0f, 12.0f);
                        path.J(-2.0f);
                        path.curveToRelative(-0.55f, 0.0f, -1.0f, -0.45f, -1.0f, -1.0f);
                        path.U(0.45f, -1.0f, 1.0f, -1.0f);
                        path.J(2.0f);
                        path.curveToRelative(0.55f, 0.0f, 1.0f, 0.45f, 1.0f, 1.0f);
                        path.U(-0.45f, 1.0f, -1.0f, 1.0f);
                        path.close();
                        // Each close() closes a subpath. The path list must be complete before it is
                        // added with the brush.
                        VectorImageBuilder.addPath(builder, (ArrayList) path.nodes, brush);
                        // The built image is stored in the cache before use, so later passes skip
                        // the whole builder block.
                        imageVector = builder.build();
                        IconCache.bugReport = imageVector;
                    }
                    VectorImage icon = imageVector;
                    String title = ResourceText.string(R.string.report_title, composer);
                    // The title is looked up from resources on every pass, so a locale change
                    // updates it, while the cached icon stays the same.
                    AppWidgets.menuItem(icon, title, null, null, null, null, false, null, null, onReport, composer, 0, 508);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 7: {
                Spannable stringBuilder = (Spannable) extra;
                TypefaceResolver holder = (TypefaceResolver) payload;
                SpanStyle style = (SpanStyle) first;
                int start = ((Integer) second).intValue();
                int end = ((Integer) third).intValue();
                FontFamily family = style.fontFamily;
                FontWeightValue requestWeight = style.fontWeight;
                // Unset style fields fall back to defaults: weight FontWeightValue.NORMAL, style 0 and synthesis
                // 65535. This way the lookup always gets concrete values.
                FontWeightValue weight = requestWeight == null ? FontWeightValue.NORMAL : requestWeight;
                FontStyle requestStyle = style.fontStyle;
                int style2 = requestStyle != null ? requestStyle.value : 0;
                FontSynthesis requestSynthesis = style.fontSynthesis;
                int synthesis = requestSynthesis != null ? requestSynthesis.value : 65535;
                ParagraphIntrinsics cache = (ParagraphIntrinsics) holder.intrinsics;
                // The resolver gets concrete weight, style and synthesis values. family may still
                // be null when the SpanStyle leaves it unset.
                TypefaceResult result = ((FontFamilyResolver) cache.fontFamilyResolver).resolve(family, weight, style2, synthesis);
                Object value;
                // When result is not a TypefaceResult, a new TypefaceCacheEntry wrapping it
                // becomes the head of cache.resolvedTypefaces, linked to the previous head, and
                // that entry's value is used. Otherwise the result's own value is used.
                if (!(result instanceof TypefaceResult)) {
                    TypefaceCacheEntry previous = cache.resolvedTypefaces;
                    value = (cache.resolvedTypefaces = new TypefaceCacheEntry(result, previous)).value;
                    // getClass throws NullPointerException on a null value, so a missing typeface
                    // fails here instead of producing a span with no typeface.
                    value.getClass();
                } else {
                    value = result.value;
                    value.getClass();
                }
                Typeface typeface = (Typeface) value;
                FontSpan span = new FontSpan(typeface, (byte) 1);
                // Text inserted at either edge of [start, end) is not given the typeface.
                stringBuilder.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                return unit;
            }
            case 8: {
                Animatable progress = (Animatable) extra;
                ReadableState pulse = (ReadableState) payload;
                BoxScopeInstance scope = (BoxScopeInstance) first;
                UiComposer composer = (UiComposer) second;
                int flags = ((Integer) third).intValue();
                scope.getClass();
                // This is the same change-flag step as kind 1. For example, flags 0 with a changed
                // scope become 4, and (4 & 19) != 18 then lets the body render.
                if ((flags & 6) == 0) {
                    flags |= composer.changed(scope) ? 4 : 2;
                }
                if (composer.shouldRender(flags & 1, (flags & 19) != 18)) {
                    BoxAlign center = Alignments.CENTER;
                    // The outer node is a column aligned to the centre of the enclosing box scope.
                    // It arranges children from the top and centres them horizontally.
                    UiModifier modifier = scope.align(baseModifier, center);
                    HorizontalAlign alignment = Alignments.CENTER_HORIZONTALLY;
                    ColumnPolicy columnPolicy = ColumnPolicies.create(Arrangements.TOP, alignment, composer, 48);
                    int hashCode = Long.hashCode(composer.T);
                    LocalMap locals = composer.currentLocals();
                    UiModifier materialized = ModifierMaterializer.materialize(composer, modifier);
                    UiNodeCompanion.instance.getClass();
                    // Each startNode is followed by exactly one of createNode or useNode, then by
                    // the setters. The node stays open, taking children, until its matching
                    // endGroup(true).
                    composer.startNode();
                    if (composer.S) {
                        composer.createNode(applyAction);
                    } else {
                        composer.useNode();
                    }
                    NodeUpdater setPolicy = NodeSetters.setMeasurePolicy;
                    // Setters run in a fixed order: measure policy, locals, key hash, commit, then
                    // modifier. The same NodeUpdater references are reused below for the inner
                    // box.
                    NodeUpdater.set(setPolicy, composer, columnPolicy);
                    NodeUpdater setLocals = NodeSetters.setLocals;
                    NodeUpdater.set(setLocals, composer, locals);
                    Integer integer = hashCode;
                    NodeUpdater setHash = NodeSetters.setKeyHash;
                    NodeUpdater.set(setHash, composer, integer);
                    NodeUpdater.commit(composer);
                    NodeUpdater setModifier = NodeSetters.setModifier;
                    NodeUpdater.set(setModifier, composer, materialized);
                    // The inner box centres its children. It holds the glow and the logo, and is
                    // closed at the first endGroup(true).
                    BoxPolicy boxPolicy = BoxPolicies.create(center, false);
                    int hashCode1 = Long.hashCode(composer.T);
                    LocalMap boxLocals = composer.currentLocals();
                    UiModifier boxModifier = ModifierMaterializer.materialize(composer, baseModifier);
                    composer.startNode();
                    if (composer.S) {
                        composer.createNode(applyAction);
                    } else {
                        composer.useNode();
                    }
                    NodeUpdater.set(setPolicy, composer, boxPolicy);
                    NodeUpdater.set(setLocals, composer, boxLocals);
                    KeyHashUpdater.setKeyHash(hashCode1, composer, setHash, composer);
                    NodeUpdater.set(setModifier, composer, boxModifier);
                    UiModifier glowModifier = Clipping.clip(Sizing.size(baseModifier, 220.0f), Shapes.CIRCLE);
                    ColorValue[] stops = new ColorValue[2];
                    // The glow's alpha is the pulse value. For example, pulse 0.4 gives the accent
                    // at alpha 0.4 in the 220-unit circle, with a radial gradient fading to
                    // transparent.
                    long glowColor = ColorValue.withAlpha(BrandPalette.accent, ((Number) pulse.getValue()).floatValue());
                    stops[0] = new ColorValue(glowColor);
                    long transparent = ColorValues.transparent;
                    stops[1] = new ColorValue(transparent);
                    List list = CommonUtils.listOf(stops);
                    Boxes.box(Backgrounds.backgroundBrush(glowModifier, new RadialGradient(list, 9205357640488583168L, Float.POSITIVE_INFINITY)), composer, 0);
                    // scale = progress × 0.2 + 0.8: progress 0 gives 0.8, 0.5 gives 0.9 and 1
                    // gives 1.0. The same progress value also sets the logo's alpha, so it grows
                    // and fades in together.
                    float scale = ((Number) progress.getValue()).floatValue() * 0.2f + 0.8f;
                    AppWidgets.logo(120.0f, LayerModifiers.alpha(LayerModifiers.scale(baseModifier, scale, scale), ((Number) progress.getValue()).floatValue()), composer, 6, 0);
                    // Closing the box here makes the title and tagline children of the column,
                    // placed below the box.
                    composer.endGroup(true);
                    Action colorsLocal = AppLocals.colors;
                    long titleColor = ((AppColors) composer.consume(colorsLocal)).textPrimary;
                    long titleSize = TextUnits.sp(34);
                    FontWeightValue titleWeight = FontWeightValue.BOLD;
                    // The title fades in with progress, the same value that drives the logo. It is
                    // 34 sp bold in the primary text colour.
                    Texts.text("Acme Tunnel", LayerModifiers.alpha(baseModifier, ((Number) progress.getValue()).floatValue()), titleColor, titleSize, titleWeight, 0L, null, 0L, 0, false, 0, 0, null, composer, 1597446, 0, 262056);
                    String tagline = LayoutShortcuts.spacedString(baseModifier, 6.0f, composer, R.string.fsi_tagline, composer);
                    long taglineColor = ((AppColors) composer.consume(colorsLocal)).textSecondary;
                    long taglineSize = TextUnits.sp(14);
                    // The tagline uses the secondary colour at 14 sp. Its alpha also follows
                    // progress, so all three elements fade in at the same rate.
                    Texts.text(tagline, LayerModifiers.alpha(baseModifier, ((Number) progress.getValue()).floatValue()), taglineColor, taglineSize, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 24576, 0, 262120);
                    // Closes the outer column node opened at the first startNode of this branch.
                    composer.endGroup(true);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 9: {
                SessionRecord session = (SessionRecord) extra;
                AppColors colors = (AppColors) payload;
                ColumnScope scope = (ColumnScope) first;
                UiComposer composer = (UiComposer) second;
                int flags = ((Integer) third).intValue();
                scope.getClass();
                if (composer.shouldRender(flags & 1, (flags & 17) != 16)) {
                    VerticalAlign alignment = Alignments.CENTER_VERTICALLY;
                    // The outer row arranges its children from the start and centres them
                    // vertically. It holds the flag, a spacer, the text column and the stats
                    // column.
                    RowPolicy rowPolicy = RowPolicies.create(Arrangements.START, alignment, composer, 48);
                    int hashCode = Long.hashCode(composer.T);
                    LocalMap locals = composer.currentLocals();
                    UiModifier materialized = ModifierMaterializer.materialize(composer, baseModifier);
                    UiNodeCompanion.instance.getClass();
                    composer.startNode();
                    if (composer.S) {
                        composer.createNode(applyAction);
                    } else {
                        composer.useNode();
                    }
                    NodeUpdater setPolicy = NodeSetters.setMeasurePolicy;
                    NodeUpdater.set(setPolicy, composer, rowPolicy);
                    NodeUpdater setLocals = NodeSetters.setLocals;
                    NodeUpdater.set(setLocals, composer, locals);
                    Integer integer = hashCode;
                    NodeUpdater setHash = NodeSetters.setKeyHash;
                    NodeUpdater.set(setHash, composer, integer);
                    NodeUpdater.commit(composer);
                    NodeUpdater setModifier = NodeSetters.setModifier;
                    NodeUpdater.set(setModifier, composer, materialized);
                    // The flag icon is 40 units, followed by a 12-unit spacer before the text.
                    AppWidgets.flagIcon(session.getFlag(), 40.0f, composer, 48);
                    Spacers.spacer(composer, Sizing.width(baseModifier, 12.0f));
                    // Weight 1 with fill true gives the text column all remaining width, so the
                    // stats column keeps its natural size at the end of the row.
                    WeightModifier weight = new WeightModifier(1.0f, true);
                    VerticalSpacing arrangement = Arrangements.TOP;
                    ColumnPolicy textPolicy = ColumnPolicies.create(arrangement, Alignments.START, composer, 0);
                    int hashCode1 = Long.hashCode(composer.T);
                    LocalMap textLocals = composer.currentLocals();
                    UiModifier textModifier = ModifierMaterializer.materialize(composer, weight);
                    composer.startNode();
                    if (composer.S) {
                        composer.createNode(applyAction);
                    } else {
                        composer.useNode();
                    }
                    NodeUpdater.set(setPolicy, composer, textPolicy);
                    NodeUpdater.set(setLocals, composer, textLocals);
                    KeyHashUpdater.setKeyHash(hashCode1, composer, setHash, composer);
                    NodeUpdater.set(setModifier, composer, textModifier);
                    String country = session.getCountry();
                    // The country is left out when StringChecks.isNullOrBlank holds for it. Remaining parts are joined
                    // with " · ", and if that result also satisfies StringChecks.isNullOrBlank, the server name is the
                    // title.
                    String location = ListHelpers.joinToString(ListHelpers.filterNotNull(new String[]{StringChecks.isNullOrBlank(country) ? null : country, session.getCity()}), " \u00b7 ", null, null, null, 62);
                    // Example: country X and city Y give "X · Y", and a blank country with city Y
                    // gives just "Y".
                    String title = StringChecks.isNullOrBlank(location) ? session.getServerName() : location;
                    long primary = colors.textPrimary;
                    FontWeightValue titleWeight = FontWeightValue.SEMI_BOLD;
                    Texts.text(title, null, primary, TextUnits.sp(14), titleWeight, 0L, null, 0L, 0, false, 0, 0, null, composer, 1597440, 0, 262058);
                    long startMs = session.getStartMs();
                    // Both date formats use the first locale of the current Configuration, so the
                    // time and month names follow that locale.
                    Locale locale = ((Configuration) composer.consume(AndroidLocals.localConfiguration)).getLocales().get(0);
                    SharedPreferences prefs = Dates.preferences;
                    // millis is the start of the current day. A startMs at or after it is labelled
                    // today. A startMs up to 86,400,000 ms (24 hours) earlier is labelled
                    // yesterday. Example with millis = 172,800,000: startMs 100,000,000 is
                    // yesterday, and 80,000,000 gets the full "d MMM · HH:mm" format.
                    long millis = Dates.startOfDay(System.currentTimeMillis());
                    String hhmm = new SimpleDateFormat("HH:mm", locale).format(new Date(startMs));
                    String dateLabel;
                    if (startMs >= millis) {
                        composer.startGroup(161099447);
                        dateLabel = ResourceText.string(R.string.history_today, composer) + " · " + hhmm;
                        composer.endGroup(false);
                    } else if (startMs >= millis - 86400000L) {
                        composer.startGroup(161102587);
                        dateLabel = ResourceText.string(R.string.history_yesterday, composer) + " · " + hhmm;
                        composer.endGroup(false);
                    } else {
                        composer.startGroup(161106196);
                        // The older-date branch opens and closes an empty group. Its label needs
                        // no resource lookup, but each of the three branches still has its own
                        // group key.
                        composer.endGroup(false);
                        SimpleDateFormat formatter = new SimpleDateFormat("d MMM · HH:mm", locale);
                        dateLabel = formatter.format(new Date(startMs));
                        dateLabel.getClass();
                    }
                    Texts.text(dateLabel, null, colors.textSecondary, TextUnits.sp(12), null, 0L, null, 0L, 0, false, 0, 0, null, composer, 24576, 0, 262122);
                    // Closes the text column, so the stats column that follows becomes the row's
                    // last child.
                    composer.endGroup(true);
                    // The stats column aligns its children to the end, which lines up duration and
                    // byte totals on the trailing edge.
                    ColumnPolicy statsPolicy = ColumnPolicies.create(arrangement, Alignments.END, composer, 48);
                    int hashCode2 = Long.hashCode(composer.T);
                    LocalMap statsLocals = composer.currentLocals();
                    UiModifier statsModifier = ModifierMaterializer.materialize(composer, baseModifier);
                    composer.startNode();
                    if (composer.S) {
                        composer.createNode(applyAction);
                    } else {
                        composer.useNode();
                    }
                    NodeUpdater.set(setPolicy, composer, statsPolicy);
                    NodeUpdater.set(setLocals, composer, statsLocals);
                    KeyHashUpdater.setKeyHash(hashCode2, composer, setHash, composer);
                    NodeUpdater.set(setModifier, composer, statsModifier);
                    // Duration is shown at 13 sp semi-bold in the primary colour, and total bytes
                    // below it at 12 sp in the secondary colour.
                    Texts.text(AppWidgets.formatDuration(session.getDurationMs()), null, colors.textPrimary, TextUnits.sp(13), titleWeight, 0L, null, 0L, 0, false, 0, 0, null, composer, 1597440, 0, 262058);
                    Texts.text(AppWidgets.formatBytes(session.getTotalBytes()), null, colors.textSecondary, TextUnits.sp(12), null, 0L, null, 0L, 0, false, 0, 0, null, composer, 24576, 0, 262122);
                    // The first endGroup closes the stats column and the second closes the outer
                    // row. Removing either would leave a node open for whatever the caller
                    // composes next.
                    composer.endGroup(true);
                    composer.endGroup(true);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 10: {
                o92 lifecycle = (o92) extra;
                InteractionSource update = (InteractionSource) payload;
                UiModifier modifier = (UiModifier) first;
                UiComposer composer = (UiComposer) second;
                ((Integer) third).getClass();
                composer.startGroup(-102778667);
                // The coroutine scope and a state starting at null are each created once and kept
                // for as long as this group stays in composition.
                Object value = composer.rememberedValue();
                if (value == emptySlot) {
                    value = Effects.rememberCoroutineScope(composer);
                    composer.updateRememberedValue(value);
                }
                CoroutineScope coroutineScope = (CoroutineScope) value;
                Object value1 = composer.rememberedValue();
                if (value1 == emptySlot) {
                    value1 = StateFactory.mutableStateOf(null);
                    composer.updateRememberedValue(value1);
                }
                MutableValueState state = (MutableValueState) value1;
                // state1 is collected from lifecycle on every pass, not remembered, and its latest
                // value is captured by the pointer handler below.
                MutableValueState state1 = LifecycleStates.collectState(lifecycle, composer);
                boolean changed = composer.changed(update);
                Object value2 = composer.rememberedValue();
                // The disposable effect is keyed by update. When update changes, the old
                // InteractionEffect (kind 11) is disposed and a new one is installed, holding the
                // same remembered state.
                if (changed || value2 == emptySlot) {
                    value2 = new InteractionEffect(state, update, (byte) 11);
                    composer.updateRememberedValue(value2);
                }
                Effects.disposableEffect(update, (Function1) value2, composer);
                // The non-short-circuit | runs all three changed checks. The pointer handler is
                // rebuilt when the scope, update or state1 changes.
                boolean changed1 = composer.changed(coroutineScope) | composer.changed(update) | composer.changed(state1);
                Object value3 = composer.rememberedValue();
                if (changed1 || value3 == emptySlot) {
                    value3 = new InteractionPointerHandler(coroutineScope, state, update, state1);
                    composer.updateRememberedValue(value3);
                }
                // pointerInput is keyed by update and attached to the base modifier. The result is
                // returned after the group closes.
                UiModifier result = PointerInputs.pointerInput(baseModifier, update, (PointerInputEventHandler) value3);
                composer.endGroup(false);
                return result;
            }
            default: {
                Map segments = (Map) extra;
                AppColors colors = (AppColors) payload;
                ColumnScope scope = (ColumnScope) first;
                UiComposer composer = (UiComposer) second;
                int flags = ((Integer) third).intValue();
                scope.getClass();
                if (composer.shouldRender(flags & 1, (flags & 17) != 16)) {
                    // One row is emitted for each entry, in the map's iteration order. An empty
                    // map emits nothing, yet still counts as rendered.
                    for (Map.Entry entry : ((Set<Map.Entry>) segments.entrySet())) {
                        String key = (String) entry.getKey();
                        String value = (String) entry.getValue();
                        // Each row has 2 units of vertical padding, arranges from the start and
                        // aligns its children to the top.
                        UiModifier rowModifier = Padding.symmetric(baseModifier, 0.0f, 2.0f, 1);
                        RowPolicy rowPolicy = RowPolicies.create(Arrangements.START, Alignments.top, composer, 0);
                        int hashCode = Long.hashCode(composer.T);
                        LocalMap locals = composer.currentLocals();
                        UiModifier materialized = ModifierMaterializer.materialize(composer, rowModifier);
                        UiNodeCompanion.instance.getClass();
                        composer.startNode();
                        if (composer.S) {
                            composer.createNode(applyAction);
                        } else {
                            composer.useNode();
                        }
                        NodeUpdater.set(NodeSetters.setMeasurePolicy, composer, rowPolicy);
                        NodeUpdater.set(NodeSetters.setLocals, composer, locals);
                        Integer integer = hashCode;
                        NodeUpdater.set(NodeSetters.setKeyHash, composer, integer);
                        NodeUpdater.commit(composer);
                        NodeUpdater.set(NodeSetters.setModifier, composer, materialized);
                        long keyColor = colors.textMuted;
                        long keySize = TextUnits.sp(12);
                        // The key sits in a fixed 120-unit column in the muted colour, so the
                        // values line up.
                        Texts.text(key, Sizing.width(baseModifier, 120.0f), keyColor, keySize, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 24624, 0, 262120);
                        Texts.text(value, null, colors.textPrimary, TextUnits.sp(12), null, 0L, null, 0L, 0, false, 0, 0, null, composer, 24576, 0, 262122);
                        // Closes the row node opened in this iteration. Every pass of the loop
                        // must pair one startNode with one endGroup(true).
                        composer.endGroup(true);
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
        }
    }

    /**
     * Java overload resolution picks the constructor above whenever the second argument's static
     * type is Function1, because it is more specific. Any other static type binds here, where the
     * first argument becomes extra. Both constructors fill the same three fields.
     */
    public ComposeSwitchLambda(Object extra, Object payload, byte kind) {
        this.kind = kind;
        this.extra = extra;
        this.payload = payload;
    }
}
