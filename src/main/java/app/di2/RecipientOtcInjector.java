/*
 * Declares an injector that fills in a RecipientOTCView. Its builder gathers a subtitle, a title,
 * an EntityReference, a LifecycleOwner, a UserTip and a BaseCrewActivity through chained setters
 * before build. The setters return the builder, so their calls can come in any order before build.
 */
package app.di2;

import androidx.lifecycle.LifecycleOwner;

import app.crew.model.EntityReference;
import com.garlelia.android.crew.objects.UserTip;
import com.garlelia.android.crew.ui.common.BaseCrewActivity;
import com.garlelia.android.crew.ui.message.RecipientOTCView;

public interface RecipientOtcInjector {
  void injectRecipientOtc(RecipientOTCView recipientOtc);

  interface RecipientOtcInjectorBuilder {
    RecipientOtcInjector build();

    RecipientOtcInjectorBuilder setSubtitle(String subtitle);

    RecipientOtcInjectorBuilder setSettings(EntityReference settings);

    RecipientOtcInjectorBuilder setTitle(String title);

    RecipientOtcInjectorBuilder setLifecycleOwner(LifecycleOwner lifecycleOwner);

    RecipientOtcInjectorBuilder setUserTip(UserTip userTip);

    RecipientOtcInjectorBuilder setActivity(BaseCrewActivity activity);
  }
}
