/*
 * Turns the root views of thirteen gold-star layouts into their typed binding classes, and maps
 * layout tags back to layout ids. getDataBinder looks the layout id up in viewTypeIds to get a
 * case number from 1 to 13. It then checks the view's tag against the one string expected for that
 * case and builds the matching binding. getLayoutId reads the same tag strings from LayoutIdMap,
 * and collectDependencies names eleven further mappers. Layout id, case number and tag string must
 * agree across viewTypeIds, the switch and LayoutIdMap.
 */
package io.crew.android.goldstar;

import com.garlelia.android.crew.R;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.goldstar.databinding.ActivityGoldstarBinding;
import app.goldstar.databinding.DialogGoldStarBinding;
import app.goldstar.databinding.FragmentGoldStarCustomReasonBinding;
import app.goldstar.databinding.FragmentGoldStarMessageDetailsBinding;
import app.goldstar.databinding.FragmentGoldStarReasonBindingImpl;
import app.goldstar.databinding.FragmentGoldStarRecipientBindingImpl;
import app.goldstar.databinding.GoldStarReasonCardBindingImpl;
import app.goldstar.databinding.GoldStarRecipientSearchBindingImpl;
import app.goldstar.databinding.GoldStarReasonCustomItemBindingImpl;
import app.goldstar.databinding.GoldStarReasonItemBindingImpl;
import app.goldstar.databinding.GoldStarReasonRecipientItemBindingImpl;
import app.goldstar.databinding.GoldStarNoCoworkersItemBindingImpl;
import app.goldstar.databinding.GoldStarRecipientUserItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Maps each R.layout id to the case number used by the switch in getDataBinder. 0 is never
   * stored, because SparseIntArray.get returns 0 for absent keys, and getDataBinder reads 0 as an
   * unknown layout.
   */
  private static final SparseIntArray viewTypeIds;

  static  {
    // Initial capacity 13 matches the thirteen puts below, so the array does not need to grow.
    viewTypeIds = new SparseIntArray(13);
    viewTypeIds.put(R.layout.activity_goldstar, 1);
    viewTypeIds.put(R.layout.dialog_gold_star, 2);
    viewTypeIds.put(R.layout.fragment_gold_star_custom_reason, 3);
    viewTypeIds.put(R.layout.fragment_gold_star_message_details, 4);
    viewTypeIds.put(R.layout.fragment_gold_star_reason, 5);
    viewTypeIds.put(R.layout.fragment_gold_star_recipient, 6);
    viewTypeIds.put(R.layout.gold_star_reason_composer, 7);
    viewTypeIds.put(R.layout.gold_star_recipient_search, 8);
    viewTypeIds.put(R.layout.view_item_gold_star_reason_custom, 9);
    viewTypeIds.put(R.layout.view_item_gold_star_reason_reason, 10);
    viewTypeIds.put(R.layout.view_item_gold_star_reason_recipient, 11);
    viewTypeIds.put(R.layout.view_item_gold_star_recipient_no_coworkers, 12);
    viewTypeIds.put(R.layout.view_item_gold_star_recipient_user, 13);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 11 matches the eleven mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(11);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.garlelia.android.crew.permissions.DataBinderMapperImpl());
    result.add(new io.crew.android.models.DataBinderMapperImpl());
    result.add(new io.crew.android.networking.DataBinderMapperImpl());
    result.add(new io.crew.android.persistence.DataBinderMapperImpl());
    result.add(new io.crew.baseui.DataBinderMapperImpl());
    result.add(new io.crew.constants.DataBinderMapperImpl());
    result.add(new io.crew.extendedui.DataBinderMapperImpl());
    result.add(new io.crew.imageprovider.DataBinderMapperImpl());
    result.add(new io.crew.logging.DataBinderMapperImpl());
    result.add(new io.crew.rx.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: R.layout.dialog_gold_star gives 2. A layout id not in the table gives 0 and falls
    // through to return null.
    int tmpVar = viewTypeIds.get(layoutId);
    if(tmpVar > 0) {
      final Object tag = view.getTag();
      // A known layout whose view has no tag cannot be matched, so this throws a RuntimeException
      // instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      } else {
        // Each case accepts exactly one tag string and throws IllegalArgumentException for
        // anything else. Because equals is called on the literal, a tag that is not a String also
        // throws. Example: case 2 with tag "layout/dialog_gold_star_0" returns a
        // DialogGoldStarBinding; any other value throws, with the received tag in the message.
        switch(tmpVar) {
          case  1: {
            if ("layout/activity_goldstar_0".equals(tag)) {
              // Cases 1 to 4 construct binding classes directly, while cases 5 to 13 construct
              // classes ending in Impl.
              return new ActivityGoldstarBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_goldstar is invalid. Received: " + tag);
          }
          case  2: {
            if ("layout/dialog_gold_star_0".equals(tag)) {
              return new DialogGoldStarBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for dialog_gold_star is invalid. Received: " + tag);
          }
          case  3: {
            if ("layout/fragment_gold_star_custom_reason_0".equals(tag)) {
              return new FragmentGoldStarCustomReasonBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_gold_star_custom_reason is invalid. Received: " + tag);
          }
          case  4: {
            if ("layout/fragment_gold_star_message_details_0".equals(tag)) {
              return new FragmentGoldStarMessageDetailsBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_gold_star_message_details is invalid. Received: " + tag);
          }
          case  5: {
            if ("layout/fragment_gold_star_reason_0".equals(tag)) {
              return new FragmentGoldStarReasonBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_gold_star_reason is invalid. Received: " + tag);
          }
          case  6: {
            if ("layout/fragment_gold_star_recipient_0".equals(tag)) {
              return new FragmentGoldStarRecipientBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_gold_star_recipient is invalid. Received: " + tag);
          }
          case  7: {
            if ("layout/gold_star_reason_composer_0".equals(tag)) {
              // Class names do not always follow the layout name: gold_star_reason_composer builds
              // GoldStarReasonCardBindingImpl.
              return new GoldStarReasonCardBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for gold_star_reason_composer is invalid. Received: " + tag);
          }
          case  8: {
            if ("layout/gold_star_recipient_search_0".equals(tag)) {
              return new GoldStarRecipientSearchBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for gold_star_recipient_search is invalid. Received: " + tag);
          }
          case  9: {
            if ("layout/view_item_gold_star_reason_custom_0".equals(tag)) {
              return new GoldStarReasonCustomItemBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for view_item_gold_star_reason_custom is invalid. Received: " + tag);
          }
          case  10: {
            if ("layout/view_item_gold_star_reason_reason_0".equals(tag)) {
              return new GoldStarReasonItemBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for view_item_gold_star_reason_reason is invalid. Received: " + tag);
          }
          case  11: {
            if ("layout/view_item_gold_star_reason_recipient_0".equals(tag)) {
              return new GoldStarReasonRecipientItemBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for view_item_gold_star_reason_recipient is invalid. Received: " + tag);
          }
          case  12: {
            if ("layout/view_item_gold_star_recipient_no_coworkers_0".equals(tag)) {
              return new GoldStarNoCoworkersItemBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for view_item_gold_star_recipient_no_coworkers is invalid. Received: " + tag);
          }
          case  13: {
            if ("layout/view_item_gold_star_recipient_user_0".equals(tag)) {
              return new GoldStarRecipientUserItemBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for view_item_gold_star_recipient_user is invalid. Received: " + tag);
          }
        }
      }
    }
    // Reached only for layout ids absent from viewTypeIds, because every case from 1 to 13 either
    // returns or throws.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      // A null tag maps to 0, the same result as an unknown tag.
      return 0;
    }
    // The match must be exact, including the prefix and suffix. "layout/dialog_gold_star_0" gives
    // R.layout.dialog_gold_star, while "dialog_gold_star" gives 0.
    Integer tmpVal = LayoutIdMap.layoutIds.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty input returns null before views[0] is read.
    if(views == null || views.length == 0) {
        return null;
    }
    int tmpVar = viewTypeIds.get(layoutId);
    // For a known layout this only requires the first view to carry a tag, then returns null. No
    // layout here gets a binding from an array of views.
    if(tmpVar > 0) {
      if(views[0].getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 is registered, as "_all"; every other id gives null.
    String tmpVal = BrIdNames.brIds.get(localId);
    return tmpVal != null ? tmpVal : null;
  }

  /**
   * As a nested holder class, its map is filled only when getLayoutId first touches it.
   */
  private static class LayoutIdMap {
    /**
     * Maps tag strings back to R.layout ids, the reverse of the tags checked in getDataBinder. A
     * new layout needs an entry here with the same string its switch case checks, plus a case
     * number in viewTypeIds.
     */
    static final HashMap<String, Integer> layoutIds = new HashMap<>(13);

    static {
      layoutIds.put("layout/activity_goldstar_0", R.layout.activity_goldstar);
      layoutIds.put("layout/dialog_gold_star_0", R.layout.dialog_gold_star);
      layoutIds.put("layout/fragment_gold_star_custom_reason_0", R.layout.fragment_gold_star_custom_reason);
      layoutIds.put("layout/fragment_gold_star_message_details_0", R.layout.fragment_gold_star_message_details);
      layoutIds.put("layout/fragment_gold_star_reason_0", R.layout.fragment_gold_star_reason);
      layoutIds.put("layout/fragment_gold_star_recipient_0", R.layout.fragment_gold_star_recipient);
      layoutIds.put("layout/gold_star_reason_composer_0", R.layout.gold_star_reason_composer);
      layoutIds.put("layout/gold_star_recipient_search_0", R.layout.gold_star_recipient_search);
      layoutIds.put("layout/view_item_gold_star_reason_custom_0", R.layout.view_item_gold_star_reason_custom);
      layoutIds.put("layout/view_item_gold_star_reason_reason_0", R.layout.view_item_gold_star_reason_reason);
      layoutIds.put("layout/view_item_gold_star_reason_recipient_0", R.layout.view_item_gold_star_reason_recipient);
      layoutIds.put("layout/view_item_gold_star_recipient_no_coworkers_0", R.layout.view_item_gold_star_recipient_no_coworkers);
      layoutIds.put("layout/view_item_gold_star_recipient_user_0", R.layout.view_item_gold_star_recipient_user);
    }
  }

  /**
   * Holder class whose array is filled the first time convertBrIdToString reads it.
   */
  private static class BrIdNames {
    static final SparseArray<String> brIds = new SparseArray<String>(1);

    static {
      brIds.put(0, "_all");
    }
  }
}
