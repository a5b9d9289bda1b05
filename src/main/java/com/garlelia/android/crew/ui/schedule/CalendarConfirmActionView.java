/*
 * Wraps an inflated LinearLayout panel. In onFinishInflate it looks up sixteen child views by id
 * and keeps them in fields, so callers can fill in titles, avatars, button labels, click listeners
 * and shift details. Each content setter writes text or a profile into one child, then makes that
 * child VISIBLE, and where relevant a grouping view too. The shift text setters go through
 * showShiftContainer, which also hides the chevron. Reading any field through a getter or a
 * content setter before onFinishInflate has run throws UninitializedPropertyAccessException. Apart
 * from hideShiftContainer and setChevronVisible(false), nothing here hides a view again, so
 * visibility only grows across calls.
 */
package com.garlelia.android.crew.ui.schedule;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.AttrRes;

import com.garlelia.android.crew.R;

import app.model.User;
import app.model.UserHelpersKt;
import io.crew.extendedui.avatar.AvatarImageView;

import kotlin.jvm.internal.Intrinsics;

/**
 * The fields are public and also have getters and setters. A direct field read skips the
 * uninitialized check, so it can return null before inflation, where the getter would throw
 * instead.
 */
public final class CalendarConfirmActionView extends LinearLayout {
    /**
     * Each field holds a child found in onFinishInflate or a view passed to its setter, and is
     * null before either has happened.
     */
    public View arrow;
    public AvatarImageView avatar;
    public AvatarImageView avatarPerson1;
    public AvatarImageView avatarPerson2;
    public View chevron;
    public ViewGroup largeAvatarsLayout;
    public TextView primaryButton;
    public TextView primaryButton2;
    public TextView secondaryButton;
    public View shiftContainer;
    public TextView shiftTime;
    public TextView shiftTitle;
    public TextView title;
    public TextView title1;
    public TextView title2;
    public View titlesLayout;

    public CalendarConfirmActionView(Context context, AttributeSet attributeSet) {
        // defStyleAttr is 0. This two-argument form is the one layout inflation uses.
        this(context, attributeSet, 0);
    }

    /**
     * The context check runs after super and rejects a null context with an exception. No child
     * lookup happens here because the children are only attached once inflation finishes, so every
     * field is still null when this constructor returns.
     */
    public CalendarConfirmActionView(Context context, AttributeSet attributeSet, @AttrRes int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    /**
     * GONE lets the shift block give up its layout space. The chevron is left as it is, so a
     * chevron hidden by an earlier showShiftContainer stays hidden after this call.
     */
    public final void hideShiftContainer() {
        View view = this.shiftContainer;
        if (view != null) {
            view.setVisibility(View.GONE);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("shiftContainer");
            throw null;
        }
    }

    public final void showShiftContainer() {
        View view = this.shiftContainer;
        if (view != null) {
            view.setVisibility(View.VISIBLE);
            // The chevron is hidden whenever the shift block is shown this way. hideShiftContainer
            // does not bring it back, so showing it again takes a separate setChevronVisible(true)
            // call.
            setChevronVisible(false);
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("shiftContainer");
        throw null;
    }

    /**
     * Each getter below returns the stored view, or throws UninitializedPropertyAccessException
     * naming the field when it is still null. The throw null that follows can never be reached,
     * because the call before it always throws.
     */
    public final View getArrow() {
        View view = this.arrow;
        if (view != null) {
            return view;
        }
        Intrinsics.throwUninitializedPropertyAccessException("arrow");
        throw null;
    }

    public final AvatarImageView getAvatar() {
        AvatarImageView avatarImageView = this.avatar;
        if (avatarImageView != null) {
            return avatarImageView;
        }
        Intrinsics.throwUninitializedPropertyAccessException("avatar");
        throw null;
    }

    public final AvatarImageView getAvatarPerson1() {
        AvatarImageView avatarImageView = this.avatarPerson1;
        if (avatarImageView != null) {
            return avatarImageView;
        }
        Intrinsics.throwUninitializedPropertyAccessException("avatarPerson1");
        throw null;
    }

    public final AvatarImageView getAvatarPerson2() {
        AvatarImageView avatarImageView = this.avatarPerson2;
        if (avatarImageView != null) {
            return avatarImageView;
        }
        Intrinsics.throwUninitializedPropertyAccessException("avatarPerson2");
        throw null;
    }

    public final View getChevron() {
        View view = this.chevron;
        if (view != null) {
            return view;
        }
        Intrinsics.throwUninitializedPropertyAccessException("chevron");
        throw null;
    }

    public final ViewGroup getLargeAvatarsLayout() {
        ViewGroup viewGroup = this.largeAvatarsLayout;
        if (viewGroup != null) {
            return viewGroup;
        }
        Intrinsics.throwUninitializedPropertyAccessException("largeAvatarsLayout");
        throw null;
    }

    public final TextView getPrimaryButton() {
        TextView textView = this.primaryButton;
        if (textView != null) {
            return textView;
        }
        Intrinsics.throwUninitializedPropertyAccessException("primaryButton");
        throw null;
    }

    public final TextView getPrimaryButton2() {
        TextView textView = this.primaryButton2;
        if (textView != null) {
            return textView;
        }
        Intrinsics.throwUninitializedPropertyAccessException("primaryButton2");
        throw null;
    }

    public final TextView getSecondaryButton() {
        TextView textView = this.secondaryButton;
        if (textView != null) {
            return textView;
        }
        Intrinsics.throwUninitializedPropertyAccessException("secondaryButton");
        throw null;
    }

    public final View getShiftContainer() {
        View view = this.shiftContainer;
        if (view != null) {
            return view;
        }
        Intrinsics.throwUninitializedPropertyAccessException("shiftContainer");
        throw null;
    }

    public final TextView getShiftTime() {
        TextView textView = this.shiftTime;
        if (textView != null) {
            return textView;
        }
        Intrinsics.throwUninitializedPropertyAccessException("shiftTime");
        throw null;
    }

    public final TextView getShiftTitle() {
        TextView textView = this.shiftTitle;
        if (textView != null) {
            return textView;
        }
        Intrinsics.throwUninitializedPropertyAccessException("shiftTitle");
        throw null;
    }

    public final TextView getTitle() {
        TextView textView = this.title;
        if (textView != null) {
            return textView;
        }
        Intrinsics.throwUninitializedPropertyAccessException("title");
        throw null;
    }

    public final TextView getTitle1() {
        TextView textView = this.title1;
        if (textView != null) {
            return textView;
        }
        Intrinsics.throwUninitializedPropertyAccessException("title1");
        throw null;
    }

    public final TextView getTitle2() {
        TextView textView = this.title2;
        if (textView != null) {
            return textView;
        }
        Intrinsics.throwUninitializedPropertyAccessException("title2");
        throw null;
    }

    public final View getTitlesLayout() {
        View view = this.titlesLayout;
        if (view != null) {
            return view;
        }
        Intrinsics.throwUninitializedPropertyAccessException("titlesLayout");
        throw null;
    }

    /**
     * This runs after the layout's children have been added, so findViewById can reach them. The
     * sixteen lookups are independent of each other, so their order does not matter.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // findViewById searches this view and its descendants and returns null when no view has
        // the id. The check after each lookup turns that null into an immediate exception naming
        // the id. If it fails partway, the fields assigned before it are set and the rest stay
        // null.
        View findViewById = findViewById(R.id.shift_container);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.shift_container)");
        this.shiftContainer = findViewById;
        View findViewById1 = findViewById(R.id.secondary_button);
        Intrinsics.checkNotNullExpressionValue(findViewById1, "findViewById(R.id.secondary_button)");
        // Each cast throws ClassCastException if the view under that id has another type, for
        // example a plain View under R.id.secondary_button.
        this.secondaryButton = (TextView) findViewById1;
        View findViewById2 = findViewById(R.id.primary_button_2);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(R.id.primary_button_2)");
        this.primaryButton2 = (TextView) findViewById2;
        View findViewById3 = findViewById(R.id.primary_button);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(R.id.primary_button)");
        this.primaryButton = (TextView) findViewById3;
        View findViewById4 = findViewById(R.id.title);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "findViewById(R.id.title)");
        this.title = (TextView) findViewById4;
        View findViewById5 = findViewById(R.id.chevron);
        Intrinsics.checkNotNullExpressionValue(findViewById5, "findViewById(R.id.chevron)");
        this.chevron = findViewById5;
        View findViewById6 = findViewById(R.id.shift_title);
        Intrinsics.checkNotNullExpressionValue(findViewById6, "findViewById(R.id.shift_title)");
        this.shiftTitle = (TextView) findViewById6;
        View findViewById7 = findViewById(R.id.shift_time);
        Intrinsics.checkNotNullExpressionValue(findViewById7, "findViewById(R.id.shift_time)");
        this.shiftTime = (TextView) findViewById7;
        View findViewById8 = findViewById(R.id.arrow);
        Intrinsics.checkNotNullExpressionValue(findViewById8, "findViewById(R.id.arrow)");
        this.arrow = findViewById8;
        View findViewById9 = findViewById(R.id.avatar_person_2);
        Intrinsics.checkNotNullExpressionValue(findViewById9, "findViewById(R.id.avatar_person_2)");
        this.avatarPerson2 = (AvatarImageView) findViewById9;
        View findViewById10 = findViewById(R.id.large_avatars_layout);
        Intrinsics.checkNotNullExpressionValue(findViewById10, "findViewById(R.id.large_avatars_layout)");
        this.largeAvatarsLayout = (ViewGroup) findViewById10;
        View findViewById11 = findViewById(R.id.avatar_person_1);
        Intrinsics.checkNotNullExpressionValue(findViewById11, "findViewById(R.id.avatar_person_1)");
        this.avatarPerson1 = (AvatarImageView) findViewById11;
        View findViewById12 = findViewById(R.id.avatar);
        Intrinsics.checkNotNullExpressionValue(findViewById12, "findViewById(R.id.avatar)");
        this.avatar = (AvatarImageView) findViewById12;
        View findViewById13 = findViewById(R.id.title1);
        Intrinsics.checkNotNullExpressionValue(findViewById13, "findViewById(R.id.title1)");
        this.title1 = (TextView) findViewById13;
        View findViewById14 = findViewById(R.id.title2);
        Intrinsics.checkNotNullExpressionValue(findViewById14, "findViewById(R.id.title2)");
        this.title2 = (TextView) findViewById14;
        View findViewById15 = findViewById(R.id.titles_layout);
        Intrinsics.checkNotNullExpressionValue(findViewById15, "findViewById(R.id.titles_layout)");
        // After this last assignment all sixteen fields are non-null, so every getter and content
        // setter can be used.
        this.titlesLayout = findViewById15;
    }

    /**
     * Each setter of this shape replaces a stored view and rejects a null argument with an
     * exception, so a field set this way cannot go back to null. Later content and visibility
     * calls then act on the replacement, not on the inflated child.
     */
    public final void setArrow(View view) {
        Intrinsics.checkNotNullParameter(view, "<set-?>");
        this.arrow = view;
    }

    public final void setAvatar(AvatarImageView avatarImageView) {
        Intrinsics.checkNotNullParameter(avatarImageView, "<set-?>");
        this.avatar = avatarImageView;
    }

    public final void setAvatarPerson1(AvatarImageView avatarImageView) {
        Intrinsics.checkNotNullParameter(avatarImageView, "<set-?>");
        this.avatarPerson1 = avatarImageView;
    }

    public final void setAvatarPerson2(AvatarImageView avatarImageView) {
        Intrinsics.checkNotNullParameter(avatarImageView, "<set-?>");
        this.avatarPerson2 = avatarImageView;
    }

    public final void setChevron(View view) {
        Intrinsics.checkNotNullParameter(view, "<set-?>");
        this.chevron = view;
    }

    /**
     * A hidden chevron is GONE, so it also gives up its space in the layout.
     */
    public final void setChevronVisible(boolean visible) {
        View view = this.chevron;
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("chevron");
            throw null;
        }
    }

    /**
     * Fills avatarPerson1 with the user's summary at the large font and text size resources, then
     * makes it and largeAvatarsLayout VISIBLE. The arrow is not touched, so with only this call it
     * keeps whatever visibility the layout gave it.
     */
    public final void setLargeAvatar1(User user) {
        AvatarImageView avatarImageView = this.avatarPerson1;
        if (avatarImageView != null) {
            avatarImageView.setProfile(UserHelpersKt.toSummary(user), R.dimen.large_icon_font_size, R.dimen.large_avatar_text_size);
            // The cast to FrameLayout does not change which setVisibility runs, since Java
            // dispatches on the object itself.
            FrameLayout frameLayout = (FrameLayout) this.avatarPerson1;
            if (frameLayout != null) {
                frameLayout.setVisibility(View.VISIBLE);
                ViewGroup viewGroup = this.largeAvatarsLayout;
                if (viewGroup != null) {
                    viewGroup.setVisibility(View.VISIBLE);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("largeAvatarsLayout");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("avatarPerson1");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("avatarPerson1");
            throw null;
        }
    }

    /**
     * Works like setLargeAvatar1 but for avatarPerson2, and it also shows the arrow. Example:
     * setLargeAvatar1(a) then setLargeAvatar2(b) leaves avatarPerson1, avatarPerson2, arrow and
     * largeAvatarsLayout all VISIBLE. Calling only setLargeAvatar2(b) shows the second avatar, the
     * arrow and the group, while avatarPerson1 keeps its layout visibility.
     */
    public final void setLargeAvatar2(User user) {
        AvatarImageView avatarImageView = this.avatarPerson2;
        if (avatarImageView != null) {
            avatarImageView.setProfile(UserHelpersKt.toSummary(user), R.dimen.large_icon_font_size, R.dimen.large_avatar_text_size);
            FrameLayout frameLayout = (FrameLayout) this.avatarPerson2;
            if (frameLayout != null) {
                frameLayout.setVisibility(View.VISIBLE);
                // The steps go avatar, then arrow, then group. If arrow were unset, the exception
                // would come after avatarPerson2 had already been made visible.
                View view = this.arrow;
                if (view != null) {
                    view.setVisibility(View.VISIBLE);
                    ViewGroup viewGroup = this.largeAvatarsLayout;
                    if (viewGroup != null) {
                        viewGroup.setVisibility(View.VISIBLE);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("largeAvatarsLayout");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("arrow");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("avatarPerson2");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("avatarPerson2");
            throw null;
        }
    }

    /**
     * Replacing largeAvatarsLayout changes which view both large avatar methods reveal.
     */
    public final void setLargeAvatarsLayout(ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter(viewGroup, "<set-?>");
        this.largeAvatarsLayout = viewGroup;
    }

    /**
     * Writes into title1, not into title; setTitle(String) is the method that writes title.
     * Example: setMainTitle("Swap") puts Swap in title1 and makes both title1 and titlesLayout
     * VISIBLE, while title2 keeps its text and visibility.
     */
    public final void setMainTitle(String text) {
        TextView textView = this.title1;
        if (textView != null) {
            textView.setText(text);
            TextView textView2 = this.title1;
            if (textView2 != null) {
                textView2.setVisibility(View.VISIBLE);
                View view = this.titlesLayout;
                if (view != null) {
                    view.setVisibility(View.VISIBLE);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("titlesLayout");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("title1");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("title1");
            throw null;
        }
    }

    public final void setPrimaryButton(TextView textView) {
        Intrinsics.checkNotNullParameter(textView, "<set-?>");
        this.primaryButton = textView;
    }

    public final void setPrimaryButton2(TextView textView) {
        Intrinsics.checkNotNullParameter(textView, "<set-?>");
        this.primaryButton2 = textView;
    }

    /**
     * Hands the listener straight to primaryButton2. The button's text and visibility stay as they
     * are, so a button not yet shown stays that way until setPrimaryButton2Text runs.
     */
    public final void setPrimaryButton2OnClickListener(View.OnClickListener onClickListener) {
        TextView textView = this.primaryButton2;
        if (textView != null) {
            textView.setOnClickListener(onClickListener);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("primaryButton2");
            throw null;
        }
    }

    /**
     * Sets the label and makes primaryButton2 VISIBLE. The listener is set by a separate method,
     * and the two calls work in either order.
     */
    public final void setPrimaryButton2Text(String text) {
        TextView textView = this.primaryButton2;
        if (textView != null) {
            textView.setText(text);
            TextView textView2 = this.primaryButton2;
            if (textView2 != null) {
                textView2.setVisibility(View.VISIBLE);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("primaryButton2");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("primaryButton2");
            throw null;
        }
    }

    /**
     * Changes only the click handling of primaryButton, not its label or visibility.
     */
    public final void setPrimaryButtonOnClickListener(View.OnClickListener onClickListener) {
        TextView textView = this.primaryButton;
        if (textView != null) {
            textView.setOnClickListener(onClickListener);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("primaryButton");
            throw null;
        }
    }

    /**
     * Setting a label is what reveals primaryButton. Each of the three buttons is shown only
     * through its own text setter.
     */
    public final void setPrimaryButtonText(String text) {
        TextView textView = this.primaryButton;
        if (textView != null) {
            textView.setText(text);
            TextView textView2 = this.primaryButton;
            if (textView2 != null) {
                textView2.setVisibility(View.VISIBLE);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("primaryButton");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("primaryButton");
            throw null;
        }
    }

    public final void setSecondaryButton(TextView textView) {
        Intrinsics.checkNotNullParameter(textView, "<set-?>");
        this.secondaryButton = textView;
    }

    /**
     * Attaches the listener to secondaryButton only. Its visibility is left to
     * setSecondaryButtonText.
     */
    public final void setSecondaryButtonOnClickListener(View.OnClickListener onClickListener) {
        TextView textView = this.secondaryButton;
        if (textView != null) {
            textView.setOnClickListener(onClickListener);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("secondaryButton");
            throw null;
        }
    }

    /**
     * Writes the label, then makes secondaryButton VISIBLE. Calling it again replaces the label
     * and leaves the button visible.
     */
    public final void setSecondaryButtonText(String text) {
        TextView textView = this.secondaryButton;
        if (textView != null) {
            textView.setText(text);
            TextView textView2 = this.secondaryButton;
            if (textView2 != null) {
                textView2.setVisibility(View.VISIBLE);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("secondaryButton");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("secondaryButton");
            throw null;
        }
    }

    public final void setShiftContainer(View view) {
        Intrinsics.checkNotNullParameter(view, "<set-?>");
        this.shiftContainer = view;
    }

    /**
     * The click target is the whole shiftContainer, not shiftTitle or shiftTime. The container's
     * visibility is left unchanged.
     */
    public final void setShiftDetailOnClickListener(View.OnClickListener onClickListener) {
        View view = this.shiftContainer;
        if (view != null) {
            view.setOnClickListener(onClickListener);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("shiftContainer");
            throw null;
        }
    }

    /**
     * This overload swaps the stored TextView, while the String overload below writes text. A bare
     * null argument matches both overloads and does not compile without a cast; the same holds for
     * setShiftTitle and setTitle.
     */
    public final void setShiftTime(TextView textView) {
        Intrinsics.checkNotNullParameter(textView, "<set-?>");
        this.shiftTime = textView;
    }

    public final void setShiftTitle(TextView textView) {
        Intrinsics.checkNotNullParameter(textView, "<set-?>");
        this.shiftTitle = textView;
    }

    /**
     * Follows the same steps as setMainTitle but for title2: text, then title2 VISIBLE, then
     * titlesLayout VISIBLE. Calling only setSubtitle still reveals titlesLayout, with title1 left
     * as it was.
     */
    public final void setSubtitle(String text) {
        TextView textView = this.title2;
        if (textView != null) {
            textView.setText(text);
            TextView textView2 = this.title2;
            if (textView2 != null) {
                textView2.setVisibility(View.VISIBLE);
                View view = this.titlesLayout;
                if (view != null) {
                    view.setVisibility(View.VISIBLE);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("titlesLayout");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("title2");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("title2");
            throw null;
        }
    }

    public final void setTitle(TextView textView) {
        Intrinsics.checkNotNullParameter(textView, "<set-?>");
        this.title = textView;
    }

    public final void setTitle1(TextView textView) {
        Intrinsics.checkNotNullParameter(textView, "<set-?>");
        this.title1 = textView;
    }

    public final void setTitle2(TextView textView) {
        Intrinsics.checkNotNullParameter(textView, "<set-?>");
        this.title2 = textView;
    }

    /**
     * Uses the small font and text size resources, unlike the large avatar methods. Only the
     * avatar view itself is made VISIBLE; no grouping view is changed.
     */
    public final void setTitleAvatar(User user) {
        AvatarImageView avatarImageView = this.avatar;
        if (avatarImageView != null) {
            avatarImageView.setProfile(UserHelpersKt.toSummary(user), R.dimen.small_icon_font_size, R.dimen.small_avatar_text_size);
            FrameLayout frameLayout = (FrameLayout) this.avatar;
            if (frameLayout != null) {
                frameLayout.setVisibility(View.VISIBLE);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("avatar");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("avatar");
            throw null;
        }
    }

    /**
     * Replacing titlesLayout changes which view setMainTitle and setSubtitle reveal.
     */
    public final void setTitlesLayout(View view) {
        Intrinsics.checkNotNullParameter(view, "<set-?>");
        this.titlesLayout = view;
    }

    /**
     * Writing the time also reveals shiftContainer and hides the chevron through
     * showShiftContainer, so either shift text setter is enough to show the block. Example:
     * setShiftTime alone shows the block, with shiftTitle as the layout left it.
     */
    public final void setShiftTime(String text) {
        TextView textView = this.shiftTime;
        if (textView != null) {
            textView.setText(text);
            showShiftContainer();
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("shiftTime");
        throw null;
    }

    /**
     * Mirrors setShiftTime for shiftTitle. Calling both runs showShiftContainer twice, which
     * leaves the same result as calling it once.
     */
    public final void setShiftTitle(String text) {
        TextView textView = this.shiftTitle;
        if (textView != null) {
            textView.setText(text);
            showShiftContainer();
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("shiftTitle");
        throw null;
    }

    /**
     * Writes into the title view and makes it VISIBLE. Unlike setMainTitle, it does not touch
     * titlesLayout, so that view keeps its current visibility.
     */
    public final void setTitle(String text) {
        TextView textView = this.title;
        if (textView != null) {
            textView.setText(text);
            TextView textView2 = this.title;
            if (textView2 != null) {
                textView2.setVisibility(View.VISIBLE);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("title");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("title");
            throw null;
        }
    }
}
