/*
 * Gson model for the image shown in a form title: a public id, a target extension, and two
 * ImageSize values for the original and target dimensions. Only the public id has a getter; the
 * other fields take part only in equals, hashCode and toString.
 */
package addon

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class FormTitleImage : Serializable {
    @SerializedName("publicId")
    private var publicId: String? = null

    @SerializedName("targetExtension")
    private var targetExtension: String? = null

    @SerializedName("originalSize")
    private var originalSize: ImageSize? = null

    @SerializedName("targetSize")
    private var targetSize: ImageSize? = null

    fun getPublicId(): String? = publicId

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FormTitleImage) return false

        if (publicId != other.publicId) return false
        if (targetExtension != other.targetExtension) return false
        if (originalSize != other.originalSize) return false
        if (targetSize != other.targetSize) return false

        return true
    }

    /**
     * Combines the same four fields that equals compares, in declaration order, multiplying by 31
     * at each step.
     */
    override fun hashCode(): Int {
        var result = publicId!!.hashCode()
        result = 31 * result + targetExtension!!.hashCode()
        result = 31 * result + originalSize!!.hashCode()
        result = 31 * result + targetSize!!.hashCode()
        return result
    }

    override fun toString(): String =
        "FormTitleImage(" +
            "publicId=$publicId, " +
            "targetExtension=$targetExtension, " +
            "originalSize=$originalSize, " +
            "targetSize=$targetSize)"
}
