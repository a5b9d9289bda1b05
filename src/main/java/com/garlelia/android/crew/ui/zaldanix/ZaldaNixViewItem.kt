/*
 * Models each row of the team resources list as a subtype of one sealed class, so every row kind
 * is known at compile time. Each subtype fixes its row kind through the superclass constructor.
 * Each kind carries the layout resource it is drawn with.
 */
package com.garlelia.android.crew.ui.zaldanix

import app.files.FileRecord
import com.garlelia.android.crew.R
import io.crew.android.models.zaldanix.TeamResource

sealed class ZaldaNixViewItem(open val type: ZaldaNixViewItemType) {
  enum class ZaldaNixViewItemType(val layoutId: Int) {
    TITLE(R.layout.team_resource_title),
    LOADER(R.layout.team_resource_loader),
    SECTION(R.layout.team_resource_header),
    /**
     * LINK, PHONE and EMAIL share one contact layout, so these rows differ only in the data they
     * carry.
     */
    LINK(R.layout.team_resource_contact),
    PHONE(R.layout.team_resource_contact),
    EMAIL(R.layout.team_resource_contact),
    DOCUMENT(R.layout.team_resource_document),
    TEXT(R.layout.team_resource_free_form),
    CREW_FILES_BANNER(R.layout.team_resource_crew_files_banner)
  }

  data class TitleViewItem(
      val enterpriseAccountName: String,
      val enterpriseAccountPublicId: String,
      val organizationName: String
  ) : ZaldaNixViewItem(ZaldaNixViewItemType.TITLE)

  /**
   * The loader row holds no data, so a single object serves every use.
   */
  object LoaderViewItem : ZaldaNixViewItem(ZaldaNixViewItemType.LOADER)

  data class SectionViewItem(val headerText: String) :
      ZaldaNixViewItem(ZaldaNixViewItemType.SECTION)

  data class LinkViewItem(val resourceId: String, val teamResource: TeamResource.Detail) :
      ZaldaNixViewItem(ZaldaNixViewItemType.LINK)

  data class PhoneNumberViewItem(val resourceId: String, val resourceContent: TeamResource.Detail) : ZaldaNixViewItem(ZaldaNixViewItemType.PHONE)

  data class EmailViewItem(val resourceId: String, val resourceContent: TeamResource.Detail) :
      ZaldaNixViewItem(ZaldaNixViewItemType.EMAIL)

  /**
   * The document is nullable, so this row can exist with only its reference and no file record.
   */
  data class TeamFileViewItem(val resourceId: String, val resourceContent: TeamResource.DocumentRef, val document: FileRecord?) :
      ZaldaNixViewItem(ZaldaNixViewItemType.DOCUMENT)

  /**
   * Text may be null, so code that binds this row has to handle a missing value.
   */
  data class TextViewItem(val text: String?) : ZaldaNixViewItem(ZaldaNixViewItemType.TEXT)

  object CrewFilesBannerViewItem : ZaldaNixViewItem(ZaldaNixViewItemType.CREW_FILES_BANNER)
}
