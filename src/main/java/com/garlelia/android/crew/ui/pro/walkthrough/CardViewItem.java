package com.garlelia.android.crew.ui.pro.walkthrough;

import androidx.annotation.NonNull;

import app.addons.Orderable;

import java.util.Collections;
import java.util.Set;

import org.apache.commons.lang3.ObjectUtils;

/**
 * View item holding data for the purchase card
 */
class CardViewItem implements Orderable<CardViewItem> {

    /**
     * Type to distinguish the different card types
     */
    public enum Type {
        FIRST,
        MIDDLE,
        LAST
    }

    @NonNull
    private final Type mType;

    private final int mRank;

    @NonNull
    public final SydaToIapWalkthroughItem iapCard;

    public final boolean buttonsEnabled;

    @NonNull
    public final Set<PurchaseOption> purchaseOptions;

    /**
     * Creates a new {@link CardViewItem}
     *
     * @param type the type
     * @param rank the rank
     * @param iapCard the IAP pro card
     */
    private CardViewItem(@NonNull Type type, int rank, @NonNull SydaToIapWalkthroughItem iapCard, boolean buttonsEnabled, @NonNull Set<PurchaseOption> purchaseOptions) {
        this.mType = type;
        this.mRank = rank;
        this.iapCard = iapCard;
        this.buttonsEnabled = buttonsEnabled;
        this.purchaseOptions = purchaseOptions;
    }

    /**
     * Creates the first card
     *
     * @param iapCard the IAP pro card
     * @return a new {@link CardViewItem} configured to be first
     */
    @NonNull
    public static CardViewItem createFirst(@NonNull SydaToIapWalkthroughItem iapCard, boolean buttonsEnabled) {
        // Integer.MIN_VALUE gives the first card a rank that no middle card can go below, so it
        // always sorts first. Middle ranks must differ from it because identity and equality use
        // the rank alone.
        return new CardViewItem(Type.FIRST, Integer.MIN_VALUE, iapCard, buttonsEnabled, Collections.emptySet());
    }

    /**
     * Creates the last card (the payment card)
     *
     * @param iapCard the IAP pro card
     * @param purchaseOptions set of purchase options
     * @return a new {@link CardViewItem} configured to be last
     */
    @NonNull
    public static CardViewItem createLast(
            @NonNull SydaToIapWalkthroughItem iapCard,
            boolean buttonsEnabled,
            @NonNull Set<PurchaseOption> purchaseOptions
    ) {
        // Integer.MAX_VALUE makes the payment card sort after every middle card. Only this card
        // carries purchase options.
        return new CardViewItem(Type.LAST, Integer.MAX_VALUE, iapCard, buttonsEnabled, purchaseOptions);
    }

    /**
     * Creates a middle card
     *
     * @param iapCard the IAP pro card
     * @param order the rank of the card
     * @return a new {@link CardViewItem} configured to be in the middle
     */
    @NonNull
    public static CardViewItem createMiddle(@NonNull SydaToIapWalkthroughItem iapCard, int order) {
        // Middle cards never have enabled buttons or purchase options, so withButtonsEnabled is
        // the only way to turn their buttons on.
        return new CardViewItem(Type.MIDDLE, order, iapCard, false, Collections.emptySet());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean hasSameContents(@NonNull CardViewItem other) {
        if(this.mType != other.mType) {
            return false;
        } else {
            // Only the first and last cards compare buttonsEnabled, and only the last compares
            // purchaseOptions. Middle cards differ only by iapCard.
            if(this.mType == Type.FIRST || this.mType == Type.LAST) {
                if(this.buttonsEnabled != other.buttonsEnabled) {
                    return false;
                }
                if(this.mType == Type.LAST && !ObjectUtils.equals(this.purchaseOptions, other.purchaseOptions)) {
                    return false;
                }
            }
            return this.iapCard.equals(other.iapCard);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isSameItem(@NonNull CardViewItem other) {
        // Identity is the rank alone, so two middle cards with the same order count as the same
        // item even if their cards differ.
        return this.mRank == other.mRank;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int compareTo(@NonNull CardViewItem other) {
        return Integer.compare(this.mRank, other.mRank);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;

        if (o == null || getClass() != o.getClass())
            return false;

        CardViewItem that = (CardViewItem) o;
        // Equality uses the rank only, which keeps it consistent with compareTo and hashCode.
        return this.mRank == that.mRank;
    }

    public boolean isFirst() {
        return this.mType == Type.FIRST;
    }

    public boolean isLast() {
        return this.mType == Type.LAST;
    }

    @Override
    public int hashCode() {
        return this.mRank;
    }

    @NonNull
    public CardViewItem withButtonsDisabled() {
        // The rank is kept so the copy counts as the same item with changed contents.
        return new CardViewItem(mType, mRank, iapCard, false, purchaseOptions);
    }

    @NonNull
    public CardViewItem withButtonsEnabled() {
        return new CardViewItem(mType, mRank, iapCard, true, purchaseOptions);
    }

    @Override
    public String toString() {
        return "CardViewItem{" +
                "mType=" + mType +
                ", mRank=" + mRank +
                ", mSydaToIapCard=" + iapCard +
                ", mButtonsEnabled=" + buttonsEnabled +
                ", mPurchaseOptions=" + purchaseOptions +
                '}';
    }
}
