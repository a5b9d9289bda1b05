/*
 * Builds a purchase-plans presenter with an error dialog, binds its view model and adapter to the
 * layout, routes submit clicks to it and starts it. Alongside, it combines the organization's VoIP
 * settings with the signed-in user's membership in that organization into a Boolean and feeds each
 * value to onPermissionChanged as CAN_MANAGE_VOIP. The repositories are injected in the
 * constructor, so they are ready when onCreate starts observing. onDestroy stops the presenter and
 * disposes the permission subscription.
 */
package com.garlelia.android.crew.voip;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garlelia.android.crew.Application;
import com.garlelia.android.crew.R;
import app.databinding.PlansScreenBinding;
import com.garlelia.android.crew.monitor.core.CrewPermission;
import app.base.OrganizationPermissionActivity;
import com.google.common.base.Optional;

import app.data.CompositeMembershipRepository;
import app.data.OrganizationRepository;
import app.lifecycle.rx.LiveDataExtensionsKt;
import app.membership.TeamMembership;
import app.org.CallSettings;
import app.rx3.RxUtils;
import hu.akarnokd.rxjava3.bridge.RxJavaBridge;
import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.BiFunction;
import voip.VoipAvailability;

import javax.inject.Inject;

/**
 * Screen for buying VoIP plans. It closes when the error dialog is dismissed or the
 * CAN_MANAGE_VOIP permission is lost.
 */
public final class VoipPurchasePlansActivity extends OrganizationPermissionActivity {

    @Inject
    public CompositeMembershipRepository membershipRepository;
    @Inject
    public OrganizationRepository organizationRepository;

    /**
     * Holds the permission subscription; disposed in onDestroy.
     */
    private final CompositeDisposable disposables;
    private PurchasePlansPresenter presenter;

    public VoipPurchasePlansActivity() {
        super();

        // Injection runs in the constructor, before onCreate, so both repositories are set when
        // observeVoipPermission reads them.
        Application.getInstance().getComponent().inject(this);
        disposables = new CompositeDisposable();
    }

    /**
     * Only CAN_MANAGE_VOIP is handled. Losing it closes the screen, and gaining it changes
     * nothing.
     */
    @Override
    public void onPermissionChanged(final CrewPermission permission, final boolean permitted) {
        switch (permission) {
            case CAN_MANAGE_VOIP:
                if (!permitted) {
                    finishActivity();
                }
                break;

        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Every dismissal, including through the OK button, runs the dismiss listener and closes
        // the screen.
        final AlertDialog errorDialog = new AlertDialog.Builder(this, R.style.DialogTheme)
                .setPositiveButton(R.string.global_OK, DismissClickListener.instance)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {

                    @Override
                    public final void onDismiss(final DialogInterface dialogInterface) {
                        finishActivity();
                    }
                })
                .create();

        // Kept in a field so the click listener and onDestroy can reach it later.
        final PurchasePlansPresenter purchasePlansPresenter =
                new PurchasePlansPresenter(this, errorDialog);

        presenter = purchasePlansPresenter;

        final PlansScreenBinding binding = (PlansScreenBinding) DataBindingUtil
                .setContentView(this, R.layout.voip_purchase_plans);

        // presenter was assigned just above, so the view model is bound here.
        binding.setItem(presenter != null ?  presenter.getViewModel() : null);
        binding.setClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(final View view) {
                // Only the submit view triggers a purchase; the presenter is read from the field
                // at click time.
                if (view.getId() == R.id.submit) {
                    final PurchasePlansPresenter presenter = VoipPurchasePlansActivity.this.presenter;
                    if (presenter != null) {
                        presenter.submit();
                    }
                }
            }
        });

        // Tells RecyclerView that adapter content changes do not change its own size.
        binding.itemList.setHasFixedSize(true);

        final RecyclerView planList = binding.itemList;
        planList.setLayoutManager(new LinearLayoutManager(this));

        planList.setAdapter(presenter != null ? presenter.getAdapter() : null);

        if (purchasePlansPresenter != null) {
            // Starts only after the view model, click listener and adapter are bound.
            purchasePlansPresenter.start();
        }
        observeVoipPermission();
    }

    private final void observeVoipPermission() {
        final OrganizationRepository organizationRepository = this.organizationRepository;

        // filterNonNull drops null organizations, toObservable turns the LiveData into an RxJava 3
        // stream, and the bridge converts it to RxJava 2 before mapping each organization to an
        // Optional of its VoIP settings.
        Observable settingsObservable = RxJavaBridge.toV2Observable(LiveDataExtensionsKt.toObservable(
                LiveDataExtensionsKt.filterNonNull(organizationRepository.getOrganization(getOrganizationId()))))
                .map(OrganizationVoipSettingsMapper.instance);

        final CompositeMembershipRepository membershipRepository = this.membershipRepository;

        // combineLatest emits nothing until both streams have emitted, then re-emits on every
        // change of either, pairing the latest settings with the latest membership.
        settingsObservable = Observable.combineLatest(settingsObservable, RxJavaBridge.toV2Observable(LiveDataExtensionsKt.toObservable(
                LiveDataExtensionsKt.filterNonNull(membershipRepository.observeByUserAndOrganization(getSignedInUserId(), getOrganizationId()))))
                , (BiFunction<Optional<CallSettings>, TeamMembership, PurchaseExaminer>) (Optional<CallSettings> settingsOptional, TeamMembership membership) -> {
                    // Present settings give an examiner backed by VoipAvailability.isEnabled for
                    // that membership; absent settings give DisallowedExaminer, which yields
                    // false.
                    if (settingsOptional.isPresent()) {
                        final CallSettings voipSettings = settingsOptional.get();
                        // Guava's get never returns null for a present Optional, so this check
                        // only guards that rule.
                        if (voipSettings == null) {
                            throw new IllegalStateException("Unexpected Optional state");
                        }

                        final VoipAvailability availability = new VoipAvailability(voipSettings, membership);
                        // The method reference is not evaluated here; ExaminerSolver calls it
                        // downstream.
                        return  availability::isEnabled;
                    } else {
                        return  DisallowedExaminer.instance;
                    }
                });
        // Turns each examiner into the Boolean its solve returns.
        settingsObservable = settingsObservable.map(ExaminerSolver.instance);

        // RxUtils subscribes on RxJava 3 and logs a failure of the stream.
        final Observable<Boolean> allowedObservable = settingsObservable;
        // Converted to RxJava 3 for RxUtils, and the resulting disposable bridged back to RxJava 2
        // for the CompositeDisposable; each Boolean is reported as the CAN_MANAGE_VOIP state.
        disposables.add(RxJavaBridge.toV2Disposable(RxUtils.subscribeFlowable(RxJavaBridge.toV3Observable(allowedObservable),
                allowed -> onPermissionChanged(CrewPermission.CAN_MANAGE_VOIP, allowed))));
    }

    @Override
    protected void onDestroy() {
        final PurchasePlansPresenter presenter = this.presenter;
        if (presenter != null) {
            // Stops the presenter and disposes the permission stream before super.onDestroy, so no
            // emission reaches a destroyed activity.
            presenter.stop();
        }
        disposables.dispose();
        super.onDestroy();
    }

    /**
     * Single launcher instance; its private constructor prevents any other.
     */
    public static final PurchasePlansLauncher launcher = new PurchasePlansLauncher();

    public static final class PurchasePlansLauncher {
        private PurchasePlansLauncher() {}

        public final void start(final Context context, final String organizationId) {
            final Bundle bundle = new Bundle();
            // The organization id travels as the organizationId extra of the launch intent.
            bundle.putString("organizationId", organizationId);
            final Intent intent = new Intent(context, VoipPurchasePlansActivity.class);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }
}
