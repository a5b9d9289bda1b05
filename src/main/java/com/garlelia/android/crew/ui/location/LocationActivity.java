/*
 * Lets the user pick a place for a location-based group and set an on-site radius, then either
 * creates the group or hands the place back to the caller. Once the location permission is granted
 * or reported unavailable, the Places client and the views are set up. Typing in the search field
 * starts a debounced autocomplete biased toward the device's last fix. Picking a suggestion or the
 * current-location row fetches a place, which becomes the selection. The primary button steps
 * through a small mode machine (address, then radius on a map, then a save through the group
 * repository), while edit mode returns the place and radius as the activity result. Lifecycle
 * callbacks are forwarded to the MapView, and they start and stop the repository.
 */
package com.garlelia.android.crew.ui.location;

import location.Address;
import location.LocationRecord;
import location.LocationUtilsKt;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.google.android.gms.common.api.ApiException;
import com.garlelia.android.crew.Application;
import com.garlelia.android.crew.R;
import com.garlelia.android.crew.WaitHelper;
import com.garlelia.android.crew.network.HelpContentNetworkApi;
import com.garlelia.android.crew.permissions.PermissionType;
import com.garlelia.android.crew.push.NotificationIconType;
import com.garlelia.android.crew.ui.settings.CrewAndroidSettingsView;
import com.garlelia.android.crew.ui.settings.LongEnumConfigurationLayout;
import com.garlelia.android.crew.ui.settings.ResetListener;
import com.garlelia.android.crew.ui.settings.SettingsDialogLauncher;
import com.garlelia.android.crew.util.NetworkDetector;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.CircularBounds;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.net.FetchPlaceRequest;
import com.google.android.libraries.places.api.net.FetchPlaceResponse;
import com.google.android.libraries.places.api.net.SearchNearbyRequest;
import com.google.android.libraries.places.api.net.SearchNearbyResponse;
import com.google.android.libraries.places.api.net.PlacesClient;

import app.base.HelpDialog;
import app.base.OrganizationActivity;

import kotlin.Unit;
import app.notification.NotificationDisplay;

import addon.Selectable;

import fonts.FontProvider;

import com.google.maps.android.SphericalUtil;

import app.config2.AppConfig2;

import io.crew.baseui.font.FontType;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;

import app.data.GroupRepository;

import places.AddressSuggestion;
import app.location2.LocationResolverKt;
import places.RadiusOptions;

import app.rx3.RxUtils;

import app.util3.ExecutorFactory;
import app.util3.GooglePlayServiceHelper;
import app.util3.KeyboardUtils;

import api.ApiResult;
import api.CrewError;

import app.location3.LocationManager;

import helpcontent.HelpContentLoader;

import logging.Logger;
import logging.LoggerProvider;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import permissions.PermissionRequester;

/**
 * Also acts as the click listener for the primary button and the current-location row, and as the
 * Play services connection-failure listener, which only logs the error code.
 */
@Deprecated
public class LocationActivity extends OrganizationActivity implements View.OnClickListener,
        GoogleApiClient.OnConnectionFailedListener {

    private static final @NonNull Logger log = LoggerProvider.LOGGER.get();

    /**
     * Screen states. SELECT_ADDRESS and EDIT_LOCATION share the search layout and differ in what
     * the primary button does. SELECT_RADIUS reuses the search field as the group name and shows
     * the map. Back in either search mode cancels the activity, while back from SELECT_RADIUS
     * returns to SELECT_ADDRESS.
     */
    private enum LocationMode {
        SELECT_ADDRESS,
        SELECT_RADIUS,
        EDIT_LOCATION,
    }

    /**
     * Backs the suggestion list. The same list instance is handed to LocationAdapter, so results
     * are cleared and refilled in place and the adapter is notified; the list itself is never
     * replaced.
     */
    private final @NonNull List<AddressSuggestion> addressItems = Collections.synchronizedList(new ArrayList<>());
    private final @NonNull ExecutorService executor = ExecutorFactory.create("location-activity");
    /**
     * Progress indicator for place lookups. It is shown on a suggestion tap and on a nearby
     * search, and each fetch callback, success or failure, dismisses it.
     */
    private final @NonNull WaitHelper progressTracker = new WaitHelper();
    /**
     * Application-wide handler used for the search debounce and the delayed keyboard opening.
     * Pending debounce posts are cancelled by the identity of refreshLocationRunnable.
     */
    private final @NonNull Handler handler = Application.getInstance().getHandler();
    /**
     * Holds the autocomplete subscriptions so that onDestroy can dispose them and their results
     * are no longer delivered to a destroyed screen.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Stays null until initViews runs, which onNetworkTypeChanged checks before touching it.
     */
    @Nullable
    private View noNetworkBanner;

    // search header views
    @Nullable
    private EditText searchEditText;
    /**
     * Its label and action follow the mode: Next, Create or Done. Every text edit disables it, and
     * selecting a place enables it again.
     */
    @Nullable
    private TextView primaryActionButton;
    /**
     * Help button; a tap loads help content and shows it in the help dialog.
     */
    @Nullable
    private TextView secondaryActionButton;

    /**
     * A non-selectable footer is added to this list and no header, so click positions match
     * adapter positions.
     */
    @Nullable
    private ListView addressList;
    /**
     * Tapping this row searches for the place nearest the device; it is visible in the idle
     * layout.
     */
    @Nullable
    private View currentLocationLayout;
    @Nullable
    private View addLocationDescription;
    /**
     * The activity lifecycle must be forwarded to this view. The overrides do so only once it
     * exists, since it is bound in initViews after permission.
     */
    @Nullable
    private MapView mapView;
    /**
     * Row showing the chosen radius; tapping it opens a choice among RadiusOptions.
     */
    @Nullable
    private LongEnumConfigurationLayout radiusLayout;
    @Nullable
    private View separatorView;

    @Nullable
    private LocationAdapter addressAdapter;
    /**
     * A single watcher instance, so it can be detached and re-attached around programmatic text
     * changes without starting a search.
     */
    @Nullable
    private TextWatcher searchTextWatcher;

    /**
     * Created in initViews; loadHelpContent does nothing before that.
     */
    @Nullable
    private HelpContentNetworkApi helpContentLoader;
    /**
     * Filled by the component inject call in onCreate, which runs before onStart starts listening
     * on it.
     */
    GroupRepository groupRepository;
    /**
     * Null when Play services were unavailable at permission time; onResume tries again.
     * fetchPlaceDetails and fetchCurrentPlace skip their requests while it is null.
     */
    @Nullable
    private PlacesClient placesClient;
    /**
     * Latest device fix from the location manager. It centres both the autocomplete bias box and
     * the nearby search.
     */
    @Nullable
    private Location lastLocation;
    /**
     * Record built from the chosen place, either saved as the group location or returned in edit
     * mode. When it is null, saveLocation goes back to address selection.
     */
    @Nullable
    private LocationRecord selectedLocation;
    /**
     * Coordinates of the chosen place. SELECT_RADIUS will not open without them, and the map
     * marker and circle are drawn around them.
     */
    @Nullable
    private LatLng selectedLatLng;
    /**
     * Delivered asynchronously when SELECT_RADIUS is entered, and null until then, which
     * updateMapForRadius checks.
     */
    @Nullable
    private GoogleMap googleMap;

    /**
     * Reset to null on dismiss, so the next help request builds a fresh dialog.
     */
    @Nullable
    private HelpDialog helpDialog;

    @Nullable
    private SettingsDialogLauncher radiusSettingsView;

    /**
     * Starts in address selection; initViews switches to EDIT_LOCATION when the intent asks for
     * it.
     */
    @NonNull
    private LocationMode mode = LocationMode.SELECT_ADDRESS;

    /**
     * Debounced search task posted by onSearchTextChanged. Without a known fix it registers a
     * location listener that stores the fix and then runs the search. Otherwise it searches at
     * once.
     */
    @NonNull
    private final Runnable refreshLocationRunnable = new Runnable() {

        @Override
        public void run() {
            if (lastLocation == null) {
                LocationManager.Companion.getInstance().addLocationListener(new LocationManager.LocationListener() {
                    @Override
                    public void onLocation(Location location) {
                        lastLocation = location;
                        runOnUiThread(this::c);
                        requestNearbyPlaces();
                    }

                    private void c() {
                        requestNearbyPlaces();
                    }
                });
            } else {
                requestNearbyPlaces();
            }
        }
    };

    /**
     * The chosen option's value is used as metres for the map circle and its bounds, and it is
     * sent as onSiteRadius. It defaults to the first option and is replaced by the radius dialog.
     */
    @NonNull
    private Selectable<?> radius = RadiusOptions.options.first();

    /**
     * Stored even before the views exist, so initViews can apply it to the banner.
     */
    @NonNull
    private NetworkDetector.NetworkType networkType = NetworkDetector.NetworkType.NONE;

    /**
     * Layout for an empty or unmatched query. The current-location row and description show, the
     * list and map hide, and the primary button is disabled.
     */
    private void showIdleState() {
        primaryActionButton.setEnabled(false);
        mapView.setVisibility(View.GONE);
        radiusLayout.setVisibility(View.GONE);
        separatorView.setVisibility(View.GONE);
        currentLocationLayout.setVisibility(View.VISIBLE);
        addLocationDescription.setVisibility(View.VISIBLE);
        addressList.setVisibility(View.GONE);
    }

    /**
     * Applies the current mode to the shared header and content views. Every branch dereferences
     * views, so it must run after initViews; callers set mode before calling.
     */
    private void updateForMode() {
        switch (mode) {
            case SELECT_ADDRESS:
                primaryActionButton.setText(R.string.global_next);
                primaryActionButton.setEnabled(true);

                searchEditText.setHint(R.string.address_or_location_where_you_work);
                // Re-attaches the watcher that was removed on entering SELECT_RADIUS, so typing
                // searches again.
                searchEditText.addTextChangedListener(searchTextWatcher);

                mapView.setVisibility(View.GONE);
                radiusLayout.setVisibility(View.GONE);
                separatorView.setVisibility(View.GONE);

                // Focuses the field with the cursor after any kept text, so typing continues the
                // query.
                searchEditText.requestFocus();
                int endPosition = searchEditText.getText().toString().length();
                searchEditText.setSelection(endPosition);
                break;
            case SELECT_RADIUS:
                // The radius step needs a selected point. Without one the mode has already
                // changed, but the screen stays as it was and only a warning is logged.
                if (selectedLatLng == null) {
                    log.warning("#updateForCurrentMode: noLocation", "LocationActivity", null, null);
                    return;
                }
                primaryActionButton.setText(R.string.create);

                searchEditText.setHint(R.string.group_name_placeholder);
                // The field now holds the group name, so the watcher is removed before clearing
                // it. Otherwise the clear would run the search logic and swap in the idle layout.
                searchEditText.removeTextChangedListener(searchTextWatcher);

                currentLocationLayout.setVisibility(View.GONE);
                addressList.setVisibility(View.GONE);
                mapView.setVisibility(View.VISIBLE);
                radiusLayout.setVisibility(View.VISIBLE);
                separatorView.setVisibility(View.VISIBLE);

                searchEditText.setText(null);

                // The map is obtained asynchronously, and the marker and circle are drawn once it
                // is ready.
                mapView.getMapAsync(new OnMapReadyCallback() {
                    @Override
                    public void onMapReady(@NonNull GoogleMap googleMap) {
                        LocationActivity.this.googleMap = googleMap;
                        updateMapForRadius();
                    }
                });
                break;

            // Starts with an empty query and a disabled Done button. In this mode only
            // onPlaceSelected enables it, so returnResult runs after a place is chosen. Clearing
            // the text fires the still-attached watcher, which shows the idle layout.
            case EDIT_LOCATION:
                primaryActionButton.setText(R.string.done);
                primaryActionButton.setEnabled(false);

                searchEditText.setHint(R.string.address_or_location_where_you_work);

                mapView.setVisibility(View.GONE);
                radiusLayout.setVisibility(View.GONE);
                separatorView.setVisibility(View.GONE);

                searchEditText.requestFocus();
                searchEditText.setText(null);
                searchEditText.setSelection(0);
                primaryActionButton.setEnabled(false);
                break;
            default:
                throw new IllegalStateException("unknown mode: " + mode);
        }
    }

    /**
     * Redraws the map for selectedLatLng and the current radius: it clears earlier shapes, adds a
     * marker and a circle, then fits the camera to the circle. It runs when the map becomes ready
     * and after each radius change.
     */
    private void updateMapForRadius() {
        if (googleMap == null || selectedLatLng == null) {
            log.warning("#updateForRadius: mGoogleMap == null || mLatLng == null", "LocationActivity", null, null);
            return;
        }
        // Clearing first keeps a single marker and circle after repeated radius changes.
        googleMap.clear();

        // add marker
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(selectedLatLng);
        googleMap.addMarker(markerOptions);

        // draw circle
        int strokeColor = ContextCompat.getColor(this, R.color.crew_dark_red);
        int fillColor = ContextCompat.getColor(this, R.color.crew_primary_80);

        // The same value sizes the circle and the camera bounds, so the zoom always fits the drawn
        // circle.
        double radius = LocationActivity.this.radius.getValue();
        final CircleOptions circleOptions = new CircleOptions()
                .center(selectedLatLng)
                .radius(radius)
                .strokeColor(strokeColor)
                .fillColor(fillColor);

        googleMap.addCircle(circleOptions);

        // Zoom in the Google Map
        final LatLng point1 = SphericalUtil.computeOffset(selectedLatLng, radius, 0);
        final LatLng point2 = SphericalUtil.computeOffset(selectedLatLng, radius, 90);
        final LatLng point3 = SphericalUtil.computeOffset(selectedLatLng, radius, 180);
        final LatLng point4 = SphericalUtil.computeOffset(selectedLatLng, radius, 270);

        CameraUpdate cameraUpdate =
                CameraUpdateFactory.newLatLngBounds(new LatLngBounds.Builder().include(point1)
                        .include(point2).include(point3).include(point4).build(), getResources()
                        .getDimensionPixelSize(R.dimen.standard_margin));
        googleMap.animateCamera(cameraUpdate);
    }

    /**
     * Empty text shows the idle layout at once. Any other text cancels the pending search and
     * restarts a 500 ms timer, so a search runs only after typing pauses. For example, with keys
     * a, b and c typed 100 ms apart, one search runs 500 ms after the c.
     */
    private void onSearchTextChanged() {
        if (TextUtils.isEmpty(searchEditText.getText().toString())) {
            showIdleState();
            return;
        }
        handler.removeCallbacks(refreshLocationRunnable);
        handler.postDelayed(refreshLocationRunnable, 500L);
    }

    /**
     * Makes a place the current selection. It stores the coordinates, builds the location record,
     * shows the address in the field and enables the primary button. Both suggestion taps and the
     * current-location search end here.
     */
    private void onPlaceSelected(@NonNull Place place) {
        selectedLatLng = place.getLocation();

        // The previous record is passed as the first argument, and longitude comes before
        // latitude.
        selectedLocation = LocationUtilsKt.createLocation(
                selectedLocation,
                place.getId(),
                place.getFormattedAddress().toString(),
                BigDecimal.valueOf(selectedLatLng.longitude),
                BigDecimal.valueOf(selectedLatLng.latitude),
                new Address(place.getFormattedAddress().toString())
        );

        // The watcher is detached around setText, so showing the address neither disables the
        // button nor starts a new search.
        searchEditText.removeTextChangedListener(searchTextWatcher);
        searchEditText.setText(place.getFormattedAddress());
        searchEditText.addTextChangedListener(searchTextWatcher);
        searchEditText.clearFocus();
        primaryActionButton.setEnabled(true);
        KeyboardUtils.hideKeyboard(this);
        addressList.setVisibility(View.GONE);
    }

    /**
     * Builds the screen once permission is settled. It binds views, wires listeners, starts the
     * location listener and the MapView, and sets up the radius row. Last, it applies the stored
     * network state and the intent's mode. placesClient must already be set here, because the
     * adapter receives it now.
     */
    private void initViews(@Nullable Bundle savedInstanceState) {

        this.setContentView(R.layout.location_group_layout);
        this.noNetworkBanner = findViewById(R.id.location_group_layout_no_network_banner);

        // Header view
        this.searchEditText = findViewById(R.id.search_header_edit_text);
        this.primaryActionButton = findViewById(R.id.search_header_primary_action_button);
        this.secondaryActionButton = findViewById(R.id.search_header_secondary_action_button);
        this.addressList = findViewById(R.id.address_list);
        this.addLocationDescription = findViewById(R.id.add_location_description);
        this.currentLocationLayout = findViewById(R.id.location_group_layout_current_location_layout);
        this.separatorView = findViewById(R.id.location_group_layout_separator);
        this.radiusLayout = findViewById(R.id.location_group_layout_radius_layout);
        this.mapView = findViewById(R.id.location_group_layout_map);

        searchEditText.setHint(R.string.address_or_location_where_you_work);
        helpContentLoader = new HelpContentNetworkApi();

        // Every edit disables the primary button, since typed text no longer matches the selected
        // place, and then hands off to the debounce logic.
        searchTextWatcher = new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                primaryActionButton.setEnabled(false);
                onSearchTextChanged();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        };

        this.searchEditText.addTextChangedListener(searchTextWatcher);

        Typeface bold = FontProvider.Companion.getInstance().getTypeface(this, FontType.ROBOTO_BOLD);
        this.primaryActionButton.setTypeface(bold);
        int primaryFontSize =
                getResources().getDimensionPixelSize(R.dimen.medium_text_size);
        this.primaryActionButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, primaryFontSize);
        this.primaryActionButton.setTextColor(Color.WHITE);
        this.primaryActionButton.setText(R.string.global_next);
        this.primaryActionButton.setVisibility(View.VISIBLE);

        this.secondaryActionButton.setText(R.string.crew_question);
        this.secondaryActionButton.setVisibility(View.VISIBLE);
        this.secondaryActionButton.setOnClickListener(
                (View v) -> onHelpClicked(v));

        // The footer is added as non-selectable, so taps on it do not reach onSuggestionClicked.
        View footerView = View.inflate(this, R.layout.address_bottom, null);
        this.addressList.addFooterView(footerView, null, false);

        showIdleState();

        // The adapter gets whatever placesClient holds at this moment.
        addressAdapter = new LocationAdapter(addressItems, placesClient);
        addressList.setAdapter(addressAdapter);
        addressList.setOnItemClickListener(this::onSuggestionClicked);

        // location
        currentLocationLayout.setOnClickListener(this);

        // open keyboard
        searchEditText.requestFocus();
        handler.postDelayed(this::showKeyboard, 200L);

        // get last location
        refreshLastLocation();
        primaryActionButton.setOnClickListener(this);

        // create map view
        mapView.onCreate(savedInstanceState);

        showBackButton(R.id.search_header_back_button);

        // radius layout
        String currentRadiusStr = radius.getDisplayName();
        String tileLabel = getString(R.string.crew_location_halo);
        String radiusLabel = getString(R.string.location_size);

        radiusLayout.setName(radiusLabel);
        radiusLayout.setIconText(tileLabel);
        radiusLayout.hideDescription();

        radiusLayout.setValue(currentRadiusStr);

        radiusSettingsView = new CrewAndroidSettingsView(this);
        // Picking an option stores it, updates the row text and redraws the circle. An input error
        // shows an error notification instead.
        radiusLayout.setConfigurationListener(new ResetListener() {
            @Override
            public void onReset() {
                radiusSettingsView.showEnumDialog(
                        radiusLabel,
                        radius,
                        RadiusOptions.options,
                        new CrewAndroidSettingsView.EnumInputListener() {
                            @Override
                            public void accept(@NonNull final Selectable<?> enumValue) {
                                radius = enumValue;
                                final String displayName = enumValue.getDisplayName();
                                radiusLayout.setValue(displayName);
                                updateMapForRadius();
                            }

                            @Override
                            public void onInputError(@NonNull final String label) {
                                showNotification(R.string.invalid_input, NotificationIconType.ERROR);
                            }
                        });
            }
        });

        // Applies any network state reported before the banner existed. With the default NONE, the
        // banner shows.
        onNetworkTypeChanged(networkType);

        Intent intent = getIntent();
        if (intent == null) {
            return;
        }

        // Either a true boolean or a non-null string under the "location" key puts the screen in
        // edit mode.
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            boolean editLocation = bundle.getBoolean("location", false);
            String organizationId = bundle.getString("location", null);
            if (editLocation || organizationId != null) {
                mode = LocationMode.EDIT_LOCATION;
                updateForMode();
            }
        }
    }

    /**
     * Creates the group from the selection. A missing organization id cancels the activity, and a
     * missing selection returns to address search. The group name is the field's text, or null
     * when it is empty, and the repository result goes to handleSaveResponse.
     */
    private void saveLocation() {
        final String orgId = getOrganizationId();
        if (TextUtils.isEmpty(orgId)) {
            setResult(Activity.RESULT_CANCELED);
            finishActivity();
            return;
        }

        if (selectedLocation == null) {
            mode = LocationMode.SELECT_ADDRESS;
            updateForMode();
            return;
        }

        long onSiteRadius = radius.getValue();
        Editable editable = searchEditText.getText();
        String groupName = editable != null && !TextUtils.isEmpty(editable.toString()) ?
                editable.toString() : null;

        RxUtils.subscribeSingle(
                groupRepository.createGroupAtLocation(selectedLocation, orgId, groupName, onSiteRadius),
                this::handleSaveResponse);
    }

    /**
     * Finishes on success and passes any error to onResult. It returns Unit to fit the Kotlin
     * function type the subscriber takes.
     */
    private Unit handleSaveResponse(final ApiResult response) {
        CrewError error = response.getErrorDetails();
        if (error == null) {
            finishActivity();
        } else {
            onResult(error);
        }
        return Unit.INSTANCE;
    }

    /**
     * Asks Places for the id, name, coordinates and formatted address of one place. Success goes
     * to onPlaceFetched and failure to onPlaceFetchFailed. Without a client, no request is sent.
     */
    private void fetchPlaceDetails(@NonNull String placeId) {
        final List<Place.Field> placeFields = Arrays.asList(
                Place.Field.ID,
                Place.Field.DISPLAY_NAME,
                Place.Field.LOCATION,
                Place.Field.FORMATTED_ADDRESS
        );

        // Construct a request object, passing the place ID and fields array.
        final FetchPlaceRequest request = FetchPlaceRequest
                .builder(placeId, placeFields)
                .build();

        if (placesClient != null) {
            placesClient
                    .fetchPlace(request)
                    .addOnSuccessListener(this::onPlaceFetched)
                    .addOnFailureListener(this::onPlaceFetchFailed);
        }
    }

    /**
     * Places is set up before the views so the adapter built in initViews gets the client. Without
     * Play services, the views still load with a null client.
     */
    private void onPermissionGranted(@Nullable Bundle savedInstanceState) {
        if (GooglePlayServiceHelper.isPlayServicesAvailable(this)) {
            initPlaces();
        }
        initViews(savedInstanceState);
    }

    private void onPlaceFetched(@NonNull FetchPlaceResponse response) {
        hideProgress();

        final Place place = response.getPlace();
        log.debug("Place found: " + place.getDisplayName(), "LocationActivity");
        onPlaceSelected(place);
    }

    /**
     * Hides progress; only ApiException failures are logged.
     */
    private void onPlaceFetchFailed(@NonNull Exception exception) {
        hideProgress();

        if (exception instanceof ApiException) {
            ApiException apiException = (ApiException) exception;
            log.debug("Place not found: " + apiException.getMessage(), "LocationActivity");
        }
    }

    /**
     * Registers a listener that only stores each delivered fix and starts no search.
     */
    private void refreshLastLocation() {
        LocationManager.Companion.getInstance().addLocationListener(new LocationManager.LocationListener() {
            @Override
            public void onLocation(Location location) {
                lastLocation = location;
            }
        });
    }

    /**
     * Initialises the Places SDK with the new Places API and the configured key, then creates the
     * client used for autocomplete, place details and nearby search.
     */
    private void initPlaces() {
        String googlePlaceApiKey = AppConfig2.getInstance().getGooglePlaceApiKey();
        Places.initializeWithNewPlacesApiEnabled(getApplicationContext(), googlePlaceApiKey);
        placesClient = Places.createClient(this);
    }

    /**
     * Success callback of the nearby search started from the current-location row.
     */
    private void onCurrentPlaceFound(@NonNull SearchNearbyResponse response) {
        hideProgress();

        // Uses the first place, the nearest to the device. An empty list leaves the current
        // selection and button state as they were.
        if (response.getPlaces().size() > 0) {
            final Place place = response.getPlaces().get(0);

            log.debug("Current Location: " + place.getId(), "LocationActivity");
            onPlaceSelected(place);
        }
    }

    /**
     * Hides progress; only ApiException failures are logged, as errors.
     */
    private void onCurrentPlaceFailed(@NonNull Exception exception) {
        hideProgress();

        if (exception instanceof ApiException) {
            ApiException apiException = (ApiException) exception;
            log.error("Place query did not complete. Error: " + apiException.getMessage(), "LocationActivity", null, null);
        }
    }

    /**
     * Handles autocomplete results for the query they were started with. Results are dropped when
     * the field has changed since, for example a search for "mai" finishing after the user typed
     * "main". No results or an empty field show the idle layout. Otherwise the shared list is
     * refilled and the results layout is shown.
     */
    private Unit onAutocompleteResults(String searchQuery, List<AddressSuggestion> places) {
        // if search query changed return
        final String currentSearchQuery = searchEditText.getText().toString().trim();
        if (!searchQuery.equals(currentSearchQuery)) {
            return Unit.INSTANCE;
        }

        if (places == null || places.size() == 0) {
            showIdleState();
            return Unit.INSTANCE;
        }

        if (TextUtils.isEmpty(currentSearchQuery)) {
            showIdleState();
            return Unit.INSTANCE;
        }

        addressItems.clear();
        addressItems.addAll(places);
        addressAdapter.notifyDataSetChanged();

        showSearchResults();
        return Unit.INSTANCE;
    }

    /**
     * Shows progress, then fetches details for the tapped suggestion's place id. A suggestion
     * without an id is logged with a report flag and shown as an error.
     */
    private void onSuggestionClicked(AdapterView parent, View view, int position, long id) {
        showProgress();

        AddressSuggestion item = (AddressSuggestion) addressAdapter.getItem(position);
        if (item.placeId == null) {
            IllegalStateException exception = new IllegalStateException("LocationActivity#onItemClick: noItemPlaceId");
            log.error("noItemPlaceId", "LocationActivity", exception, Boolean.TRUE);
            showError(exception);
        } else {
            fetchPlaceDetails(item.placeId.toString());
        }
    }

    private void hideProgress() {
        progressTracker.dismiss();
    }

    private void showProgress() {
        progressTracker.show();
    }

    private void onHelpClicked(@NonNull View view) {
        loadHelpContent();
    }

    private void showKeyboard() {
        KeyboardUtils.showKeyboard(this);
    }

    /**
     * Edit-mode result: the selected record under "location" and the radius value under
     * "onSiteRadius", sent with RESULT_OK.
     */
    private void returnResult() {
        Intent intent = new Intent();
        intent.putExtra("location", selectedLocation);
        intent.putExtra("onSiteRadius", radius.getValue());
        setResult(Activity.RESULT_OK, intent);
        finishActivity();
    }

    /**
     * Looks up the place nearest the device and selects it; it runs when the current-location row
     * is tapped.
     */
    private void fetchCurrentPlace() {
        if (placesClient == null) {
            log.error("This device is not support Google Play Service or not connected", "LocationActivity", null, null);
            return;
        }

        // The nearby search is centred on the device's location. Without a fix yet, it waits for
        // the tracker's next one; when none comes, the tap does nothing.
        if (lastLocation == null) {
            LocationManager.Companion.getInstance().addLocationListener(location -> runOnUiThread(() -> {
                if (location == null) {
                    log.warning("#fetchCurrentPlace: noLocation", "LocationActivity", null, null);
                    return;
                }
                lastLocation = location;
                fetchCurrentPlace();
            }));
            return;
        }

        showProgress();

        // Use fields to define the data types to return.
        final List<Place.Field> placeFields = Arrays.asList(
                Place.Field.ID,
                Place.Field.DISPLAY_NAME,
                Place.Field.LOCATION,
                Place.Field.FORMATTED_ADDRESS
        );

        // Use the builder to create a SearchNearbyRequest over the 500 m around the device, nearest
        // place first.
        final LatLng deviceLatLng = new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude());
        final SearchNearbyRequest request = SearchNearbyRequest.builder(CircularBounds.newInstance(deviceLatLng, 500), placeFields)
                .setRankPreference(SearchNearbyRequest.RankPreference.DISTANCE).build();

        placesClient
                .searchNearby(request)
                .addOnSuccessListener(this::onCurrentPlaceFound)
                .addOnFailureListener(this::onCurrentPlaceFailed);
    }

    /**
     * Starts an autocomplete for the trimmed field text, biased to a box around the last fix. The
     * four 500 m offsets give a box about 1 km on each side. Without a fix it returns silently.
     */
    private void requestNearbyPlaces() {
        if (lastLocation == null) {
            return;
        }

        // Bias the autocomplete search to a 500 m area around the last known location.
        final double lat = lastLocation.getLatitude();
        final double lng = lastLocation.getLongitude();
        final LatLng lastLatLng = new LatLng(lat, lng);

        final LatLng point1 = SphericalUtil.computeOffset(lastLatLng, 500, 0);
        final LatLng point2 = SphericalUtil.computeOffset(lastLatLng, 500, 90);
        final LatLng point3 = SphericalUtil.computeOffset(lastLatLng, 500, 180);
        final LatLng point4 = SphericalUtil.computeOffset(lastLatLng, 500, 270);

        final LatLngBounds bounds = new LatLngBounds.Builder()
                .include(point1)
                .include(point2)
                .include(point3)
                .include(point4)
                .build();

        // The query is captured now and passed along with the results, so onAutocompleteResults
        // can tell whether they are stale.
        String searchQuery = searchEditText.getText().toString().trim();
        disposables.add(RxUtils.subscribeSingle(
                LocationResolverKt.autocompleteSearch(searchQuery, bounds, placesClient),
                (List<AddressSuggestion> r) -> onAutocompleteResults(searchQuery, r)));
    }

    /**
     * Results layout: only the suggestion list is visible, and the primary button stays disabled
     * until a suggestion is chosen.
     */
    private void showSearchResults() {
        primaryActionButton.setEnabled(false);
        mapView.setVisibility(View.GONE);
        radiusLayout.setVisibility(View.GONE);
        separatorView.setVisibility(View.GONE);
        currentLocationLayout.setVisibility(View.GONE);
        addLocationDescription.setVisibility(View.GONE);
        addressList.setVisibility(View.VISIBLE);
    }

    /**
     * Explains that the permission is required. Any dismissal, including the OK button, cancels
     * and finishes the activity.
     */
    private void showPermissionDenied() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setMessage(R.string.location_permission_required);
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                setResult(Activity.RESULT_CANCELED);
                finishActivity();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Records the type first so a later initViews can apply it. It then toggles the banner only if
     * the activity is still alive and the banner has been bound.
     */
    @Override
    public void onNetworkTypeChanged(@NonNull final NetworkDetector.NetworkType networkType) {
        super.onNetworkTypeChanged(networkType);
        this.networkType = networkType;
        if (isActivityGone()) {
            return;
        }

        if (noNetworkBanner == null) {
            return;
        }

        if (networkType == NetworkDetector.NetworkType.NONE) {
            noNetworkBanner.setVisibility(View.VISIBLE);
        } else {
            noNetworkBanner.setVisibility(View.GONE);
        }
    }

    /**
     * The search modes cancel the activity. From SELECT_RADIUS, the map is cleared and the address
     * step returns.
     */
    @Override
    public void onBackPressed() {
        if (mode == LocationMode.SELECT_ADDRESS || mode == LocationMode.EDIT_LOCATION) {
            setResult(Activity.RESULT_CANCELED);
            finishActivity();
            return;
        }

        if (googleMap != null) {
            googleMap.clear();
        }

        mode = LocationMode.SELECT_ADDRESS;
        updateForMode();
    }

    /**
     * The primary button advances by mode: address to radius, radius to save, and edit to return.
     * The current-location row starts a nearby search.
     */
    @Override
    public void onClick(View view) {

        int id = view.getId();
        if (id == R.id.search_header_primary_action_button) {
            switch (mode) {
                case SELECT_ADDRESS:
                    mode = LocationMode.SELECT_RADIUS;
                    updateForMode();
                    break;
                case SELECT_RADIUS:
                    saveLocation();
                    break;
                case EDIT_LOCATION:
                    returnResult();
                    break;
                default:
                    throw new IllegalStateException("unknown mode: " + mode);
            }
        } else if (id == R.id.location_group_layout_current_location_layout) {
            fetchCurrentPlace();
        }
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        log.error("onConnectionFailed: ConnectionResult.getErrorCode() = " + connectionResult.getErrorCode(),
                "LocationActivity", null, null);
    }

    /**
     * Injects dependencies, then asks for the location permission; the views are built only from
     * that callback. Unavailable is handled like granted, and both kinds of denial show the
     * explanation dialog. Without a prompter, the activity cancels.
     */
    @Override
    protected void onCreate(final Bundle savedState) {
        super.onCreate(savedState);
        Application.getInstance().getComponent().inject(LocationActivity.this);
        if (getPermissionsPrompter() == null) {
            log.warning("noPrompter", "LocationActivity", null, null);
            setResult(Activity.RESULT_CANCELED);
            finishActivity();
            return;
        }

        getPermissionsPrompter().requestPermissions(
                PermissionType.LOCATION,
                new PermissionRequester.RequestCallback() {
                    @Override
                    public void onAllGranted() {
                        onPermissionGranted(savedState);
                    }

                    @Override
                    public void onDenied() {
                        showPermissionDenied();
                    }

                    @Override
                    public void onUnavailable() {
                        onPermissionGranted(savedState);
                    }

                    @Override
                    public void onDeniedPermanently() {
                        showPermissionDenied();
                    }
                });
    }

    /**
     * Disposes pending searches, forwards destroy to the map and closes an open help dialog before
     * the superclass runs.
     */
    @Override
    protected void onDestroy() {
        disposables.dispose();

        if (mapView != null) {
            mapView.onDestroy();
        }

        if (helpDialog != null) {
            helpDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        if (mapView != null) {
            mapView.onPause();
        }
        super.onPause();
    }

    /**
     * Skips while a Play services error dialog is showing, when services are unavailable, or
     * before the views exist. Otherwise it creates the Places client if it is missing and resumes
     * the map.
     */
    @Override
    protected void onResume() {
        super.onResume();

        final Dialog errorDialog = GooglePlayServiceHelper.getErrorDialog();
        if (errorDialog != null && errorDialog.isShowing()) {
            return;
        }

        if (!GooglePlayServiceHelper.isPlayServicesAvailable(this)) {
            return;
        }

        if (mapView == null) {
            return;
        }

        if (placesClient == null) {
            initPlaces();
        } else {
            log.debug("google service is connected", "LocationActivity");
        }

        mapView.onResume();
    }

    /**
     * Map state goes into the bundle that, on recreation, onCreate passes on to mapView.onCreate.
     */
    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        if (mapView != null) {
            mapView.onSaveInstanceState(savedInstanceState);
        }

        super.onSaveInstanceState(savedInstanceState);
    }

    /**
     * The repository listens only while the activity is started, and onStop stops it again.
     */
    @Override
    protected void onStart() {
        super.onStart();
        groupRepository.startListening();

        if (mapView != null) {
            mapView.onStart();
        }
    }

    @Override
    protected void onStop() {
        groupRepository.stopListening();

        if (mapView != null) {
            mapView.onStop();
        }
        super.onStop();
    }

    /**
     * Show help dialog
     */
    public void showHelpDialog(@NonNull HelpContentLoader.HelpContent content) {
        if (helpDialog == null) {
            helpDialog = new HelpDialog(this);
        }

        helpDialog.populate(content, this);
        helpDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(final DialogInterface dialog) {
                helpDialog = null;
            }
        });
    }

    /**
     * Loads help content and shows it in the help dialog.
     */
    public void loadHelpContent() {
        if (helpContentLoader == null) {
            return;
        }

        helpContentLoader.fetchHelpContent(
                new HelpContentNetworkApi.HelpContentCallback() {
                    @Override
                    public void onError(@NonNull CrewError error) {
                        String errorDesc = error.toString();
                        log.warning(": " + errorDesc, "LocationActivity", null, null);
                        showNotification(R.string.help_content_load_error, NotificationIconType.ERROR);
                    }

                    @Override
                    public void onSuccess(@NonNull HelpContentLoader loader) {
                        HelpContentLoader.HelpContent content = loader.getGroupHelp();
                        if (content == null) {
                            log.warning("Help content primary can't be parsed: ", "LocationActivity", null, null);
                            showNotification(R.string.help_content_load_error, NotificationIconType.ERROR);
                            return;
                        }

                        showHelpDialog(content);
                    }
                });
    }
}
