/*
 * Resolves the fourteen layout ids listed below to their binding classes for the data binding
 * runtime. getDataBinder turns a layout id into a local code through viewTypeCodes and checks that
 * the root view's tag equals the matching "layout/<name>_0" string. Only after that check does it
 * construct the binding, and getLayoutId maps a tag string back to its layout id.
 * collectDependencies returns mappers from other packages, including io.crew.extendedui, and those
 * mappers resolve their own layouts. viewTypeCodes, the switch and the two holder tables are
 * static and must stay in step, because a layout added to only some of them is either not found or
 * rejected by its tag.
 */
package io.crew.files;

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


import app.databinding5.AppBarBindingImpl;
import app.databinding5.BorderLabelBindingImpl;
import app.databinding5.BrowserTabsBindingImpl;
import app.databinding5.CardBindingImpl;
import app.databinding5.EmptyStateBindingImpl;
import app.databinding5.BrowserViewitemRootEmptyStateBindingImpl;
import app.databinding5.FileItemBindingImpl;
import app.databinding5.FileProgressBindingImpl;
import app.databinding5.FileSearchBindingImpl;
import app.databinding5.HeaderBindingImpl;
import app.databinding5.LayoutBindingImpl;
import app.databinding5.PdfViewBindingImpl;
import app.databinding5.ProgressBorderBindingImpl;
import app.databinding5.RecyclerWithMoveBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Codes 1 to 14 select a switch case in getDataBinder. A 0, which SparseIntArray.get returns for
   * an absent key, means the layout id belongs to another mapper and leads to a null result.
   */
  private static final SparseIntArray viewTypeCodes = new SparseIntArray(14);

  static {
    viewTypeCodes.put(R.layout.browser_fragment, 1);
    viewTypeCodes.put(R.layout.browser_viewitem_add_document, 2);
    viewTypeCodes.put(R.layout.browser_viewitem_document, 3);
    viewTypeCodes.put(R.layout.browser_viewitem_folder_empty_state, 4);
    viewTypeCodes.put(R.layout.browser_viewitem_header, 5);
    viewTypeCodes.put(R.layout.browser_viewitem_list_document, 6);
    viewTypeCodes.put(R.layout.browser_viewitem_non_admin_empty_state, 7);
    viewTypeCodes.put(R.layout.browser_viewitem_root_empty_state, 8);
    viewTypeCodes.put(R.layout.browser_viewitem_search, 9);
    viewTypeCodes.put(R.layout.browser_viewitem_uploading_document, 10);
    viewTypeCodes.put(R.layout.browser_viewitem_uploading_list_document, 11);
    viewTypeCodes.put(R.layout.files_activity, 12);
    viewTypeCodes.put(R.layout.fragment_browser_list_toolbar, 13);
    viewTypeCodes.put(R.layout.preview_fragment, 14);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The initial capacity of 12 equals the twelve mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(12);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.garlelia.android.crew.permissions.DataBinderMapperImpl());
    result.add(new io.crew.android.models.DataBinderMapperImpl());
    result.add(new io.crew.android.networking.DataBinderMapperImpl());
    result.add(new io.crew.android.persistence.DataBinderMapperImpl());
    result.add(new io.crew.baseui.DataBinderMapperImpl());
    result.add(new io.crew.config.DataBinderMapperImpl());
    result.add(new io.crew.constants.DataBinderMapperImpl());
    // Including the extendedui mapper puts its layouts in this dependency list as well.
    result.add(new io.crew.extendedui.DataBinderMapperImpl());
    result.add(new io.crew.imageprovider.DataBinderMapperImpl());
    result.add(new io.crew.logging.DataBinderMapperImpl());
    result.add(new io.crew.rx.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: R.layout.browser_viewitem_search gives 9. That case expects the tag
    // "layout/browser_viewitem_search_0" and builds FileSearchBindingImpl.
    int localizedLayoutId = viewTypeCodes.get(layoutId);
    if(localizedLayoutId > 0) {
      // For a layout this mapper owns, a missing tag is an error rather than a null result,
      // because the tag is what confirms which layout the view came from.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        // Binding class names do not follow the layout names, so each case's constructor call is
        // the only link between a layout and its binding, and renaming either side means editing
        // that case.
        case  1: {
          if ("layout/browser_fragment_0".equals(tag)) {
            return new RecyclerWithMoveBinding(component, view);
          }
          // Any other tag, including one from a different layout, throws IllegalArgumentException
          // naming the expected layout and the received tag.
          throw new IllegalArgumentException("The tag for browser_fragment is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/browser_viewitem_add_document_0".equals(tag)) {
            return new BorderLabelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for browser_viewitem_add_document is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/browser_viewitem_document_0".equals(tag)) {
            return new CardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for browser_viewitem_document is invalid. Received: " + tag);
        }
        // The folder and root empty states are separate layouts with separate bindings,
        // EmptyStateBindingImpl and BrowserViewitemRootEmptyStateBindingImpl. A view from one is rejected by the
        // other's case.
        case  4: {
          if ("layout/browser_viewitem_folder_empty_state_0".equals(tag)) {
            return new EmptyStateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for browser_viewitem_folder_empty_state is invalid. Received: " + tag);
        }
        case  5: {
          if ("layout/browser_viewitem_header_0".equals(tag)) {
            return new HeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for browser_viewitem_header is invalid. Received: " + tag);
        }
        // The list form of a document uses FileItemBindingImpl, while the plain document layout in
        // case 3 uses CardBindingImpl, so the two views are not interchangeable.
        case  6: {
          if ("layout/browser_viewitem_list_document_0".equals(tag)) {
            return new FileItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for browser_viewitem_list_document is invalid. Received: " + tag);
        }
        // The non-admin empty state has its own binding, LayoutBindingImpl, which differs from the
        // bindings of the other two empty states.
        case  7: {
          if ("layout/browser_viewitem_non_admin_empty_state_0".equals(tag)) {
            return new LayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for browser_viewitem_non_admin_empty_state is invalid. Received: " + tag);
        }
        case  8: {
          if ("layout/browser_viewitem_root_empty_state_0".equals(tag)) {
            return new BrowserViewitemRootEmptyStateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for browser_viewitem_root_empty_state is invalid. Received: " + tag);
        }
        case  9: {
          if ("layout/browser_viewitem_search_0".equals(tag)) {
            return new FileSearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for browser_viewitem_search is invalid. Received: " + tag);
        }
        // Uploading items also come in two forms with different bindings,
        // ProgressBorderBindingImpl here and FileProgressBindingImpl in case 11.
        case  10: {
          if ("layout/browser_viewitem_uploading_document_0".equals(tag)) {
            return new ProgressBorderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for browser_viewitem_uploading_document is invalid. Received: " + tag);
        }
        case  11: {
          if ("layout/browser_viewitem_uploading_list_document_0".equals(tag)) {
            return new FileProgressBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for browser_viewitem_uploading_list_document is invalid. Received: " + tag);
        }
        case  12: {
          if ("layout/files_activity_0".equals(tag)) {
            return new AppBarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for files_activity is invalid. Received: " + tag);
        }
        case  13: {
          if ("layout/fragment_browser_list_toolbar_0".equals(tag)) {
            return new BrowserTabsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_browser_list_toolbar is invalid. Received: " + tag);
        }
        case  14: {
          if ("layout/preview_fragment_0".equals(tag)) {
            return new PdfViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for preview_fragment is invalid. Received: " + tag);
        }
      }
    }
    // This line is reached only when the layout id has no local code, because every code from 1 to
    // 14 either returns or throws inside its case.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Example: "layout/preview_fragment_0" gives R.layout.preview_fragment, while a tag without
    // the "_0" suffix is not in the table and gives 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is never read from
    // an empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = viewTypeCodes.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view is inspected and no binding is constructed, so a known layout with a
      // tagged first view still returns null.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Any id other than 0 returns null, because the table holds only the single entry for 0.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Holder class: its one-entry table is built on first access to the class, not when the mapper
   * loads.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  /**
   * The keys must match the tag literals in getDataBinder exactly, because tags are compared with
   * case-sensitive String equality.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(14);

    static {
      sKeys.put("layout/browser_fragment_0", R.layout.browser_fragment);
      sKeys.put("layout/browser_viewitem_add_document_0", R.layout.browser_viewitem_add_document);
      sKeys.put("layout/browser_viewitem_document_0", R.layout.browser_viewitem_document);
      sKeys.put("layout/browser_viewitem_folder_empty_state_0", R.layout.browser_viewitem_folder_empty_state);
      sKeys.put("layout/browser_viewitem_header_0", R.layout.browser_viewitem_header);
      sKeys.put("layout/browser_viewitem_list_document_0", R.layout.browser_viewitem_list_document);
      sKeys.put("layout/browser_viewitem_non_admin_empty_state_0", R.layout.browser_viewitem_non_admin_empty_state);
      sKeys.put("layout/browser_viewitem_root_empty_state_0", R.layout.browser_viewitem_root_empty_state);
      sKeys.put("layout/browser_viewitem_search_0", R.layout.browser_viewitem_search);
      sKeys.put("layout/browser_viewitem_uploading_document_0", R.layout.browser_viewitem_uploading_document);
      sKeys.put("layout/browser_viewitem_uploading_list_document_0", R.layout.browser_viewitem_uploading_list_document);
      sKeys.put("layout/files_activity_0", R.layout.files_activity);
      sKeys.put("layout/fragment_browser_list_toolbar_0", R.layout.fragment_browser_list_toolbar);
      sKeys.put("layout/preview_fragment_0", R.layout.preview_fragment);
    }
  }
}
