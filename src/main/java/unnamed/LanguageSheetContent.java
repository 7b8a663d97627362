/*
 * Draws a language picker as composable content. The outer layer is a full-size column inset from
 * the system bars. Next comes a header that differs between compact and full modes. Below it, a
 * weighted content column holds one selectable row for each entry of Languages.ALL, followed by a
 * continue button. The row whose code equals the current value of selectedLanguage gets a gradient
 * border and a filled circle with a check icon; other rows get a thin outline and an empty circle.
 * The row actions and the continue action are SelectionActions built around the same
 * selectedLanguage holder. Every startNode here is closed by endGroup(true) and every startGroup
 * by endGroup(false), in nested order.
 */
package unnamed;

import com.calnerex.app.R;

import java.util.ArrayList;

import kotlin.Unit;

public final class LanguageSheetContent implements ScopedContent {

    /**
     * When true, the header is a spacer below the top inset followed by the logo, a title and a
     * subtitle. When false, it is a top bar whose close action is onClose, followed by a single
     * subtitle.
     */
    public final boolean compact;
    public final Action onClose;
    /**
     * Passed to the continue button's SelectionActions together with selectedLanguage.
     */
    public final Callback onContinue;
    public final AppColors palette;
    /**
     * Holds the selected language code as a String; each row compares its LanguageOption.code
     * against this value.
     */
    public final MutableValue selectedLanguage;

    public LanguageSheetContent(boolean compact, Action onClose, Callback onContinue, AppColors palette, MutableValue selectedLanguage) {
        this.compact = compact;
        this.onClose = onClose;
        this.onContinue = onContinue;
        this.palette = palette;
        this.selectedLanguage = selectedLanguage;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        NodeUpdater setModifier = NodeOps.SET_MODIFIER;
        NodeUpdater setCompositeKey = NodeOps.SET_COMPOSITE_KEY;
        NodeUpdater setLocals = NodeOps.SET_LOCALS;
        NodeUpdater setMeasurePolicy = NodeOps.SET_MEASURE_POLICY;
        UiComposer composer = (UiComposer) obj2;
        int value = (Integer) obj3;
        HorizontalAlign alignment = Alignments.START;
        VerticalSpacing verticalArrangement = Arrangements.TOP;
        // Example: flags 16 give (16 & 17) == 16, so the second argument is false; flags 17 or 0
        // make it true. When shouldRender returns false, the else branch skips the whole body.
        if (composer.shouldRender(value & 1, (value & 17) != 16)) {
            UiModifier rootModifier = LayoutValues.applyInsets(Sizing.FILL_MAX_SIZE, LayoutValues.SYSTEM_INSETS);
            // Each layout node here follows the same sequence. Build the measure policy, read the
            // composite key hash and the current locals, materialize the modifier, and start the
            // node. Then create the node or reuse it, and push the policy, locals, key and
            // modifier through the setters.
            ColumnPolicy columnMeasurePolicy = ColumnPolicies.create(verticalArrangement, alignment, composer, 0);
            int compositeHash = Long.hashCode(composer.compositeKey);
            LocalsMap locals = composer.currentLocals();
            UiModifier localModifier = ModifierMaterializer.materialize(composer, rootModifier);
            composer.startNode();
            DefaultValueProvider2 nodeFactory = NodeFactories.NODE_FACTORY;
            // While the composer is inserting, createNode builds a node with NODE_FACTORY;
            // otherwise useNode keeps the current node and the setters below only update it.
            if (composer.inserting) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            NodeUpdates.set(setMeasurePolicy, composer, columnMeasurePolicy);
            NodeUpdates.set(setLocals, composer, locals);
            KeyUpdates.updateKey(compositeHash, composer, setCompositeKey, composer);
            NodeUpdates.set(setModifier, composer, localModifier);

            BaseModifier modifier = BaseModifier.INSTANCE;
            // The two header branches open groups with different keys, so the composer records the
            // compact and full headers apart.
            if (this.compact) {
                composer.startGroup(1950024711);
                // In compact mode the top inset is applied to a 24-high spacer, so the content
                // starts below that inset.
                Spacers.spacer(composer, Sizing.height(LayoutValues.applyInsets(modifier, LayoutValues.TOP_INSETS), 24.0f));
                composer.endGroup(false);
            } else {
                composer.startGroup(1950027040);
                AppWidgets.topBar(ResourceText.string(R.string.lang_change_title, composer), this.onClose, null, composer, 0, 4);
                composer.endGroup(false);
            }
            // The content column takes the remaining height through weight 1, fills the width, and
            // has 24 of horizontal padding.
            UiModifier contentModifier = Paddings.paddingSymmetric(Sizing.fillMaxWidth(new WeightModifier(1.0f, true), 1.0f), 24.0f, 0.0f, 2);
            ColumnPolicy measurePolicy = ColumnPolicies.create(verticalArrangement, Alignments.CENTER_HORIZONTALLY, composer, 48);
            int contentHash = Long.hashCode(composer.compositeKey);
            LocalsMap contentLocals = composer.currentLocals();
            UiModifier contentLocalModifier = ModifierMaterializer.materialize(composer, contentModifier);
            composer.startNode();
            if (composer.inserting) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            NodeUpdates.set(setMeasurePolicy, composer, measurePolicy);
            NodeUpdates.set(setLocals, composer, contentLocals);
            KeyUpdates.updateKey(contentHash, composer, setCompositeKey, composer);
            NodeUpdates.set(setModifier, composer, contentLocalModifier);
            AppColors colors = this.palette;
            // rememberedValue returns this EMPTY marker while a slot has no stored value yet.
            // Comparing against it decides when to build a value and store it with
            // updateRememberedValue.
            RememberMarker emptySlot = RememberSlots.EMPTY;
            if (this.compact) {
                composer.startGroup(1107382137);
                Spacers.spacer(composer, Sizing.height(modifier, 24.0f));
                AppWidgets.logo(84.0f, null, composer, 6, 2);
                String titleText = LayoutShortcuts.spacedString(modifier, 18.0f, composer, R.string.lang_title, composer);
                long titleColor = colors.textPrimary;
                long titleSize = TextUnits.sp(24);
                FontWeightValue titleWeight = FontWeightValue.BOLD;
                // The semantics callback is checked against no input, so it is built on the first
                // pass only and reused afterwards.
                Object semanticsBlock = composer.rememberedValue();
                if (semanticsBlock == emptySlot) {
                    semanticsBlock = new SemanticsLambdas((byte) 20);
                    composer.updateRememberedValue(semanticsBlock);
                }
                Texts.text(titleText, Semantics.semantics(modifier, false, (Callback) semanticsBlock), titleColor, titleSize, titleWeight, 0L, new TextAlignValue(3), 0L, 0, false, 0, 0, null, composer, 1597440, 0, 261032);
                Texts.text(LayoutShortcuts.spacedString(modifier, 6.0f, composer, R.string.lang_subtitle, composer), null, colors.textSecondary, TextUnits.sp(14), null, 0L, new TextAlignValue(3), 0L, 0, false, 0, 0, null, composer, 24576, 0, 261098);
                composer.endGroup(false);
            } else {
                composer.startGroup(1108017885);
                Texts.text(ResourceText.string(R.string.lang_change_subtitle, composer), null, colors.textSecondary, TextUnits.sp(14), null, 0L, new TextAlignValue(3), 0L, 0, false, 0, 0, null, composer, 24576, 0, 261098);
                composer.endGroup(false);
            }
            Spacers.spacer(composer, Sizing.height(modifier, 24.0f));
            // This group wraps the whole row loop and is closed by the endGroup(false) after the
            // loop.
            composer.startGroup(728488861);
            ObservableValue selectedId = this.selectedLanguage;
            for (Object item : Languages.ALL) {
                LanguageOption language = (LanguageOption) item;
                // selectedId is read for each row; a null value makes equals return false, so no
                // row is then selected.
                boolean isSelected = language.code.equals((String) selectedId.getValue());

                RoundedShape shape = Shapes.rounded(16.0f);
                UiModifier clipped = Clipping.clip(Paddings.paddingSymmetric(Sizing.fillMaxWidth(modifier, 1.0f), 0.0f, 6.0f, 1), shape);
                long surfaceColor = colors.surface;
                long outlineColor = colors.outline;
                // A selected row gets a 2-wide accent gradient border, and other rows a 1-wide
                // outline border; both use the 16-radius rounded shape over the surface color.
                UiModifier composed = Backgrounds.withColor(clipped, surfaceColor, LayoutValues.RECTANGLE).then(isSelected ? Borders.withBrush(modifier, 2.0f, AccentBrush.create(), shape) : Borders.withColor(1.0f, outlineColor, modifier, shape));
                RoleValue semantics = new RoleValue(3);
                // The row action is rebuilt when this language differs from the one recorded at
                // this position, or when the slot is still empty; otherwise the stored
                // SelectionActions (id 9) is reused.
                boolean changed = composer.changed(language);

                Object rememberedValue = composer.rememberedValue();
                if (changed || rememberedValue == emptySlot) {
                    rememberedValue = new SelectionActions(language, selectedId, (byte) 9);
                    composer.updateRememberedValue(rememberedValue);
                }
                // Each row is at least 64 high, with NaN passed as the upper bound, and is padded
                // 18 by 12. Its selectable state follows isSelected.
                UiModifier rowModifier = Paddings.padding(Sizing.heightIn(AppWidgets.selectable(composed, isSelected, semantics, (Action) rememberedValue), 64.0f, Float.NaN), 18.0f, 12.0f);
                VerticalAlign rowAlignment = Alignments.CENTER_VERTICALLY;
                RowPolicy rowMeasurePolicy = RowPolicies.create(Arrangements.START, rowAlignment, composer, 48);
                int rowHash = Long.hashCode(composer.compositeKey);
                LocalsMap rowLocals = composer.currentLocals();
                UiModifier rowLocalModifier = ModifierMaterializer.materialize(composer, rowModifier);
                composer.startNode();
                if (composer.inserting) {
                    composer.createNode(nodeFactory);
                } else {
                    composer.useNode();
                }
                NodeUpdates.set(setMeasurePolicy, composer, rowMeasurePolicy);
                NodeUpdates.set(setLocals, composer, rowLocals);
                KeyUpdates.updateKey(rowHash, composer, setCompositeKey, composer);
                NodeUpdates.set(setModifier, composer, rowLocalModifier);

                // The label column takes weight 1 inside the row, so the fixed 26-size marker that
                // follows keeps its size.
                WeightModifier weightModifier = new WeightModifier(1.0f, true);
                ColumnPolicy labelMeasurePolicy = ColumnPolicies.create(verticalArrangement, alignment, composer, 0);
                int labelHash = Long.hashCode(composer.compositeKey);
                LocalsMap labelLocals = composer.currentLocals();
                UiModifier labelLocalModifier = ModifierMaterializer.materialize(composer, weightModifier);
                composer.startNode();
                if (composer.inserting) {
                    composer.createNode(nodeFactory);
                } else {
                    composer.useNode();
                }
                NodeUpdates.set(setMeasurePolicy, composer, labelMeasurePolicy);
                NodeUpdates.set(setLocals, composer, labelLocals);
                KeyUpdates.updateKey(labelHash, composer, setCompositeKey, composer);
                NodeUpdates.set(setModifier, composer, labelLocalModifier);
                String title = ResourceText.string(language.nameRes, composer);
                long textPrimary = colors.textPrimary;
                long labelSize = TextUnits.sp(17);
                FontWeightValue boldWeight = FontWeightValue.SEMI_BOLD;
                Texts.text(title, null, textPrimary, labelSize, boldWeight, 0L, null, 0L, 0, false, 0, 0, null, composer, 1597440, 0, 262058);
                String subtitle = ResourceText.string(language.subtitleRes, composer);
                long textSecondary = colors.textSecondary;
                long monoSize = TextUnits.sp(13);
                Texts.text(subtitle, null, textSecondary, monoSize, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 24576, 0, 262122);
                // Closes the label column node, after its title and subtitle texts.
                composer.endGroup(true);
                UiModifier checkModifier = Sizing.size(modifier, 26.0f);
                RoundedShape checkShape = Shapes.CIRCLE;
                UiModifier selectMarker = Clipping.clip(checkModifier, checkShape);
                // A selected marker is filled with the accent brush; an unselected one is a circle
                // with a 2-wide outline.
                UiModifier markerComposed = selectMarker.then(isSelected ? Backgrounds.withBrush(modifier, AccentBrush.create()) : Borders.withColor(2.0f, outlineColor, modifier, checkShape));
                BoxPolicy boxMeasurePolicy = BoxPolicies.create(Alignments.CENTER, false);
                int markerHash = Long.hashCode(composer.compositeKey);
                LocalsMap markerLocals = composer.currentLocals();
                UiModifier markerModifier = ModifierMaterializer.materialize(composer, markerComposed);
                composer.startNode();
                if (composer.inserting) {
                    composer.createNode(nodeFactory);
                } else {
                    composer.useNode();
                }
                NodeUpdates.set(setMeasurePolicy, composer, boxMeasurePolicy);
                NodeUpdates.set(setLocals, composer, markerLocals);
                KeyUpdates.updateKey(markerHash, composer, setCompositeKey, composer);
                NodeUpdates.set(setModifier, composer, markerModifier);
                // Each branch opens a group with its own key, so the single endGroup(false) below
                // balances either case; only the selected branch draws the icon.
                if (isSelected) {
                    composer.startGroup(2027129137);
                    VectorImage checkVector = IconCache.roundedCheck;
                    // IconCache.roundedCheck is a static slot; once it is filled, every later row
                    // and pass reuses the same VectorImage.
                    if (checkVector == null) {
                        // Builds the check mark icon once and caches it.
                        VectorImageBuilder builder = new VectorImageBuilder("Rounded.Check", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
                        int fillType = PathDefaults.FILL_TYPE;
                        SolidFill vectorFill = new SolidFill(BasicColors.BLACK);
                        // The path uses the 24 by 24 viewport declared on the builder and is
                        // filled black. It is drawn with the white color passed to IconView at
                        // size 16.
                        PathCommands vectorBuilder = new PathCommands((byte) 20);
                        vectorBuilder.moveTo(9.0f, 16.17f);
                        vectorBuilder.lineTo(5.53f, 12.7f);
                        vectorBuilder.curveToRelative(-0.39f, -0.39f, -1.02f, -0.39f, -1.41f, 0.0f);
                        vectorBuilder.curveToRelative(-0.39f, 0.39f, -0.39f, 1.02f, 0.0f, 1.41f);
                        vectorBuilder.lineToRelative(4.18f, 4.18f);
                        vectorBuilder.curveToRelative(0.39f, 0.39f, 1.02f, 0.39f, 1.41f, 0.0f);
                        vectorBuilder.lineTo(20.29f, 7.71f);
                        vectorBuilder.curveToRelative(0.39f, -0.39f, 0.39f, -1.02f, 0.0f, -1.41f);
                        vectorBuilder.curveToRelative(-0.39f, -0.39f, -1.02f, -0.39f, -1.41f, 0.0f);
                        vectorBuilder.lineTo(9.0f, 16.17f);
                        vectorBuilder.close();
                        VectorImageBuilder.addPath(builder, (ArrayList) vectorBuilder.nodes, vectorFill);
                        VectorImage built = builder.build();
                        IconCache.roundedCheck = built;
                        checkVector = built;
                    }
                    long white = BasicColors.WHITE;
                    UiModifier checkSize = Sizing.size(modifier, 16.0f);
                    IconView.icon(checkVector, null, checkSize, white, composer, 3504, 0);
                } else {
                    composer.startGroup(2027209861);
                }
                composer.endGroup(false);
                // These two calls close the marker box node and then the row node, matching the
                // last two startNode calls of this iteration.
                composer.endGroup(true);
                composer.endGroup(true);
            }
            // Ends the row-loop group, then closes the weighted content column node.
            composer.endGroup(false);
            composer.endGroup(true);
            String continueText = ResourceText.string(R.string.lang_continue, composer);
            Callback callback = this.onContinue;
            // The continue action is rebuilt only when onContinue changes or the slot is empty. It
            // captures the selectedLanguage holder itself, not its current value.
            boolean changedCb = composer.changed(callback);

            Object rememberedCb = composer.rememberedValue();
            if (changedCb || rememberedCb == emptySlot) {
                rememberedCb = new SelectionActions(callback, selectedId, (byte) 10);
                composer.updateRememberedValue(rememberedCb);
            }

            // The button sits below the weighted content column, padded 24 by 20.
            AppWidgets.primaryButton(continueText, (Action) rememberedCb, Paddings.padding(modifier, 24.0f, 20.0f), false, false, composer, 384, 24);
            // Closes the root column node opened at the start of the body.
            composer.endGroup(true);
        } else {
            // When rendering is skipped, the composer jumps to the end of the current group
            // without emitting anything.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
