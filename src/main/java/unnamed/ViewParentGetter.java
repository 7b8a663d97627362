/*
 * A Kotlin function reference to ViewParent.getParent. invoke casts its single argument to
 * ViewParent, throwing ClassCastException otherwise, and returns that parent's own parent, which
 * is null at the top of the hierarchy; INSTANCE is the shared reference.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

import android.view.ViewParent;

public final class ViewParentGetter extends FunctionReferenceImpl implements Function1 {
   public static final ViewParentGetter INSTANCE = new ViewParentGetter(1, ViewParent.class, "getParent", "getParent()Landroid/view/ViewParent;", 0);

   public ViewParentGetter(int arity, Class owner, String name, String signature, int flags) {
      super(arity, owner, name, signature, flags);
   }

   @Override
   public final Object invoke(Object p0) {
      ViewParent parent = (ViewParent) p0;
      return parent.getParent();
   }
}
