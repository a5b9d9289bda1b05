/*
 * Holds build facts for the whole process. The version and flavor are set at runtime, the build
 * type is fixed at RELEASE, and the Robolectric check is computed once when the object is first
 * used.
 */
package app.buildinfo

import android.os.Build
import io.crew.constants.build2.BuildFlavor
import io.crew.constants.build2.BuildType

object BuildInfo {
  private var versionName: String? = null
  private var versionCode: Int? = null
  private var flavor: BuildFlavor? = null
  private val buildType: BuildType = BuildType.RELEASE

  private val robolectric: Boolean = (Build.BRAND.contains("Android")
      && Build.DEVICE.contains("robolectric")
      && Build.PRODUCT.contains("robolectric"))

  fun setVersion(appVersionName: String, versionCode: Int) {
    versionName = appVersionName
    this.versionCode = versionCode
  }

  /**
   * Before setVersion runs, both parts print as null, giving "null (null)".
   */
  val versionLabel: String get() =
    "$versionName ($versionCode)"

  fun isFlavor(buildFlavor: BuildFlavor) =
    flavor == buildFlavor

  fun isBuildType(buildType: BuildType) =
    this.buildType == buildType

  /**
   * Because the build type is fixed at RELEASE, only a DEVELOPMENT flavor makes this true.
   */
  fun isDebugBuild() =
    isFlavor(BuildFlavor.DEVELOPMENT) || isBuildType(BuildType.DEBUG)

  fun isRobolectric() =
    robolectric

  fun setFlavor(buildFlavor: BuildFlavor) {
    flavor = buildFlavor
  }
}
