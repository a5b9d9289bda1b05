/*
 * Events from the group list: navigation and rename prompts, plus ApiRequest subtypes that dialogs
 * return and GroupRepository.toRequest sends to the repository.
 */
package io.crew.android.groups.list

sealed class GroupListEvent {
    data class ViewDetails(val organizationId: String, val groupId: String): GroupListEvent()
    data class Message(val organizationId: String, val groupId: String): GroupListEvent()
    /**
     * Carries the current name so it can be prefilled; ApiRequest.Rename carries the name to save.
     */
    data class Rename(val groupId : String, val groupName: String): GroupListEvent()

    sealed class ApiRequest : GroupListEvent() {
        data class Rename(val groupId: String, val name: String): ApiRequest()
        data class Join(val groupId: String, val userId: String): ApiRequest()
        data class Leave(val groupId: String, val userId: String): ApiRequest()
        data class Delete(val groupId: String): ApiRequest()
    }

}
