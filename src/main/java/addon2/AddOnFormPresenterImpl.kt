/*
 * Collects values for a configurable add-on form and sends them as a purchase request. attachView
 * stores the view and shows the header. It then walks the configured prompts, records which
 * property names are required, and hands each prompt to a view method chosen by its type. Values
 * arrive through showContact and are kept in propertyValues; flag prompts are pre-filled with
 * their default. onCancel sends the collected values only when every required key is present, and
 * the repository result either shows its error details or dismisses the view.
 */
package addon2

import addon.ConfigurationPrompts
import addon.DoubleSetting
import addon.FlagSetting
import addon.LongEnumProperty
import addon.LongSetting
import addon.PossibleValuesProperty
import addon.PromptsConfig
import addon.TextProperty
import app.data.OrganizationRepository
import app.rx3.subscribeSingle
import io.reactivex.rxjava3.disposables.CompositeDisposable
import com.google.gson.Gson
import com.google.gson.JsonObject

class AddOnFormPresenterImpl(
    private val orgId: String,
    private val addOnId: String,
    private val formConfiguration: ConfigurationPrompts,
    private val organizationRepository: OrganizationRepository,
    private val subscriptions: CompositeDisposable
) : AddOnPresenter {
    /**
     * Null before attachView and after detachView; every view call is null-safe, so results that
     * arrive while detached reach no view.
     */
    private var view: AddOnView? = null
    /**
     * Property names whose prompt has required == true. It is filled on each attach, and because
     * it is a set, a repeat attach adds nothing new.
     */
    private val requiredKeys = hashSetOf<String>()
    /**
     * Maps property name to string value; a later value for the same name replaces the earlier
     * one.
     */
    private val propertyValues: HashMap<String, String> = hashMapOf()

    override fun attachView(view: AddOnView) {
        this.view = view
        formConfiguration.prompts.run {
            showHeader(this)
        }
        // Runs after the view is stored, because each prompt is handed to the view as it is read.
        dispatchFormElements()
    }

    override fun detachView() {
        this.view = null
    }

    override fun onCancel() {
        // submit only once every required property has a value
        if (propertyValues.keys.containsAll(requiredKeys)) {
            submitForm()
        } else {
            view?.showLoading()
        }
    }

    override fun showContact(propertyName: String, propertyValue: String) {
        propertyValues[propertyName] = propertyValue
    }

    private fun showHeader(config: PromptsConfig) {
        // Title, subtitle, button text and title image id, in the order showFields takes them.
        view?.showFields(config.getTitle(), config.getSubtitle(), config.getButtonText(),
            config.getTitleImage()?.getPublicId())
    }

    private fun dispatchFormElements() {
        for (formElement in formConfiguration.formConfigurations) {
            // Comparing with true treats a null required flag as optional.
            if (formElement.required == true) {
                requiredKeys.add(formElement.propertyName)
            }
            // A prompt of any other type is neither shown nor pre-filled, though it can still
            // count as required.
            when (formElement) {
                is TextProperty -> view?.showLocation(formElement)
                is FlagSetting -> {
                    // Flag values are stored before any input, so an untouched flag is still sent;
                    // a null default becomes "false".
                    propertyValues[formElement.propertyName] =
                        (formElement.defaultValue ?: false).toString()
                    view?.showDuration(formElement)
                }
                is LongSetting -> view?.showRecurrence(formElement)
                is DoubleSetting -> view?.showTags(formElement)
                is PossibleValuesProperty -> view?.showNote(formElement)
                is LongEnumProperty -> view?.showReminder(formElement)
            }
        }
    }

    private fun putJsonProperty(json: JsonObject, key: String, value: String) {
        json.addProperty(key, value)
    }

    private fun submitForm() {
        val root = JsonObject()
        val clientConfiguration = JsonObject()
        val propertyJson = JsonObject()
        // Keys come from the map itself, so each lookup finds a value, and every value is written
        // as a JSON string.
        for (key in propertyValues.keys) {
            putJsonProperty(propertyJson, key, propertyValues[key].toString())
        }
        // Values nest under the form's own property name, giving
        // {"clientConfiguration":{<propertyName>:{key:value,...}}}.
        clientConfiguration.add(formConfiguration.propertyName, propertyJson)
        root.add("clientConfiguration", clientConfiguration)
        val jsonString = Gson().toJson(root)
        // Only jsonObject is read back from the request; the path and serialized text are held
        // alongside it.
        val addOnRequest = AddOnRequest("/organizations/$orgId/add-ons/$addOnId", root, jsonString)
        organizationRepository.purchaseAddOn(orgId, addOnId,
            addOnRequest.jsonObject).subscribeSingle {
                // A result with error details shows them; with none, the view is dismissed.
                it.getErrorDetails()?.let { error ->
                    view?.showPhoto(error)
                } ?: view?.dismiss()
            }
    }
}
