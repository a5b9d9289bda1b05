/*
 * Fills the plans list and hands the hosting screen its view model and adapter. start fills the
 * list, submit only shows the error dialog with the no-longer-supported message, and stop
 * dismisses that dialog if it is showing. The selection lives in the adapter: it starts on the
 * first period, moves with row taps and is read by getSelectedPlan.
 */
package com.garlelia.android.crew.voip;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.voip.PurchasePlansViewModel;
import app.voip.VoipPurchasePlansViewData;

import com.garlelia.android.crew.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Drives the VoIP plans screen: lists the plan periods (monthly, annual) and
 * answers a submit. Buying voice minutes from the app is no longer offered, like upgrading in
 * VoipMinutesPresenter, so submit shows the error dialog, whose dismissal leaves the screen.
 */
public final class PurchasePlansPresenter {

    /**
     * Used only to read the error message string at submit.
     */
    @NonNull
    private final Context context;
    /**
     * Comes from the caller with its own dismiss behavior; stop bypasses that behavior.
     */
    @NonNull
    private final AlertDialog errorDialog;

    /** Submit is enabled: a plan period is always selected. */
    @NonNull
    private final PurchasePlansViewModel viewModel =
            new PurchasePlansViewModel(new VoipPurchasePlansViewData(true));

    /**
     * Holds both the plans and the selection.
     */
    @NonNull
    private final PlansAdapter adapter = new PlansAdapter();

    public PurchasePlansPresenter(@NonNull final Context context,
                                  @NonNull final AlertDialog errorDialog) {
        this.context = context;
        this.errorDialog = errorDialog;
    }

    @NonNull
    public PurchasePlansViewModel getViewModel() {
        return viewModel;
    }

    @NonNull
    public RecyclerView.Adapter<?> getAdapter() {
        return adapter;
    }

    /** Shows the plan periods, the first one selected. */
    public void start() {
        // Rows follow the enum's declaration order.
        adapter.setPlans(Arrays.asList(VoipPurchasePlanType.values()));
    }

    /** The dialog is dismissed without leaving a window behind the finished activity. */
    public void stop() {
        if (errorDialog.isShowing()) {
            // The listener is cleared first, so this dismissal does not run the caller's dismiss
            // action.
            errorDialog.setOnDismissListener(null);
            errorDialog.dismiss();
        }
    }

    public void submit() {
        // The message is set on each submit, replacing any message the caller put in the dialog.
        errorDialog.setMessage(context.getString(R.string.upgrading_to_crew_pro_is_no_longer_supported));
        errorDialog.show();
    }

    @Nullable
    public VoipPurchasePlanType getSelectedPlan() {
        // Null only while the list is empty, as before start.
        return adapter.getSelected();
    }

    /**
     * MONTHLY and any other plan type share the monthly label.
     */
    private static int labelOf(@NonNull final VoipPurchasePlanType plan) {
        switch (plan) {
            case ANNUAL:
                return R.string.voip_plan_annual;
            case MONTHLY:
            default:
                return R.string.voip_plan_monthly;
        }
    }

    /** One single-choice row per plan period. */
    private static final class PlansAdapter extends RecyclerView.Adapter<PlanHolder> {

        @NonNull
        private final List<VoipPurchasePlanType> plans = new ArrayList<>();
        /**
         * An index into plans, reset to 0 by each setPlans.
         */
        private int selectedPosition = 0;

        void setPlans(@NonNull final List<VoipPurchasePlanType> plans) {
            this.plans.clear();
            this.plans.addAll(plans);
            selectedPosition = 0;
            notifyDataSetChanged();
        }

        @Nullable
        VoipPurchasePlanType getSelected() {
            // Guards the empty list, where index 0 is out of range.
            return selectedPosition < plans.size() ? plans.get(selectedPosition) : null;
        }

        @NonNull
        @Override
        public PlanHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
            // The platform's single-choice row has a CheckedTextView at its root, hence the cast.
            final View view = LayoutInflater.from(parent.getContext())
                    .inflate(android.R.layout.simple_list_item_single_choice, parent, false);
            return new PlanHolder((CheckedTextView) view);
        }

        @Override
        public void onBindViewHolder(@NonNull final PlanHolder holder, final int position) {
            holder.text.setText(labelOf(plans.get(position)));
            // The check mark is set on every bind, so a recycled row does not keep a stale mark.
            holder.text.setChecked(position == selectedPosition);
            holder.text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    final int previous = selectedPosition;
                    // The holder's position is read at click time rather than the bound position,
                    // in case rows moved since binding.
                    selectedPosition = holder.getAdapterPosition();
                    // Both the old and the new row are rebound, so only one shows as checked.
                    // Tapping the selected row rebinds it twice with no change.
                    notifyItemChanged(previous);
                    notifyItemChanged(selectedPosition);
                }
            });
        }

        @Override
        public int getItemCount() {
            return plans.size();
        }
    }

    private static final class PlanHolder extends RecyclerView.ViewHolder {
        @NonNull
        final CheckedTextView text;

        PlanHolder(@NonNull final CheckedTextView text) {
            super(text);
            this.text = text;
        }
    }
}
