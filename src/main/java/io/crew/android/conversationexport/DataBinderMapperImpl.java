/*
 * Data binding mapper for the conversation export module: it turns a layout resource id plus a
 * view into the matching binding class for six layouts. viewTypes maps each layout id to a local
 * number from 1 to 6. getDataBinder switches on that number and checks the view's tag against the
 * expected "layout/<name>_0" string before it constructs the binding. LayoutIds maps those same
 * tag strings back to layout ids, and collectDependencies lists nine mappers of modules this one
 * depends on.
 */
package io.crew.android.conversationexport;

import com.garlelia.android.crew.R;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import bindings.ActivityConversationExportBindingImpl;
import conversationexport.databinding.FragmentConversationExportBindingImpl;
import conversationexport.databinding.ViewConversationExportSearchBindingImpl;
import conversationexport.databinding.ViewItemConversationExportConversationBindingImpl;
import conversationexport.databinding.ViewItemConversationExportLoadFailedBindingImpl;
import conversationexport.databinding.ViewItemConversationExportLoadingBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Capacity 6 matches the six layouts registered below; an unregistered id reads back as 0.
   */
  private static final SparseIntArray viewTypes = new SparseIntArray(6);

  static {
    // These local numbers must match the case labels in getDataBinder. Renumbering only one side
    // would construct the wrong binding or fall through to null.
    viewTypes.put(R.layout.activity_conversation_export, 1);
    viewTypes.put(R.layout.fragment_conversation_export, 2);
    viewTypes.put(R.layout.view_conversation_export_search, 3);
    viewTypes.put(R.layout.view_item_conversation_export_conversation, 4);
    viewTypes.put(R.layout.view_item_conversation_export_load_failed, 5);
    viewTypes.put(R.layout.view_item_conversation_export_loading, 6);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(9);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new io.crew.android.models.DataBinderMapperImpl());
    result.add(new io.crew.android.networking.DataBinderMapperImpl());
    result.add(new io.crew.android.persistence.DataBinderMapperImpl());
    result.add(new io.crew.baseui.DataBinderMapperImpl());
    result.add(new io.crew.constants.DataBinderMapperImpl());
    result.add(new io.crew.extendedui.DataBinderMapperImpl());
    result.add(new io.crew.logging.DataBinderMapperImpl());
    result.add(new io.crew.rx.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = viewTypes.get(layoutId);
    // A value of zero means the layout is not registered here, so the method returns null.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A registered layout's root view must carry a tag; a missing tag throws instead of
      // returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // For example, a view inflated from view_conversation_export_search looks up to 3. Its tag
      // must then equal "layout/view_conversation_export_search_0", or an IllegalArgumentException
      // names the bad tag.
      switch(localizedLayoutId) {
        case  1: {
          if ("layout/activity_conversation_export_0".equals(tag)) {
            return new ActivityConversationExportBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_conversation_export is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/fragment_conversation_export_0".equals(tag)) {
            return new FragmentConversationExportBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_conversation_export is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/view_conversation_export_search_0".equals(tag)) {
            return new ViewConversationExportSearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_conversation_export_search is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/view_item_conversation_export_conversation_0".equals(tag)) {
            return new ViewItemConversationExportConversationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_item_conversation_export_conversation is invalid. Received: " + tag);
        }
        case  5: {
          if ("layout/view_item_conversation_export_load_failed_0".equals(tag)) {
            return new ViewItemConversationExportLoadFailedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_item_conversation_export_load_failed is invalid. Received: " + tag);
        }
        case  6: {
          if ("layout/view_item_conversation_export_loading_0".equals(tag)) {
            return new ViewItemConversationExportLoadingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_item_conversation_export_loading is invalid. Received: " + tag);
        }
      }
    }
    // This line is reached only for unregistered layouts, because every registered number from 1
    // to 6 either returns or throws in the switch.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Unknown tags give 0; for example, "layout/fragment_conversation_export_0" gives
    // R.layout.fragment_conversation_export.
    Integer tmpVal = LayoutIds.layoutIds.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty arrays return null before views[0] is read.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = viewTypes.get(layoutId);
    // For a registered layout the first view must have a tag; after that check, the method returns
    // null for every layout id.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 is mapped, to "_all"; other ids give null.
    String tmpVal = BrIds.brIds.get(localId);
    return tmpVal;
  }

  private static class BrIds {
    static final SparseArray<String> brIds = new SparseArray<String>(1);

    static {
      brIds.put(0, "_all");
    }
  }

  private static class LayoutIds {
    /**
     * Each key here is the tag that getDataBinder expects for the matching layout in viewTypes, so
     * the two tables must be edited together.
     */
    static final HashMap<String, Integer> layoutIds = new HashMap<String, Integer>(6);

    static {
      layoutIds.put("layout/activity_conversation_export_0", R.layout.activity_conversation_export);
      layoutIds.put("layout/fragment_conversation_export_0", R.layout.fragment_conversation_export);
      layoutIds.put("layout/view_conversation_export_search_0", R.layout.view_conversation_export_search);
      layoutIds.put("layout/view_item_conversation_export_conversation_0", R.layout.view_item_conversation_export_conversation);
      layoutIds.put("layout/view_item_conversation_export_load_failed_0", R.layout.view_item_conversation_export_load_failed);
      layoutIds.put("layout/view_item_conversation_export_loading_0", R.layout.view_item_conversation_export_loading);
    }
  }
}
