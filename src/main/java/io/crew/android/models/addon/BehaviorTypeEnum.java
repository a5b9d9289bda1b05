package io.crew.android.models.addon;

import com.google.gson.annotations.SerializedName;

/**
 * Gson maps the camel-case JSON value hideChildrenValues to the one behavior constant.
 */
public enum BehaviorTypeEnum {
   @SerializedName("hideChildrenValues")
   HIDE_CHILDREN_VALUES
}
