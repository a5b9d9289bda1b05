/*
 * One shared view item for a failed load, built with the LOADING_FAILED view type; the private
 * constructor leaves INSTANCE as the way to get it.
 */
package io.crew.android.conversationexport;

public final class LoadingFailedViewItem extends BaseViewItem {
    public static final LoadingFailedViewItem INSTANCE = new LoadingFailedViewItem();

    private LoadingFailedViewItem() {
        super(ViewType.LOADING_FAILED);
    }
}
