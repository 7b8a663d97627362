package unnamed;

/**
 * Calls screenContent with the nine stored callbacks in the order they were given.
 */
public final class ScreenContentLambda implements BinaryAction {
    public final Function0 onBackClick;
    public final Function0 onSearchClick;
    public final Function0 onTabClick;
    public final Function0 onRetryClick;
    public final Function0 onAddClick;
    public final Function0 onDeleteClick;
    public final Function0 onEditClick;
    public final Function0 onShareClick;
    public final Function0 onCloseClick;

    public ScreenContentLambda(Function0 onBackClick, Function0 onSearchClick, Function0 onTabClick,
                               Function0 onRetryClick, Function0 onAddClick, Function0 onDeleteClick,
                               Function0 onEditClick, Function0 onShareClick, Function0 onCloseClick, int $changed) {
        this.onBackClick = onBackClick;
        this.onSearchClick = onSearchClick;
        this.onTabClick = onTabClick;
        this.onRetryClick = onRetryClick;
        this.onAddClick = onAddClick;
        this.onDeleteClick = onDeleteClick;
        this.onEditClick = onEditClick;
        this.onShareClick = onShareClick;
        this.onCloseClick = onCloseClick;
    }

    @Override
    public final Object invoke(Object composer, Object param2) {
        UiComposer composer2 = (UiComposer) composer;
        ((Integer) param2).getClass();
        int i = ChangedFlags.updateChangedFlags(1);
        ScreenParts.screenContent(this.onBackClick, this.onSearchClick, this.onTabClick,
                this.onRetryClick, this.onAddClick, this.onDeleteClick,
                this.onEditClick, this.onShareClick, this.onCloseClick,
                composer2, i);
        return KotlinUnit.INSTANCE;
    }
}
