package app.api;

import app.profile.model.Profile;

public interface ProfileApi {

  //
  // Profile
  //

  @vm.f_2("/profiles/{profileId}")
  ej.s_2<sm.u_2<Profile>> get(
      @vm.s_2("profileId") String profileId
  );

  @vm.f_2("/users/{userId}/profile")
  ej.s_2<sm.u_2<Profile>> getUserProfile(
      @vm.s_2("userId") String userId
  );

  /**
   * patchProfile and updateProfile share one annotation and one path. They differ only in the
   * request body type.
   */
  @vm.n_2("/profiles/{profileId}")
  ej.s_2<sm.u_2<Profile>> patchProfile(
      @vm.s_2("profileId") String profileId,
      @vm.a_2 ProfileRequests.PatchProfileRequest request
  );

  @vm.n_2("/profiles/{profileId}")
  ej.s_2<sm.u_2<Profile>> updateProfile(
      @vm.s_2("profileId") String profileId,
      @vm.a_2 ProfileRequests.UpdateProfileRequest body
  );

  @vm.o_2("/profiles/{profileId}/remind")
  ej.s_2<sm.u_2<Profile>> postRemind(
      @vm.s_2("profileId") String profileId,
      @vm.a_2 ProfileRequests.RemindRequest request
  );

  final class RemindDefaults {
    /**
     * Bit 2 of i marks remindRequest as omitted, so a fresh RemindRequest is sent instead. For
     * example, i = 2 ignores the passed request and i = 0 keeps it. Any non-null obj throws.
     */
    public static ej.s_2<sm.u_2<Profile>>
    postRemind$default(ProfileApi profileApi,
        String profileId,
        ProfileRequests.RemindRequest remindRequest,
        int i, Object obj) {
      if (obj == null) {
          return profileApi.postRemind(profileId, (i & 2) != 0 ? new ProfileRequests.RemindRequest() : remindRequest);
      } else {
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: postRemind");
      }
    }
  }

  //
  // Experience
  //

  @vm.f_2("/profiles/{profileId}/job-experience")
  ej.s_2<sm.u_2<JobExperienceResponse>> getJobExperience(
      @vm.s_2("profileId") String profileId,
      @vm.t_2("cursor") String cursor
  );

  @vm.o_2("/profiles/{profileId}/job-experience")
  ej.s_2<sm.u_2<JobExperienceResponse>> createJobExperience(
      @vm.s_2("profileId") String profileId,
      @vm.a_2 ProfileRequests.JobExperienceRequest jobExperienceRequest
  );

  /**
   * Update and delete address one entry by both profileId and jobExperienceId.
   */
  @vm.n_2("/profiles/{profileId}/job-experience/{jobExperienceId}")
  ej.s_2<sm.u_2<JobExperienceResponse>> updateJobExperience(
      @vm.s_2("profileId") String profileId,
      @vm.s_2("jobExperienceId") String jobExperienceId,
      @vm.a_2 ProfileRequests.JobExperienceRequest jobExperienceRequest
  );

  @vm.b("/profiles/{profileId}/job-experience/{jobExperienceId}")
  ej.s_2<sm.u_2<ol.d0_2>> deleteJobExperience(
      @vm.s_2("profileId") String profileId,
      @vm.s_2("jobExperienceId") String jobExperienceId
  );

  //
  // Awards
  //

  @vm.f_2("/profiles/{profileId}/awards")
  ej.s_2<sm.u_2<AwardResponse>> getAwards(
      @vm.s_2("profileId") String profileId,
      @vm.t_2("cursor") String cursor
  );
}
