/*
 * Checks by reflection that the int constants kept in holder classes match the app's resource
 * table. Each static int field's value is looked up in the running application's resources, and
 * the type and entry name found must equal the type paired with the class and the field's own
 * name. A second test reads the emoji font request's provider strings and its certificate array.
 */
package com.garlelia.android.crew

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.lang.reflect.Modifier

/**
 * The classes that give resource numbers in code: each number must name the resource of its field's
 * name and type in the app's resource table (attr numbers are not pinned).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ResourceIdsTest {

    /**
     * Each holder's class name is paired with the one resource type all its static int fields must
     * resolve to, so a class mixing types fails. Nested R classes are written with a $ because
     * Class.forName takes binary names.
     */
    private val holders = listOf(
        "androidx.cardview.R\$color" to "color",
        "androidx.cardview.R\$dimen" to "dimen",
        "androidx.cardview.R\$style" to "style",
        "app.config2.StringResources" to "string",
        "app.resourceids.NavIds" to "navigation",
        "app.navigation.scope.StringIds" to "string",
        "app.res.StringResources" to "string",
        "app.resourceids.MenuIds" to "menu",
        "app.resourceids.PluralIds" to "plurals",
        "app.resourceids.StringIds" to "string",
        "app.resources.StringIds" to "string",
        "app.resources2.ArrayIds" to "array",
        "app.resources2.StringIds" to "plurals",
        "app.resources2.StringResourceIds" to "string",
        "app.resources3.StringResources" to "string",
        "app.resources4.FontResourceIds" to "font",
        "app.resources4.StringResources" to "string",
        "app.strings.StringResourceIds" to "string",
        "confetti.ConfettiDimens" to "dimen",
        "io.crew.android.conversationexport.MenuResources" to "menu",
        "io.crew.android.conversationexport.StringResourceIds" to "string",
        "io.crew.android.conversationexport.StringResources" to "plurals",
        "io.crew.android.details.DetailsStringIds" to "string",
        "io.crew.android.details.MenuIds" to "menu",
        "io.crew.android.details.NavIds" to "navigation",
        "io.crew.android.details.StringIds" to "plurals",
        "io.crew.android.goldstar.GoldStarStrings" to "plurals",
        "io.crew.android.goldstar.NavigationIds" to "navigation",
        "io.crew.android.goldstar.StringResourceIds" to "string",
        "io.crew.android.groups.GroupStringResources" to "string",
        "io.crew.android.groups.NavigationIds" to "navigation",
        "io.crew.android.groups.PluralResources" to "plurals",
        "io.crew.android.jobs.JobStringResourceIds" to "string",
        "io.crew.android.linkedaccounts.LinkedAccountsNavGraphIds" to "navigation",
        "io.crew.android.linkedaccounts.StringResources" to "string",
        "io.crew.android.membershippicker.MembershipPickerStrings" to "string",
        "ui.StringResources" to "string"
    )

    @Test
    fun everyNumberGivenInCodeResolvesToTheResourceOfThatName() {
        val resources = RuntimeEnvironment.getApplication().resources
        for ((className, type) in holders) {
            val fields = Class.forName(className).declaredFields
                .filter { Modifier.isStatic(it.modifiers) && it.type == Int::class.javaPrimitiveType }
            for (field in fields) {
                val id = field.getInt(null)
                // Entry names keep dots where field names use underscores, so dots are replaced. A
                // style Theme.AppCompat in field Theme_AppCompat compares as
                // style/Theme_AppCompat. An id missing from the table makes the lookup throw
                // Resources.NotFoundException, which fails the test.
                val name = resources.getResourceTypeName(id) + "/" +
                    resources.getResourceEntryName(id).replace('.', '_')
                // The message names the class and field, so a failure points at the mismatched
                // constant.
                assertEquals("$className.${field.name}", "$type/${field.name}", name)
            }
        }
    }

    @Test
    fun emojiFontRequestReadsTheProviderAndItsCertificateLists() {
        val resources = RuntimeEnvironment.getApplication().resources
        assertEquals("com.google.android.gms.fonts", resources.getString(R.string.google_font_provider_authority))
        assertEquals("com.google.android.gms", resources.getString(R.string.google_font_provider_package))
        // The typed array must be recycled after reading, and it is expected to hold two
        // certificate entries.
        val certs = resources.obtainTypedArray(R.array.com_google_android_gms_fonts_certs)
        assertEquals(2, certs.length())
        certs.recycle()
    }
}
