package com.garlelia.android.crew.ui.crewfiles;

import androidx.lifecycle.LifecycleOwner;

/**
 * Component to handle dependency injection for the files screen (CrewFilesActivity): the user and
 * document repositories, the organization repository, the event bus, and the screen's
 * UploadCrewFileViewModel (organization-owned uploads, tied to the activity's lifecycle).
 */
public interface CrewFilesComponent {

  void inject(CrewFilesActivity crewFilesActivity);

  /**
   * Each setter returns the builder so calls can chain. build() comes last.
   */
  interface Builder {

    CrewFilesComponent build();

    /**
     * The owner UploadCrewFileViewModel follows, so it cleans up when the screen is destroyed.
     */
    Builder activity(LifecycleOwner lifecycleOwner);

    /**
     * The signed-in user; uploads are tracked for this user.
     */
    Builder userId(String userId);

    Builder organizationId(String organizationId);
  }
}
