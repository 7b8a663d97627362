/*
 * Composable functions for a brush-drawn indeterminate indicator and a fixed-size spinner spacer.
 * Each starts a group and builds change flags from its arguments. It then either emits content or
 * skips to the group end. After endRestartGroup it stores a restart lambda holding the same
 * arguments, so the composer can run it again.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public abstract class ProgressIndicators {
    /**
     * The spinner's width: 25 * 2 / 2.4142137, about 20.71. SpinnerPadding pairs it with a height
     * of 25.
     */
    public static final float arcSize = 25.0F * 2.0F / 2.4142137F;

    public static final void IndeterminateIndicator(Brush brush, UiModifier modifier, long j, UiComposer composer, int i) {
        composer.startGroup(1776202187);
        // Each parameter gets two flag bits: 4 or 32 when it changed, 2 or 16 when it did not, and
        // 128 is always set for j. With nothing changed and i = 0, dirty is 146, so masking with
        // 147 gives 146 and rendering depends only on bit 1.
        int dirty = (composer.changed(brush) ? 4 : 2) | i | (composer.changed(modifier) ? 32 : 16) | 128;
        if (composer.shouldRender(dirty & 1, (dirty & 147) != 146)) {
            composer.startDefaults();
            if ((i & 1) != 0 && !composer.getDefaultsInvalid()) {
                composer.skipToGroupEnd();
            } else {
                j = 9205357640488583168L;
            }
            // -897 clears bits 128, 256 and 512, which drops the flags for j once its default is
            // settled.
            dirty &= -897;
            composer.endDefaults();
            int brushDirty = dirty & 14;
            boolean brushChanged = brushDirty == 4;
            Object remembered = composer.rememberedValue();
            // The semantics lambda is rebuilt only when the brush changed or no value has been
            // remembered yet. Otherwise the stored one is reused.
            if (brushChanged || remembered == RememberSlots.EMPTY) {
                remembered = new IndicatorSemantics(brush, (byte) 8);
                composer.updateRememberedValue(remembered);
            }
            UiModifier indicatorModifier = Semantics.semantics(modifier, false, (Function1) remembered);
            BrushBox.Content(brush, Alignments.topCenter, ComposableLambdas.remember(-1653527038, new IndicatorContent(j, indicatorModifier), composer), composer, brushDirty | 432);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new IndicatorRestart(brush, modifier, j, i);
        }
    }

    public static final void SpinnerPadding(UiModifier modifier, UiComposer composer, int i, int i2) {
        int i3;
        composer.startGroup(694251107);
        // Bit 1 of i2 means the modifier was omitted. It is then marked static (6) and replaced by
        // the companion instance.
        int i4 = i2 & 1;
        if (i4 != 0) {
            i3 = i | 6;
        } else {
            i3 = (composer.changed(modifier) ? 4 : 2) | i;
        }
        if (composer.shouldRender(i3 & 1, (i3 & 3) != 2)) {
            if (i4 != 0) {
                modifier = ModifierCompanion.instance;
            }
            UiModifier sizedModifier = Sizing.size(modifier, arcSize, 25.0F);
            Spacers.spacer(composer, DrawModifiers.drawBehind(sizedModifier, new SpinnerDraw((byte) 0, ((ContentColor) composer.consume(ContentColorLocal.local)).value)));
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new SpinnerPaddingRestart(modifier, i, i2);
        }
    }
}
