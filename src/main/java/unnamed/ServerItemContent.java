/*
 * Emits the row content for one server entry, run with a composer and a change mask. When the
 * composer says the body must run, it builds a row holding a flag icon, a weighted text column, a
 * circular favourite button and a selection icon; otherwise it skips to the group end. The column
 * stacks a title row (country, optional premium icon, optional unlocked label), a subtitle row
 * (location and latency) and an optional badge row. Each layout node is opened with
 * startReusableNode and closed by endGroup(true) in strict nesting order. Every conditional branch
 * opens its own keyed group, even when that group is empty.
 */
package unnamed;

import com.calnerex.app.R;
import com.calnerex.app.model.Server;

import java.util.ArrayList;

import kotlin.Unit;

public final class ServerItemContent implements TriFunction {
    public final Server server;
    public final ClickAction onFavoriteClick;
    public final boolean isSelected;
    public final AppColors colors;
    public final BadgeInfo badge;
    public final ArrayList tags;
    public final boolean isUnlocked;
    /**
     * Latency in milliseconds; null is treated as unknown and drawn in the muted colour.
     */
    public final Integer pingMs;
    public final boolean isFavorite;

    public ServerItemContent(Server server, ClickAction onFavoriteClick, boolean isSelected, AppColors colors, BadgeInfo badge, ArrayList tags, boolean isUnlocked, Integer pingMs, boolean isFavorite) {
        this.server = server;
        this.onFavoriteClick = onFavoriteClick;
        this.isSelected = isSelected;
        this.colors = colors;
        this.badge = badge;
        this.tags = tags;
        this.isUnlocked = isUnlocked;
        this.pingMs = pingMs;
        this.isFavorite = isFavorite;
    }

    @Override
    public final Object invoke(Object scope, Object composerArg, Object changedArg) {
        UiComposer composer = (UiComposer) composerArg;
        int changed = (Integer) changedArg;
        // The change mask is tested twice: bit 0 is passed as is, and the second argument is true
        // unless bits 0 and 4 read exactly 16.
        if (composer.shouldExecute(changed & 1, (changed & 0x11) != 16)) {
            VerticalAlign centerVertically = Alignments.centerVertically;
            HorizontalArrangement start = Arrangements.start;
            RowPolicy rowPolicy = RowPolicies.rowMeasurePolicy(start, centerVertically, composer, 48);
            int rowKeyHash = Long.hashCode(composer.compositeKey);
            LocalsMap rowLocals = composer.currentLocals();
            EmptyModifier emptyModifier = EmptyModifier.INSTANCE;
            UiModifier rowModifier = ModifierMaterializer.materialize(composer, emptyModifier);
            // This setup is repeated for every layout below: open a reusable node, create it when
            // inserting or reuse the existing one otherwise, then apply the measure policy,
            // locals, key hash and modifier in that order.
            composer.startReusableNode();
            boolean inserting = composer.inserting;
            // The same layout-node factory serves every node built in this row.
            NodeFactory nodeFactory = NodeFactories.layoutNode;
            if (inserting) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            NodeSetter setPolicy = NodeSetters.setMeasurePolicy;
            NodeUpdater.set(setPolicy, composer, rowPolicy);
            NodeSetter setLocals = NodeSetters.setLocals;
            NodeUpdater.set(setLocals, composer, rowLocals);
            Integer rowKey = rowKeyHash;
            NodeSetter setKeyHash = NodeSetters.setKeyHash;
            NodeUpdater.set(setKeyHash, composer, rowKey);
            // The root row sets its key hash with NodeUpdater.set and commit, while the nested
            // nodes go through NodeKeys.updateKeyHash.
            NodeUpdater.commit(composer);
            NodeSetter setModifier = NodeSetters.setModifier;
            NodeUpdater.set(setModifier, composer, rowModifier);
            Server server = this.server;
            // The flag icon is 40 wide and is followed by a 12-wide gap before the text column.
            AppWidgets.flagIcon(server.getIcon(), 40.0F, composer, 48);
            Spacers.spacer(composer, Sizes.width(emptyModifier, 12.0F));

            // Text column taking the remaining row width
            UiModifier weighted = RowModifiers.weight();
            ColumnPolicy columnPolicy = ColumnPolicies.columnMeasurePolicy(Arrangements.top, Alignments.start, composer, 0);
            int columnKeyHash = Long.hashCode(composer.compositeKey);
            LocalsMap columnLocals = composer.currentLocals();
            UiModifier columnModifier = ModifierMaterializer.materialize(composer, weighted);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            NodeUpdater.set(setPolicy, composer, columnPolicy);
            NodeUpdater.set(setLocals, composer, columnLocals);
            NodeKeys.updateKeyHash(columnKeyHash, composer, setKeyHash, composer);
            NodeUpdater.set(setModifier, composer, columnModifier);

            // Title row: country, premium icon, unlocked label
            RowPolicy titlePolicy = RowPolicies.rowMeasurePolicy(start, centerVertically, composer, 48);
            int titleKeyHash = Long.hashCode(composer.compositeKey);
            LocalsMap titleLocals = composer.currentLocals();
            UiModifier titleModifier = ModifierMaterializer.materialize(composer, emptyModifier);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            NodeUpdater.set(setPolicy, composer, titlePolicy);
            NodeUpdater.set(setLocals, composer, titleLocals);
            NodeKeys.updateKeyHash(titleKeyHash, composer, setKeyHash, composer);
            NodeUpdater.set(setModifier, composer, titleModifier);
            String country = server.getCountry();
            AppColors colors = this.colors;
            long primaryText = colors.textPrimary;
            long accentColor = colors.accent;
            long mutedColor = colors.textMuted;
            long countrySize = TextUnits.sp(15);
            TextWeight medium = TextWeight.medium;
            // The country text takes weight 1 in the title row, so the icons after it keep their
            // own size and the text gets the rest.
            TextComponents.text(country, new WeightModifier(1.0F, false), primaryText, countrySize, medium, 0L, null, 0L, 2, false, 1, 0, null, composer, 1597440, 24960,
                    241576);
            if (server.isPremium()) {
                // Each branch opens a group with its own key, even the empty else branch, so the
                // two shapes of the title row stay distinct between recompositions.
                composer.startGroup(-1790804193);
                Spacers.spacer(composer, Sizes.width(emptyModifier, 6.0F));
                VectorIcon premiumIcon = UiResources.premiumIcon();
                String premiumLabel = UiResources.stringResource(R.string.loc_premium, composer);
                long premiumColor = colors.accent;
                IconViews.icon(premiumIcon, premiumLabel, Sizes.size(emptyModifier, 16.0F), premiumColor, composer, 384, 0);
                composer.endGroup(false);
            } else {
                composer.startGroup(-1790587007);
                composer.endGroup(false);
            }
            // The unlocked label is small (10 sp, semi-bold) in the success colour, preceded by a
            // 4-wide gap.
            if (this.isUnlocked) {
                composer.startGroup(-1790545746);
                Spacers.spacer(composer, Sizes.width(emptyModifier, 4.0F));
                TextComponents.text(UiResources.stringResource(R.string.loc_unlocked, composer), null, colors.success, TextUnits.sp(10), TextWeight.semiBold, 0L, null, 0L, 0, false, 0, 0, null,
                        composer, 1597440, 0, 262058);
                composer.endGroup(false);
            } else {
                composer.startGroup(-1790342975);
                composer.endGroup(false);
            }
            // Closes the title row node; the next row opens as its sibling inside the column.
            composer.endGroup(true);

            // Subtitle row: location text and latency
            RowPolicy subtitlePolicy = RowPolicies.rowMeasurePolicy(start, centerVertically, composer, 48);
            int subtitleKeyHash = Long.hashCode(composer.compositeKey);
            LocalsMap subtitleLocals = composer.currentLocals();
            UiModifier subtitleModifier = ModifierMaterializer.materialize(composer, emptyModifier);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            NodeUpdater.set(setPolicy, composer, subtitlePolicy);
            NodeUpdater.set(setLocals, composer, subtitleLocals);
            NodeKeys.updateKeyHash(subtitleKeyHash, composer, setKeyHash, composer);
            NodeUpdater.set(setModifier, composer, subtitleModifier);
            // The location text also takes weight 1, so the latency block keeps its natural width
            // after it.
            String subtitle = ServerUtils.getDisplayLocation(server);
            long secondaryText = colors.textSecondary;
            long subtitleSize = TextUnits.sp(12);
            TextComponents.text(subtitle, new WeightModifier(1.0F, false), secondaryText, subtitleSize, null, 0L, null, 0L, 2, false, 1, 0, null, composer, 24576, 24960, 241640);
            Integer ping = this.pingMs;
            pingSection: {
                // The latency block is hidden only when there is no value and ServerPing reports
                // no ping in progress for this server; during a ping it is drawn with a null
                // value.
                if (ping == null) {
                    ServerPing pingInstance = ServerPing.INSTANCE;
                    if (!ServerPing.isPinging(server)) {
                        composer.startGroup(733203128);
                        composer.endGroup(false);
                        break pingSection;
                    }
                }
                composer.startGroup(732877349);
                Spacers.spacer(composer, Sizes.width(emptyModifier, 8.0F));
                ServerVisuals.signalIndicator(ping, null, composer, 0);
                Spacers.spacer(composer, Sizes.width(emptyModifier, 4.0F));
                String pingText = ServerVisuals.latencyText(ping);
                long pingColor = colors.success;
                long badColor = colors.danger;
                // Muted when unknown, otherwise coloured by latency threshold
                if (ping != null && ping.intValue() >= 0) {
                    if (ping.intValue() >= 120) {
                        pingColor = ping.intValue() < 250 ? accentColor : badColor;
                    }
                } else {
                    pingColor = mutedColor;
                }
                TextComponents.text(pingText, null, pingColor, TextUnits.sp(12), medium, 0L, null, 0L, 0, false, 0, 0, null, composer, 1597440, 0, 262058);
                composer.endGroup(false);
            }
            composer.endGroup(true);
            BadgeInfo badge = this.badge;
            ArrayList tags = this.tags;
            // The badge row is emitted when a badge exists or at least one tag is present; badge
            // may still be null when only tags are shown, and both are passed through.
            if (badge == null && tags.isEmpty()) {
                composer.startGroup(1865280157);
                composer.endGroup(false);
            } else {
                composer.startGroup(1864957261);
                // Top padding of 4 separates the badge row from the subtitle, and its children are
                // spaced 4 apart.
                UiModifier badgeRowModifier = SharedUtils.padding(emptyModifier, 0.0F, 4.0F, 0.0F, 0.0F, 13);
                RowPolicy badgePolicy = RowPolicies.rowMeasurePolicy(new SpacedArrangement(4.0F, new AlignLambda((byte) 10)), centerVertically, composer, 54);
                int badgeKeyHash = Long.hashCode(composer.compositeKey);
                LocalsMap badgeLocals = composer.currentLocals();
                UiModifier badgeModifier = ModifierMaterializer.materialize(composer, badgeRowModifier);
                composer.startReusableNode();
                if (composer.inserting) {
                    composer.createNode(nodeFactory);
                } else {
                    composer.useNode();
                }
                NodeUpdater.set(setPolicy, composer, badgePolicy);
                NodeUpdater.set(setLocals, composer, badgeLocals);
                NodeKeys.updateKeyHash(badgeKeyHash, composer, setKeyHash, composer);
                NodeUpdater.set(setModifier, composer, badgeModifier);
                ServerBadges.badge(badge, null, composer, 0);
                ServerBadges.tags(tags, null, composer, 0);
                // endGroup(true) closes the badge row node and endGroup(false) then closes the
                // keyed group opened for this branch, in that order.
                composer.endGroup(true);
                composer.endGroup(false);
            }
            // Closes the text column and returns to the outer row for the favourite button.
            composer.endGroup(true);

            // Favorite toggle button
            UiModifier favoriteModifier = ClickModifiers.clickable(ClipModifiers.clip(Sizes.size(emptyModifier, 48.0F), CircleShapes.circle), false, null, onFavoriteClick, 15);
            LayoutPolicy boxPolicy = BoxPolicies.boxMeasurePolicy(Alignments.center, false);
            int boxKeyHash = Long.hashCode(composer.compositeKey);
            LocalsMap boxLocals = composer.currentLocals();
            UiModifier boxModifier = ModifierMaterializer.materialize(composer, favoriteModifier);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            NodeUpdater.set(setPolicy, composer, boxPolicy);
            NodeUpdater.set(setLocals, composer, boxLocals);
            NodeKeys.updateKeyHash(boxKeyHash, composer, setKeyHash, composer);
            NodeUpdater.set(setModifier, composer, boxModifier);
            boolean isFavorite = this.isFavorite;
            // A filled icon in the accent colour marks a favourite; otherwise an outlined icon in
            // the muted colour is shown.
            VectorIcon favoriteIcon = isFavorite ? FilledIcons.favorite() : OutlinedIcons.favorite();
            String favoriteLabel = UiResources.stringResource(R.string.loc_tab_favorites, composer);
            long favoriteColor = isFavorite ? accentColor : mutedColor;
            IconViews.icon(favoriteIcon, favoriteLabel, Sizes.size(emptyModifier, 21.0F), favoriteColor, composer, 384, 0);
            // Closes the favourite box; the selection icon that follows sits directly in the outer
            // row.
            composer.endGroup(true);
            VectorIcon selectedIcon = StatusIcons.selected();
            // The selection icon is always drawn; only its colour changes, accent when selected
            // and muted otherwise.
            long selectedColor = this.isSelected ? accentColor : mutedColor;
            IconViews.icon(selectedIcon, null, Sizes.size(emptyModifier, 20.0F), selectedColor, composer, 432, 0);
            // Closes the outer row opened at the start, balancing the first startReusableNode.
            composer.endGroup(true);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
