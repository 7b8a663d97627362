/*
 * Draws the subscription screen as composable content. The outer layer is a full-size column with
 * a top bar that runs onBack, followed by a vertically scrollable, padded, centered column. That
 * column shows the logo, a title that depends on isPremium, an optional line counting bonus days
 * left, and a card filled by PaletteContent. Premium users then see an explanatory text and a
 * manage button; others see a plans card and an invite button. Both buttons run ActivityActions
 * built around the activity and kept in remembered slots across passes.
 */
package unnamed;

import android.app.Activity;

import com.android.billingclient.api.ProductDetails;
import com.calnerex.app.R;

import java.util.ArrayList;
import java.util.Set;

import kotlin.Unit;

public final class SubscriptionContent implements ScopedContent {
    public final Activity activity;

    public final Action onBack;
    /**
     * When true, the screen shows the active-premium title, body and manage button instead of the
     * upgrade title, plans card and invite button.
     */
    public final boolean isPremium;
    public final AppColors palette;
    /**
     * When true, a line with the number of bonus days left is shown under the title.
     */
    public final boolean showBonus;

    public SubscriptionContent(Action onBack,
                               boolean isPremium,
                               AppColors palette,
                               boolean showBonus,
                               Activity activity,
                               ArrayList plans,
                               ProductDetails productDetails,
                               MutableValue planState,
                               MutableValue purchaseState) {
        this.onBack = onBack;
        this.isPremium = isPremium;
        this.palette = palette;
        this.showBonus = showBonus;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        UiComposer composer = (UiComposer) obj2;
        int intVal = (Integer) obj3;

        if (composer.shouldRender(intVal & 1, (intVal & 0x11) != 16)) {
            FillModifier fillFlex = Sizing.FILL_MAX_SIZE;
            VerticalSpacing arrangement = Arrangements.TOP;
            ColumnPolicy columnMeasurePolicy = ColumnPolicies.create(arrangement, Alignments.START, composer, 0);
            int compositeHash = Long.hashCode(composer.compositeKey);
            LocalsMap locals = composer.currentLocals();
            UiModifier localModifier = ModifierMaterializer.materialize(composer, fillFlex);
            composer.startNode();
            DefaultValueProvider2 nodeFactory = NodeFactories.NODE_FACTORY;
            if (composer.inserting) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            NodeUpdater setMeasurePolicy = NodeOps.SET_MEASURE_POLICY;
            NodeUpdates.set(setMeasurePolicy, composer, columnMeasurePolicy);
            NodeUpdater setLocals = NodeOps.SET_LOCALS;
            NodeUpdates.set(setLocals, composer, locals);
            NodeUpdater setCompositeKey = NodeOps.SET_COMPOSITE_KEY;
            // The root node pushes its key through NodeUpdates.set followed by finishKey, while
            // the scroll column below uses KeyUpdates.updateKey instead.
            NodeUpdates.set(setCompositeKey, composer, Integer.valueOf(compositeHash));
            NodeUpdates.finishKey(composer);
            NodeUpdater setModifier = NodeOps.SET_MODIFIER;
            NodeUpdates.set(setModifier, composer, localModifier);

            AppWidgets.topBar(ResourceText.string(R.string.settings_subscription, composer), this.onBack, null, composer, 0, 4);

            // fillFlex is reused as the base, so the scroll column fills the space left under the
            // top bar. It gets 18 of horizontal padding and 32 at the bottom, and its scroll state
            // comes from Scrolling.rememberState.
            UiModifier padded = Paddings.paddingSides(Paddings.paddingSymmetric(Scrolling.scrollable(fillFlex, Scrolling.rememberState(composer), true), 18.0f, 0.0f, 2), 0.0f, 0.0f, 0.0f, 32.0f, 7);
            ColumnPolicy columnMeasurePolicy2 = ColumnPolicies.create(arrangement, Alignments.CENTER_HORIZONTALLY, composer, 48);
            int compositeHash2 = Long.hashCode(composer.compositeKey);
            LocalsMap locals2 = composer.currentLocals();
            UiModifier localModifier2 = ModifierMaterializer.materialize(composer, padded);
            composer.startNode();
            if (composer.inserting) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            NodeUpdates.set(setMeasurePolicy, composer, columnMeasurePolicy2);
            NodeUpdates.set(setLocals, composer, locals2);
            KeyUpdates.updateKey(compositeHash2, composer, setCompositeKey, composer);
            NodeUpdates.set(setModifier, composer, localModifier2);

            // This group stays open until the endGroup(false) just before the two node closings at
            // the end of the body.
            composer.startGroup(504696321);
            AppWidgets.logo(84.0f, null, composer, 6, 2);

            BaseModifier modifier = BaseModifier.INSTANCE;
            Spacers.spacer(composer, Sizing.height(modifier, 12.0f));

            String titleText = ResourceText.string(this.isPremium ? R.string.prem_active_title : R.string.home2_upgrade_title, composer);

            long titleColor = this.palette.textPrimary;
            long textSize = TextUnits.sp(24);
            FontWeightValue titleWeight = FontWeightValue.BOLD;
            TextAlignValue centerAlign = new TextAlignValue(3);

            Texts.text(titleText, null, titleColor, textSize, titleWeight, 0L, centerAlign, 0L, 0, false, 0, 0, null, composer, 1597440, 0, 261034);

            if (this.showBonus) {
                composer.startGroup(504891744);
                // Whole days until the bonus ends, never less than one.
                int bonusDaysLeft = (int) (((PremiumAccess.expiresAt() - System.currentTimeMillis()) / 86400000L) + 1L);
                // Example: 36 hours left is 129600000 ms; divided by 86400000 that gives 1, plus 1
                // makes 2 days. With 1 hour left it is 0 + 1 = 1. An expiry 3 days in the past
                // gives -3 + 1 = -2, which this clamp raises to 1.
                if (bonusDaysLeft < 1) {
                    bonusDaysLeft = 1;
                }

                Spacers.spacer(composer, Sizing.height(modifier, 8.0f));

                // The day count is passed both as the plural quantity and as the format argument.
                String bonusText = ResourceText.plural(R.plurals.home2_bonus_days_left, bonusDaysLeft, new Object[]{bonusDaysLeft}, composer);

                long bonusColor = this.palette.highlight;
                long textSize2 = TextUnits.sp(14);
                FontWeightValue bonusWeight = FontWeightValue.MEDIUM;

                Texts.text(bonusText, null, bonusColor, textSize2, bonusWeight, 0L, null, 0L, 0, false, 0, 0, null, composer, 1597440, 0, 262058);
                composer.endGroup(false);
            } else {
                // The no-bonus case opens and closes an empty group under its own key, so each
                // branch leaves a group behind.
                composer.startGroup(505353024);
                composer.endGroup(false);
            }

            UiModifier premiumModifier = LayoutShortcuts.spacedFillWidth(modifier, 18.0f, composer, modifier, 1.0f);

            // The card content is PaletteContent id 5, wrapped by ComposableLambdas.create under a
            // fixed key.
            AppWidgets.card(premiumModifier, false, 0.0f, null, ComposableLambdas.create(1769554101, new PaletteContent(this.palette, (byte) 5), composer), composer, 24582, 14);

            Spacers.spacer(composer, Sizing.height(modifier, 18.0f));
            AppColors colors = this.palette;
            Activity activity = this.activity;
            RememberMarker emptySlot = RememberSlots.EMPTY;

            if (this.isPremium) {
                composer.startGroup(506325091);
                Texts.text(ResourceText.string(R.string.prem_active_body, composer), null, colors.textSecondary, TextUnits.sp(14), null, 0L, new TextAlignValue(3), 0L, 0, false, 0, 0, null, composer, 24576, 0, 261098);

                String manageText = LayoutShortcuts.spacedString(modifier, 18.0f, composer, R.string.prem_manage, composer);
                // changedInstance compares the activity with the one seen at this position last
                // time. A different Activity, or an empty slot, builds a new ActivityActions with
                // id 0; otherwise the stored one is reused.
                boolean changedActivity = composer.changedInstance(activity);
                Object rememberedActivity = composer.rememberedValue();
                if (changedActivity || rememberedActivity == emptySlot) {
                    rememberedActivity = new ActivityActions(activity, (byte) 0);
                    composer.updateRememberedValue(rememberedActivity);
                }
                AppWidgets.textButton(manageText, (Action) rememberedActivity, null, null, composer, 0, 12);
                composer.endGroup(false);
            } else {
                // An empty group is opened and closed at once, and then a separate group holds the
                // plans card and the invite button.
                composer.startGroup(506814240);
                composer.endGroup(false);
                Set emptySet = EmptySetHolder.INSTANCE;

                UiModifier plansModifier = Sizing.fillMaxWidth(modifier, 1.0f);

                composer.startGroup(506909100);
                AppWidgets.card(plansModifier, false, 0.0f, null, ComposableLambdas.create(1256372802, new PaletteContent(colors, (byte) 6), composer), composer, 24582, 14);

                String inviteText = LayoutShortcuts.spacedString(modifier, 18.0f, composer, R.string.store_invite_button, composer);
                // Same reuse rule as the manage button, here with ActivityActions id 1.
                boolean changedInvite = composer.changedInstance(activity);
                Object rememberedInvite = composer.rememberedValue();
                if (changedInvite || rememberedInvite == emptySlot) {
                    rememberedInvite = new ActivityActions(activity, (byte) 1);
                    composer.updateRememberedValue(rememberedInvite);
                }
                AppWidgets.primaryButton(inviteText, (Action) rememberedInvite, null, false, false, composer, 0, 28);
                composer.endGroup(false);
            }

            // These three calls close group 504696321, then the scroll column node, then the root
            // node, in reverse order of opening.
            composer.endGroup(false);
            composer.endGroup(true);
            composer.endGroup(true);
        } else {
            composer.skipToGroupEnd();
        }

        return Unit.INSTANCE;
    }
}
