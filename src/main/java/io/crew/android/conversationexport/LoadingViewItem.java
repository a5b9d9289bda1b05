/*
 * One shared view item for the loading state, built with the LOADING view type.
 */
package io.crew.android.conversationexport;

public final class LoadingViewItem extends BaseViewItem {
    public static final LoadingViewItem INSTANCE = new LoadingViewItem();

    private LoadingViewItem() {
        super(ViewType.LOADING);
    }
}
