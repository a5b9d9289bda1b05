/*
 * Builds one inflated pager page per card and reads all page state from the items list. update
 * rebuilds that list from the walkthrough items and the purchase options, and setButtonsEnabled
 * swaps the first and last cards for copies with the new button state. Both end in
 * notifyDataSetChanged, and because getItemPosition answers POSITION_NONE, the pager then destroys
 * and re-instantiates its pages from the current items. Taps on the learn-more and purchase
 * buttons go straight to the presenter.
 */
package com.garlelia.android.crew.ui.pro.walkthrough;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import com.garlelia.android.crew.R;

import app.image.GlideImageLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * The pages of the pro walkthrough: the first card with its learn-more button, the feature cards,
 * and the payment card with one button per purchase option. The buttons of the first and last
 * cards follow enableButtons/disableButtons.
 */
class PurchaseCardAdapter extends PagerAdapter {

    @NonNull
    private final SydaToIapWalkthroughPresenter presenter;

    /** Sorted by rank: first, the feature cards in order, last. */
    @NonNull
    private final List<CardViewItem> items = new ArrayList<>();

    /**
     * Kept apart from the cards so that a later update builds the first and last cards in the
     * current state; for example, after disableButtons, an update still shows disabled buttons.
     */
    private boolean buttonsEnabled = true;

    PurchaseCardAdapter(@NonNull SydaToIapWalkthroughPresenter presenter) {
        this.presenter = presenter;
    }

    /** Replaces every page. */
    void update(@NonNull SydaToIapWalkthroughItem firstItem,
                @NonNull List<SydaToIapWalkthroughItem> featureItems,
                @NonNull SydaToIapWalkthroughItem lastItem,
                @NonNull Set<PurchaseOption> purchaseOptions) {
        items.clear();
        items.add(CardViewItem.createFirst(firstItem, buttonsEnabled));
        for (int i = 0; i < featureItems.size(); i++) {
            items.add(CardViewItem.createMiddle(featureItems.get(i), i));
        }
        items.add(CardViewItem.createLast(lastItem, buttonsEnabled, purchaseOptions));
        // After sorting, the pager's position i is items.get(i), and getTitle and instantiateItem
        // both rely on that order.
        Collections.sort(items);
        notifyDataSetChanged();
    }

    void enableButtons() {
        setButtonsEnabled(true);
    }

    void disableButtons() {
        setButtonsEnabled(false);
    }

    private void setButtonsEnabled(boolean enabled) {
        // Stored before the loop, so the next update follows the new state even when no card
        // changes here.
        buttonsEnabled = enabled;
        boolean changed = false;
        for (int i = 0; i < items.size(); i++) {
            final CardViewItem item = items.get(i);
            // Middle cards have no buttons.
            if (!item.isFirst() && !item.isLast()) {
                continue;
            }
            final CardViewItem updated = enabled ? item.withButtonsEnabled() : item.withButtonsDisabled();
            // The pages are rebuilt only when a card really changed; calling enableButtons twice
            // makes the second call find equal contents and skip the notify.
            if (!updated.hasSameContents(item)) {
                items.set(i, updated);
                changed = true;
            }
        }
        if (changed) {
            notifyDataSetChanged();
        }
    }

    /** The title of the page at position, or null when there is no such page. */
    @Nullable
    String getTitle(int position) {
        if (position < 0 || position >= items.size()) {
            return null;
        }
        return items.get(position).iapCard.title;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The key object that instantiateItem returns is the page view itself, so identity is the
        // whole check.
        return view == object;
    }

    /** Pages are rebuilt on every change, so contents and buttons are never stale. */
    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        final CardViewItem item = items.get(position);
        final LayoutInflater inflater = LayoutInflater.from(container.getContext());
        final View page = inflater.inflate(R.layout.crew_pro_walkthrough_card, container, false);

        final ImageView image = page.findViewById(R.id.crew_pro_walkthrough_card_image);
        GlideImageLoader.INSTANCE.loadPublicId(item.iapCard.imagePublicId, image);

        final TextView title = page.findViewById(R.id.crew_pro_walkthrough_card_title);
        title.setText(item.iapCard.title);

        final TextView description = page.findViewById(R.id.crew_pro_walkthrough_card_description);
        // A null or empty description, as on the go pro now card, removes the view from the
        // layout.
        if (TextUtils.isEmpty(item.iapCard.description)) {
            description.setVisibility(View.GONE);
        } else {
            description.setText(item.iapCard.description);
            description.setVisibility(View.VISIBLE);
        }

        final Button learnMore = page.findViewById(R.id.crew_pro_walkthrough_card_learn_more);
        if (item.isFirst()) {
            learnMore.setVisibility(View.VISIBLE);
            // Only the first card shows learn more, and its enabled state comes from the card
            // rather than from the adapter field.
            learnMore.setEnabled(item.buttonsEnabled);
            learnMore.setOnClickListener(v -> presenter.onLearnMoreClicked());
        } else {
            learnMore.setVisibility(View.GONE);
        }

        final LinearLayout options = page.findViewById(R.id.crew_pro_walkthrough_card_purchase_options);
        // Clears any buttons already in the container before one is added per option.
        options.removeAllViews();
        for (PurchaseOption option : item.purchaseOptions) {
            final Button button = new Button(container.getContext());
            button.setText(labelOf(option));
            button.setEnabled(item.buttonsEnabled);
            // The product id is read once here, so a tap passes that id to the presenter.
            final String productId = option.product.productId;
            button.setOnClickListener(v -> presenter.onPurchaseProductIdClicked(productId));
            options.addView(button);
        }
        // A card with no purchase options, including a payment card given an empty set, hides the
        // whole container.
        options.setVisibility(item.purchaseOptions.isEmpty() ? View.GONE : View.VISIBLE);

        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The object is the page view returned by instantiateItem, so removing it from the
        // container undoes that call.
        container.removeView((View) object);
    }

    /** The store's title and price of the option, or its product id when the store gave neither. */
    @NonNull
    private static String labelOf(@NonNull PurchaseOption option) {
        final String title = option.product.title;
        final String price = option.product.price;
        // For example, title "Monthly" and price "4.99" give "Monthly - 4.99", an empty title
        // gives "4.99", and when both are empty the label falls back to the product id.
        if (TextUtils.isEmpty(title) && TextUtils.isEmpty(price)) {
            return option.product.productId;
        }
        if (TextUtils.isEmpty(title)) {
            return price;
        }
        if (TextUtils.isEmpty(price)) {
            return title;
        }
        return title + " - " + price;
    }
}
