package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.view.ContextThemeWrapper
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import org.robolectric.RuntimeEnvironment
import com.garlelia.android.crew.R
import org.junit.Assert.assertTrue
import org.junit.Assume.assumeTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.xmlpull.v1.XmlPullParser
import java.lang.reflect.Modifier

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MappedLayoutsTest {

    /**
     * Every layout whose root carries a data-binding tag goes through DataBindingUtil.inflate and
     * must come back as a binding of its root, with every view and included binding it declares set.
     */
    @Test
    fun everyMappedLayoutInflatesToItsBindingWithItsViewsBound() {
        // DataBindingUtil loads the merged mapper by name; it only exists once the app mapper compiles.
        assumeTrue(runCatching { Class.forName("androidx.databinding.DataBinderMapperImpl") }.isSuccess)
        val context = ContextThemeWrapper(
            RuntimeEnvironment.getApplication(),
            com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar
        )
        val inflater = LayoutInflater.from(context)
        val failures = mutableListOf<String>()
        var mapped = 0
        for (field in R.layout::class.java.fields) {
            val id = field.getInt(null)
            val name = field.name
            // Library layouts kept for other configurations (layout-land only) can't be read here.
            val tag = runCatching { rootTag(context.resources.getLayout(id)) }.getOrNull()
            if (tag != "layout/${name}_0") continue
            try {
                mapped++
                val binding = DataBindingUtil.inflate<ViewDataBinding>(inflater, id, FrameLayout(context), false)
                if (binding == null) { failures += "$name: no binding"; continue }
                if (DataBindingUtil.getBinding<ViewDataBinding>(binding.root) !== binding) failures += "$name: root not bound"
                var type: Class<*> = binding.javaClass
                while (type != ViewDataBinding::class.java) {
                    for (f in type.declaredFields) {
                        val bound = View::class.java.isAssignableFrom(f.type) || ViewDataBinding::class.java.isAssignableFrom(f.type)
                        if (!bound || Modifier.isStatic(f.modifiers)) continue
                        f.isAccessible = true
                        if (f.get(binding) == null) failures += "$name: ${type.simpleName}.${f.name} is null"
                    }
                    type = type.superclass
                }
            } catch (e: Exception) {
                failures += "$name: ${e.javaClass.simpleName}: ${e.message?.lineSequence()?.first()}"
            }
        }
        assertTrue(failures.joinToString("\n"), failures.isEmpty() && mapped > 0)
    }

    private fun rootTag(parser: XmlPullParser): String? {
        while (parser.next() != XmlPullParser.START_TAG) {
            if (parser.eventType == XmlPullParser.END_DOCUMENT) return null
        }
        return parser.getAttributeValue("http://schemas.android.com/apk/res/android", "tag")
    }
}
