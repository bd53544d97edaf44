/*
 * Maps Android layout resource ids and root-view tags to the binding object built for each layout,
 * following the data binding library's DataBinderMapper contract. getDataBinder first turns a
 * resource id into a small internal number through INTERNAL_LAYOUT_ID_LOOKUP. It then checks the
 * root view's tag against the string expected for that layout and constructs the matching binding
 * class; unknown layouts yield null. getLayoutId runs the other way, from tag string back to
 * resource id, through InnerLayoutIdLookup, and convertBrIdToString resolves property ids through
 * InnerBrLookup. The numeric table, the switch cases and the tag map all list the same 55 layouts,
 * so adding or renaming a layout means updating all three together.
 */
package com.wellenor;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.binding.ActionButtonsBindingImpl;
import app.binding.AgreementBindingImpl;
import app.binding.AppBarMainBindingImpl;
import app.binding.AverageMarkGraphsBinding;
import app.binding.AverageMarksBindingImpl;
import app.binding.DiaryBindingImpl;
import app.binding.DiaryLessonItemBinding;
import app.binding.DrawerLayoutBindingImpl;
import app.binding.ErrorDialogBindingImpl;
import app.binding.EsiaKeyboardBinding;
import app.binding.EverydayMarksBindingImpl;
import app.binding.EverydayMarksItemBindingImpl;
import app.binding.ExclamationItemBinding;
import app.binding.FeedbackCreateBindingImpl;
import app.binding.FeedbackDetailsBindingImpl;
import app.binding.FeedbackFinalizeBindingImpl;
import app.binding.FeedbackHistoryBindingImpl;
import app.binding.FeedbackHistoryItemBindingImpl;
import app.binding.FeedbackItemBindingImpl;
import app.binding.FeedbackListBinding;
import app.binding.FragmentContainerBinding;
import app.binding.FragmentContainerBindingImpl;
import app.binding.GeolocationAgreementBindingImpl;
import app.binding.GeolocationEnterPassBindingImpl;
import app.binding.GeolocationMapBindingImpl;
import app.binding.GuidelinesIntroBindingImpl;
import app.binding.MainMenuBindingImpl;
import app.binding.MarkBindingImpl;
import app.binding.MarkItemBinding;
import app.binding.MarksBinding;
import app.binding.MarksToolbarBindingImpl;
import app.binding.MeetingItemBindingImpl;
import app.binding.MeetingsListBinding;
import app.binding.NameItemBinding;
import app.binding.OnboardingPageBinding;
import app.binding.PagerBinding;
import app.binding.PhoneItemBindingImpl;
import app.binding.PinCodeFragmentBindingImpl;
import app.binding.PinKeypadBinding;
import app.binding.ProfileHeaderBindingImpl;
import app.binding.QuestionItemBinding;
import app.binding.RecyclerBindingImpl;
import app.binding.SettingsItemBindingImpl;
import app.binding.SettingsPhonesBindingImpl;
import app.binding.SubcategoryItemBinding;
import app.binding.SubjectMarksBinding;
import app.binding.TabsViewPagerBindingImpl;
import app.binding.ToastBindingImpl;
import app.binding.ToolbarScrollBinding;
import app.binding.ToolbarTitlesBindingImpl;
import app.binding.TotalMarksBindingImpl;
import app.binding.TtcMainFragmentBinding;
import app.binding.TtcTripItemBindingImpl;
import app.binding.WebBindingImpl;
import app.binding.WebViewBindingImpl;

/**
 * All state is static lookup tables filled once in static initializers. None of the methods below
 * writes to them, so every call only reads them.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Maps each R.layout resource id to a dense number from 1 to 55, used as the switch key in
   * getDataBinder. Numbering starts at 1 because SparseIntArray.get returns 0 for an absent key,
   * so 0 means the layout is not handled here. The capacity 55 equals the number of puts below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(55);

  static {
    // Numbers follow the alphabetical order of the layout names and mean nothing beyond pairing
    // each layout with its case in getDataBinder. For example, activity_help is 1 here, and case 1
    // builds PagerBinding.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_help, 1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_kaspersky, 2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, 3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main_menu, 4);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_marks, 5);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_single_fragment, 6);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_single_fragment_named, 7);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_bar_main, 8);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.esia_keyboard_cell, 9);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.esia_keyboard_row, 10);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_agreement, 11);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_diary, 12);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_esia_login, 13);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_esia_pin_code, 14);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_feedback_create, 15);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_feedback_details, 16);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_feedback_finalize, 17);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_feedback_history_list, 18);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_feedback_list, 19);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_food, 20);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_geolocation_agreement, 21);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_geolocation_enter_pass, 22);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_geolocation_map, 23);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_help, 24);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_kaspersky_instructions, 25);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_kaspersky_key, 26);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_kaspersky_safety_kids, 27);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_main_menu_pager, 28);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_marks_average, 29);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_marks_everyday, 30);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_marks_total, 31);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_meetings, 32);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_settings_main, 33);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_settings_phones, 34);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_ttc_main, 35);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.group_list_item_diary, 36);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.group_list_item_everyday_marks, 37);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_main_menu, 38);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_average_mark_graph, 39);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_diary_subcategory, 40);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_error_view, 41);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_average_marks, 42);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_everyday_marks, 43);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_feedback, 44);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_feedback_history, 45);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_meeting, 46);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_phone_numbers, 47);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_settings, 48);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_total_marks, 49);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_ttc, 50);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nav_header_main, 51);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.toast_custom, 52);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.toolbar_common, 53);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.toolbar_common_named, 54);
    // 55 is also the count of case labels and of entries in InnerLayoutIdLookup. A layout added to
    // one table but not the others gets null from getDataBinder or 0 from getLayoutId.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.toolbar_marks, 55);
  }

  /**
   * Builds the binding for one inflated root view and creates a new object on every call, with
   * nothing cached. Worked path: R.layout.fragment_diary looks up to 12, the view's tag must equal
   * "layout/fragment_diary_0", and a new DiaryBindingImpl wrapping component and view is returned.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A resource id missing from the table comes back as 0, which skips every check below and ends
    // at the final return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only once the layout is known, so views from unmapped layouts never need
      // to carry a tag.
      final Object tag = view.getTag();
      // A missing tag is reported as a plain RuntimeException. This is distinct from the
      // IllegalArgumentException each case throws when a tag is present but does not match.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every number from 1 through 55 has a case, and each case either returns or throws. Any
      // positive value from the table therefore leaves the method inside this switch.
      switch(localizedLayoutId) {
        case  1: {
          // equals is called on the string literal, so any tag object can be compared without a
          // cast. A tag that is not a String simply fails to match and reaches the throw below.
          if("layout/activity_help_0".equals(tag)) {
            return new PagerBinding(component, view);
          }
          // Thrown when the view carries a tag for another layout, e.g. a view tagged
          // "layout/toast_custom_0" passed with R.layout.activity_help. The message includes the
          // received tag so the mismatch can be traced.
          throw new IllegalArgumentException("The tag for activity_help is invalid. Received: " + tag);
        }
        case  2: {
          if("layout/activity_kaspersky_0".equals(tag)) {
            return new TabsViewPagerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_kaspersky is invalid. Received: " + tag);
        }
        case  3: {
          if("layout/activity_main_0".equals(tag)) {
            return new DrawerLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  4: {
          if("layout/activity_main_menu_0".equals(tag)) {
            return new MainMenuBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main_menu is invalid. Received: " + tag);
        }
        case  5: {
          if("layout/activity_marks_0".equals(tag)) {
            return new MarksBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_marks is invalid. Received: " + tag);
        }
        case  6: {
          if("layout/activity_single_fragment_0".equals(tag)) {
            return new FragmentContainerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_single_fragment is invalid. Received: " + tag);
        }
        // activity_single_fragment and activity_single_fragment_named produce two distinct
        // classes, FragmentContainerBinding in case 6 and FragmentContainerBindingImpl here. Each
        // layout's own tag literal decides which one is built.
        case  7: {
          if("layout/activity_single_fragment_named_0".equals(tag)) {
            return new FragmentContainerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_single_fragment_named is invalid. Received: " + tag);
        }
        case  8: {
          if("layout/app_bar_main_0".equals(tag)) {
            return new AppBarMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for app_bar_main is invalid. Received: " + tag);
        }
        // The class built for each layout is fixed by this switch, not by matching names. Here
        // esia_keyboard_cell yields PinKeypadBinding, while esia_keyboard_row in case 10 yields
        // EsiaKeyboardBinding.
        case  9: {
          if("layout/esia_keyboard_cell_0".equals(tag)) {
            return new PinKeypadBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for esia_keyboard_cell is invalid. Received: " + tag);
        }
        case  10: {
          if("layout/esia_keyboard_row_0".equals(tag)) {
            return new EsiaKeyboardBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for esia_keyboard_row is invalid. Received: " + tag);
        }
        case  11: {
          if("layout/fragment_agreement_0".equals(tag)) {
            return new AgreementBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_agreement is invalid. Received: " + tag);
        }
        case  12: {
          if("layout/fragment_diary_0".equals(tag)) {
            return new DiaryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_diary is invalid. Received: " + tag);
        }
        case  13: {
          if("layout/fragment_esia_login_0".equals(tag)) {
            return new WebBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_esia_login is invalid. Received: " + tag);
        }
        case  14: {
          if("layout/fragment_esia_pin_code_0".equals(tag)) {
            return new PinCodeFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_esia_pin_code is invalid. Received: " + tag);
        }
        case  15: {
          if("layout/fragment_feedback_create_0".equals(tag)) {
            return new FeedbackCreateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_feedback_create is invalid. Received: " + tag);
        }
        case  16: {
          if("layout/fragment_feedback_details_0".equals(tag)) {
            return new FeedbackDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_feedback_details is invalid. Received: " + tag);
        }
        case  17: {
          if("layout/fragment_feedback_finalize_0".equals(tag)) {
            return new FeedbackFinalizeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_feedback_finalize is invalid. Received: " + tag);
        }
        case  18: {
          if("layout/fragment_feedback_history_list_0".equals(tag)) {
            return new FeedbackHistoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_feedback_history_list is invalid. Received: " + tag);
        }
        case  19: {
          if("layout/fragment_feedback_list_0".equals(tag)) {
            return new FeedbackListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_feedback_list is invalid. Received: " + tag);
        }
        case  20: {
          if("layout/fragment_food_0".equals(tag)) {
            return new WebViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_food is invalid. Received: " + tag);
        }
        case  21: {
          if("layout/fragment_geolocation_agreement_0".equals(tag)) {
            return new GeolocationAgreementBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_geolocation_agreement is invalid. Received: " + tag);
        }
        case  22: {
          if("layout/fragment_geolocation_enter_pass_0".equals(tag)) {
            return new GeolocationEnterPassBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_geolocation_enter_pass is invalid. Received: " + tag);
        }
        case  23: {
          if("layout/fragment_geolocation_map_0".equals(tag)) {
            return new GeolocationMapBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_geolocation_map is invalid. Received: " + tag);
        }
        case  24: {
          if("layout/fragment_help_0".equals(tag)) {
            return new OnboardingPageBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_help is invalid. Received: " + tag);
        }
        case  25: {
          if("layout/fragment_kaspersky_instructions_0".equals(tag)) {
            return new QuestionItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_kaspersky_instructions is invalid. Received: " + tag);
        }
        case  26: {
          if("layout/fragment_kaspersky_key_0".equals(tag)) {
            return new ActionButtonsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_kaspersky_key is invalid. Received: " + tag);
        }
        case  27: {
          if("layout/fragment_kaspersky_safety_kids_0".equals(tag)) {
            return new GuidelinesIntroBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_kaspersky_safety_kids is invalid. Received: " + tag);
        }
        case  28: {
          if("layout/fragment_main_menu_pager_0".equals(tag)) {
            return new ProfileHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_main_menu_pager is invalid. Received: " + tag);
        }
        case  29: {
          if("layout/fragment_marks_average_0".equals(tag)) {
            return new AverageMarksBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_marks_average is invalid. Received: " + tag);
        }
        case  30: {
          if("layout/fragment_marks_everyday_0".equals(tag)) {
            return new EverydayMarksBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_marks_everyday is invalid. Received: " + tag);
        }
        case  31: {
          if("layout/fragment_marks_total_0".equals(tag)) {
            return new TotalMarksBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_marks_total is invalid. Received: " + tag);
        }
        case  32: {
          if("layout/fragment_meetings_0".equals(tag)) {
            return new MeetingsListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_meetings is invalid. Received: " + tag);
        }
        case  33: {
          if("layout/fragment_settings_main_0".equals(tag)) {
            return new RecyclerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_settings_main is invalid. Received: " + tag);
        }
        case  34: {
          if("layout/fragment_settings_phones_0".equals(tag)) {
            return new SettingsPhonesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_settings_phones is invalid. Received: " + tag);
        }
        case  35: {
          if("layout/fragment_ttc_main_0".equals(tag)) {
            return new TtcMainFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_ttc_main is invalid. Received: " + tag);
        }
        // List item layouts are handled exactly like screen layouts: one expected tag literal, one
        // constructor taking component and view, and an exception for any other tag.
        case  36: {
          if("layout/group_list_item_diary_0".equals(tag)) {
            return new DiaryLessonItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for group_list_item_diary is invalid. Received: " + tag);
        }
        case  37: {
          if("layout/group_list_item_everyday_marks_0".equals(tag)) {
            return new MarkItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for group_list_item_everyday_marks is invalid. Received: " + tag);
        }
        case  38: {
          if("layout/item_main_menu_0".equals(tag)) {
            return new ExclamationItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_main_menu is invalid. Received: " + tag);
        }
        case  39: {
          if("layout/layout_average_mark_graph_0".equals(tag)) {
            return new MarkBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_average_mark_graph is invalid. Received: " + tag);
        }
        case  40: {
          if("layout/layout_diary_subcategory_0".equals(tag)) {
            return new SubcategoryItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_diary_subcategory is invalid. Received: " + tag);
        }
        case  41: {
          if("layout/layout_error_view_0".equals(tag)) {
            return new ErrorDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_error_view is invalid. Received: " + tag);
        }
        case  42: {
          if("layout/list_item_average_marks_0".equals(tag)) {
            return new AverageMarkGraphsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_average_marks is invalid. Received: " + tag);
        }
        case  43: {
          if("layout/list_item_everyday_marks_0".equals(tag)) {
            return new EverydayMarksItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_everyday_marks is invalid. Received: " + tag);
        }
        case  44: {
          if("layout/list_item_feedback_0".equals(tag)) {
            return new FeedbackItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_feedback is invalid. Received: " + tag);
        }
        case  45: {
          if("layout/list_item_feedback_history_0".equals(tag)) {
            return new FeedbackHistoryItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_feedback_history is invalid. Received: " + tag);
        }
        case  46: {
          if("layout/list_item_meeting_0".equals(tag)) {
            return new MeetingItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_meeting is invalid. Received: " + tag);
        }
        case  47: {
          if("layout/list_item_phone_numbers_0".equals(tag)) {
            return new PhoneItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_phone_numbers is invalid. Received: " + tag);
        }
        case  48: {
          if("layout/list_item_settings_0".equals(tag)) {
            return new SettingsItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_settings is invalid. Received: " + tag);
        }
        case  49: {
          if("layout/list_item_total_marks_0".equals(tag)) {
            return new SubjectMarksBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_total_marks is invalid. Received: " + tag);
        }
        case  50: {
          if("layout/list_item_ttc_0".equals(tag)) {
            return new TtcTripItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_ttc is invalid. Received: " + tag);
        }
        case  51: {
          if("layout/nav_header_main_0".equals(tag)) {
            return new NameItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for nav_header_main is invalid. Received: " + tag);
        }
        case  52: {
          if("layout/toast_custom_0".equals(tag)) {
            return new ToastBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for toast_custom is invalid. Received: " + tag);
        }
        case  53: {
          if("layout/toolbar_common_0".equals(tag)) {
            return new ToolbarScrollBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for toolbar_common is invalid. Received: " + tag);
        }
        case  54: {
          if("layout/toolbar_common_named_0".equals(tag)) {
            return new ToolbarTitlesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for toolbar_common_named is invalid. Received: " + tag);
        }
        // 55 is the highest number in INTERNAL_LAYOUT_ID_LOOKUP. A new layout needs the next
        // number, 56, in that table and a matching case here.
        case  55: {
          if("layout/toolbar_marks_0".equals(tag)) {
            return new MarksToolbarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for toolbar_marks is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the resource id is absent from INTERNAL_LAYOUT_ID_LOOKUP. For such layouts
    // the caller receives null and no exception is thrown.
    return null;
  }

  // Only validates the tag of the first view; no multi-view layouts are mapped here.
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is never read from
    // an empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same resource-id lookup as the single-view overload; an unknown layout gives 0, and no tag
    // is read.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read; the other elements of views are never inspected.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Every path that does not throw ends here, so this overload returns null for known and
    // unknown layouts alike. For a known layout, its only visible effect is the exception when the
    // first view's tag is null.
    return null;
  }

  /**
   * Returns a new one-element list on each call, naming the data binding library's base-adapters
   * mapper as the one mapper this one depends on.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 matches the single element added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The fully qualified name is needed because that class has the same simple name as this one.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Reverse of the tag check in getDataBinder, e.g. "layout/fragment_meetings_0" becomes
   * R.layout.fragment_meetings. Null and unknown tags both give 0, the same value the numeric
   * table returns for absent keys, so 0 means no layout in both directions.
   */
  @Override
  public int getLayoutId(String tag) {
    // Returning early gives a null tag the same result, 0, as an unknown tag without consulting
    // the map.
    if (tag == null) {
      return 0;
    }
    // The first access to InnerLayoutIdLookup triggers that nested class's initialization. The
    // 55-entry map is therefore built on the first getLayoutId call rather than when this class
    // loads.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The Integer is unboxed only when the key was found. Unboxing the null returned for a missing
    // key would throw NullPointerException, so the check must come first.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Maps a binding property id back to its name. Only BR._all is registered, so any other id
   * returns null, as SparseArray.get does for absent keys.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Keeps the property-name table in its own nested class, so it is initialized only when
   * convertBrIdToString first touches it.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 1 matches the single entry put below.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      // _all is the only id listed, so it is the only id convertBrIdToString can name.
      sKeys.put(BR._all, "_all");
    }
  }

  /**
   * Tag-to-resource-id table used only by getLayoutId. Because it sits in a nested class, it is
   * initialized on first use rather than alongside INTERNAL_LAYOUT_ID_LOOKUP.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(55);

    static {
      // Each key is the same literal that getDataBinder compares against, so a tag accepted there
      // maps back to the same resource id here. For example, "layout/activity_help_0" gives
      // R.layout.activity_help, which INTERNAL_LAYOUT_ID_LOOKUP turns into 1.
      sKeys.put("layout/activity_help_0", R.layout.activity_help);
      sKeys.put("layout/activity_kaspersky_0", R.layout.activity_kaspersky);
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout/activity_main_menu_0", R.layout.activity_main_menu);
      sKeys.put("layout/activity_marks_0", R.layout.activity_marks);
      sKeys.put("layout/activity_single_fragment_0", R.layout.activity_single_fragment);
      sKeys.put("layout/activity_single_fragment_named_0", R.layout.activity_single_fragment_named);
      sKeys.put("layout/app_bar_main_0", R.layout.app_bar_main);
      sKeys.put("layout/esia_keyboard_cell_0", R.layout.esia_keyboard_cell);
      sKeys.put("layout/esia_keyboard_row_0", R.layout.esia_keyboard_row);
      sKeys.put("layout/fragment_agreement_0", R.layout.fragment_agreement);
      sKeys.put("layout/fragment_diary_0", R.layout.fragment_diary);
      sKeys.put("layout/fragment_esia_login_0", R.layout.fragment_esia_login);
      sKeys.put("layout/fragment_esia_pin_code_0", R.layout.fragment_esia_pin_code);
      sKeys.put("layout/fragment_feedback_create_0", R.layout.fragment_feedback_create);
      sKeys.put("layout/fragment_feedback_details_0", R.layout.fragment_feedback_details);
      sKeys.put("layout/fragment_feedback_finalize_0", R.layout.fragment_feedback_finalize);
      sKeys.put("layout/fragment_feedback_history_list_0", R.layout.fragment_feedback_history_list);
      sKeys.put("layout/fragment_feedback_list_0", R.layout.fragment_feedback_list);
      sKeys.put("layout/fragment_food_0", R.layout.fragment_food);
      sKeys.put("layout/fragment_geolocation_agreement_0", R.layout.fragment_geolocation_agreement);
      sKeys.put("layout/fragment_geolocation_enter_pass_0", R.layout.fragment_geolocation_enter_pass);
      sKeys.put("layout/fragment_geolocation_map_0", R.layout.fragment_geolocation_map);
      sKeys.put("layout/fragment_help_0", R.layout.fragment_help);
      sKeys.put("layout/fragment_kaspersky_instructions_0", R.layout.fragment_kaspersky_instructions);
      sKeys.put("layout/fragment_kaspersky_key_0", R.layout.fragment_kaspersky_key);
      sKeys.put("layout/fragment_kaspersky_safety_kids_0", R.layout.fragment_kaspersky_safety_kids);
      sKeys.put("layout/fragment_main_menu_pager_0", R.layout.fragment_main_menu_pager);
      sKeys.put("layout/fragment_marks_average_0", R.layout.fragment_marks_average);
      sKeys.put("layout/fragment_marks_everyday_0", R.layout.fragment_marks_everyday);
      sKeys.put("layout/fragment_marks_total_0", R.layout.fragment_marks_total);
      sKeys.put("layout/fragment_meetings_0", R.layout.fragment_meetings);
      sKeys.put("layout/fragment_settings_main_0", R.layout.fragment_settings_main);
      sKeys.put("layout/fragment_settings_phones_0", R.layout.fragment_settings_phones);
      sKeys.put("layout/fragment_ttc_main_0", R.layout.fragment_ttc_main);
      sKeys.put("layout/group_list_item_diary_0", R.layout.group_list_item_diary);
      sKeys.put("layout/group_list_item_everyday_marks_0", R.layout.group_list_item_everyday_marks);
      sKeys.put("layout/item_main_menu_0", R.layout.item_main_menu);
      sKeys.put("layout/layout_average_mark_graph_0", R.layout.layout_average_mark_graph);
      sKeys.put("layout/layout_diary_subcategory_0", R.layout.layout_diary_subcategory);
      sKeys.put("layout/layout_error_view_0", R.layout.layout_error_view);
      sKeys.put("layout/list_item_average_marks_0", R.layout.list_item_average_marks);
      sKeys.put("layout/list_item_everyday_marks_0", R.layout.list_item_everyday_marks);
      sKeys.put("layout/list_item_feedback_0", R.layout.list_item_feedback);
      sKeys.put("layout/list_item_feedback_history_0", R.layout.list_item_feedback_history);
      sKeys.put("layout/list_item_meeting_0", R.layout.list_item_meeting);
      sKeys.put("layout/list_item_phone_numbers_0", R.layout.list_item_phone_numbers);
      sKeys.put("layout/list_item_settings_0", R.layout.list_item_settings);
      sKeys.put("layout/list_item_total_marks_0", R.layout.list_item_total_marks);
      sKeys.put("layout/list_item_ttc_0", R.layout.list_item_ttc);
      sKeys.put("layout/nav_header_main_0", R.layout.nav_header_main);
      sKeys.put("layout/toast_custom_0", R.layout.toast_custom);
      sKeys.put("layout/toolbar_common_0", R.layout.toolbar_common);
      sKeys.put("layout/toolbar_common_named_0", R.layout.toolbar_common_named);
      // All 55 keys are distinct, so no put replaces an earlier one and the map ends with one
      // entry per layout in INTERNAL_LAYOUT_ID_LOOKUP.
      sKeys.put("layout/toolbar_marks_0", R.layout.toolbar_marks);
    }
  }
}
