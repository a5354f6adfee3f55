/*
 * Maps this module's data-binding layouts to binding objects and back, working in both directions
 * between layout resource ids, root-view tag strings and internal case numbers. For a resource id,
 * getDataBinder looks up the internal number in INTERNAL_LAYOUT_ID_LOOKUP, checks the root view's
 * tag against the one string that number expects, and builds the matching binding class.
 * getLayoutId goes the other way, from a tag string back to a resource id, through
 * InnerLayoutIdLookup. convertBrIdToString turns a small integer id into a property name through
 * InnerBrLookup. collectDependencies hands back four further mappers, so layouts that are not in
 * this table can be resolved elsewhere.
 */
package com.aldelin.cmm.module.home;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.aldelin.cmm.module.home.databinding.ModuleActivityAlarmBindingImpl;
import com.aldelin.cmm.module.home.databinding.ModuleActivityChangePasswordBindingImpl;
import com.aldelin.cmm.module.home.databinding.ModuleActivityContactsBindingImpl;
import com.aldelin.cmm.module.home.databinding.ModuleActivityHomeBindingImpl;
import com.aldelin.cmm.module.home.databinding.ModuleActivityLockBindingImpl;
import com.aldelin.cmm.module.home.databinding.ModuleActivityLoginBindingImpl;
import com.aldelin.cmm.module.home.databinding.ModuleActivityLoginPasswordBindingImpl;
import com.aldelin.cmm.module.home.databinding.ModuleActivityMenuBindingImpl;
import com.aldelin.cmm.module.home.databinding.ModuleActivityMessageBindingImpl;
import com.aldelin.cmm.module.home.databinding.ModuleActivityPreloadBindingImpl;
import com.aldelin.cmm.module.home.databinding.ModuleActivityWelcomeBindingImpl;
import com.aldelin.cmm.module.home.databinding.ModuleDialogAlertLayoutBindingImpl;
import com.aldelin.cmm.module.home.databinding.ModuleDialogNetworkFailedLayoutBindingImpl;
import com.aldelin.cmm.module.home.databinding.ModuleDialogNoticeLayoutBindingImpl;
import com.aldelin.cmm.module.home.databinding.ModuleFragmentCountBindingImpl;
import com.aldelin.cmm.module.home.databinding.ModuleFragmentHomeBindingImpl;
import com.aldelin.cmm.module.home.databinding.ModuleFragmentMenuBindingImpl;
import com.aldelin.cmm.module.home.databinding.ModuleFragmentMineBindingImpl;
import com.aldelin.cmm.module.home.databinding.ModuleFragmentWikiBindingImpl;
import com.aldelin.cmm.module.home.databinding.ModuleItemAlarmLayoutBindingImpl;
import com.aldelin.cmm.module.home.databinding.ModuleItemAlarmUserLayoutBindingImpl;
import com.aldelin.cmm.module.home.databinding.ModuleItemContactsGroupLayoutBindingImpl;
import com.aldelin.cmm.module.home.databinding.ModuleItemContactsPeoplwLayoutBindingImpl;
import com.aldelin.cmm.module.home.databinding.ModuleItemContactsPersonLayoutBindingImpl;
import com.aldelin.cmm.module.home.databinding.ModuleItemCountInfoLayoutBindingImpl;
import com.aldelin.cmm.module.home.databinding.ModuleItemCountLabelLayoutBindingImpl;
import com.aldelin.cmm.module.home.databinding.ModuleItemCountWaitLayoutBindingImpl;
import com.aldelin.cmm.module.home.databinding.ModuleItemCountWorkLayoutBindingImpl;
import com.aldelin.cmm.module.home.databinding.ModuleItemHelpLayoutBindingImpl;
import com.aldelin.cmm.module.home.databinding.ModuleItemMenuLabelLayoutBindingImpl;
import com.aldelin.cmm.module.home.databinding.ModuleItemMenuLayoutBindingImpl;
import com.aldelin.cmm.module.home.databinding.ModuleItemWikiLayoutBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds only static, read-only tables, so any number of instances can share them; none of its
 * methods changes state after class initialisation.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * The internal case numbers run from 1 to 32 with no gaps, one for each layout. They start at 1
   * because SparseIntArray.get returns 0 for an absent key, and getDataBinder treats a result of 0
   * as "not one of this module's layouts". A new layout needs a new number here, a put in the
   * static block, a case in the switch, and a tag entry in InnerLayoutIdLookup.
   */
  private static final int LAYOUT_MODULEACTIVITYALARM = 1;

  private static final int LAYOUT_MODULEACTIVITYCHANGEPASSWORD = 2;

  private static final int LAYOUT_MODULEACTIVITYCONTACTS = 3;

  private static final int LAYOUT_MODULEACTIVITYHOME = 4;

  private static final int LAYOUT_MODULEACTIVITYLOCK = 5;

  private static final int LAYOUT_MODULEACTIVITYLOGIN = 6;

  private static final int LAYOUT_MODULEACTIVITYLOGINPASSWORD = 7;

  private static final int LAYOUT_MODULEACTIVITYMENU = 8;

  private static final int LAYOUT_MODULEACTIVITYMESSAGE = 9;

  private static final int LAYOUT_MODULEACTIVITYPRELOAD = 10;

  private static final int LAYOUT_MODULEACTIVITYWELCOME = 11;

  private static final int LAYOUT_MODULEDIALOGALERTLAYOUT = 12;

  private static final int LAYOUT_MODULEDIALOGNETWORKFAILEDLAYOUT = 13;

  private static final int LAYOUT_MODULEDIALOGNOTICELAYOUT = 14;

  private static final int LAYOUT_MODULEFRAGMENTCOUNT = 15;

  private static final int LAYOUT_MODULEFRAGMENTHOME = 16;

  private static final int LAYOUT_MODULEFRAGMENTMENU = 17;

  private static final int LAYOUT_MODULEFRAGMENTMINE = 18;

  private static final int LAYOUT_MODULEFRAGMENTWIKI = 19;

  private static final int LAYOUT_MODULEITEMALARMLAYOUT = 20;

  private static final int LAYOUT_MODULEITEMALARMUSERLAYOUT = 21;

  private static final int LAYOUT_MODULEITEMCONTACTSGROUPLAYOUT = 22;

  private static final int LAYOUT_MODULEITEMCONTACTSPEOPLWLAYOUT = 23;

  private static final int LAYOUT_MODULEITEMCONTACTSPERSONLAYOUT = 24;

  private static final int LAYOUT_MODULEITEMCOUNTINFOLAYOUT = 25;

  private static final int LAYOUT_MODULEITEMCOUNTLABELLAYOUT = 26;

  private static final int LAYOUT_MODULEITEMCOUNTWAITLAYOUT = 27;

  private static final int LAYOUT_MODULEITEMCOUNTWORKLAYOUT = 28;

  private static final int LAYOUT_MODULEITEMHELPLAYOUT = 29;

  private static final int LAYOUT_MODULEITEMMENULABELLAYOUT = 30;

  private static final int LAYOUT_MODULEITEMMENULAYOUT = 31;

  /**
   * Highest case number; it equals the initial capacity given to INTERNAL_LAYOUT_ID_LOOKUP and to
   * InnerLayoutIdLookup.sKeys, so all 32 entries fit without resizing.
   */
  private static final int LAYOUT_MODULEITEMWIKILAYOUT = 32;

  /**
   * Keys are the R.layout resource ids and values are the case numbers 1 to 32. A sparse int array
   * avoids boxing the keys, which are large and not contiguous, while the switch can still work on
   * the dense numbers.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(32);

  static {
    // Each put pairs a resource id with its case number. If two resource ids were given the same
    // number, both would reach the same case and only one tag string would be accepted.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.module_activity_alarm, LAYOUT_MODULEACTIVITYALARM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.module_activity_change_password, LAYOUT_MODULEACTIVITYCHANGEPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.module_activity_contacts, LAYOUT_MODULEACTIVITYCONTACTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.module_activity_home, LAYOUT_MODULEACTIVITYHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.module_activity_lock, LAYOUT_MODULEACTIVITYLOCK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.module_activity_login, LAYOUT_MODULEACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.module_activity_login_password, LAYOUT_MODULEACTIVITYLOGINPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.module_activity_menu, LAYOUT_MODULEACTIVITYMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.module_activity_message, LAYOUT_MODULEACTIVITYMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.module_activity_preload, LAYOUT_MODULEACTIVITYPRELOAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.module_activity_welcome, LAYOUT_MODULEACTIVITYWELCOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.module_dialog_alert_layout, LAYOUT_MODULEDIALOGALERTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.module_dialog_network_failed_layout, LAYOUT_MODULEDIALOGNETWORKFAILEDLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.module_dialog_notice_layout, LAYOUT_MODULEDIALOGNOTICELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.module_fragment_count, LAYOUT_MODULEFRAGMENTCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.module_fragment_home, LAYOUT_MODULEFRAGMENTHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.module_fragment_menu, LAYOUT_MODULEFRAGMENTMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.module_fragment_mine, LAYOUT_MODULEFRAGMENTMINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.module_fragment_wiki, LAYOUT_MODULEFRAGMENTWIKI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.module_item_alarm_layout, LAYOUT_MODULEITEMALARMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.module_item_alarm_user_layout, LAYOUT_MODULEITEMALARMUSERLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.module_item_contacts_group_layout, LAYOUT_MODULEITEMCONTACTSGROUPLAYOUT);
    // The resource name is matched exactly by the tag string in the switch and in
    // InnerLayoutIdLookup, so a rename has to be made in all three places at once.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.module_item_contacts_peoplw_layout, LAYOUT_MODULEITEMCONTACTSPEOPLWLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.module_item_contacts_person_layout, LAYOUT_MODULEITEMCONTACTSPERSONLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.module_item_count_info_layout, LAYOUT_MODULEITEMCOUNTINFOLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.module_item_count_label_layout, LAYOUT_MODULEITEMCOUNTLABELLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.module_item_count_wait_layout, LAYOUT_MODULEITEMCOUNTWAITLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.module_item_count_work_layout, LAYOUT_MODULEITEMCOUNTWORKLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.module_item_help_layout, LAYOUT_MODULEITEMHELPLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.module_item_menu_label_layout, LAYOUT_MODULEITEMMENULABELLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.module_item_menu_layout, LAYOUT_MODULEITEMMENULAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.module_item_wiki_layout, LAYOUT_MODULEITEMWIKILAYOUT);
  }

  /**
   * Resolves a binding for a layout whose root is a single view. It returns a new binding instance
   * on each successful call, throws when the view does not carry the expected tag, and returns
   * null when the layout id does not belong to this module.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Unknown ids fall back to 0. For example, a resource id from another module is not a key
    // here, so get returns 0 and the method skips straight to returning null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the id is known to belong here, so views from layouts in other
      // modules are never required to carry a tag.
      final Object tag = view.getTag();
      // A known layout whose root has no tag cannot be matched to a binding class, so this fails
      // at once with a RuntimeException instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case follows the same pattern: compare the tag with one fixed string, build that
      // layout's binding from the component and the view, or throw. No case falls through, because
      // each one ends in either a return or a throw.
      switch(localizedLayoutId) {
        case  LAYOUT_MODULEACTIVITYALARM: {
          // The literal is compared as the receiver of equals, so a tag that is not a String
          // simply fails the match instead of raising a cast error. The same string is the key for
          // this layout in InnerLayoutIdLookup.
          if ("layout/module_activity_alarm_0".equals(tag)) {
            return new ModuleActivityAlarmBindingImpl(component, view);
          }
          // The resource id matched but the tag did not, for example when the view came from a
          // different layout than the one whose id was passed in. The message includes the tag
          // that was actually received, to help diagnose the mismatch.
          throw new IllegalArgumentException("The tag for module_activity_alarm is invalid. Received: " + tag);
        }
        case  LAYOUT_MODULEACTIVITYCHANGEPASSWORD: {
          if ("layout/module_activity_change_password_0".equals(tag)) {
            return new ModuleActivityChangePasswordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for module_activity_change_password is invalid. Received: " + tag);
        }
        case  LAYOUT_MODULEACTIVITYCONTACTS: {
          if ("layout/module_activity_contacts_0".equals(tag)) {
            return new ModuleActivityContactsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for module_activity_contacts is invalid. Received: " + tag);
        }
        case  LAYOUT_MODULEACTIVITYHOME: {
          if ("layout/module_activity_home_0".equals(tag)) {
            return new ModuleActivityHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for module_activity_home is invalid. Received: " + tag);
        }
        case  LAYOUT_MODULEACTIVITYLOCK: {
          if ("layout/module_activity_lock_0".equals(tag)) {
            return new ModuleActivityLockBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for module_activity_lock is invalid. Received: " + tag);
        }
        case  LAYOUT_MODULEACTIVITYLOGIN: {
          if ("layout/module_activity_login_0".equals(tag)) {
            return new ModuleActivityLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for module_activity_login is invalid. Received: " + tag);
        }
        case  LAYOUT_MODULEACTIVITYLOGINPASSWORD: {
          if ("layout/module_activity_login_password_0".equals(tag)) {
            return new ModuleActivityLoginPasswordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for module_activity_login_password is invalid. Received: " + tag);
        }
        case  LAYOUT_MODULEACTIVITYMENU: {
          if ("layout/module_activity_menu_0".equals(tag)) {
            return new ModuleActivityMenuBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for module_activity_menu is invalid. Received: " + tag);
        }
        case  LAYOUT_MODULEACTIVITYMESSAGE: {
          if ("layout/module_activity_message_0".equals(tag)) {
            return new ModuleActivityMessageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for module_activity_message is invalid. Received: " + tag);
        }
        case  LAYOUT_MODULEACTIVITYPRELOAD: {
          if ("layout/module_activity_preload_0".equals(tag)) {
            return new ModuleActivityPreloadBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for module_activity_preload is invalid. Received: " + tag);
        }
        case  LAYOUT_MODULEACTIVITYWELCOME: {
          if ("layout/module_activity_welcome_0".equals(tag)) {
            return new ModuleActivityWelcomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for module_activity_welcome is invalid. Received: " + tag);
        }
        case  LAYOUT_MODULEDIALOGALERTLAYOUT: {
          if ("layout/module_dialog_alert_layout_0".equals(tag)) {
            return new ModuleDialogAlertLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for module_dialog_alert_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_MODULEDIALOGNETWORKFAILEDLAYOUT: {
          if ("layout/module_dialog_network_failed_layout_0".equals(tag)) {
            return new ModuleDialogNetworkFailedLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for module_dialog_network_failed_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_MODULEDIALOGNOTICELAYOUT: {
          if ("layout/module_dialog_notice_layout_0".equals(tag)) {
            return new ModuleDialogNoticeLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for module_dialog_notice_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_MODULEFRAGMENTCOUNT: {
          if ("layout/module_fragment_count_0".equals(tag)) {
            return new ModuleFragmentCountBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for module_fragment_count is invalid. Received: " + tag);
        }
        case  LAYOUT_MODULEFRAGMENTHOME: {
          if ("layout/module_fragment_home_0".equals(tag)) {
            return new ModuleFragmentHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for module_fragment_home is invalid. Received: " + tag);
        }
        case  LAYOUT_MODULEFRAGMENTMENU: {
          if ("layout/module_fragment_menu_0".equals(tag)) {
            return new ModuleFragmentMenuBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for module_fragment_menu is invalid. Received: " + tag);
        }
        case  LAYOUT_MODULEFRAGMENTMINE: {
          if ("layout/module_fragment_mine_0".equals(tag)) {
            return new ModuleFragmentMineBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for module_fragment_mine is invalid. Received: " + tag);
        }
        case  LAYOUT_MODULEFRAGMENTWIKI: {
          if ("layout/module_fragment_wiki_0".equals(tag)) {
            return new ModuleFragmentWikiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for module_fragment_wiki is invalid. Received: " + tag);
        }
        case  LAYOUT_MODULEITEMALARMLAYOUT: {
          if ("layout/module_item_alarm_layout_0".equals(tag)) {
            return new ModuleItemAlarmLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for module_item_alarm_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_MODULEITEMALARMUSERLAYOUT: {
          if ("layout/module_item_alarm_user_layout_0".equals(tag)) {
            return new ModuleItemAlarmUserLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for module_item_alarm_user_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_MODULEITEMCONTACTSGROUPLAYOUT: {
          if ("layout/module_item_contacts_group_layout_0".equals(tag)) {
            return new ModuleItemContactsGroupLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for module_item_contacts_group_layout is invalid. Received: " + tag);
        }
        // The tag literal and the binding class name follow the resource name exactly as it is
        // spelled.
        case  LAYOUT_MODULEITEMCONTACTSPEOPLWLAYOUT: {
          if ("layout/module_item_contacts_peoplw_layout_0".equals(tag)) {
            return new ModuleItemContactsPeoplwLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for module_item_contacts_peoplw_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_MODULEITEMCONTACTSPERSONLAYOUT: {
          if ("layout/module_item_contacts_person_layout_0".equals(tag)) {
            return new ModuleItemContactsPersonLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for module_item_contacts_person_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_MODULEITEMCOUNTINFOLAYOUT: {
          if ("layout/module_item_count_info_layout_0".equals(tag)) {
            return new ModuleItemCountInfoLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for module_item_count_info_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_MODULEITEMCOUNTLABELLAYOUT: {
          if ("layout/module_item_count_label_layout_0".equals(tag)) {
            return new ModuleItemCountLabelLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for module_item_count_label_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_MODULEITEMCOUNTWAITLAYOUT: {
          if ("layout/module_item_count_wait_layout_0".equals(tag)) {
            return new ModuleItemCountWaitLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for module_item_count_wait_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_MODULEITEMCOUNTWORKLAYOUT: {
          if ("layout/module_item_count_work_layout_0".equals(tag)) {
            return new ModuleItemCountWorkLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for module_item_count_work_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_MODULEITEMHELPLAYOUT: {
          if ("layout/module_item_help_layout_0".equals(tag)) {
            return new ModuleItemHelpLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for module_item_help_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_MODULEITEMMENULABELLAYOUT: {
          if ("layout/module_item_menu_label_layout_0".equals(tag)) {
            return new ModuleItemMenuLabelLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for module_item_menu_label_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_MODULEITEMMENULAYOUT: {
          if ("layout/module_item_menu_layout_0".equals(tag)) {
            return new ModuleItemMenuLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for module_item_menu_layout is invalid. Received: " + tag);
        }
        // This is the last case. Every number from 1 to 32 has a case, so a positive number from
        // the lookup always ends in either a return or a throw.
        case  LAYOUT_MODULEITEMWIKILAYOUT: {
          if ("layout/module_item_wiki_layout_0".equals(tag)) {
            return new ModuleItemWikiLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for module_item_wiki_layout is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when localizedLayoutId is 0, meaning the layout is not in this module's table.
    // Null tells the caller that this mapper has no binding for the id.
    return null;
  }

  /**
   * Multi-root variant of getDataBinder. Only the tag of the first view is inspected, and only for
   * layouts in this module's table. Every path that does not throw returns null, because none of
   * the 32 layouts here has a case in this method.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array gives null before any lookup, so views[0] below is never read from an
    // empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag check mirrors the single-view path: a known layout whose first root view has no
      // tag still raises "view must have a tag".
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Null is returned both for unknown layout ids and for known ids that have a tag.
    return null;
  }

  /**
   * Reverse lookup from a root-view tag string to the R.layout resource id. It returns 0 both for
   * a null tag and for any tag that is not in the table.
   */
  @Override
  public int getLayoutId(String tag) {
    // The null check comes first, so a null tag returns 0 without ever loading
    // InnerLayoutIdLookup.
    if (tag == null) {
      return 0;
    }
    // Reading sKeys here is the first use of InnerLayoutIdLookup, which triggers its static
    // initialiser; before that, the 32-entry map is not built. For example,
    // "layout/module_fragment_home_0" yields R.layout.module_fragment_home.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // A missing key gives null from HashMap.get, which is turned into 0 here instead of being
    // unboxed, so no NullPointerException can occur.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the property name stored for an integer id, taken from InnerBrLookup. Ids outside 0 to
   * 14 give null, because SparseArray.get returns null for keys it does not hold.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Builds a new list on every call, holding one AndroidX base-adapters mapper and three module
   * mappers from other packages. The initial capacity of 4 matches the number of adds. Any layout
   * that this class answers with null or 0 can be looked up through these.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.dortania.cmm.lib.common.DataBinderMapperImpl());
    result.add(new com.dortania.cmm.lib.frame.DataBinderMapperImpl());
    result.add(new com.dortania.cmm.lib.xview.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder for the id-to-name table. Being a nested class, it is only initialised the first time
   * convertBrIdToString reads sKeys.
   */
  private static class InnerBrLookup {
    /**
     * Holds 15 entries under the keys 0 to 14, with names in alphabetical order. The capacity of
     * 15 matches the number of puts below.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(15);

    static {
      // Id 0 maps to "_all", which sorts ahead of every property name because of its leading
      // underscore.
      sKeys.put(0, "_all");
      sKeys.put(1, "content");
      sKeys.put(2, "inputType");
      sKeys.put(3, "item");
      sKeys.put(4, "leftText");
      sKeys.put(5, "onlyRemove");
      sKeys.put(6, "page");
      sKeys.put(7, "rightText");
      sKeys.put(8, "state");
      sKeys.put(9, "title");
      sKeys.put(10, "user");
      sKeys.put(11, "userType");
      sKeys.put(12, "versionName");
      sKeys.put(13, "view");
      sKeys.put(14, "vm");
    }
  }

  /**
   * Holder for the tag-to-resource table. The Java language initialises a nested class only on
   * first use, so this map is filled the first time getLayoutId passes a non-null tag.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Keys are the same tag strings that the getDataBinder switch compares against, and values are
     * the R.layout ids. Together with INTERNAL_LAYOUT_ID_LOOKUP, this lets a resource id be turned
     * into a tag and a tag back into a resource id.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(32);

    static {
      // Each key must be spelled exactly like the literal in the matching switch case. Otherwise
      // getLayoutId and getDataBinder would disagree about which tag belongs to which layout.
      sKeys.put("layout/module_activity_alarm_0", R.layout.module_activity_alarm);
      sKeys.put("layout/module_activity_change_password_0", R.layout.module_activity_change_password);
      sKeys.put("layout/module_activity_contacts_0", R.layout.module_activity_contacts);
      sKeys.put("layout/module_activity_home_0", R.layout.module_activity_home);
      sKeys.put("layout/module_activity_lock_0", R.layout.module_activity_lock);
      sKeys.put("layout/module_activity_login_0", R.layout.module_activity_login);
      sKeys.put("layout/module_activity_login_password_0", R.layout.module_activity_login_password);
      sKeys.put("layout/module_activity_menu_0", R.layout.module_activity_menu);
      sKeys.put("layout/module_activity_message_0", R.layout.module_activity_message);
      sKeys.put("layout/module_activity_preload_0", R.layout.module_activity_preload);
      sKeys.put("layout/module_activity_welcome_0", R.layout.module_activity_welcome);
      sKeys.put("layout/module_dialog_alert_layout_0", R.layout.module_dialog_alert_layout);
      sKeys.put("layout/module_dialog_network_failed_layout_0", R.layout.module_dialog_network_failed_layout);
      sKeys.put("layout/module_dialog_notice_layout_0", R.layout.module_dialog_notice_layout);
      sKeys.put("layout/module_fragment_count_0", R.layout.module_fragment_count);
      sKeys.put("layout/module_fragment_home_0", R.layout.module_fragment_home);
      sKeys.put("layout/module_fragment_menu_0", R.layout.module_fragment_menu);
      sKeys.put("layout/module_fragment_mine_0", R.layout.module_fragment_mine);
      sKeys.put("layout/module_fragment_wiki_0", R.layout.module_fragment_wiki);
      sKeys.put("layout/module_item_alarm_layout_0", R.layout.module_item_alarm_layout);
      sKeys.put("layout/module_item_alarm_user_layout_0", R.layout.module_item_alarm_user_layout);
      sKeys.put("layout/module_item_contacts_group_layout_0", R.layout.module_item_contacts_group_layout);
      sKeys.put("layout/module_item_contacts_peoplw_layout_0", R.layout.module_item_contacts_peoplw_layout);
      sKeys.put("layout/module_item_contacts_person_layout_0", R.layout.module_item_contacts_person_layout);
      sKeys.put("layout/module_item_count_info_layout_0", R.layout.module_item_count_info_layout);
      sKeys.put("layout/module_item_count_label_layout_0", R.layout.module_item_count_label_layout);
      sKeys.put("layout/module_item_count_wait_layout_0", R.layout.module_item_count_wait_layout);
      sKeys.put("layout/module_item_count_work_layout_0", R.layout.module_item_count_work_layout);
      sKeys.put("layout/module_item_help_layout_0", R.layout.module_item_help_layout);
      sKeys.put("layout/module_item_menu_label_layout_0", R.layout.module_item_menu_label_layout);
      sKeys.put("layout/module_item_menu_layout_0", R.layout.module_item_menu_layout);
      // Last of the 32 entries, one per layout in INTERNAL_LAYOUT_ID_LOOKUP, so every layout that
      // getDataBinder accepts also has a reverse entry here.
      sKeys.put("layout/module_item_wiki_layout_0", R.layout.module_item_wiki_layout);
    }
  }
}
