package unnamed;

import android.view.ViewParent;

public final class ViewParentGetter extends MethodReference implements Callback {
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
