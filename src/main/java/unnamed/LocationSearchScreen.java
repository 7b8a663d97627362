/*
 * Composable body of a location search column. It draws a title bar, a rounded search field with a
 * placeholder and a clear icon, and a row of three tabs. A content box then shows a spinner while
 * loading, an error state with retry when the location list is empty, or a lazy grid of items
 * otherwise. All inputs are the states and callbacks captured by the constructor. Each layout node
 * follows the same sequence: compute policy, key hash, local map and materialized modifier; start
 * a reusable node; create or reuse it; apply the four updaters; close it with endGroup(true).
 */
package unnamed;

import android.content.Context;

import com.calnerex.app.R;

import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.CoroutineScope;

public final class LocationSearchScreen implements ScopedContent {
    public final AppColors colors;
    /**
     * Scroll state of the list, attached to the content box modifier and handed to the bottom bar.
     */
    public final ListScrollState navController;
    public final MutableValueState searchQuery;
    public final IntValueState tabState;
    /**
     * Coroutine scope handed to the retry action.
     */
    public final CoroutineScope viewModel;
    public final LocationRepository repository;
    public final Context context;
    public final Function1 onItemClick;
    public final List items;
    public final ReadableState favoriteState;
    public final MutableValueState favorites;
    public final ReadableState onLocationSelect;
    public final MutableValueState selectedLocation;
    public final ReadableState onSelectAction;
    public final Function1 onSearchSubmit;
    /**
     * Boolean state: true selects the loading branch, and the retry action also receives it.
     */
    public final MutableValueState isLoading;
    /**
     * List state whose emptiness decides between the error state and the grid.
     */
    public final MutableValueState locations;
    /**
     * Boolean state controlling the bottom bar, also passed to the retry action.
     */
    public final MutableValueState showBottomBar;

    /**
     * Four parameters typed as mutable states are stored in fields declared as readable states.
     */
    public LocationSearchScreen(AppColors colors, ListScrollState navController, MutableValueState searchQuery,
                                IntValueState tabState, CoroutineScope viewModel, LocationRepository repository,
                                Context context, Function1 onItemClick, List items,
                                MutableValueState favoriteState, MutableValueState favorites, MutableValueState onLocationSelect,
                                MutableValueState selectedLocation, MutableValueState onSelectAction, Function1 onSearchSubmit,
                                MutableValueState isLoading, MutableValueState locations, MutableValueState showBottomBar) {
        this.colors = colors;
        this.navController = navController;
        this.searchQuery = searchQuery;
        this.tabState = tabState;
        this.viewModel = viewModel;
        this.repository = repository;
        this.context = context;
        this.onItemClick = onItemClick;
        this.items = items;
        this.favoriteState = favoriteState;
        this.favorites = favorites;
        this.onLocationSelect = onLocationSelect;
        this.selectedLocation = selectedLocation;
        this.onSelectAction = onSelectAction;
        this.onSearchSubmit = onSearchSubmit;
        this.isLoading = isLoading;
        this.locations = locations;
        this.showBottomBar = showBottomBar;
    }

    /**
     * Called with the column scope, the composer and the changed flags. Returns Unit after
     * emitting or skipping the whole column.
     */
    @Override
    public final Object invoke(Object scope, Object composer2, Object param) {
        // Each local holds one node updater: structuralEqualityPolicy sets the measure policy,
        // referentialEqualityPolicy2 the local map, neverEqualPolicy2 the key hash and
        // structuralEqualityPolicy2 the modifier.
        Policy structuralEqualityPolicy2 = NodeUpdaters.setModifier;
        Policy neverEqualPolicy2 = NodeUpdaters.setKeyHash;
        Policy referentialEqualityPolicy2 = NodeUpdaters.setLocalMap;
        Policy structuralEqualityPolicy = NodeUpdaters.setMeasurePolicy;
        RowScopeHolder $this$Column = (RowScopeHolder) scope;
        UiComposer $this$Column_u24lambda_u249 = (UiComposer) composer2;
        int $dirty1 = (Integer) param;
        HorizontalAlignment centerHorizontally = Alignments.centerHorizontally;
        BoxAlignment topStart = Alignments.topStart;
        VerticalArrangement top = Arrangements.top;
        // Acts as a null check on the scope.
        $this$Column.getClass();
        // The second argument is false only when bits 0x11 of the flags equal exactly 0x10: 16
        // gives false, while 17 or 0 gives true. When the composer skips, the else branch jumps to
        // the group end.
        if ($this$Column_u24lambda_u249.shouldExecute($dirty1 & 1, ($dirty1 & 0x11) != 16)) {
            FillModifier fillMaxSize = Sizes.fillMaxSize;
            // Outer column: top-arranged, start-aligned and filling the maximum size.
            ColumnPolicy columnPolicy = Columns.columnPolicy(top, Alignments.start, $this$Column_u24lambda_u249, 0);
            // The key hash and local map are read from the composer before the node starts, then
            // stored on the node by the updaters.
            int keyHash = Long.hashCode($this$Column_u24lambda_u249.compoundKeyHash);
            LocalMap localMap = $this$Column_u24lambda_u249.currentLocalMap();
            UiModifier columnModifier = ModifierMaterializer.materialize($this$Column_u24lambda_u249, fillMaxSize);
            UiNodeCompanion.instance.getClass();
            $this$Column_u24lambda_u249.startReusableNode();
            boolean inserting = $this$Column_u24lambda_u249.inserting;
            NodeFactory layoutNode = NodeConstructors.layoutNode;
            // On first composition the composer builds a new layout node, and on recomposition it
            // reuses the existing one. The same updater sequence follows in either case.
            if (inserting) {
                $this$Column_u24lambda_u249.createNode(layoutNode);
            } else {
                $this$Column_u24lambda_u249.useNode();
            }
            Updaters.set(structuralEqualityPolicy, $this$Column_u24lambda_u249, columnPolicy);
            Updaters.set(referentialEqualityPolicy2, $this$Column_u24lambda_u249, localMap);
            KeyHashUpdater.setKeyHash(keyHash, $this$Column_u24lambda_u249, neverEqualPolicy2, $this$Column_u24lambda_u249);
            Updaters.set(structuralEqualityPolicy2, $this$Column_u24lambda_u249, columnModifier);
            // Title bar text comes from a string resource looked up through the composer.
            ScreenWidgets.titleBar(StringResources.get(R.string.loc_title, $this$Column_u24lambda_u249), null, null,
                    $this$Column_u24lambda_u249, 0, 6);

            // search field row
            ModifierCompanion modifier = ModifierCompanion.instance;
            // Search box: full width, 16 units of horizontal padding, clipped to a 14-unit rounded
            // shape.
            UiModifier searchModifier = Clipping.clip(
                    Paddings.paddingSymmetric(Sizes.fillMaxWidth(modifier, 1.0F), 16.0F, 0.0F, 2),
                    RoundedShapes.rounded(14.0F));
            AppColors colors = this.colors;
            // The background is applied inside the clip, then a 1-unit outline border with the
            // same radius, then 14 by 12 inner padding. The icon and the field therefore sit
            // inside the bordered area.
            UiModifier backgroundModifier = Backgrounds.background(searchModifier, colors.surface, Layouts.rectangle);
            UiModifier borderedModifier = Paddings.padding(
                    CommonUtils.border(1.0F, colors.outline, backgroundModifier, RoundedShapes.rounded(14.0F)), 14.0F, 12.0F);
            VerticalAlignment centerVertically = Alignments.centerVertically;
            // Row children are centred vertically: search icon, a 10-unit gap, the text field box
            // and the optional clear icon.
            RowPolicy rowPolicy = Rows.rowPolicy(Arrangements.start, centerVertically, $this$Column_u24lambda_u249, 48);
            int rowKeyHash = Long.hashCode($this$Column_u24lambda_u249.compoundKeyHash);
            LocalMap rowLocalMap = $this$Column_u24lambda_u249.currentLocalMap();
            UiModifier rowModifier = ModifierMaterializer.materialize($this$Column_u24lambda_u249, borderedModifier);
            $this$Column_u24lambda_u249.startReusableNode();
            // Same create-or-reuse step as for the column.
            if ($this$Column_u24lambda_u249.inserting) {
                $this$Column_u24lambda_u249.createNode(layoutNode);
            } else {
                $this$Column_u24lambda_u249.useNode();
            }
            Updaters.set(structuralEqualityPolicy, $this$Column_u24lambda_u249, rowPolicy);
            Updaters.set(referentialEqualityPolicy2, $this$Column_u24lambda_u249, rowLocalMap);
            KeyHashUpdater.setKeyHash(rowKeyHash, $this$Column_u24lambda_u249, neverEqualPolicy2, $this$Column_u24lambda_u249);
            Updaters.set(structuralEqualityPolicy2, $this$Column_u24lambda_u249, rowModifier);
            VectorIcon searchIcon = ScreenParts.searchIcon();
            long searchIconTint = colors.textSecondary;
            // The search icon is 20 units and tinted with the secondary text colour.
            IconViews.icon(searchIcon, null, Sizes.size(modifier, 20.0F), searchIconTint, $this$Column_u24lambda_u249, 432, 0);
            ScreenParts.gap($this$Column_u24lambda_u249, Sizes.width(modifier, 10.0F));
            // Weight 1 with fill true lets the field box take the row width left after the icon,
            // the gap and the clear icon.
            WeightModifier weight = new WeightModifier(1.0F, true);
            BoxPolicy fieldBoxPolicy = Boxes.boxPolicy(topStart, false);
            int fieldKeyHash = Long.hashCode($this$Column_u24lambda_u249.compoundKeyHash);
            LocalMap fieldLocalMap = $this$Column_u24lambda_u249.currentLocalMap();
            UiModifier fieldBoxModifier = ModifierMaterializer.materialize($this$Column_u24lambda_u249, weight);
            $this$Column_u24lambda_u249.startReusableNode();
            if ($this$Column_u24lambda_u249.inserting) {
                $this$Column_u24lambda_u249.createNode(layoutNode);
            } else {
                $this$Column_u24lambda_u249.useNode();
            }
            Updaters.set(structuralEqualityPolicy, $this$Column_u24lambda_u249, fieldBoxPolicy);
            Updaters.set(referentialEqualityPolicy2, $this$Column_u24lambda_u249, fieldLocalMap);
            KeyHashUpdater.setKeyHash(fieldKeyHash, $this$Column_u24lambda_u249, neverEqualPolicy2, $this$Column_u24lambda_u249);
            Updaters.set(structuralEqualityPolicy2, $this$Column_u24lambda_u249, fieldBoxModifier);
            MutableValueState searchQuery = this.searchQuery;
            // Placeholder text shows only for an empty query. The two branches open replace groups
            // with different keys so the composer keeps them apart, and endGroup(false) closes
            // whichever one was opened.
            if (((String) searchQuery.getValue()).length() == 0) {
                $this$Column_u24lambda_u249.startReplaceGroup(1306759411);
                TextViews.text(StringResources.get(R.string.loc_search, $this$Column_u24lambda_u249), null, colors.textSecondary,
                        TextUnits.sp(14), null, 0L, null, 0L, 0, false, 0, 0, null, $this$Column_u24lambda_u249,
                        24576, 0, 262122);
            } else {
                $this$Column_u24lambda_u249.startReplaceGroup(1854912959);
            }
            $this$Column_u24lambda_u249.endGroup(false);
            // Holds the current query string, passed as the field value.
            final String showClearButton = (String) searchQuery.getValue();
            // Field text uses the primary colour at 14 sp, and the cursor brush is the accent
            // colour.
            TextFieldStyle textStyle = new TextFieldStyle(colors.textPrimary, TextUnits.sp(14), null, 0L, 0, 0L, 16777212);
            SolidBrush cursorBrush = new SolidBrush(BrandPalette.accent);
            UiModifier fieldModifier = Sizes.fillMaxWidth(modifier, 1.0F);
            // The change handler is created on the first pass, while the slot still holds the
            // empty marker, and is reused afterwards. It captures only searchQuery.
            Object onValueChange = $this$Column_u24lambda_u249.rememberedValue();
            EmptyMarker emptyValue = ComposerConstants.empty;
            if (onValueChange == emptyValue) {
                onValueChange = new StateLambda(searchQuery, (byte) 9);
                $this$Column_u24lambda_u249.updateRememberedValue(onValueChange);
            }
            TextFields.basicTextField(showClearButton, (Function1) onValueChange, fieldModifier, false, textStyle, null, null,
                    true, 0, 0, null, null, null, cursorBrush, null, $this$Column_u24lambda_u249, 100663728, 0, 48856);
            // Closes the weighted field box.
            $this$Column_u24lambda_u249.endGroup(true);
            // The clear icon appears only for a non-empty query: 18 units and clickable, with a
            // click action built once around searchQuery.
            if (((String) searchQuery.getValue()).length() > 0) {
                $this$Column_u24lambda_u249.startReplaceGroup(-859693032);
                VectorIcon closeIcon = Paddings.closeIcon();
                long closeIconTint = colors.textSecondary;
                UiModifier clearModifier = Sizes.size(modifier, 18.0F);
                Object onClear = $this$Column_u24lambda_u249.rememberedValue();
                if (onClear == emptyValue) {
                    onClear = new StateAction(searchQuery, (byte) 13);
                    $this$Column_u24lambda_u249.updateRememberedValue(onClear);
                }
                IconViews.icon(closeIcon, null, Clickables.clickable(clearModifier, false, null, (Function0) onClear, 15),
                        closeIconTint, $this$Column_u24lambda_u249, 48, 0);
            } else {
                $this$Column_u24lambda_u249.startReplaceGroup(-859588283);
            }
            $this$Column_u24lambda_u249.endGroup(false);
            // Closes the search row.
            $this$Column_u24lambda_u249.endGroup(true);

            // tab row
            Iterable tabs = CommonUtils.listOf(new String[]{
                    StringResources.get(R.string.loc_tab_recommended, $this$Column_u24lambda_u249),
                    StringResources.get(R.string.loc_tab_favorites, $this$Column_u24lambda_u249),
                    StringResources.get(R.string.loc_tab_all, $this$Column_u24lambda_u249)});
            // Tabs row: full width, padding 16 by 12, children spaced 18 units apart and
            // top-aligned. The labels come from three string resources, in the order recommended,
            // favourites, all.
            UiModifier tabsModifier = Paddings.padding(Sizes.fillMaxWidth(modifier, 1.0F), 16.0F, 12.0F);
            RowPolicy tabsPolicy = Rows.rowPolicy(new SpacedArrangement(18.0F, new AlignLambda((byte) 10)), Alignments.top,
                    $this$Column_u24lambda_u249, 6);
            int tabsKeyHash = Long.hashCode($this$Column_u24lambda_u249.compoundKeyHash);
            LocalMap tabsLocalMap = $this$Column_u24lambda_u249.currentLocalMap();
            UiModifier tabsRowModifier = ModifierMaterializer.materialize($this$Column_u24lambda_u249, tabsModifier);
            $this$Column_u24lambda_u249.startReusableNode();
            if ($this$Column_u24lambda_u249.inserting) {
                $this$Column_u24lambda_u249.createNode(layoutNode);
            } else {
                $this$Column_u24lambda_u249.useNode();
            }
            Updaters.set(structuralEqualityPolicy, $this$Column_u24lambda_u249, tabsPolicy);
            Updaters.set(referentialEqualityPolicy2, $this$Column_u24lambda_u249, tabsLocalMap);
            KeyHashUpdater.setKeyHash(tabsKeyHash, $this$Column_u24lambda_u249, neverEqualPolicy2, $this$Column_u24lambda_u249);
            Updaters.set(structuralEqualityPolicy2, $this$Column_u24lambda_u249, tabsRowModifier);
            // Opens a replace group around the tab loop, closed by the endGroup(false) after the
            // loop.
            $this$Column_u24lambda_u249.startReplaceGroup(978609933);
            Iterator iterator = tabs.iterator();
            int tabIndex = 0;
            IntValueState tabState;
            // tabState is assigned at every loop check, so it is set when the loop breaks and
            // stays in scope for the grid content later.
            while (true) {
                boolean hasNext = iterator.hasNext();
                tabState = this.tabState;
                if (!hasNext) {
                    break;
                }
                Object next = iterator.next();
                int nextIndex = tabIndex + 1;
                // Guards against the index wrapping negative after an overflow.
                if (tabIndex < 0) {
                    CommonUtils.throwIndexOverflow();
                    throw null;
                }
                String label = (String) next;
                // The click lambda is rebuilt when this slot's index differs from the previous
                // composition or the slot is still empty. It captures the index and tabState.
                boolean indexChanged = $this$Column_u24lambda_u249.changedInt(tabIndex);
                Object onTabClick = $this$Column_u24lambda_u249.rememberedValue();
                if (indexChanged || onTabClick == emptyValue) {
                    onTabClick = new TabClickLambda(tabIndex, tabState, (byte) 0);
                    $this$Column_u24lambda_u249.updateRememberedValue(onTabClick);
                }
                UiModifier tabModifier = Clickables.clickable(modifier, false, null, (Function0) onTabClick, 15);
                // Each tab is a clickable column centred horizontally, holding its label, a 6-unit
                // gap and an underline.
                ColumnPolicy tabPolicy = Columns.columnPolicy(top, centerHorizontally, $this$Column_u24lambda_u249, 48);
                int tabKeyHash = Long.hashCode($this$Column_u24lambda_u249.compoundKeyHash);
                LocalMap tabLocalMap = $this$Column_u24lambda_u249.currentLocalMap();
                UiModifier tabColumnModifier = ModifierMaterializer.materialize($this$Column_u24lambda_u249, tabModifier);
                UiNodeCompanion.instance.getClass();
                $this$Column_u24lambda_u249.startReusableNode();
                if ($this$Column_u24lambda_u249.inserting) {
                    $this$Column_u24lambda_u249.createNode(layoutNode);
                } else {
                    $this$Column_u24lambda_u249.useNode();
                }
                Updaters.set(structuralEqualityPolicy, $this$Column_u24lambda_u249, tabPolicy);
                Updaters.set(referentialEqualityPolicy2, $this$Column_u24lambda_u249, tabLocalMap);
                KeyHashUpdater.setKeyHash(tabKeyHash, $this$Column_u24lambda_u249, neverEqualPolicy2, $this$Column_u24lambda_u249);
                Updaters.set(structuralEqualityPolicy2, $this$Column_u24lambda_u249, tabColumnModifier);
                long tabColor;
                // The selected tab, where tabState equals tabIndex, gets the primary colour and
                // semibold weight. The others get the secondary colour and regular weight.
                if (tabState.getIntValue() == tabIndex) {
                    tabColor = colors.textPrimary;
                } else {
                    tabColor = colors.textSecondary;
                }
                TextViews.text(label, null, tabColor, TextUnits.sp(14),
                        tabState.getIntValue() == tabIndex ? FontWeights.semiBold : FontWeights.regular, 0L, null, 0L, 0,
                        false, 0, 0, null, $this$Column_u24lambda_u249, 24576, 0, 262058);
                // After the gap, a 28 by 3 rounded bar is drawn for every tab: accent gradient
                // when selected and transparent otherwise, so all tabs keep the same height.
                ScreenParts.gap($this$Column_u24lambda_u249, Sizes.height(modifier, 6.0F));
                // underline indicator of the selected tab
                Boxes.box(Backgrounds.backgroundBrush(
                        Clipping.clip(Sizes.height(Sizes.width(modifier, 28.0F), 3.0F), RoundedShapes.rounded(2.0F)),
                        tabState.getIntValue() == tabIndex ? BrandPalette.accentGradient() : new SolidBrush(ColorValues.transparent)),
                        $this$Column_u24lambda_u249, 0);
                // Closes this tab's column before the index advances.
                $this$Column_u24lambda_u249.endGroup(true);
                tabIndex = nextIndex;
            }
            // Closes the loop's replace group, then the tabs row.
            $this$Column_u24lambda_u249.endGroup(false);
            $this$Column_u24lambda_u249.endGroup(true);

            // content box
            ListScrollState navController = this.navController;
            // The content box fills the remaining size and is tied to the list scroll state. Its
            // children are aligned within it through boxScope.
            UiModifier contentModifier = Updaters.attachListState(fillMaxSize, navController);
            BoxPolicy contentPolicy = Boxes.boxPolicy(topStart, false);
            int contentKeyHash = Long.hashCode($this$Column_u24lambda_u249.compoundKeyHash);
            LocalMap contentLocalMap = $this$Column_u24lambda_u249.currentLocalMap();
            UiModifier contentBoxModifier = ModifierMaterializer.materialize($this$Column_u24lambda_u249, contentModifier);
            UiNodeCompanion.instance.getClass();
            $this$Column_u24lambda_u249.startReusableNode();
            if ($this$Column_u24lambda_u249.inserting) {
                $this$Column_u24lambda_u249.createNode(layoutNode);
            } else {
                $this$Column_u24lambda_u249.useNode();
            }
            Updaters.set(structuralEqualityPolicy, $this$Column_u24lambda_u249, contentPolicy);
            Updaters.set(referentialEqualityPolicy2, $this$Column_u24lambda_u249, contentLocalMap);
            KeyHashUpdater.setKeyHash(contentKeyHash, $this$Column_u24lambda_u249, neverEqualPolicy2, $this$Column_u24lambda_u249);
            Updaters.set(structuralEqualityPolicy2, $this$Column_u24lambda_u249, contentBoxModifier);
            MutableValueState isLoading = this.isLoading;
            boolean loading = (Boolean) isLoading.getValue();
            BoxScopeInstance boxScope = BoxScopeInstance.instance;
            // Loading takes priority: a spinner and loading text are centred in a full-size
            // column, and the locations list is not consulted.
            if (loading) {
                $this$Column_u24lambda_u249.startReplaceGroup(600247857);
                ColumnPolicy loadingPolicy = Columns.columnPolicy(Arrangements.center, centerHorizontally,
                        $this$Column_u24lambda_u249, 54);
                int loadingKeyHash = Long.hashCode($this$Column_u24lambda_u249.compoundKeyHash);
                LocalMap loadingLocalMap = $this$Column_u24lambda_u249.currentLocalMap();
                UiModifier loadingModifier = ModifierMaterializer.materialize($this$Column_u24lambda_u249, fillMaxSize);
                $this$Column_u24lambda_u249.startReusableNode();
                if ($this$Column_u24lambda_u249.inserting) {
                    $this$Column_u24lambda_u249.createNode(layoutNode);
                } else {
                    $this$Column_u24lambda_u249.useNode();
                }
                Updaters.set(structuralEqualityPolicy, $this$Column_u24lambda_u249, loadingPolicy);
                Updaters.set(referentialEqualityPolicy2, $this$Column_u24lambda_u249, loadingLocalMap);
                KeyHashUpdater.setKeyHash(loadingKeyHash, $this$Column_u24lambda_u249, neverEqualPolicy2,
                        $this$Column_u24lambda_u249);
                Updaters.set(structuralEqualityPolicy2, $this$Column_u24lambda_u249, loadingModifier);
                ProgressSpinners.circular(null, BrandPalette.accent, 2.0F, 0L, 0, 0.0F, $this$Column_u24lambda_u249, 384, 57);
                TextViews.text(SpacedText.spacedString(modifier, 12.0F, $this$Column_u24lambda_u249, R.string.loc_loading,
                                $this$Column_u24lambda_u249), null, colors.textMuted, TextUnits.sp(13), null, 0L, null, 0L, 0,
                        false, 0, 0, null, $this$Column_u24lambda_u249, 24576, 0, 262122);
                $this$Column_u24lambda_u249.endGroup(true);
                $this$Column_u24lambda_u249.endGroup(false);
            } else {
                // Only when not loading does an empty location list show the error state; a
                // non-empty list shows the grid.
                boolean noLocations = ((List) this.locations.getValue()).isEmpty();
                Context context = this.context;
                if (noLocations) {
                    $this$Column_u24lambda_u249.startReplaceGroup(-1089001685);
                    VectorIcon errorIcon = ErrorIcons.errorIcon();
                    String title = StringResources.get(R.string.loc_error_title, $this$Column_u24lambda_u249);
                    String body = StringResources.get(R.string.loc_error_body, $this$Column_u24lambda_u249);
                    String retry = StringResources.get(R.string.home2_retry, $this$Column_u24lambda_u249);
                    CoroutineScope viewModel = this.viewModel;
                    boolean viewModelChanged = $this$Column_u24lambda_u249.changedInstance(viewModel);
                    LocationRepository repository = this.repository;
                    // Bitwise | instead of || evaluates every changedInstance call, so all three
                    // inputs are checked on each pass. The retry lambda is rebuilt if the scope,
                    // the repository or the context changed.
                    boolean invalid = viewModelChanged | $this$Column_u24lambda_u249.changedInstance(repository)
                            | $this$Column_u24lambda_u249.changedInstance(context);
                    Object onRetry = $this$Column_u24lambda_u249.rememberedValue();
                    if (invalid || onRetry == emptyValue) {
                        // Retry captures the scope, the loading state, the repository, the context
                        // and the bottom-bar state.
                        onRetry = new RetryLambda(viewModel, isLoading, repository, context, this.showBottomBar, (byte) 1);
                        $this$Column_u24lambda_u249.updateRememberedValue(onRetry);
                    }
                    // The error state is centred in the content box, with title, body and retry
                    // label taken from string resources.
                    ScreenWidgets.errorState(errorIcon, title, body, retry, (Function0) onRetry,
                            boxScope.align(modifier, Alignments.center), $this$Column_u24lambda_u249, 0, 0);
                    $this$Column_u24lambda_u249.endGroup(false);
                } else {
                    $this$Column_u24lambda_u249.startReplaceGroup(-1088987246);
                    // Adaptive columns with a minimum width of 150 units, plus a spacing of 10
                    // units.
                    GridColumns columns = Paddings.adaptiveColumns(150.0F, 2);
                    SpacedArrangement spacing = new SpacedArrangement(10.0F, new AlignLambda((byte) 10));
                    boolean contextChanged = $this$Column_u24lambda_u249.changedInstance(context);
                    Function1 onItemClick = this.onItemClick;
                    // changedObject is used for the callbacks and states, and changedInstance for
                    // the context and the items list. Every check is evaluated for the same reason
                    // as with the retry inputs.
                    boolean changed2 = contextChanged | $this$Column_u24lambda_u249.changedObject(onItemClick);
                    List items = this.items;
                    boolean changed3 = changed2 | $this$Column_u24lambda_u249.changedInstance(items);
                    ReadableState favoriteState = this.favoriteState;
                    boolean changed4 = changed3 | $this$Column_u24lambda_u249.changedObject(favoriteState);
                    MutableValueState favorites = this.favorites;
                    boolean changed5 = changed4 | $this$Column_u24lambda_u249.changedObject(favorites);
                    ReadableState onLocationSelect = this.onLocationSelect;
                    boolean changed6 = changed5 | $this$Column_u24lambda_u249.changedObject(onLocationSelect);
                    MutableValueState selectedLocation = this.selectedLocation;
                    boolean changed7 = changed6 | $this$Column_u24lambda_u249.changedObject(selectedLocation);
                    ReadableState onSelectAction = this.onSelectAction;
                    boolean changed8 = changed7 | $this$Column_u24lambda_u249.changedObject(onSelectAction);
                    Function1 onSearchSubmit = this.onSearchSubmit;
                    boolean changed9 = changed8 | $this$Column_u24lambda_u249.changedObject(onSearchSubmit);
                    Object gridContent = $this$Column_u24lambda_u249.rememberedValue();
                    // The grid content lambda is rebuilt when any checked input changed and is
                    // otherwise reused from the slot.
                    if (changed9 || gridContent == emptyValue) {
                        gridContent = new LocationGridContent(items, tabState, searchQuery, context, onItemClick,
                                onSelectAction, onSearchSubmit, favoriteState, favorites, onLocationSelect, selectedLocation);
                        $this$Column_u24lambda_u249.updateRememberedValue(gridContent);
                    }
                    // The grid fills the content box and receives the remembered content lambda.
                    Layouts.lazyGrid(24966, 490, null, spacing, null, null, (Function1) gridContent,
                            $this$Column_u24lambda_u249, null, fillMaxSize, columns, false);
                    $this$Column_u24lambda_u249.endGroup(false);
                }
            }
            // The bottom bar and the 88-unit bottom spacer are emitted after whichever branch ran,
            // so they appear over every content state, aligned to the bottom of the box.
            BottomBars.bottomBar((Boolean) this.showBottomBar.getValue(), navController,
                    boxScope.align(modifier, Alignments.bottomCenter), colors.surface, BrandPalette.accent,
                    $this$Column_u24lambda_u249, 64);
            Backgrounds.spacer(Paddings.paddingEach(Sizes.fillMaxWidth(boxScope.align(modifier, Alignments.bottomStart), 1.0F),
                    0.0F, 0.0F, 0.0F, 88.0F, 7), $this$Column_u24lambda_u249, 0);
            // Closes the content box, then the outer column.
            $this$Column_u24lambda_u249.endGroup(true);
            $this$Column_u24lambda_u249.endGroup(true);
        } else {
            // Nothing changed, so the composer skips to the end of this group without emitting
            // anything.
            $this$Column_u24lambda_u249.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
