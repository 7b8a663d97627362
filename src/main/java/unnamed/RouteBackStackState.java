package unnamed;

/** Options for a navigation call, including the destination to pop up to. */
public final class RouteBackStackState {
    public final w70 popUpOptions;
    public boolean launchSingleTop;
    public boolean restoreState;
    public boolean popUpInclusive;
    public boolean saveState;
    public String routeName;
    public int popUpToId = -1;

    public RouteBackStackState() {
        w70 options = new w70();
        options.a = -1;
        options.b = -1;
        popUpOptions = options;
    }

    /** Sets the destination id to pop up to. */
    public final void setPopUpToId(int i) {
        this.popUpToId = i;
        this.popUpInclusive = false;
    }

    /** Sets onboarding as the route to pop up to. */
    public final void setOnboardingRoute() {
        if (qh3.X("onboarding")) {
            throw new IllegalArgumentException("Cannot pop up to an empty route");
        }
        this.routeName = "onboarding";
        this.popUpInclusive = false;
    }
}
