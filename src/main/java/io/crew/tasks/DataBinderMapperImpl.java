/*
 * Turns Android layout resource ids and root view tags into binding objects for the task screens
 * and list items. It also names the other mappers and the binding variable ids this module works
 * with. A layout id first passes through layoutCodes, which turns it into a case code from 1 to
 * 49. getDataBinder then checks the root view's tag against the one string expected for that code
 * and builds the matching binding class with the given component and view. getLayoutId goes the
 * other way, from a tag string back to a layout id, and convertBrIdToString turns an integer id
 * into a variable name. Every table is filled once in a static initializer and is only read
 * afterwards; the mapper has no instance fields, so all instances share the same tables.
 */
package io.crew.tasks;

import com.garlelia.android.crew.R;


import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.databinding3.ActionBinding;
import app.databinding3.ActionRowBindingImpl;
import app.databinding3.AppBarBindingImpl;
import app.databinding3.AssignTaskBinding;
import app.databinding3.AssignOptionsBindingImpl;
import app.databinding3.AssignedAvatarsBinding;
import app.databinding3.AssignedToListBindingImpl;
import app.databinding3.AttachmentItemBinding;
import app.databinding3.AvatarCardBinding;
import app.databinding3.AvatarHeaderBindingImpl;
import app.databinding3.AvatarItemBindingImpl;
import app.databinding3.AvatarMessageBindingImpl;
import app.databinding3.AvatarRowBinding;
import app.databinding3.ViewItemTasksDetailAssignedToSingleBinding;
import app.databinding3.CardItemBinding;
import app.databinding3.DateTimeSettingsBindingImpl;
import app.databinding3.EmployeeOptionsBinding;
import app.databinding3.FilterSortBinding;
import app.databinding3.FragmentContainerBindingImpl;
import app.databinding3.HeaderDividerBinding;
import app.databinding3.HeaderDescriptionBinding;
import app.databinding3.HeaderTextBindingImpl;
import app.databinding3.IconTitleBindingImpl;
import app.databinding3.ImageDescriptionBinding;
import app.databinding3.ListBinding;
import app.databinding3.ProgressCardBinding;
import app.databinding3.ProofActionBinding;
import app.databinding3.ProofBindingImpl;
import app.databinding3.ProofDetailsBinding;
import app.databinding3.ProofFormBinding;
import app.databinding3.ProofHeaderBinding;
import app.databinding3.ProofInputBinding;
import app.databinding3.ProofUploadBinding;
import app.databinding3.FragmentTasksListBinding;
import app.databinding3.RecyclerBindingImpl;
import app.databinding3.FragmentTasksHistoryBinding;
import app.databinding3.RecyclerListBindingImpl;
import app.databinding3.RepeatSettingsBinding;
import app.databinding3.SearchBindingImpl;
import app.databinding3.SearchListBinding;
import app.databinding3.TabBarBinding;
import app.databinding3.TaskDetailBinding;
import app.databinding3.TaskFilterBinding;
import app.databinding3.TaskRowBinding;
import app.databinding3.TaskStatusBinding;
import app.databinding3.TemplateTitleBindingImpl;
import app.databinding3.TitleLocationBindingImpl;
import app.databinding3.TwoFieldFormBinding;
import app.databinding3.UploadedFileBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Answers only for the 49 layouts keyed in layoutCodes. For any other layout id, tag or variable
 * id its lookups return null or 0 instead of throwing. collectDependencies supplies the mappers of
 * the other modules.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Maps each layout resource id to a case code from 1 to 49 for the switch in getDataBinder,
     * and its capacity of 49 matches the number of entries. SparseIntArray.get returns 0 for a
     * missing key, which is why no layout uses code 0 and why callers test for a value above 0.
     */
    private static final SparseIntArray layoutCodes = new SparseIntArray(49);

    static {
        // Codes follow the order of the entries here and must stay in step with the case labels in
        // getDataBinder. A new layout needs a key here, a case with its tag string and binding
        // class, and an entry in InnerLayoutIdLookup.
        layoutCodes.put(R.layout.activity_tasks, 1);
        layoutCodes.put(R.layout.fragment_recurrence_container, 2);
        layoutCodes.put(R.layout.fragment_tasks_assign, 3);
        layoutCodes.put(R.layout.fragment_tasks_assign_select, 4);
        layoutCodes.put(R.layout.fragment_tasks_assigned_to, 5);
        layoutCodes.put(R.layout.fragment_tasks_custom_filter, 6);
        layoutCodes.put(R.layout.fragment_tasks_detail, 7);
        layoutCodes.put(R.layout.fragment_tasks_execution, 8);
        layoutCodes.put(R.layout.fragment_tasks_history, 9);
        layoutCodes.put(R.layout.fragment_tasks_list, 10);
        layoutCodes.put(R.layout.fragment_tasks_list_toolbar, 11);
        layoutCodes.put(R.layout.fragment_tasks_proof_detail, 12);
        layoutCodes.put(R.layout.fragment_tasks_proof_provider, 13);
        layoutCodes.put(R.layout.fragment_tasks_proof_select, 14);
        layoutCodes.put(R.layout.fragment_tasks_template_select, 15);
        layoutCodes.put(R.layout.fragment_tasks_template_toolbar, 16);
        layoutCodes.put(R.layout.fragment_tasks_upsert, 17);
        layoutCodes.put(R.layout.view_item_tasks_assign_select_standard_item, 18);
        layoutCodes.put(R.layout.view_item_tasks_assigned_to_standard_item, 19);
        layoutCodes.put(R.layout.view_item_tasks_common_attachments, 20);
        layoutCodes.put(R.layout.view_item_tasks_common_single_attachment, 21);
        layoutCodes.put(R.layout.view_item_tasks_common_single_upload_attachment, 22);
        layoutCodes.put(R.layout.view_item_tasks_detail_assigned_to_multi, 23);
        layoutCodes.put(R.layout.view_item_tasks_detail_assigned_to_nothing, 24);
        layoutCodes.put(R.layout.view_item_tasks_detail_assigned_to_single, 25);
        layoutCodes.put(R.layout.view_item_tasks_detail_core, 26);
        layoutCodes.put(R.layout.view_item_tasks_detail_location, 27);
        layoutCodes.put(R.layout.view_item_tasks_detail_notes, 28);
        layoutCodes.put(R.layout.view_item_tasks_detail_proof, 29);
        layoutCodes.put(R.layout.view_item_tasks_detail_recurrence, 30);
        layoutCodes.put(R.layout.view_item_tasks_detail_single_entity, 31);
        layoutCodes.put(R.layout.view_item_tasks_detail_subtask, 32);
        layoutCodes.put(R.layout.view_item_tasks_header, 33);
        layoutCodes.put(R.layout.view_item_tasks_history_standard_item, 34);
        layoutCodes.put(R.layout.view_item_tasks_list_empty, 35);
        layoutCodes.put(R.layout.view_item_tasks_list_filter_options, 36);
        layoutCodes.put(R.layout.view_item_tasks_list_item, 37);
        layoutCodes.put(R.layout.view_item_tasks_template_empty, 38);
        layoutCodes.put(R.layout.view_item_tasks_template_item, 39);
        layoutCodes.put(R.layout.view_item_tasks_template_sort, 40);
        layoutCodes.put(R.layout.view_item_tasks_upsert_add_subtask, 41);
        layoutCodes.put(R.layout.view_item_tasks_upsert_assigned_to, 42);
        layoutCodes.put(R.layout.view_item_tasks_upsert_core, 43);
        layoutCodes.put(R.layout.view_item_tasks_upsert_due, 44);
        layoutCodes.put(R.layout.view_item_tasks_upsert_execution, 45);
        layoutCodes.put(R.layout.view_item_tasks_upsert_proof, 46);
        layoutCodes.put(R.layout.view_item_tasks_upsert_remove, 47);
        layoutCodes.put(R.layout.view_item_tasks_upsert_repeats, 48);
        // Last and highest code. A code added beyond 49 without a matching case would match no
        // label, leave the switch and reach the null return.
        layoutCodes.put(R.layout.view_item_tasks_upsert_subtask, 49);
    }

    /**
     * Builds a new list on each call, holding fresh instances of 14 other modules' mappers with
     * the androidx base adapters mapper first. The initial capacity of 14 equals the number of
     * adds, so the list never has to grow. Since nothing is cached, changing the returned list has
     * no effect on later calls.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(14);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.garlelia.android.crew.permissions.DataBinderMapperImpl());
        result.add(new io.crew.android.models.DataBinderMapperImpl());
        result.add(new io.crew.android.networking.DataBinderMapperImpl());
        result.add(new io.crew.android.persistence.DataBinderMapperImpl());
        result.add(new io.crew.baseui.DataBinderMapperImpl());
        result.add(new io.crew.config.DataBinderMapperImpl());
        result.add(new io.crew.constants.DataBinderMapperImpl());
        result.add(new io.crew.extendedui.DataBinderMapperImpl());
        result.add(new io.crew.files.DataBinderMapperImpl());
        result.add(new io.crew.imageprovider.DataBinderMapperImpl());
        result.add(new io.crew.logging.DataBinderMapperImpl());
        result.add(new io.crew.recurrence.DataBinderMapperImpl());
        result.add(new io.crew.rx.DataBinderMapperImpl());
        return result;
    }

    /**
     * Binds one inflated root view in three steps: layoutId becomes a case code, the view's tag
     * must equal the single string for that code, and the matching binding class is built from
     * component and view. For example, R.layout.fragment_tasks_list gives code 10, the tag must be
     * layout/fragment_tasks_list_0, and a FragmentTasksListBinding is returned. A layout outside
     * this module gives code 0, so the method returns null without reading the view.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // An id from another module, or any resource id not put into layoutCodes, comes back here
        // as 0.
        int localizedLayoutId = layoutCodes.get(layoutId);
        // Only codes of 1 and above reach the tag checks. For code 0 the view is never read, so a
        // view with no tag causes no error when the layout is unknown.
        if(localizedLayoutId > 0) {
            // The tag is read once and reused by whichever case matches. Because it is an Object,
            // each case calls equals on the string literal rather than on the tag. A non-string
            // tag therefore only fails the comparison and leads to the mismatch exception.
            final Object tag = view.getTag();
            // A known layout whose root view has no tag fails at once with a RuntimeException,
            // before any case compares strings.
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Each case accepts exactly one tag string. Any other tag throws
            // IllegalArgumentException naming the layout and the tag received, so a view inflated
            // from a different layout than layoutId claims is rejected instead of being bound to
            // the wrong class.
            switch(localizedLayoutId) {
                case  1: {
                    // The comparison is exact and case-sensitive: layout/activity_tasks_0 passes,
                    // while the same name with any other prefix or suffix reaches the throw below.
                    if ("layout/activity_tasks_0".equals(tag)) {
                        return new AppBarBindingImpl(component, view);
                    }
                    // The received tag is joined into the message by string concatenation, so a
                    // tag of any type appears through its toString.
                    throw new IllegalArgumentException("The tag for activity_tasks is invalid. Received: " + tag);
                }
                // The binding class is chosen only by the case code that comes from layoutId; the
                // tag text only confirms that code. Here, code 2 always builds a
                // FragmentContainerBindingImpl once the tag matches.
                case  2: {
                    if ("layout/fragment_recurrence_container_0".equals(tag)) {
                        return new FragmentContainerBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_recurrence_container is invalid. Received: " + tag);
                }
                case  3: {
                    if ("layout/fragment_tasks_assign_0".equals(tag)) {
                        return new AssignOptionsBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_tasks_assign is invalid. Received: " + tag);
                }
                case  4: {
                    if ("layout/fragment_tasks_assign_select_0".equals(tag)) {
                        return new SearchListBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_tasks_assign_select is invalid. Received: " + tag);
                }
                case  5: {
                    if ("layout/fragment_tasks_assigned_to_0".equals(tag)) {
                        return new AssignedToListBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_tasks_assigned_to is invalid. Received: " + tag);
                }
                case  6: {
                    if ("layout/fragment_tasks_custom_filter_0".equals(tag)) {
                        return new TaskFilterBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_tasks_custom_filter is invalid. Received: " + tag);
                }
                case  7: {
                    if ("layout/fragment_tasks_detail_0".equals(tag)) {
                        return new ListBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_tasks_detail is invalid. Received: " + tag);
                }
                case  8: {
                    if ("layout/fragment_tasks_execution_0".equals(tag)) {
                        return new EmployeeOptionsBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_tasks_execution is invalid. Received: " + tag);
                }
                case  9: {
                    if ("layout/fragment_tasks_history_0".equals(tag)) {
                        return new FragmentTasksHistoryBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_tasks_history is invalid. Received: " + tag);
                }
                case  10: {
                    if ("layout/fragment_tasks_list_0".equals(tag)) {
                        return new FragmentTasksListBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_tasks_list is invalid. Received: " + tag);
                }
                case  11: {
                    if ("layout/fragment_tasks_list_toolbar_0".equals(tag)) {
                        return new TabBarBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_tasks_list_toolbar is invalid. Received: " + tag);
                }
                case  12: {
                    if ("layout/fragment_tasks_proof_detail_0".equals(tag)) {
                        return new ProofInputBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_tasks_proof_detail is invalid. Received: " + tag);
                }
                case  13: {
                    if ("layout/fragment_tasks_proof_provider_0".equals(tag)) {
                        return new ProofUploadBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_tasks_proof_provider is invalid. Received: " + tag);
                }
                case  14: {
                    if ("layout/fragment_tasks_proof_select_0".equals(tag)) {
                        return new ProofBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_tasks_proof_select is invalid. Received: " + tag);
                }
                case  15: {
                    if ("layout/fragment_tasks_template_select_0".equals(tag)) {
                        return new RecyclerBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_tasks_template_select is invalid. Received: " + tag);
                }
                case  16: {
                    if ("layout/fragment_tasks_template_toolbar_0".equals(tag)) {
                        return new SearchBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_tasks_template_toolbar is invalid. Received: " + tag);
                }
                case  17: {
                    if ("layout/fragment_tasks_upsert_0".equals(tag)) {
                        return new RecyclerListBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_tasks_upsert is invalid. Received: " + tag);
                }
                // Code 18 binds AvatarItemBindingImpl. getLayoutId on the tag
                // layout/view_item_tasks_assign_select_standard_item_0 returns
                // R.layout.view_item_tasks_assign_select_standard_item, which layoutCodes maps
                // back to 18, so the two tables agree for this layout.
                case  18: {
                    if ("layout/view_item_tasks_assign_select_standard_item_0".equals(tag)) {
                        return new AvatarItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_item_tasks_assign_select_standard_item is invalid. Received: " + tag);
                }
                case  19: {
                    if ("layout/view_item_tasks_assigned_to_standard_item_0".equals(tag)) {
                        return new AvatarRowBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_item_tasks_assigned_to_standard_item is invalid. Received: " + tag);
                }
                case  20: {
                    if ("layout/view_item_tasks_common_attachments_0".equals(tag)) {
                        return new AttachmentItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_item_tasks_common_attachments is invalid. Received: " + tag);
                }
                case  21: {
                    if ("layout/view_item_tasks_common_single_attachment_0".equals(tag)) {
                        return new CardItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_item_tasks_common_single_attachment is invalid. Received: " + tag);
                }
                case  22: {
                    if ("layout/view_item_tasks_common_single_upload_attachment_0".equals(tag)) {
                        return new ProgressCardBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_item_tasks_common_single_upload_attachment is invalid. Received: " + tag);
                }
                // Codes 23, 24 and 25 cover the multi, nothing and single assigned-to layouts,
                // each with its own tag and binding class. A view inflated from one of them but
                // passed with another's layout id fails the tag check here.
                case  23: {
                    if ("layout/view_item_tasks_detail_assigned_to_multi_0".equals(tag)) {
                        return new AssignedAvatarsBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_item_tasks_detail_assigned_to_multi is invalid. Received: " + tag);
                }
                case  24: {
                    if ("layout/view_item_tasks_detail_assigned_to_nothing_0".equals(tag)) {
                        return new AssignTaskBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_item_tasks_detail_assigned_to_nothing is invalid. Received: " + tag);
                }
                case  25: {
                    if ("layout/view_item_tasks_detail_assigned_to_single_0".equals(tag)) {
                        return new ViewItemTasksDetailAssignedToSingleBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_item_tasks_detail_assigned_to_single is invalid. Received: " + tag);
                }
                case  26: {
                    if ("layout/view_item_tasks_detail_core_0".equals(tag)) {
                        return new ProofDetailsBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_item_tasks_detail_core is invalid. Received: " + tag);
                }
                case  27: {
                    if ("layout/view_item_tasks_detail_location_0".equals(tag)) {
                        return new TitleLocationBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_item_tasks_detail_location is invalid. Received: " + tag);
                }
                case  28: {
                    if ("layout/view_item_tasks_detail_notes_0".equals(tag)) {
                        return new ActionRowBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_item_tasks_detail_notes is invalid. Received: " + tag);
                }
                case  29: {
                    if ("layout/view_item_tasks_detail_proof_0".equals(tag)) {
                        return new UploadedFileBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_item_tasks_detail_proof is invalid. Received: " + tag);
                }
                case  30: {
                    if ("layout/view_item_tasks_detail_recurrence_0".equals(tag)) {
                        return new HeaderTextBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_item_tasks_detail_recurrence is invalid. Received: " + tag);
                }
                case  31: {
                    if ("layout/view_item_tasks_detail_single_entity_0".equals(tag)) {
                        return new AvatarMessageBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_item_tasks_detail_single_entity is invalid. Received: " + tag);
                }
                case  32: {
                    if ("layout/view_item_tasks_detail_subtask_0".equals(tag)) {
                        return new TaskStatusBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_item_tasks_detail_subtask is invalid. Received: " + tag);
                }
                case  33: {
                    if ("layout/view_item_tasks_header_0".equals(tag)) {
                        return new HeaderDividerBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_item_tasks_header is invalid. Received: " + tag);
                }
                case  34: {
                    if ("layout/view_item_tasks_history_standard_item_0".equals(tag)) {
                        return new AvatarCardBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_item_tasks_history_standard_item is invalid. Received: " + tag);
                }
                case  35: {
                    if ("layout/view_item_tasks_list_empty_0".equals(tag)) {
                        return new ImageDescriptionBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_item_tasks_list_empty is invalid. Received: " + tag);
                }
                case  36: {
                    if ("layout/view_item_tasks_list_filter_options_0".equals(tag)) {
                        return new FilterSortBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_item_tasks_list_filter_options is invalid. Received: " + tag);
                }
                case  37: {
                    if ("layout/view_item_tasks_list_item_0".equals(tag)) {
                        return new TaskDetailBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_item_tasks_list_item is invalid. Received: " + tag);
                }
                // Example of a mismatch: a view tagged layout/view_item_tasks_template_item_0
                // passed with the id of view_item_tasks_template_empty gets code 38 from the id.
                // The tag then fails this comparison, and the throw names
                // view_item_tasks_template_empty together with the received tag.
                case  38: {
                    if ("layout/view_item_tasks_template_empty_0".equals(tag)) {
                        return new ProofActionBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_item_tasks_template_empty is invalid. Received: " + tag);
                }
                case  39: {
                    if ("layout/view_item_tasks_template_item_0".equals(tag)) {
                        return new ProofHeaderBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_item_tasks_template_item is invalid. Received: " + tag);
                }
                case  40: {
                    if ("layout/view_item_tasks_template_sort_0".equals(tag)) {
                        return new TemplateTitleBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_item_tasks_template_sort is invalid. Received: " + tag);
                }
                case  41: {
                    if ("layout/view_item_tasks_upsert_add_subtask_0".equals(tag)) {
                        return new IconTitleBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_item_tasks_upsert_add_subtask is invalid. Received: " + tag);
                }
                case  42: {
                    if ("layout/view_item_tasks_upsert_assigned_to_0".equals(tag)) {
                        return new AvatarHeaderBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_item_tasks_upsert_assigned_to is invalid. Received: " + tag);
                }
                case  43: {
                    if ("layout/view_item_tasks_upsert_core_0".equals(tag)) {
                        return new TwoFieldFormBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_item_tasks_upsert_core is invalid. Received: " + tag);
                }
                case  44: {
                    if ("layout/view_item_tasks_upsert_due_0".equals(tag)) {
                        return new DateTimeSettingsBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_item_tasks_upsert_due is invalid. Received: " + tag);
                }
                case  45: {
                    if ("layout/view_item_tasks_upsert_execution_0".equals(tag)) {
                        return new HeaderDescriptionBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_item_tasks_upsert_execution is invalid. Received: " + tag);
                }
                case  46: {
                    if ("layout/view_item_tasks_upsert_proof_0".equals(tag)) {
                        return new ProofFormBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_item_tasks_upsert_proof is invalid. Received: " + tag);
                }
                case  47: {
                    if ("layout/view_item_tasks_upsert_remove_0".equals(tag)) {
                        return new ActionBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_item_tasks_upsert_remove is invalid. Received: " + tag);
                }
                case  48: {
                    if ("layout/view_item_tasks_upsert_repeats_0".equals(tag)) {
                        return new RepeatSettingsBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_item_tasks_upsert_repeats is invalid. Received: " + tag);
                }
                // Last case. A layoutCodes entry with a code outside 1 to 49 would match no label
                // and fall through to the null return below.
                case  49: {
                    if ("layout/view_item_tasks_upsert_subtask_0".equals(tag)) {
                        return new TaskRowBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_item_tasks_upsert_subtask is invalid. Received: " + tag);
                }
            }
        }
        // Reached for layout ids not in layoutCodes and for any code without a case. Returning
        // null here means this mapper built no binding for that id.
        return null;
    }

    /**
     * Resolves a root view tag to its layout resource id, the reverse of the tag checks in
     * getDataBinder. For example, layout/view_item_tasks_header_0 gives
     * R.layout.view_item_tasks_header, which layoutCodes maps to 33 and getDataBinder binds as
     * HeaderDividerBinding. It returns 0 rather than throwing for a null or unknown tag.
     */
    @Override
    public int getLayoutId(String tag) {
        // A null tag returns 0 straight away, without touching InnerLayoutIdLookup, so that
        // class's table is not built by this call.
        if (tag == null) {
            return 0;
        }
        // The first access to InnerLayoutIdLookup runs its static initializer, so the 49-entry map
        // is built on the first lookup with a non-null tag rather than when this mapper class
        // loads.
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        // The Integer is checked for null before unboxing, since unboxing a missing entry would
        // throw NullPointerException. An unknown tag such as layout/activity_tasks_1 therefore
        // gives 0.
        return tmpVal == null ? 0 : tmpVal;
    }

    /**
     * Variant for bindings whose layout spans several root views. It returns null for a null or
     * empty array and for every layout id. A known layout still requires the first view to carry a
     * tag, so a tagless first view throws RuntimeException just as in the single-view method.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Checking the length before indexing keeps views[0] from throwing
        // ArrayIndexOutOfBoundsException on an empty array.
        if(views == null || views.length == 0) {
            return null;
        }
        // Same translation as in the single-view method: unknown ids give 0 and skip the tag check
        // entirely.
        int localizedLayoutId = layoutCodes.get(layoutId);
        if(localizedLayoutId > 0) {
            // Only the first view's tag is read; the other views in the array are never inspected.
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        // No layout of this module binds to several root views.
        return null;
    }

    /**
     * Looks up the variable name for an integer id: 2 gives item and 3 gives viewModel. Ids
     * outside 0 to 3 have no entry, and SparseArray.get returns null for them, so callers can
     * receive null.
     */
    @Override
    public String convertBrIdToString(int localId) {
        // The first call here loads InnerBrLookup and builds its four-entry table.
        String tmpVal = InnerBrLookup.sKeys.get(localId);
        return tmpVal;
    }

    /**
     * Keeps the id-to-name table in its own class so that, under Java's class initialization
     * rules, the table is built only when convertBrIdToString first uses it.
     */
    private static class InnerBrLookup {
        /**
         * Capacity 4 matches the four ids put below, which run from 0 to 3 without gaps.
         */
        static final SparseArray<String> sKeys = new SparseArray<String>(4);

        static {
            // Id 0 is _all. Ids 1 to 3 follow the alphabetical order of their names: customOption,
            // item, viewModel.
            sKeys.put(0, "_all");
            sKeys.put(1, "customOption");
            sKeys.put(2, "item");
            sKeys.put(3, "viewModel");
        }
    }

    /**
     * Tag-to-layout table for getLayoutId, kept in a nested class so it is built only on first
     * use. Each of its 49 keys is the exact string that one case of getDataBinder accepts, and
     * each value is the resource id keyed for that case in layoutCodes. A tag resolved here
     * therefore leads back to the case that accepts it.
     */
    private static class InnerLayoutIdLookup {
        /**
         * Sized for 49 entries, one for each layout in layoutCodes.
         */
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(49);

        static {
            // Each key is the layout name written as layout/<name>_0, the same tag its case
            // compares against. A layout added to layoutCodes without an entry here makes
            // getLayoutId return 0 for its tag.
            sKeys.put("layout/activity_tasks_0", R.layout.activity_tasks);
            sKeys.put("layout/fragment_recurrence_container_0", R.layout.fragment_recurrence_container);
            sKeys.put("layout/fragment_tasks_assign_0", R.layout.fragment_tasks_assign);
            sKeys.put("layout/fragment_tasks_assign_select_0", R.layout.fragment_tasks_assign_select);
            sKeys.put("layout/fragment_tasks_assigned_to_0", R.layout.fragment_tasks_assigned_to);
            sKeys.put("layout/fragment_tasks_custom_filter_0", R.layout.fragment_tasks_custom_filter);
            sKeys.put("layout/fragment_tasks_detail_0", R.layout.fragment_tasks_detail);
            sKeys.put("layout/fragment_tasks_execution_0", R.layout.fragment_tasks_execution);
            sKeys.put("layout/fragment_tasks_history_0", R.layout.fragment_tasks_history);
            sKeys.put("layout/fragment_tasks_list_0", R.layout.fragment_tasks_list);
            sKeys.put("layout/fragment_tasks_list_toolbar_0", R.layout.fragment_tasks_list_toolbar);
            sKeys.put("layout/fragment_tasks_proof_detail_0", R.layout.fragment_tasks_proof_detail);
            sKeys.put("layout/fragment_tasks_proof_provider_0", R.layout.fragment_tasks_proof_provider);
            sKeys.put("layout/fragment_tasks_proof_select_0", R.layout.fragment_tasks_proof_select);
            sKeys.put("layout/fragment_tasks_template_select_0", R.layout.fragment_tasks_template_select);
            sKeys.put("layout/fragment_tasks_template_toolbar_0", R.layout.fragment_tasks_template_toolbar);
            sKeys.put("layout/fragment_tasks_upsert_0", R.layout.fragment_tasks_upsert);
            sKeys.put("layout/view_item_tasks_assign_select_standard_item_0", R.layout.view_item_tasks_assign_select_standard_item);
            sKeys.put("layout/view_item_tasks_assigned_to_standard_item_0", R.layout.view_item_tasks_assigned_to_standard_item);
            sKeys.put("layout/view_item_tasks_common_attachments_0", R.layout.view_item_tasks_common_attachments);
            sKeys.put("layout/view_item_tasks_common_single_attachment_0", R.layout.view_item_tasks_common_single_attachment);
            sKeys.put("layout/view_item_tasks_common_single_upload_attachment_0", R.layout.view_item_tasks_common_single_upload_attachment);
            sKeys.put("layout/view_item_tasks_detail_assigned_to_multi_0", R.layout.view_item_tasks_detail_assigned_to_multi);
            sKeys.put("layout/view_item_tasks_detail_assigned_to_nothing_0", R.layout.view_item_tasks_detail_assigned_to_nothing);
            sKeys.put("layout/view_item_tasks_detail_assigned_to_single_0", R.layout.view_item_tasks_detail_assigned_to_single);
            sKeys.put("layout/view_item_tasks_detail_core_0", R.layout.view_item_tasks_detail_core);
            sKeys.put("layout/view_item_tasks_detail_location_0", R.layout.view_item_tasks_detail_location);
            sKeys.put("layout/view_item_tasks_detail_notes_0", R.layout.view_item_tasks_detail_notes);
            sKeys.put("layout/view_item_tasks_detail_proof_0", R.layout.view_item_tasks_detail_proof);
            sKeys.put("layout/view_item_tasks_detail_recurrence_0", R.layout.view_item_tasks_detail_recurrence);
            sKeys.put("layout/view_item_tasks_detail_single_entity_0", R.layout.view_item_tasks_detail_single_entity);
            sKeys.put("layout/view_item_tasks_detail_subtask_0", R.layout.view_item_tasks_detail_subtask);
            sKeys.put("layout/view_item_tasks_header_0", R.layout.view_item_tasks_header);
            sKeys.put("layout/view_item_tasks_history_standard_item_0", R.layout.view_item_tasks_history_standard_item);
            sKeys.put("layout/view_item_tasks_list_empty_0", R.layout.view_item_tasks_list_empty);
            sKeys.put("layout/view_item_tasks_list_filter_options_0", R.layout.view_item_tasks_list_filter_options);
            sKeys.put("layout/view_item_tasks_list_item_0", R.layout.view_item_tasks_list_item);
            sKeys.put("layout/view_item_tasks_template_empty_0", R.layout.view_item_tasks_template_empty);
            sKeys.put("layout/view_item_tasks_template_item_0", R.layout.view_item_tasks_template_item);
            sKeys.put("layout/view_item_tasks_template_sort_0", R.layout.view_item_tasks_template_sort);
            sKeys.put("layout/view_item_tasks_upsert_add_subtask_0", R.layout.view_item_tasks_upsert_add_subtask);
            sKeys.put("layout/view_item_tasks_upsert_assigned_to_0", R.layout.view_item_tasks_upsert_assigned_to);
            sKeys.put("layout/view_item_tasks_upsert_core_0", R.layout.view_item_tasks_upsert_core);
            sKeys.put("layout/view_item_tasks_upsert_due_0", R.layout.view_item_tasks_upsert_due);
            sKeys.put("layout/view_item_tasks_upsert_execution_0", R.layout.view_item_tasks_upsert_execution);
            sKeys.put("layout/view_item_tasks_upsert_proof_0", R.layout.view_item_tasks_upsert_proof);
            sKeys.put("layout/view_item_tasks_upsert_remove_0", R.layout.view_item_tasks_upsert_remove);
            sKeys.put("layout/view_item_tasks_upsert_repeats_0", R.layout.view_item_tasks_upsert_repeats);
            // Final entry, for the layout that code 49 binds as TaskRowBinding.
            sKeys.put("layout/view_item_tasks_upsert_subtask_0", R.layout.view_item_tasks_upsert_subtask);
        }
    }
}
