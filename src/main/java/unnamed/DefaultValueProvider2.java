/*
 * A table of zero-argument producers: invoke switches on the id byte fixed at construction and
 * returns the value for that id, from 0 to 28. Some ids return shared singletons or constants.
 * Others build a new object on every call, such as an OkHttpClient, a random UUID, size values or
 * a cancelled scope. Ids 6, 15 and 17 throw IllegalStateException naming a CompositionLocal that
 * is not present. The composable content classes in this document pass an instance,
 * NodeFactories.NODE_FACTORY, to composer.createNode.
 */
package unnamed;

import android.graphics.PathMeasure;

import com.google.firebase.auth.FirebaseAuth;

import java.util.UUID;

import kotlin.Unit;

import okhttp3.OkHttpClient;

public final class DefaultValueProvider2 implements Action {
    public final byte id;

    public DefaultValueProvider2(byte id) {
        this.id = id;
    }

    @Override
    public final Object invoke() {
        // Any id outside 0 to 28, including negative byte values, falls through to default and
        // yields null, the same result as ids 8, 10, 14 and 27.
        switch (this.id) {
            case 0: {
                LocalKey key = ContentLocals.KEY;
                return ContentDefault.INSTANCE;
            }
            case 1:
                return new DpValue(0.0f);
            case 2:
                return Boolean.FALSE;
            case 3:
                return EmptyAction.INSTANCE;
            case 4:
                return FirebaseAuth.getInstance();
            case 5:
                return Unit.INSTANCE;
            case 6:
                throw new IllegalStateException("CompositionLocal LocalHostDefaultProvider not present");
            case 7:
                // A new client is built on every call, so callers that want to share one client
                // must keep the instance they get back.
                return new OkHttpClient();
            case 8:
                return null;
            case 9: {
                LocalKey key = StyleLocals.KEY;
                return StyleDefault.INSTANCE;
            }
            case 10:
                return null;
            case 11:
                return new DpValue(48.0f);
            case 12:
                return new NodeFactories(3);
            case 13:
                return new SizeValue(0, 0);
            case 14:
                return null;
            case 15:
                throw new IllegalStateException("CompositionLocal LocalLifecycleOwner not present");
            case 16: {
                LocalKey key = OwnerLocals.KEY;
                return NodeOps.FALLBACK;
            }
            case 17:
                throw new IllegalStateException("CompositionLocal LocalSavedStateRegistryOwner not present");
            case 18:
                return Unit.INSTANCE;
            case 19:
                return Boolean.FALSE;
            case 20:
                return NoOpHandler.INSTANCE;
            case 21:
                return UUID.randomUUID();
            case 22:
                return new ModelState();
            case 23: {
                // Builds a factory (builder id 13) with a single initializer (InitializerLambdas
                // id 9) registered for the SavedModel class, and returns what build produces.
                FactoryBuilder builder = new FactoryBuilder((byte) 13);
                InitializerLambdas initializer = new InitializerLambdas((byte) 9);
                builder.addInitializer(ClassRefs.of(SavedModel.class), initializer);
                return builder.build();
            }
            case 24: {
                // A scope that is cancelled right away.
                TaskScope scope = Scopes.create(DispatcherRefs.MAIN);
                Scopes.cancel(scope, null);
                return scope;
            }
            case 25:
                return new StateBox();
            case 26:
                return new PathMeasurer(new PathMeasure());
            case 27:
                return null;
            case 28: {
                ValueKey key = SettingsLocals.KEY;
                return ValueDefaults.STANDARD;
            }
            default:
                return null;
        }
    }
}
