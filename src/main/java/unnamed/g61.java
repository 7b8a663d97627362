package unnamed;

import kotlin.jvm.functions.Function3;

/** A composable body with a scope (Kotlin's Function3) whose call the files spell b. */
public interface g61 extends Function3<Object, Object, Object, Object> {
    Object b(Object first, Object second, Object third);

    @Override
    default Object invoke(Object first, Object second, Object third) {
        return b(first, second, third);
    }
}
