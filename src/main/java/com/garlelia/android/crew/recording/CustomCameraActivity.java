/*
 * Runs a full-screen custom camera whose behaviour lives in a CameraEventListener controller,
 * while this activity acts as its CameraView and only changes widgets on the data-bound layout.
 * onCreate checks the extras and session, sets bottom margins from whether the device has a
 * hardware menu key, then builds the controller, the media picker and the result handler, and
 * starts the controller. Button clicks and lifecycle events are passed to the controller. The
 * controller answers through the show and reset methods. Static helpers build the argument bundles
 * and result intents that carry the camera mode, and getCameraMode reads it back.
 */
package com.garlelia.android.crew.recording;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.garlelia.android.crew.R;
import com.garlelia.android.crew.databinding.CrewCameraLayoutBinding;
import com.garlelia.android.crew.media.MediaPickerController;
import com.garlelia.android.crew.recording.MediaFileProvider;
import com.garlelia.android.crew.ui.common.BaseCrewActivity;
import app.buildinfo.BuildInfo;
import io.crew.constants.build2.BuildType;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import media.MediaError;
import media.MediaPicker;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.joda.time.Period;
import org.joda.time.format.PeriodFormatterBuilder;
import org.joda.time.format.PeriodPrinter;

/**
 * Main camera activity.
 * Contains the camera controller.
 * Implements CameraView.
 *
 */
public class CustomCameraActivity extends BaseCrewActivity implements CameraView {
  @NonNull
  private static final Logger logger = LoggerFactory.getLogger("CustomCameraAct");

  /**
   * Returns null for a null intent or an intent without extras. Otherwise it reads the mode stored
   * under "ATTACHMENT_MODE", which the attachment intent builders write.
   */
  @Nullable
  public static CustomCameraActivityController.CameraMode getCameraMode(@Nullable Intent intent) {

    if (null == intent) {
      return null;
    }

    Bundle bundle = intent.getExtras();

    if (null == bundle) {
      return null;
    }

    return (CustomCameraActivityController.CameraMode) bundle.getSerializable("ATTACHMENT_MODE");
  }

  /**
   * The single-argument form always turns video on.
   */
  @NonNull
  public static Bundle createArgs(@NonNull CustomCameraActivityController.CameraMode cameraMode) {

    Bundle args = new Bundle();
    args.putSerializable("CAMERA_MODE", cameraMode);
    args.putBoolean("videoEnabled", true);
    return args;
  }

  @NonNull
  public static Bundle createArgs(@NonNull CustomCameraActivityController.CameraMode cameraMode, boolean videoEnabled) {

    Bundle args = new Bundle();
    args.putSerializable("CAMERA_MODE", cameraMode);
    args.putBoolean("videoEnabled", videoEnabled);
    return args;
  }

  /**
   * The attachment builders and the plain photo and video builders differ only in the extra key
   * that carries the mode.
   */
  @NonNull
  public static Intent createPhotoAttachmentIntent(@NonNull Uri uri) {

    Intent intent = new Intent();
    intent.setData(uri);
    intent.putExtra("ATTACHMENT_MODE", CustomCameraActivityController.CameraMode.PHOTO);
    return intent;
  }

  @NonNull
  public static Intent createPhotoIntent(@NonNull Uri uri) {

    Intent intent = new Intent();
    intent.setData(uri);
    intent.putExtra("CAMERA_MODE", CustomCameraActivityController.CameraMode.PHOTO);
    return intent;
  }

  @NonNull
  public static Intent createVideoAttachmentIntent(@NonNull Uri uri) {

    Intent intent = new Intent();
    intent.setData(uri);
    intent.putExtra("ATTACHMENT_MODE", CustomCameraActivityController.CameraMode.VIDEO);
    return intent;
  }

  @NonNull
  public static Intent createVideoIntent(@NonNull Uri uri) {

    Intent intent = new Intent();
    intent.setData(uri);
    intent.putExtra("CAMERA_MODE", CustomCameraActivityController.CameraMode.VIDEO);
    return intent;
  }

  /**
   * Adds the recording length in milliseconds on top of the plain video result.
   */
  @NonNull
  public static Intent createVideoIntentWithElapsedTime(@NonNull Uri uri, long elapsedTime) {

    Intent intent = createVideoIntent(uri);
    intent.putExtra("ELAPSED_RECORDING_TIME_MS", elapsedTime);
    return intent;
  }

  /**
   * Assigned in onCreate and cleared in onDestroy. The click lambdas read it again on every click.
   */
  private CameraEventListener presenter;

  private MediaPicker resultHandler;

  private MediaPickerController mediaPicker;

  /**
   * Built once in the constructor and reused for every elapsed-time update.
   */
  @NonNull
  private final PeriodPrinter durationFormatter;

  /**
   * Shared scratch buffer, emptied before and after each use.
   */
  @NonNull
  private final StringBuffer timeBuffer;

  @Nullable
  private CrewCameraLayoutBinding binding;

  /**
   * Refreshed by onLocaleChanged and passed to the formatter.
   */
  @NonNull
  private Locale locale;

  /**
   * Overwritten from the launch extras in onCreate. It decides whether the picker offers local
   * video and whether the mode button is enabled.
   */
  private boolean videoEnabled;

  public CustomCameraActivity() {

    super();

    // Builds an "hours:minutes" formatter with two-digit minutes
    PeriodFormatterBuilder builder = new PeriodFormatterBuilder();
    // Zero fields still print, so zero seconds shows as "0:00".
    builder.printZeroAlways();
    builder.appendMinutes();
    builder.appendSeparator(":");
    // The two-digit minimum applies only to fields appended after it. Seconds are padded and
    // minutes are not: two minutes five seconds prints "2:05".
    builder.minimumPrintedDigits(2);
    builder.appendSeconds();
    durationFormatter = builder.toPrinter();

    timeBuffer = new StringBuffer();
    binding = null;
    locale = Locale.getDefault();
    videoEnabled = true;
  }

  @Override
  public void disableRedEye() {

    binding.flashButton.setText("");
    binding.flashButton.setEnabled(false);
  }

  @Override
  public void openMediaPicker() {

    // Local and remote images are always offered. Local video is added only when video is enabled.
    Set<MediaPickerController.Type> types = new HashSet<>();
    types.add(MediaPickerController.Type.LOCAL_IMAGE);

    if (videoEnabled) {
      types.add(MediaPickerController.Type.LOCAL_VIDEO);
    }

    types.add(MediaPickerController.Type.REMOTE_IMAGE);

    try {
      // The picker may throw MediaError without declaring it
      if (false) {
        throw (MediaError) null;
      }
      mediaPicker.showDefaultPicker(types, presenter);
    } catch (final MediaError cameraError) {
      showError(cameraError);
    }
  }

  @Override
  public void removePreviewView() {
    // Removes the preview and notifies the controller once it has been detached
    View.OnAttachStateChangeListener listener = new View.OnAttachStateChangeListener() {
      @Override
      public void onViewAttachedToWindow(View view) {
      }

      @Override
      public void onViewDetachedFromWindow(View view) {

        presenter.onPreviewStopped();
        binding.previewView.removeOnAttachStateChangeListener(this);
      }
    };

    binding.previewView.addOnAttachStateChangeListener(listener);
    // Removing the view from its container is what detaches it and triggers the listener above.
    binding.previewContainer.removeView(binding.previewView);
  }

  @Override
  public void showAllControls() {

    binding.shutterButton.setVisibility(View.VISIBLE);
    binding.captureShutterButton.setVisibility(View.GONE);
    binding.elapsedTimeText.setVisibility(View.GONE);
    binding.elapsedTimeText.setVisibility(View.GONE);
    binding.sideButton.setVisibility(View.VISIBLE);
    binding.flashButton.setVisibility(View.VISIBLE);
    binding.modeButton.setVisibility(View.VISIBLE);
    binding.switchCameraButton.setVisibility(View.VISIBLE);
  }

  @Override
  public void showCameraUnavailable() {

    // No camera, a cancel, or nothing captured: the screen ends without a result.
    finishWithResult(RESULT_CANCELED, new Intent());
  }

  @Override
  public void showCameraModeLabel() {

    binding.modeButton.setText(R.string.crew_camera);
    binding.videoShutterButton.setVisibility(View.GONE);
  }

  @Override
  public void showElapsedTime(int elapsedTime) {

    // elapsedTime is split as seconds: 125 becomes 2 minutes and 5 seconds, printed as "2:05".
    Period duration = new Period(0, elapsedTime / 60, elapsedTime % 60, 0);
    timeBuffer.setLength(0);
    durationFormatter.printTo(timeBuffer, duration, locale);
    String elapsedTimeText = timeBuffer.toString();
    // The buffer is cleared again so no old text carries into the next call.
    timeBuffer.setLength(0);
    binding.elapsedTimeText.setText(elapsedTimeText);
    binding.elapsedTimeText.setVisibility(View.VISIBLE);
  }

  @Override
  public void showFlashAuto() {

    binding.flashButton.setText(R.string.crew_flash_auto);
    binding.flashButton.setEnabled(true);
  }

  @Override
  public void showFlashOff() {

    binding.flashButton.setText(R.string.crew_flash_off);
    binding.flashButton.setEnabled(true);
  }

  @Override
  public void showFlashOn() {

    binding.flashButton.setText(R.string.crew_flash_on);
    binding.flashButton.setEnabled(true);
  }

  @Override
  public void showRedEyeMode() {

    binding.flashButton.setText(R.string.crew_android_red_eye);
    binding.flashButton.setEnabled(true);
  }

  @Override
  public void resetControls() {

    // Leaves only the capture shutter. The elapsed-time text is cleared, but its visibility stays
    // as it was.
    binding.captureShutterButton.setVisibility(View.VISIBLE);
    binding.shutterButton.setVisibility(View.GONE);
    binding.elapsedTimeText.setText(null);
    binding.sideButton.setVisibility(View.GONE);
    binding.flashButton.setVisibility(View.GONE);
    binding.modeButton.setVisibility(View.GONE);
    binding.switchCameraButton.setVisibility(View.GONE);
  }

  @Override
  public void startRecording() {

    // While recording only the capture shutter and the elapsed time show.
    resetControls();
  }

  @Override
  public void showSwitchButton() {

    binding.switchCameraButton.setText(R.string.crew_switch);
  }

  @Override
  public void showSwitchButtonCaption() {

    binding.switchCameraButton.setText(R.string.crew_switch);
  }

  @Override
  public void showSwitchButtonLabel() {

    binding.switchCameraButton.setText(R.string.crew_switch);
  }

  @Override
  public void showSwitchButtonText() {

    binding.switchCameraButton.setText(R.string.crew_switch);
  }

  @Override
  public void showVideoMode() {

    // Video mode shows only the video shutter and hides the other shutters and the timer.
    binding.modeButton.setText(R.string.crew_video_camera);
    binding.videoShutterButton.setVisibility(View.VISIBLE);
    binding.captureShutterButton.setVisibility(View.GONE);
    binding.shutterButton.setVisibility(View.GONE);
    binding.elapsedTimeText.setVisibility(View.GONE);
  }

  /**
   * Passes the activity result to the result handler.
   * Falls back to the default handling when the handler does not consume it.
   *
   * @param requestCode Incoming request code.
   * @param resultCode  Incoming result code.
   * @param data        Incoming intent with attachment's URI.
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {

    // The media picker gets the first chance, with the controller as its callback. Only unconsumed
    // results reach the default handling.
    if (resultHandler.handleActivityResult(requestCode, resultCode, data, presenter)) {
      return;
    }

    super.onActivityResult(requestCode, resultCode, data);
  }

  /**
   * Inflates the layout.
   * Assigns callbacks to the click events of the custom menu items.
   * Creates and starts the camera controller when the incoming extras are present.
   *
   * @param state Incoming bundle.
   */
  @Override
  protected void onCreate(Bundle state) {

    super.onCreate(state);
    // The binding must exist before bindClickListeners, which reads its views.
    binding = DataBindingUtil.setContentView(this, R.layout.crew_camera_layout);
    // Init custom camera UI
    bindClickListeners();

    Intent intent = getIntent();
    Bundle args = intent == null ? null : intent.getExtras();

    // Missing extras or no session end the screen before the controller is built. presenter then
    // stays null, which the onStart, onStop and onDestroy checks allow for.
    boolean invalidState = null == args || getSession() == null;

    if (invalidState) {
      finishActivity();
      return;
    }

    Window window = getWindow();
    View decorView = window.getDecorView();
    // The same flags are passed as value and mask, so only those two bits change.
    window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION | WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION | WindowManager.LayoutParams.FLAG_FULLSCREEN);
    decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
    videoEnabled = args.getBoolean("videoEnabled", true);

    Context context = getApplicationContext();
    ViewConfiguration viewConfig = ViewConfiguration.get(context);
    // The hardware menu key decides the margins. With a key, the large margins are used; without
    // one, margins sized for the on-screen navigation bar are used.
    boolean hasMenuKey = viewConfig.hasPermanentMenuKey();

    if (BuildInfo.INSTANCE.isBuildType(BuildType.DEBUG)) {
      logger.debug("hasMenuKey: " + hasMenuKey);
    }

    Resources resources = getResources();

    int marginForBottomButtons;
    int marginForParameterView;

    if (hasMenuKey) {
      marginForParameterView = resources.getDimensionPixelSize(R.dimen.large_margin);
      marginForBottomButtons = resources.getDimensionPixelOffset(R.dimen.extra_extra_large_margin);
    } else {
      marginForParameterView = resources.getDimensionPixelSize(R.dimen.custom_camera_bottom_margin_for_navigation_bar);
      marginForBottomButtons = resources.getDimensionPixelOffset(R.dimen.custom_camera_bottom_margin_for_navigation_bar_trigger);
    }

    // The three shutter buttons take the bottom-button margin, while the side and mode buttons
    // take the parameter margin.
    setBottomMargin(binding.videoShutterButton, marginForBottomButtons);
    setBottomMargin(binding.captureShutterButton, marginForBottomButtons);
    setBottomMargin(binding.shutterButton, marginForBottomButtons);
    setBottomMargin(binding.sideButton, marginForParameterView);
    setBottomMargin(binding.modeButton, marginForParameterView);
    // With video off the mode button is disabled, so the camera cannot be switched to video.
    binding.modeButton.setEnabled(videoEnabled);

    MediaFileProvider mediaFileProvider = new MediaFileProvider(context);
    Display display = getWindowManager().getDefaultDisplay();
    // resultHandler is built before mediaPicker because the picker controller wraps it. The
    // controller gets the preview view and the default display.
    presenter = new CustomCameraActivityController(CustomCameraActivity.this, mediaFileProvider, binding.previewView, display, getPermissionsPrompter());
    resultHandler = new MediaPicker(this, this);
    mediaPicker = new MediaPickerController(resultHandler, getPermissionsPrompter());
    // Starting the controller comes last, once every collaborator it uses is assigned.
    presenter.start();
  }

  /**
   * Calls {@link CameraEventListener}'s {@link CameraEventListener#onDestroyed()} if presenter was assigned.
   *
   */
  @Override
  protected void onDestroy() {

    if (null != presenter) {
      // Clearing the field after onDestroyed keeps later lifecycle callbacks from reaching a
      // destroyed controller.
      presenter.onDestroyed();
      presenter = null;
    }

    super.onDestroy();
  }

  @Override
  protected void onPause() {

    super.onPause();
  }

  @Override
  protected void onResume() {

    super.onResume();
  }

  @Override
  protected void onStart() {

    super.onStart();

    if (null == presenter) {
      return;
    }

    // Each time the activity becomes visible, the controller gets a shutter event and the
    // full-screen flag is applied again.
    presenter.onShutterClicked();
    hideSystemUi();
  }

  @Override
  protected void onStop() {

    if (null != presenter) {
      // Recorders stop before the activity stops, whenever a controller exists.
      presenter.stopRecorders();
    }

    super.onStop();
  }

  @Override
  protected void onLocaleChanged() {

    locale = Locale.getDefault();
  }

  private void bindClickListeners() {

    // The lambdas dereference presenter at click time, not at binding time. All three shutter
    // buttons call takePicture.
    binding.flashButton.setOnClickListener(v -> presenter.switchFlashMode());
    binding.switchCameraButton.setOnClickListener(v -> presenter.onSwitchCameraClicked());
    binding.sideButton.setOnClickListener(v -> presenter.onCameraSwitched());
    binding.captureShutterButton.setOnClickListener(v -> presenter.takePicture());
    binding.shutterButton.setOnClickListener(v -> presenter.takePicture());
    binding.videoShutterButton.setOnClickListener(v -> presenter.takePicture());
    binding.modeButton.setOnClickListener(v -> presenter.onModeSelectorClicked());
  }

  private void hideSystemUi() {

    Window w = getWindow();
    View decorView = w.getDecorView();
    int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
    decorView.setSystemUiVisibility(uiOptions);
  }

  private void setBottomMargin(@NonNull View view, int marginPixels) {

    // The view must sit in a RelativeLayout, otherwise the cast throws. Setting the params back
    // makes the new margin take effect.
    RelativeLayout.LayoutParams parameterLayout = (RelativeLayout.LayoutParams) view.getLayoutParams();
    parameterLayout.bottomMargin = marginPixels;
    view.setLayoutParams(parameterLayout);
  }
}
