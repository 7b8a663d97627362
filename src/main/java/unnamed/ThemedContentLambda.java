package unnamed;

import kotlin.jvm.functions.Function0;

public final class ThemedContentLambda implements g61 {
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

    @Override // unnamed.g61
    public final Object b(Object obj, Object obj2, Object obj3) {
        UiModifier modifier = (UiModifier) obj;
        UiComposer composer = (UiComposer) obj2;
        ((Number) obj3).intValue();
        // V and p(false) bracket the remembered lookup and must stay paired on every path through
        // this method.
        composer.V(-1525724089);
        Object remembered = composer.K();
        // The InteractionSource is created only on the first pass and stored with g0. Later calls read back the
        // same instance, so the interaction source survives recomposition.
        if (remembered == RememberSlots.EMPTY) {
            remembered = new InteractionSource();
            composer.g0(remembered);
        }
        InteractionSource interactionSource = (InteractionSource) remembered;
        UiModifier result = IndicationKt.indication(ModifierCompanion.instance, interactionSource, this.theme).then(new ClickableElement(interactionSource, null, false, this.animate, null, this.shape, this.content));
        composer.p(false);
        return result;
    }
}
