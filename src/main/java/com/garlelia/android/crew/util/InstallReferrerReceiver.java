/*
 * Handles the install referrer broadcast. It URL-decodes the "referrer" extra, scans its
 * &-separated key=value pairs, and stores the first non-empty adContentId in AppConfig2, using the
 * injected config or else the shared instance. Any exception inside is logged and swallowed.
 */
package com.garlelia.android.crew.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.net.URLDecoder;

import app.config2.AppConfig2;
import logging.Logger;
import logging.LoggerProvider;

public class InstallReferrerReceiver extends BroadcastReceiver {

    @NonNull
    private static final Logger logger = LoggerProvider.LOGGER.get();

    @Nullable
    private final AppConfig2 appConfig;

    public InstallReferrerReceiver() {
        // The shared instance is read when a broadcast arrives: Robolectric creates the manifest's
        // receivers before Application.onCreate has set AppConfig2 up.
        this(null);
    }

    InstallReferrerReceiver(@Nullable AppConfig2 appConfig) {
        this.appConfig = appConfig;
    }

    @Override
    public void onReceive(Context context, Intent receivedIntent) {
        try {

            String referrer = receivedIntent.getStringExtra("referrer");
            if (TextUtils.isEmpty(referrer)) {
                //noinspection ConstantConditions
                logger.debug("no referrer found", "InstallReferrerReceiver");
                return;
            }

            // For example, "a%3D1%26adContentId%3D42" decodes to "a=1&adContentId=42". That gives
            // the pairs "a=1" and "adContentId=42" and the stored id "42".
            String url = URLDecoder.decode(referrer, "UTF-8");
            String[] pairs = url.split("&");
            for (String pair : pairs) {
                // The -1 limit keeps a trailing empty value, so "adContentId=" yields an empty id,
                // which is skipped while the scan goes on.
                String[] values = pair.split("=", -1);
                if (TextUtils.equals(values[0], "adContentId")) {
                    // A bare "adContentId" with no "=" splits into one element, so this line
                    // throws and the catch logs it.
                    String adContentId = values[1];
                    if (!TextUtils.isEmpty(adContentId)) {
                        (appConfig != null ? appConfig : AppConfig2.getInstance()).setAdContentId(adContentId);
                        return;
                    }
                }
            }

        } catch (Exception e) {
            //noinspection ConstantConditions
            logger.warning("onReceive: intent=" + receivedIntent, "InstallReferrerReceiver", e, false);
        }
    }
}
