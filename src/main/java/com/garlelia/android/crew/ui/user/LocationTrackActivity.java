/*
 * Shows the stored location-track entries in a list, in the reverse of their stored order.
 * onCreate registers the activity as the LocationTrackManager listener, sets a confirm-then-clear
 * header button, attaches an empty adapter and submits loadTracksTask to a background executor.
 * That task reads the manager's stored text, cuts it into JSON pieces with splitEntries, parses
 * each with Gson, publishes the result through the volatile tracks field and posts the adapter
 * update to the main handler. Back navigation goes to HomeActivity when the launching intent
 * carries a non-empty locationTrackNotification extra, and onDestroy removes the listener.
 */
package com.garlelia.android.crew.ui.user;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.garlelia.android.crew.Application;
import com.garlelia.android.crew.R;
import com.garlelia.android.crew.json.GsonFactory;
import com.garlelia.android.crew.logging.LogTags;
import com.garlelia.android.crew.objects.LocationTrackEntry;
import app.base.OrganizationActivity;
import com.garlelia.android.crew.ui.common.BaseCrewActivity;
import com.garlelia.android.crew.ui.home.HomeActivity;
import app.util3.ExecutorFactory;
import com.garlelia.android.crew.util.location.LocationTrackManager;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Deprecated
public class LocationTrackActivity extends OrganizationActivity implements LocationTrackManager.LocationTrackListener {

    @NonNull
    private static final Logger logger = LoggerFactory.getLogger("LocationTrackActivity");

    @NonNull
    private final Gson gson = GsonFactory.create();

    /**
     * Written on the executor thread by loadTracksTask and read on the main thread by the posted
     * update; volatile makes the new list visible across the two threads.
     */
    @Nullable
    private volatile List<LocationTrackEntry> tracks;

    /**
     * Assigned in onCreate before the first load is submitted, so the posted update normally finds
     * it; it is null only if an update runs before that assignment.
     */
    @Nullable
    private LocationTrackAdapter adapter;

    /**
     * Background executor for loadTracksTask, used both by onCreate and by the clear confirmation.
     */
    @NonNull
    final ExecutorService executor = ExecutorFactory.create("location-track-activity");

    /**
     * Builds a fresh list on each run, so reloading never appends to what the adapter already
     * shows.
     */
    @NonNull
    final Runnable loadTracksTask = new Runnable() {
        @Override
        public void run() {
            try {
                final String tracksAsString      = LocationTrackManager.getInstance().getTracks();
                final List<LocationTrackEntry> r = new ArrayList<LocationTrackEntry>();

                // Null or empty stored text skips parsing, and the empty list still replaces the
                // adapter's items, which is how a cleared store shows as an empty screen.
                if (!TextUtils.isEmpty(tracksAsString)) {
                    final String[] entries = splitEntries(tracksAsString);

                    for (String element : entries) {
                        final LocationTrackEntry track;
                        // A piece that makes Gson throw, or that Gson reads as null, is logged at
                        // debug level and skipped, so one bad entry never hides the others.
                        try {
                            track = gson.fromJson(element, LocationTrackEntry.class);

                        } catch (Exception e) {
                            logger.debug("failed to parse: " + element, e);
                            continue;
                        }

                        if (track == null) {
                            logger.debug("failed to parse: " + element);
                            continue;
                        }

                        r.add(track);
                    }

                    if (!r.isEmpty()) {
                        // Reverses the stored order: pieces A, B, C are shown as C, B, A.
                        Collections.reverse(r);
                    }
                }

                // Set even when empty, so the adapter always ends up with the result of the latest
                // read.
                tracks = r;

                // Adapter changes must run on the main thread, so only the finished list crosses
                // over through the main handler.
                Application
                    .getInstance()
                    .getMainHandler()
                    .post(new Runnable() {
                        @Override
                        public void run() {
                            if (adapter == null) {
                                logger.warn("no adapter");
                                return;
                            }

                            // Hands the adapter this same list instance; it is not copied.
                            adapter.setItems(tracks);
                            adapter.notifyDataSetChanged();
                        }
                    });
            } catch (Exception ex) {
                // Any failure while reading or posting is logged, and the list keeps its previous
                // contents.
                logger.error(LogTags.DEFAULT, "mRunnable", ex);
            }
        }
    };

    @Override
    public void onBackPressed() {
        final Intent intent = getIntent();

        // Without the extra, or with an empty one, back behaves as usual.
        if (intent == null || TextUtils.isEmpty(intent.getStringExtra("locationTrackNotification"))) {
            super.onBackPressed();
            return;
        }

        // Launched with the extra, back opens HomeActivity and then finishes this screen.
        final Intent homeIntent = new Intent();
        homeIntent.setClass(this, HomeActivity.class);
        startActivity(homeIntent);

        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.location_track);

        final LocationTrackManager manager = LocationTrackManager.getInstance();

        // Paired with setListener(null) in onDestroy.
        manager.setListener(this);

        setHeaderActionButton(
              BaseCrewActivity.HeaderActionButtonType.PRIMARY
            , R.string.crew_refresh
            , new Function1<View, Unit>() {
                @Override
                public Unit invoke(View view) {
                    // Wraps the activity in DialogTheme so the confirmation dialog takes that
                    // style.
                    final Context dialogContext = new ContextThemeWrapper(LocationTrackActivity.this, R.style.DialogTheme);
                    new AlertDialog.Builder(dialogContext)
                            .setMessage(getString(R.string.clear_tracks))
                            .setPositiveButton(
                                  R.string.global_yes
                                , new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Clears first and reloads afterwards, so the reload reads
                                        // the emptied store and the list shows no entries.
                                        manager.clearTracks();
                                        executor.submit(loadTracksTask);
                                    }
                                }
                            )
                            .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            })
                            .create()
                            .show();

                    return Unit.INSTANCE;
                }
            }
        );

        showHeaderActionButton(BaseCrewActivity.HeaderActionButtonType.PRIMARY);

        setHeaderTitle(R.string.location_tracks);

        setupHeader();

        final ListView listView = (ListView) findViewById(R.id.location_track_listview);
        // Starts with an empty list so getCount works before the first load finishes.
        listView.setAdapter(adapter = new LocationTrackAdapter(this, new ArrayList<LocationTrackEntry>()));

        executor.submit(loadTracksTask);
    }

    @Override
    protected void onDestroy() {
        // Removed before super.onDestroy so the manager no longer holds this activity as its
        // listener.
        LocationTrackManager.getInstance().setListener(null);

        super.onDestroy();
    }

    /**
     * Splits the stored text at each "-" that lies outside any JSON object, array or string.
     */
    @NonNull
    private static String[] splitEntries(@NonNull String s) {
        final List<String> pieces = new ArrayList<String>();
        // depth counts open braces and brackets; inString and escaped track whether the scan is
        // inside a JSON string and whether the previous character was a backslash.
        int depth = 0;
        boolean inString = false;
        boolean escaped = false;
        int start = 0;
        for (int i = 0; i < s.length(); i++) {
            final char c = s.charAt(i);
            if (inString) {
                // An escaped character, such as the quote in \", never ends the string.
                if (escaped) {
                    escaped = false;
                } else if (c == '\\') {
                    escaped = true;
                } else if (c == '"') {
                    inString = false;
                }
            } else if (c == '"') {
                inString = true;
            } else if (c == '{' || c == '[') {
                depth++;
            } else if (c == '}' || c == ']') {
                depth--;
            } else if (c == '-' && depth == 0) {
                pieces.add(s.substring(start, i));
                start = i + 1;
            }
        }
        // The tail after the last split is always added, so text with no top-level dash gives one
        // piece and a trailing dash gives an empty last piece.
        pieces.add(s.substring(start));
        return pieces.toArray(new String[0]);
    }

    /**
     * List adapter over the parsed entries; item ids are simply positions.
     */
    private static class LocationTrackAdapter extends BaseAdapter {

        @NonNull
        private final Context context;

        @NonNull
        private List<LocationTrackEntry> items;

        LocationTrackAdapter(@NonNull Context context, @NonNull List<LocationTrackEntry> items) {
            this.context = context;
            this.items   = items;
        }

        /**
         * Only swaps the reference; the caller must call notifyDataSetChanged afterwards, as
         * loadTracksTask does.
         */
        public void setItems(List<LocationTrackEntry> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final View view;

            // Reuses a recycled row when the ListView passes one and inflates a new one otherwise.
            if (convertView == null) {
                final LayoutInflater inflater = LayoutInflater.from(context);
                // Passing the parent with attach set to false gives the row the parent's layout
                // params while leaving it to the ListView to add it.
                view = inflater.inflate(R.layout.location_track_item, parent, false);

            } else {
                view = convertView;
            }

            final TextView titleText     = (TextView)  view.findViewById(R.id.location_track_title);
            final TextView messageText   = (TextView)  view.findViewById(R.id.location_track_message);
            final TextView timestampText = (TextView)  view.findViewById(R.id.location_track_timestamp);
            final LocationTrackEntry entry = items.get(position);

            titleText.setText(entry.title);
            messageText.setText(entry.message);
            // The timestamp is formatted into the timestamp_append string resource.
            timestampText.setText(context.getString(R.string.timestamp_append, entry.timestamp));

            return view;
        }
    }
}
