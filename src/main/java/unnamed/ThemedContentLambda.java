package unnamed;

import kotlin.jvm.functions.Function3;

public final class ThemedContentLambda implements Function3 {
    public final ih1 theme;
    public final boolean animate;
    public final l13 shape;
    public final q51 content;

    public ThemedContentLambda(ih1 theme, boolean animate, l13 shape, q51 content) {
        this.theme = theme;
        this.animate = animate;
        this.shape = shape;
        this.content = content;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        x52 modifier = (x52) obj;
        UiComposer composer = (UiComposer) obj2;
        ((Number) obj3).intValue();
        // V and p(false) bracket the remembered lookup and must stay paired on every path through
        // this method.
        composer.V(-1525724089);
        Object remembered = composer.K();
        // The o72 is created only on the first pass and stored with g0. Later calls read back the
        // same instance, so the interaction source survives recomposition.
        if (remembered == i60.a) {
            remembered = new o72();
            composer.g0(remembered);
        }
        o72 interactionSource = (o72) remembered;
        x52 result = fh1.a(u52.a, interactionSource, this.theme).d(new c10(interactionSource, null, false, this.animate, null, this.shape, this.content));
        composer.p(false);
        return result;
    }
}
