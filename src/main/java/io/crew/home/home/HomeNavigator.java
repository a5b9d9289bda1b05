/*
 * Static helpers that drive navigation and dialogs for a HomeActivity2. Each public method passes
 * its arguments unchanged to a private helper. Opening an entity selects a scope and tab on the
 * activity's view model. Dialog helpers show NPS, rate-app and what's-new fragments on the support
 * fragment manager under the fixed tags nps, rate_app and whats_new. addInline appends a privacy
 * view to the activity's container, and getFragmentForItem turns a HomeViewItemFragmentKey into a
 * new fragment carrying scope arguments.
 */
package io.crew.home.home;

import android.view.View;

import androidx.fragment.app.Fragment;

import app.lantatra.LantaTraFragment;
import app.config2.AppConfig2;
import app.consent.ConsentDialogs;
import migration2.ModalViewItem;
import app.navigation.scope.EntityScopeDirections;
import app.drawer.NpsScoreFragment;
import rateapp.RateAppDialogFragment;
import kotlin.NoWhenBranchMatchedException;
import app.scope.CrewScope;
import app.whatsnew.WhatsNewDialog;

import io.crew.android.models.entity.EntityType;
import io.crew.home.admin.AdminFragment;
import io.crew.home.calendar.CalendarFragment;
import io.crew.home.inbox.CoworkerFragment;
import io.crew.home.inbox.InboxFragment;

public final class HomeNavigator {
    /**
     * The view model's scope and tab are always updated; only an ORGANIZATION target also becomes
     * the app-wide scope through AppConfig2's scope tracker.
     */
    private static final void openEntity(HomeActivity2 receiver, EntityType type, String targetEntityId, HomeTab tab) {
        receiver.getViewModel().selectScopeWithTab(targetEntityId, type, tab);
        if (type == EntityType.ORGANIZATION) {
            AppConfig2.getInstance().getScopeTracker().setScope(CrewScope.Companion.create(targetEntityId));
        }
    }

    private static final void showNpsSurvey(HomeActivity2 receiver, String organizationId) {
        NpsScoreFragment fragment = new NpsScoreFragment();
        // Arguments are set before show, because Fragment.setArguments is rejected once the
        // fragment is added and its state saved.
        fragment.setArguments(NpsScoreFragment.ArgsFactory.createArgs(organizationId));
        fragment.show(receiver.getSupportFragmentManager(), "nps");
    }

    private static final void showRateAppDialog(HomeActivity2 receiver, String orgId, String versionName) {
        RateAppDialogFragment dialog = new RateAppDialogFragment();
        dialog.setArguments(RateAppDialogFragment.Companion.createArguments(orgId, versionName));
        dialog.show(receiver.getSupportFragmentManager(), "rate_app");
    }

    private static final void addInlineView(HomeActivity2 receiver, ModalViewItem inlineView) {
        // A null view from buildPrivacyView leaves the container unchanged.
        View view = ConsentDialogs.buildPrivacyView(receiver, inlineView);
        if (view != null) {
            receiver.getBindings().container.addView(view);
        }
    }

    private static final Fragment createFragmentForItem(HomeViewItemFragmentKey fragmentInfo) {
        Fragment fragment;
        // Each type gets a fresh fragment whose arguments come from the matching
        // EntityScopeDirections start action, built from the key's scope entity and id; for
        // example, a CALENDAR key yields a CalendarFragment with calendarStart arguments.
        switch (fragmentInfo.getType()) {
            case INBOX:
                fragment = new InboxFragment();
                fragment.setArguments(EntityScopeDirections.Companion.inboxStart(fragmentInfo.getScopeEntity(), fragmentInfo.getScopeId()).getArguments());
                break;
            case COWORKER:
                fragment = new CoworkerFragment();
                fragment.setArguments(EntityScopeDirections.Companion.coworkerStart(fragmentInfo.getScopeEntity(), fragmentInfo.getScopeId()).getArguments());
                break;
            case CALENDAR:
                fragment = new CalendarFragment();
                fragment.setArguments(EntityScopeDirections.Companion.calendarStart(fragmentInfo.getScopeEntity(), fragmentInfo.getScopeId()).getArguments());
                break;
            case ADMIN:
                fragment = new AdminFragment();
                fragment.setArguments(EntityScopeDirections.Companion.adminStart(fragmentInfo.getScopeEntity(), fragmentInfo.getScopeId()).getArguments());
                break;
            // Reuses the calendarStart arguments but creates a LantaTraFragment instead of a
            // CalendarFragment.
            case CALENDAR_ALWAYS_ON:
                fragment = new LantaTraFragment();
                fragment.setArguments(EntityScopeDirections.Companion.calendarStart(fragmentInfo.getScopeEntity(), fragmentInfo.getScopeId()).getArguments());
                break;
            // All five HomeViewItemType constants have a case above, so only a constant without a
            // case would reach this throw.
            default:
                throw new NoWhenBranchMatchedException();
        }

        return fragment;
    }

    public static final void navigateToEntity(HomeActivity2 receiver, EntityType type, String targetEntityId, HomeTab tab) {
        openEntity(receiver, type, targetEntityId, tab);
    }

    public static final void showNps(HomeActivity2 receiver, String organizationId) {
        showNpsSurvey(receiver, organizationId);
    }

    public static final void showRateApp(HomeActivity2 receiver, String orgId, String versionName) {
        showRateAppDialog(receiver, orgId, versionName);
    }

    public static final void showWhatsNew(HomeActivity2 receiver) {
        showWhatsNewDialog(receiver);
    }

    public static final void addInline(HomeActivity2 receiver, ModalViewItem inlineView) {
        addInlineView(receiver, inlineView);
    }

    public static final Fragment getFragmentForItem(HomeViewItemFragmentKey fragmentInfo) {
        return createFragmentForItem(fragmentInfo);
    }

    private static final void showWhatsNewDialog(HomeActivity2 receiver) {
        // Shown without arguments.
        WhatsNewDialog dialog = new WhatsNewDialog();
        dialog.show(receiver.getSupportFragmentManager(), "whats_new");
    }
}
