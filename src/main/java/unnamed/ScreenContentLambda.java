/*
 * Composable wrapper that replays a fixed set of nine callbacks into the settings content call,
 * supplying the composer and a changed-flags value.
 */
package unnamed;

import kotlin.Unit;

/**
 * Calls settingsContent with the nine stored callbacks in the order they were given.
 */
public final class ScreenContentLambda implements BinaryAction {
    public final Action onBackClick;
    public final Action onSearchClick;
    public final Action onTabClick;
    public final Action onRetryClick;
    public final Action onAddClick;
    public final Action onDeleteClick;
    public final Action onEditClick;
    public final Action onShareClick;
    public final Action onCloseClick;

    /**
     * The trailing $changed argument is accepted but not stored.
     */
    public ScreenContentLambda(Action onBackClick, Action onSearchClick, Action onTabClick,
                               Action onRetryClick, Action onAddClick, Action onDeleteClick,
                               Action onEditClick, Action onShareClick, Action onCloseClick, int $changed) {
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
        // Argument order must match the settingsContent parameter order.
        AppUiUtils.settingsContent(this.onBackClick, this.onSearchClick, this.onTabClick,
                this.onRetryClick, this.onAddClick, this.onDeleteClick,
                this.onEditClick, this.onShareClick, this.onCloseClick,
                composer2, i);
        return Unit.INSTANCE;
    }
}
