package unnamed;

import kotlin.jvm.functions.Function0;

public final class ThemedContentLambda implements g61 {
    public final ih1 theme;
    public final boolean animate;
    public final l13 shape;
    public final Function0 content;

    public ThemedContentLambda(ih1 theme, boolean animate, l13 shape, Function0 content) {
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
        if (remembered == i60.a) {
            remembered = new InteractionSource();
            composer.g0(remembered);
        }
        InteractionSource interactionSource = (InteractionSource) remembered;
        UiModifier result = fh1.a(ModifierCompanion.instance, interactionSource, this.theme).then(new c10(interactionSource, null, false, this.animate, null, this.shape, this.content));
        composer.p(false);
        return result;
    }
}
