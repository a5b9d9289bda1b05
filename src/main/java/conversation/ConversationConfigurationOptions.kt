/*
 * Holds the five configurable conversation options read from JSON and exposes them through
 * getters. Each getter returns a fresh ConfigurationOption in which every null field is replaced
 * by a per-option fallback. So callers always get non-null flags.
 */
package conversation

import com.google.gson.annotations.SerializedName

/**
 * The constructor defaults, in the order (modifiable, default, requiresPro), match the getters'
 * fallbacks: pinToTop is (false, false, false), onlyAdminsCanPost is (false, false, true), and the
 * other three are (false, true, true).
 */
data class ConversationConfigurationOptions(
    @SerializedName("pinToTop")
    private val _pinToTop: ConfigurationOption = ConfigurationOption(false, false, false),
    @SerializedName("onlyAdminsCanPost")
    private val _onlyAdminsCanPost: ConfigurationOption = ConfigurationOption(false, false, true),
    @SerializedName("canAwardGoldStars")
    private val _canAwardGoldStars: ConfigurationOption = ConfigurationOption(false, true, true),
    @SerializedName("mediaEnabled")
    private val _mediaEnabled: ConfigurationOption = ConfigurationOption(false, true, true),
    @SerializedName("filesEnabled")
    private val _filesEnabled: ConfigurationOption = ConfigurationOption(false, true, true)
) {
    /**
     * For example, a pinToTop option parsed as (null, true, null) is returned as (false, true,
     * false).
     */
    fun getPinToTop(): ConfigurationOption = ConfigurationOption(
        modifiable = _pinToTop.modifiable ?: false,
        default = _pinToTop.default ?: false,
        requiresPro = _pinToTop.requiresPro ?: false
    )

    /**
     * Unlike pinToTop, a missing requiresPro here resolves to true.
     */
    fun getOnlyAdminsCanPost(): ConfigurationOption = ConfigurationOption(
        modifiable = _onlyAdminsCanPost.modifiable ?: false,
        default = _onlyAdminsCanPost.default ?: false,
        requiresPro = _onlyAdminsCanPost.requiresPro ?: true
    )

    /**
     * Unlike the first two options, a null default resolves to true, so gold stars are on unless
     * the payload says otherwise.
     */
    fun getCanAwardGoldStars(): ConfigurationOption = ConfigurationOption(
        modifiable = _canAwardGoldStars.modifiable ?: false,
        default = _canAwardGoldStars.default ?: true,
        requiresPro = _canAwardGoldStars.requiresPro ?: true
    )

    fun getMediaEnabled(): ConfigurationOption = ConfigurationOption(
        modifiable = _mediaEnabled.modifiable ?: false,
        default = _mediaEnabled.default ?: true,
        requiresPro = _mediaEnabled.requiresPro ?: true
    )

    fun getFilesEnabled(): ConfigurationOption = ConfigurationOption(
        modifiable = _filesEnabled.modifiable ?: false,
        default = _filesEnabled.default ?: true,
        requiresPro = _filesEnabled.requiresPro ?: true
    )
}
