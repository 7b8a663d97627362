/*
 * Builds a clickable modifier with an indication, both tied to one remembered InteractionSource.
 * The work happens inside a composer group that is opened and closed around it.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

public final class ThemedContentLambda implements Function3 {
    public final Indication theme;
    public final boolean animate;
    public final Shape shape;
    public final Function0 content;

    public ThemedContentLambda(Indication theme, boolean animate, Shape shape, Function0 content) {
        this.theme = theme;
        this.animate = animate;
        this.shape = shape;
        this.content = content;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        UiModifier modifier = (UiModifier) obj;
        UiComposer composer = (UiComposer) obj2;
        ((Number) obj3).intValue();
        // startGroup and endGroup must pair, so the remembered slot read inside stays aligned with
        // this group across recompositions.
        composer.startGroup(-1525724089);
        Object remembered = composer.rememberedValue();
        // The InteractionSource is created only on the first pass and stored with updateRememberedValue. Later calls read back the
        // same instance, so the interaction source survives recomposition.
        if (remembered == RememberSlots.EMPTY) {
            remembered = new InteractionSource();
            composer.updateRememberedValue(remembered);
        }
        InteractionSource interactionSource = (InteractionSource) remembered;
        // The same interactionSource feeds both the indication and the ClickableElement, so the
        // indication observes the interactions the clickable emits. animate, shape and content are
        // passed to the clickable as given.
        UiModifier result = IndicationKt.indication(ModifierCompanion.instance, interactionSource, this.theme).then(new ClickableElement(interactionSource, null, false, this.animate, null, this.shape, this.content));
        composer.endGroup(false);
        return result;
    }
}
