package unnamed;

/** Options for a navigation call, including the destination to pop up to. */
public final class RouteBackStackState {
    public final AnimBuilder popUpOptions;
    public boolean launchSingleTop;
    public boolean restoreState;
    public boolean popUpInclusive;
    public boolean saveState;
    public String routeName;
    public int popUpToId = -1;

    public RouteBackStackState() {
        AnimBuilder options = new AnimBuilder();
        options.enter = -1;
        options.exit = -1;
        popUpOptions = options;
    }

    /** Sets the destination id to pop up to. */
    public final void setPopUpToId(int i) {
        this.popUpToId = i;
        this.popUpInclusive = false;
    }

    /** Sets onboarding as the route to pop up to. */
    public final void setOnboardingRoute() {
        if (StringChecks.isNullOrBlank("onboarding")) {
            throw new IllegalArgumentException("Cannot pop up to an empty route");
        }
        this.routeName = "onboarding";
        this.popUpInclusive = false;
    }
}
