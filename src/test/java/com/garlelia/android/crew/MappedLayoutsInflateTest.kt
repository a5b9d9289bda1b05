package com.garlelia.android.crew

import android.content.Context
import android.content.ContextWrapper
import android.util.AttributeSet
import android.util.SparseIntArray
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.databinding.DataBinderMapper
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentContainerView
import app.crew.model.EntityReference
import app.databinding.RecipientOtcBinding
import app.di2.MessageDetailComponent
import app.di2.RecipientOtcInjector
import app.message.reactions.MessageActionListener
import app.profile.di.ProfileComponent
import com.garlelia.android.crew.dagger.GoldStarComposerComponent
import com.garlelia.android.crew.objects.UserTip
import com.garlelia.android.crew.ui.common.BaseCrewActivity
import com.garlelia.android.crew.ui.messagedetails.MessageDetailMode
import io.crew.android.models.message.Message
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import permissions.PermissionRequester
import java.lang.reflect.Modifier
import java.lang.reflect.Proxy

/**
 * Every layout that the app's data-binding mappers map inflates through DataBindingUtil, gives back
 * its binding class with each view field bound. What a layout needs of the screen that hosts it stays
 * with that screen's test: a fragment that an activity layout names is stood in by an empty container
 * of the same id, and of the components that views inject themselves from ("DAGGER_SERVICE" of their
 * screen's context) the message detail and recipient OTC ones are built from the app's component as
 * their screens build them; the gold star composer, add-on install and profile ones inject nothing here.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = InstalledApplication::class)
class MappedLayoutsInflateTest {

    @Test
    fun everyMappedLayoutInflatesToItsBindingWithItsViewsBound() {
        val appMapper = DataBinderMapperImpl()
        val layoutIds = (appMapper.collectDependencies() + appMapper).flatMap { mappedLayouts(it) }.distinct()
        assertTrue("mapped layouts: ${layoutIds.size}", layoutIds.size > 400)

        val activity = Robolectric.buildActivity(Host::class.java)
            .also { it.get().setTheme(R.style.AppTheme) }.create().get()
        val messageDetail = Application.getInstance().component.appCompatBuilder().activity(activity).build().messageDetailBuilder()
            .userId("u1").id("g1").messageId("m1").mode(MessageDetailMode.READ_AND_UNREAD).selfMessage(false)
            .lifecycleOwner(activity).entityReference(EntityReference.ofGroup("g1")).permissionRequester(PermissionRequester(activity))
            .messageActionListener(object : MessageActionListener {
                override fun onCancel() = Unit
                override fun onMessageAction(message: Message, action: String) = Unit
            }).build()
        val recipientOtc = Application.getInstance().component.messageListBuilder().activity(activity).build().recipientOtcBuilder()
            .setTitle("").setSubtitle("").setSettings(EntityReference.ofGroup("g1")).setUserTip(UserTip())
            .setLifecycleOwner(activity).setActivity(activity).build()
        val built = mapOf(MessageDetailComponent::class.java to messageDetail, RecipientOtcInjector::class.java to recipientOtc)
        val host = object : ContextWrapper(activity) {
            val component = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(GoldStarComposerComponent::class.java, app.di2.AddOnInstallComponent::class.java,
                MessageDetailComponent::class.java, ProfileComponent::class.java, RecipientOtcInjector::class.java)) { _, method, args ->
                built[method.declaringClass]?.let { method.invoke(it, *args) }
            }
            override fun getSystemService(name: String): Any? = if (name == "DAGGER_SERVICE") component else super.getSystemService(name)
        }
        val inflater = activity.layoutInflater.cloneInContext(host).apply {
            factory2 = object : LayoutInflater.Factory2 {
                override fun onCreateView(parent: View?, name: String, context: Context, attrs: AttributeSet): View? = when (name) {
                    "fragment", FragmentContainerView::class.java.name -> FragmentContainerView(context).also { it.id = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "id", View.NO_ID) }
                    else -> null
                }
                override fun onCreateView(name: String, context: Context, attrs: AttributeSet): View? = null
            }
        }
        val parent = FrameLayout(activity)
        val failures = mutableListOf<String>()
        for (id in layoutIds) {
            val name = activity.resources.getResourceEntryName(id)
            try {
                // A root view that binds itself as it is inflated (the add-on form inputs) is inflated as the app does.
                val binding = DataBindingUtil.getBinding<ViewDataBinding>(inflater.inflate(id, parent, false))
                    ?: DataBindingUtil.inflate<ViewDataBinding>(inflater, id, parent, false)
                if (binding == null) { failures += "$name: no binding"; continue }
                unboundViewFields(binding).takeIf { it.isNotEmpty() }?.let { failures += "$name: ${binding.javaClass.simpleName} leaves $it unbound" }
            } catch (e: Throwable) {
                failures += "$name: $e"
            }
        }
        assertEquals(failures.joinToString("\n"), 0, failures.size)
        // the one-time-code modal's title field is its title view, its message field the body
        val otc = DataBindingUtil.getBinding<RecipientOtcBinding>(inflater.inflate(R.layout.recipient_otc_half_modal, parent, false))!!
        assertEquals(listOf(R.id.title, R.id.body), listOf(otc.title.id, otc.message.id))
    }

    class Host : BaseCrewActivity()

    /** The layout ids a mapper's lookup table holds (each generated mapper keeps one static SparseIntArray). */
    private fun mappedLayouts(mapper: DataBinderMapper): List<Int> =
        mapper.javaClass.declaredFields
            .filter { Modifier.isStatic(it.modifiers) && it.type == SparseIntArray::class.java }
            .flatMap { field ->
                field.isAccessible = true
                val table = field.get(null) as SparseIntArray
                (0 until table.size()).map { table.keyAt(it) }
            }

    private fun unboundViewFields(binding: ViewDataBinding): List<String> {
        val unbound = mutableListOf<String>()
        var type: Class<*> = binding.javaClass
        while (type != ViewDataBinding::class.java) {
            for (field in type.declaredFields) {
                if (Modifier.isStatic(field.modifiers)) continue
                if (!View::class.java.isAssignableFrom(field.type) && !ViewDataBinding::class.java.isAssignableFrom(field.type)) continue
                field.isAccessible = true
                if (field.get(binding) == null) unbound += field.name
            }
            type = type.superclass
        }
        return unbound
    }
}
