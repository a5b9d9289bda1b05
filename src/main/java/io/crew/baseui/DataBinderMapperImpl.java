/*
 * Resolves data binding classes for seven layouts and lists seven dependency mappers in
 * collectDependencies. A layout resource id is first mapped through layoutIdIndex to a local index
 * from 1 to 7. getDataBinder then checks the view's tag against the expected "layout/<name>_0"
 * string before constructing the matching binding. getLayoutId does the reverse lookup from tag to
 * layout id through LayoutTagIds, and convertBrIdToString reads BrIdNames. All tables are filled
 * in static initializers and only read afterwards, so the tag strings in getDataBinder and
 * LayoutTagIds must stay identical.
 */
package io.crew.baseui;

import com.garlelia.android.crew.R;


import binding.ActionTextIconBinding;
import binding.BottomSheetItemBinding;
import binding.IconTextBinding;
import app.databinding.ImageTextBindingImpl;
import binding.RecyclerBinding;
import binding.TextBinding;
import binding.TitleDescriptionBinding;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local indices start at 1 because SparseIntArray.get returns 0 for an absent key, so 0 is
   * reserved to mean a layout this class does not know.
   */
  private static final int LAYOUT_ACTIONLAYOUTTEXTICON = 1;

  private static final int LAYOUT_BASEUIBOTTOMSHEETCREWICONITEM = 2;

  private static final int LAYOUT_BASEUIBOTTOMSHEETDRAWABLEICON = 3;

  private static final int LAYOUT_BASEUIBOTTOMSHEETHEADERITEM = 4;

  private static final int LAYOUT_BASEUIBOTTOMSHEETLAYOUT = 5;

  private static final int LAYOUT_BASEUIBOTTOMSHEETSTANDARDITEM = 6;

  private static final int LAYOUT_BASEUIBOTTOMSHEETTEXTITEM = 7;

  // Maps layout resource ids to the local indices used in getDataBinder.
  private static final SparseIntArray layoutIdIndex = new SparseIntArray(7);

  static {
    layoutIdIndex.put(R.layout.action_layout_text_icon, LAYOUT_ACTIONLAYOUTTEXTICON);
    layoutIdIndex.put(R.layout.baseui_bottomsheet_crew_icon_item, LAYOUT_BASEUIBOTTOMSHEETCREWICONITEM);
    layoutIdIndex.put(R.layout.baseui_bottomsheet_drawable_icon, LAYOUT_BASEUIBOTTOMSHEETDRAWABLEICON);
    layoutIdIndex.put(R.layout.baseui_bottomsheet_header_item, LAYOUT_BASEUIBOTTOMSHEETHEADERITEM);
    layoutIdIndex.put(R.layout.baseui_bottomsheet_layout, LAYOUT_BASEUIBOTTOMSHEETLAYOUT);
    layoutIdIndex.put(R.layout.baseui_bottomsheet_standard_item, LAYOUT_BASEUIBOTTOMSHEETSTANDARDITEM);
    layoutIdIndex.put(R.layout.baseui_bottomsheet_text_item, LAYOUT_BASEUIBOTTOMSHEETTEXTITEM);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 7 matches the seven mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(7);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new io.crew.android.models.DataBinderMapperImpl());
    result.add(new io.crew.android.networking.DataBinderMapperImpl());
    result.add(new io.crew.android.persistence.DataBinderMapperImpl());
    result.add(new io.crew.constants.DataBinderMapperImpl());
    result.add(new io.crew.logging.DataBinderMapperImpl());
    result.add(new io.crew.rx.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.baseui_bottomsheet_text_item yields 7, while a layout id registered by
    // another module yields 0 and falls through to null.
    int localizedLayoutId = layoutIdIndex.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // The tag is required only for known layouts; unknown ids skip this check entirely.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIONLAYOUTTEXTICON: {
          // Calling equals on the literal means a non-String tag simply fails the match and
          // reaches the exception below, rather than causing a cast error.
          if("layout/action_layout_text_icon_0".equals(tag)) {
            return new ActionTextIconBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for action_layout_text_icon is invalid. Received: " + tag);
        }
        case  LAYOUT_BASEUIBOTTOMSHEETCREWICONITEM: {
          if("layout/baseui_bottomsheet_crew_icon_item_0".equals(tag)) {
            return new IconTextBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for baseui_bottomsheet_crew_icon_item is invalid. Received: " + tag);
        }
        case  LAYOUT_BASEUIBOTTOMSHEETDRAWABLEICON: {
          if("layout/baseui_bottomsheet_drawable_icon_0".equals(tag)) {
            return new ImageTextBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for baseui_bottomsheet_drawable_icon is invalid. Received: " + tag);
        }
        case  LAYOUT_BASEUIBOTTOMSHEETHEADERITEM: {
          if("layout/baseui_bottomsheet_header_item_0".equals(tag)) {
            return new TitleDescriptionBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for baseui_bottomsheet_header_item is invalid. Received: " + tag);
        }
        case  LAYOUT_BASEUIBOTTOMSHEETLAYOUT: {
          if("layout/baseui_bottomsheet_layout_0".equals(tag)) {
            return new RecyclerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for baseui_bottomsheet_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_BASEUIBOTTOMSHEETSTANDARDITEM: {
          if("layout/baseui_bottomsheet_standard_item_0".equals(tag)) {
            return new BottomSheetItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for baseui_bottomsheet_standard_item is invalid. Received: " + tag);
        }
        case  LAYOUT_BASEUIBOTTOMSHEETTEXTITEM: {
          if("layout/baseui_bottomsheet_text_item_0".equals(tag)) {
            return new TextBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for baseui_bottomsheet_text_item is invalid. Received: " + tag);
        }
      }
    }
    // Unknown layout ids and any local index without a case end here, returning null instead of
    // throwing.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 without touching the map.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutTagIds.tagToLayoutId.get(tag);
    // Tags not in LayoutTagIds, such as a "_1" variant of a known layout, give 0, the same value
    // as a null tag.
    return tmpVal == null ? 0 : tmpVal;
  }

  // No multi-view layouts here; only checks that the first view carries a tag.
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Guards the views[0] access below; null or empty input returns null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    // The same index lookup as the single-view overload, so an unknown layout skips the tag check.
    int localizedLayoutId = layoutIdIndex.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Every path that does not throw returns null, even for a known layout whose first view has a
    // tag.
    return null;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for any id without an entry, so only id 0 resolves to a name.
    String tmpVal = BrIdNames.brIdToName.get(localId);
    return tmpVal;
  }

  private static class BrIdNames {
    /**
     * Holds a single entry, so the capacity of 1 is exact.
     */
    static final SparseArray<String> brIdToName = new SparseArray<String>(1);

    static {
      brIdToName.put(0, "_all");
    }
  }

  private static class LayoutTagIds {
    /**
     * Keys must equal the tag literals tested in getDataBinder; otherwise getLayoutId and
     * getDataBinder would disagree about a layout.
     */
    static final HashMap<String, Integer> tagToLayoutId = new HashMap<String, Integer>(7);

    static {
      tagToLayoutId.put("layout/action_layout_text_icon_0", R.layout.action_layout_text_icon);
      tagToLayoutId.put("layout/baseui_bottomsheet_crew_icon_item_0", R.layout.baseui_bottomsheet_crew_icon_item);
      tagToLayoutId.put("layout/baseui_bottomsheet_drawable_icon_0", R.layout.baseui_bottomsheet_drawable_icon);
      tagToLayoutId.put("layout/baseui_bottomsheet_header_item_0", R.layout.baseui_bottomsheet_header_item);
      tagToLayoutId.put("layout/baseui_bottomsheet_layout_0", R.layout.baseui_bottomsheet_layout);
      tagToLayoutId.put("layout/baseui_bottomsheet_standard_item_0", R.layout.baseui_bottomsheet_standard_item);
      tagToLayoutId.put("layout/baseui_bottomsheet_text_item_0", R.layout.baseui_bottomsheet_text_item);
    }
  }
}
