package com.garlelia.android.crew.voip;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.garlelia.android.crew.Application;
import com.garlelia.android.crew.R;
import com.garlelia.android.crew.databinding.VoipPurchasePlansBinding;
import com.garlelia.android.crew.di.VoipActivityComponent;
import com.garlelia.android.crew.examiner.PurchaseExaminer;
import com.garlelia.android.crew.examiner.voip.SettingsPurchaseExaminer;
import com.garlelia.android.crew.monitor.core.CrewPermission;
import app.base.OrganizationPermissionActivity;
import com.google.common.base.Optional;

import app.shared.core.data.repository.MembershipRepository;
import app.shared.core.data.repository.OrganizationRepository;
import app.shared.rx.RxHelper;
import io.crew.android.models.membership.Membership;
import io.crew.android.models.organization.VoipSettings;
import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.BiFunction;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;

/**
 * Screen for buying VoIP plans. It returns home when the error dialog is dismissed or the
 * CAN_MANAGE_VOIP permission is lost.
 */
public final class VoipPurchasePlansActivity extends OrganizationPermissionActivity {

    public MembershipRepository membershipRepository;
    public OrganizationRepository organizationRepository;

    private final CompositeDisposable disposables;
    private PurchasePlansPresenter presenter;

    /**
     * Injection runs in the constructor, so the repositories are set before onCreate reaches
     * observeVoipPermission.
     */
    public VoipPurchasePlansActivity() {
        super();

        final Application application = Application.getInstance();
        final VoipActivityComponent.VoipActivityComponentBuilder componentBuilder =
                application.getComponent().voipActivityComponentBuilder();
        componentBuilder.activity(this);
        componentBuilder.build().inject(this);
        disposables = new CompositeDisposable();
    }

    /**
     * Only CAN_MANAGE_VOIP is handled. Losing it sends the user home, and gaining it changes
     * nothing.
     */
    @Override
    public void onPermissionChanged(final CrewPermission permission, final boolean permitted) {
        switch (permission) {
            case CAN_MANAGE_VOIP:
                if (!permitted) {
                    goToHome();
                }
                break;

        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Every dismissal, including through the OK button, runs the dismiss listener and returns
        // home.
        final AlertDialog errorDialog = new AlertDialog.Builder(this, R.style.DialogTheme)
                .setPositiveButton(R.string.global_OK, DismissClickListener.instance)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {

                    @Override
                    public final void onDismiss(final DialogInterface dialogInterface) {
                        goToHome();
                    }
                })
                .create();

        // 242 is the default-arguments mask for the parameters passed as null
        final PurchasePlansPresenter purchasePlansPresenter =
                new PurchasePlansPresenter(this, null, getSignedInUserId(), getOrganizationId(),
                                           null, null,  null, null,
                                           errorDialog, 242, null);

        // Kept in a field so the click listener and onDestroy reach the same presenter.
        presenter = purchasePlansPresenter;

        final VoipPurchasePlansBinding binding = (VoipPurchasePlansBinding) DataBindingUtil
                .setContentView(this, R.layout.voip_purchase_plans);

        binding.setViewModel(presenter != null ?  presenter.getViewModel() : null);
        binding.setClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(final View view) {
                // Only the submit view triggers a purchase; other clicks are ignored.
                if (view.getId() == R.id.submit) {
                    final PurchasePlansPresenter presenter = VoipPurchasePlansActivity.this.presenter;
                    if (presenter != null) {
                        presenter.submit();
                    }
                }
            }
        });

        // Changes to the adapter's contents do not resize the list itself.
        binding.plans.setHasFixedSize(true);

        final RecyclerView planList = binding.plans;

        planList.setAdapter(presenter != null ? presenter.getAdapter() : null);

        if (purchasePlansPresenter != null) {
            // Started after binding, so the view model and adapter are attached before the
            // presenter runs.
            purchasePlansPresenter.start();
        }
        observeVoipPermission();
    }

    /**
     * Pairs the organization's VoIP settings with the user's membership and passes the resulting
     * allowed flag to onPermissionChanged.
     */
    private final void observeVoipPermission() {
        final OrganizationRepository organizationRepository = this.organizationRepository;

        Observable settingsObservable = RxHelper.toObservable(
                RxHelper.unwrap(organizationRepository.getOrganization(getOrganizationId())))
                .map(OrganizationVoipSettingsMapper.instance);

        final MembershipRepository membershipRepository = this.membershipRepository;

        settingsObservable = Observable.combineLatest(settingsObservable, RxHelper.toObservable(
                RxHelper.unwrap(membershipRepository.getMembership(getSignedInUserId(), getOrganizationId())))
                , (BiFunction<Optional<VoipSettings>, Membership, PurchaseExaminer>) (Optional<VoipSettings> settingsOptional, Membership membership) -> {
                    // Missing VoIP settings deny access, since DisallowedExaminer always answers
                    // false.
                    if (settingsOptional.isPresent()) {
                        final VoipSettings voipSettings = settingsOptional.get();
                        // A present Guava Optional never holds null, so this only guards that
                        // assumption.
                        if (voipSettings == null) {
                            throw new IllegalStateException("Unexpected Optional state");
                        }

                        return  new SettingsPurchaseExaminer(voipSettings, membership);
                    } else {
                        return  DisallowedExaminer.instance;
                    }
                });
        settingsObservable = settingsObservable.map(ExaminerSolver.instance);

        // Wraps onPermissionChanged as a Kotlin Function1 taking the stream's Boolean, as
        // RxHelper.subscribe requires.
        class PermissionSetter extends Lambda implements Function1 {

            public final void applyPermission(boolean allowed) {
                onPermissionChanged(CrewPermission.CAN_MANAGE_VOIP, allowed);
            }

            @Override
            public Object invoke(Object p1) {
                applyPermission(((Boolean)p1).booleanValue());
                return (Object) Unit.INSTANCE;
            }
            PermissionSetter() { super(1); }
        }

        io.reactivex.f0.a.a(RxHelper.subscribe(settingsObservable, new PermissionSetter()), disposables);
    }

    @Override
    protected void onDestroy() {
        // The presenter is stopped before the activity is torn down.
        final PurchasePlansPresenter presenter = this.presenter;
        if (presenter != null) {
            presenter.stop();
        }
        disposables.e();
        super.onDestroy();
    }

    public static final PurchasePlansLauncher launcher = new PurchasePlansLauncher((DefaultConstructorMarker) null);

    public static final class PurchasePlansLauncher {
        private PurchasePlansLauncher() {}

        /**
         * The organization id is passed in the "organizationId" extra.
         */
        public final void start(final Context context, final String organizationId) {
            final Bundle bundle = new Bundle();
            bundle.putString("organizationId", organizationId);
            final Intent intent = new Intent(context, VoipPurchasePlansActivity.class);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }

        public PurchasePlansLauncher(DefaultConstructorMarker marker) {
            this();
        }
    }
}
