/*
 * Maps layout resource ids to view binding classes for the Android data binding library, and
 * answers the reverse lookups the library asks of a mapper. getDataBinder first turns a resource
 * id into a small local number through INTERNAL_LAYOUT_ID_LOOKUP. It then checks the root view's
 * tag against the expected "layout/<name>_0" string before it constructs the matching BindingImpl.
 * getLayoutId goes the other way, from such a tag to the resource id, through InnerLayoutIdLookup.
 * convertBrIdToString turns BR property ids into names through InnerBrLookup, and
 * collectDependencies adds the base adapters mapper from the library to the lookup.
 */
package com.melrorex.smartsearch;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.melrorex.smartsearch.databinding.DialogLoadingBindingImpl;
import com.melrorex.smartsearch.databinding.DialogLoadingGifBindingImpl;
import com.melrorex.smartsearch.databinding.DialogVoiceBindingImpl;
import com.melrorex.smartsearch.databinding.FragmentCameraBindingImpl;
import com.melrorex.smartsearch.databinding.FragmentEditBindingImpl;
import com.melrorex.smartsearch.databinding.FragmentGalleryBindingImpl;
import com.melrorex.smartsearch.databinding.FragmentHistoriesBindingImpl;
import com.melrorex.smartsearch.databinding.FragmentHistoryPhotoBindingImpl;
import com.melrorex.smartsearch.databinding.FragmentHistoryTextBindingImpl;
import com.melrorex.smartsearch.databinding.FragmentMainBindingImpl;
import com.melrorex.smartsearch.databinding.FragmentPreviewBindingImpl;
import com.melrorex.smartsearch.databinding.FragmentSearchBindingImpl;
import com.melrorex.smartsearch.databinding.FragmentSearchTextBindingImpl;
import com.melrorex.smartsearch.databinding.FragmentSettingBindingImpl;
import com.melrorex.smartsearch.databinding.FragmentSplashBindingImpl;
import com.melrorex.smartsearch.databinding.ItemAlbumPhotoBindingImpl;
import com.melrorex.smartsearch.databinding.ItemGridHistoryBindingImpl;
import com.melrorex.smartsearch.databinding.ItemHeaderGridHistoryBindingImpl;
import com.melrorex.smartsearch.databinding.ItemHeaderHistoryBindingImpl;
import com.melrorex.smartsearch.databinding.ItemHistoryBindingImpl;
import com.melrorex.smartsearch.databinding.ItemHistoryRecentSearchBindingImpl;
import com.melrorex.smartsearch.databinding.ItemHistoryTextBindingImpl;
import com.melrorex.smartsearch.databinding.ItemMyImageBindingImpl;
import com.melrorex.smartsearch.databinding.ItemRatioCropBindingImpl;
import com.melrorex.smartsearch.databinding.ItemSearchEngineBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout numbers run from 1 to 25 and start at 1 on purpose. SparseIntArray.get returns 0
   * for a missing key, so 0 can only mean "not one of these layouts", and the check in
   * getDataBinder relies on that.
   */
  private static final int LAYOUT_DIALOGLOADING = 1;

  private static final int LAYOUT_DIALOGLOADINGGIF = 2;

  private static final int LAYOUT_DIALOGVOICE = 3;

  private static final int LAYOUT_FRAGMENTCAMERA = 4;

  private static final int LAYOUT_FRAGMENTEDIT = 5;

  private static final int LAYOUT_FRAGMENTGALLERY = 6;

  private static final int LAYOUT_FRAGMENTHISTORIES = 7;

  private static final int LAYOUT_FRAGMENTHISTORYPHOTO = 8;

  private static final int LAYOUT_FRAGMENTHISTORYTEXT = 9;

  private static final int LAYOUT_FRAGMENTMAIN = 10;

  private static final int LAYOUT_FRAGMENTPREVIEW = 11;

  private static final int LAYOUT_FRAGMENTSEARCH = 12;

  private static final int LAYOUT_FRAGMENTSEARCHTEXT = 13;

  private static final int LAYOUT_FRAGMENTSETTING = 14;

  private static final int LAYOUT_FRAGMENTSPLASH = 15;

  private static final int LAYOUT_ITEMALBUMPHOTO = 16;

  private static final int LAYOUT_ITEMGRIDHISTORY = 17;

  private static final int LAYOUT_ITEMHEADERGRIDHISTORY = 18;

  private static final int LAYOUT_ITEMHEADERHISTORY = 19;

  private static final int LAYOUT_ITEMHISTORY = 20;

  private static final int LAYOUT_ITEMHISTORYRECENTSEARCH = 21;

  private static final int LAYOUT_ITEMHISTORYTEXT = 22;

  private static final int LAYOUT_ITEMMYIMAGE = 23;

  private static final int LAYOUT_ITEMRATIOCROP = 24;

  private static final int LAYOUT_ITEMSEARCHENGINE = 25;

  /**
   * Keys are R.layout resource ids and values are the LAYOUT_ constants above. The capacity of 25
   * matches the one entry per layout.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(25);

  static {
    // Each layout appears once. Adding a layout takes four steps: a new constant, a put here, a
    // case in getDataBinder and a tag entry in InnerLayoutIdLookup. If one of these is missing,
    // the layout either binds to nothing or cannot be found from its tag.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_loading, LAYOUT_DIALOGLOADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_loading_gif, LAYOUT_DIALOGLOADINGGIF);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_voice, LAYOUT_DIALOGVOICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_camera, LAYOUT_FRAGMENTCAMERA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_edit, LAYOUT_FRAGMENTEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_gallery, LAYOUT_FRAGMENTGALLERY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_histories, LAYOUT_FRAGMENTHISTORIES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_history_photo, LAYOUT_FRAGMENTHISTORYPHOTO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_history_text, LAYOUT_FRAGMENTHISTORYTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_main, LAYOUT_FRAGMENTMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_preview, LAYOUT_FRAGMENTPREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_search, LAYOUT_FRAGMENTSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_search_text, LAYOUT_FRAGMENTSEARCHTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_setting, LAYOUT_FRAGMENTSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_splash, LAYOUT_FRAGMENTSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_album_photo, LAYOUT_ITEMALBUMPHOTO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_grid_history, LAYOUT_ITEMGRIDHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_header_grid_history, LAYOUT_ITEMHEADERGRIDHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_header_history, LAYOUT_ITEMHEADERHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_history, LAYOUT_ITEMHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_history_recent_search, LAYOUT_ITEMHISTORYRECENTSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_history_text, LAYOUT_ITEMHISTORYTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_my_image, LAYOUT_ITEMMYIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_ratio_crop, LAYOUT_ITEMRATIOCROP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_search_engine, LAYOUT_ITEMSEARCHENGINE);
  }

  /**
   * Returns null for any layout id not in the table, so that the caller can look elsewhere. For
   * the 25 known layouts it either returns a new binding or throws. Example:
   * R.layout.fragment_main looks up to 10, reaches case LAYOUT_FRAGMENTMAIN, and returns a
   * FragmentMainBindingImpl if the view's tag equals "layout/fragment_main_0".
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown id yields 0 here, which skips the whole block and ends at the null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the id is known to be one of ours, so views from other layouts
      // are never required to carry a tag.
      final Object tag = view.getTag();
      // A missing tag on a known layout is treated as an error instead of a miss, unlike an
      // unknown layout id, which only gives null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every value from 1 to 25 has a case, and each case either returns or throws, so control
      // never falls out of this switch. Each case accepts exactly one tag string and throws
      // IllegalArgumentException naming the layout and the received tag for any other value.
      switch(localizedLayoutId) {
        case  LAYOUT_DIALOGLOADING: {
          if ("layout/dialog_loading_0".equals(tag)) {
            return new DialogLoadingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_loading is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGLOADINGGIF: {
          if ("layout/dialog_loading_gif_0".equals(tag)) {
            return new DialogLoadingGifBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_loading_gif is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGVOICE: {
          if ("layout/dialog_voice_0".equals(tag)) {
            return new DialogVoiceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_voice is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCAMERA: {
          if ("layout/fragment_camera_0".equals(tag)) {
            return new FragmentCameraBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_camera is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEDIT: {
          if ("layout/fragment_edit_0".equals(tag)) {
            return new FragmentEditBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_edit is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTGALLERY: {
          if ("layout/fragment_gallery_0".equals(tag)) {
            return new FragmentGalleryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_gallery is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHISTORIES: {
          if ("layout/fragment_histories_0".equals(tag)) {
            return new FragmentHistoriesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_histories is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHISTORYPHOTO: {
          if ("layout/fragment_history_photo_0".equals(tag)) {
            return new FragmentHistoryPhotoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_history_photo is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHISTORYTEXT: {
          if ("layout/fragment_history_text_0".equals(tag)) {
            return new FragmentHistoryTextBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_history_text is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMAIN: {
          if ("layout/fragment_main_0".equals(tag)) {
            return new FragmentMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_main is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPREVIEW: {
          if ("layout/fragment_preview_0".equals(tag)) {
            return new FragmentPreviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_preview is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSEARCH: {
          if ("layout/fragment_search_0".equals(tag)) {
            return new FragmentSearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_search is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSEARCHTEXT: {
          if ("layout/fragment_search_text_0".equals(tag)) {
            return new FragmentSearchTextBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_search_text is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSETTING: {
          if ("layout/fragment_setting_0".equals(tag)) {
            return new FragmentSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSPLASH: {
          if ("layout/fragment_splash_0".equals(tag)) {
            return new FragmentSplashBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_splash is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMALBUMPHOTO: {
          if ("layout/item_album_photo_0".equals(tag)) {
            return new ItemAlbumPhotoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_album_photo is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMGRIDHISTORY: {
          if ("layout/item_grid_history_0".equals(tag)) {
            return new ItemGridHistoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_grid_history is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMHEADERGRIDHISTORY: {
          if ("layout/item_header_grid_history_0".equals(tag)) {
            return new ItemHeaderGridHistoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_header_grid_history is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMHEADERHISTORY: {
          if ("layout/item_header_history_0".equals(tag)) {
            return new ItemHeaderHistoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_header_history is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMHISTORY: {
          if ("layout/item_history_0".equals(tag)) {
            return new ItemHistoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_history is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMHISTORYRECENTSEARCH: {
          if ("layout/item_history_recent_search_0".equals(tag)) {
            return new ItemHistoryRecentSearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_history_recent_search is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMHISTORYTEXT: {
          if ("layout/item_history_text_0".equals(tag)) {
            return new ItemHistoryTextBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_history_text is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMYIMAGE: {
          if ("layout/item_my_image_0".equals(tag)) {
            return new ItemMyImageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_my_image is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMRATIOCROP: {
          if ("layout/item_ratio_crop_0".equals(tag)) {
            return new ItemRatioCropBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_ratio_crop is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSEARCHENGINE: {
          if ("layout/item_search_engine_0".equals(tag)) {
            return new ItemSearchEngineBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_search_engine is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id was not in INTERNAL_LAYOUT_ID_LOOKUP.
    return null;
  }

  /**
   * Variant that receives several root views. A null or empty array gives null before any lookup
   * is done.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // Uses the same lookup and the same 0-means-unknown rule as the single-view overload.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read, and a null tag still throws for a known layout.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases, so for a known layout with a tag the method goes on to return
      // null.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Inverse of the tag check in getDataBinder: it maps a tag string to its R.layout id. Example:
   * "layout/item_history_0" gives R.layout.item_history. A null tag or an unknown tag gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // HashMap.get returns null for a missing key. The Integer is unboxed only after the null test,
    // because unboxing null would throw a NullPointerException.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Looks the id up in InnerBrLookup. For example, 15 gives "name", and an id outside 0 to 20
   * gives null, which is passed back unchanged because SparseArray.get returns null for a missing
   * key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns a new list on each call, holding a single fresh instance of the library's base
   * adapters mapper. The list is sized 1 to match.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Kept in a nested class so that its table is filled on first use by convertBrIdToString and not
   * when the outer class loads, which follows from Java class initialization. Every number and
   * name here must match a constant in BR.
   */
  private static class InnerBrLookup {
    /**
     * The capacity of 21 covers BR ids 0 through 20.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(21);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "clickListener");
      sKeys.put(2, "currentText");
      sKeys.put(3, "enabled");
      sKeys.put(4, "engine");
      sKeys.put(5, "engineHost");
      sKeys.put(6, "engineIcon");
      sKeys.put(7, "handler");
      sKeys.put(8, "id");
      sKeys.put(9, "isFirstInstall");
      sKeys.put(10, "isMultiSelect");
      sKeys.put(11, "item");
      sKeys.put(12, "listener");
      sKeys.put(13, "myImage");
      sKeys.put(14, "mySetting");
      sKeys.put(15, "name");
      sKeys.put(16, "postFileKey");
      sKeys.put(17, "resultOpenAction");
      sKeys.put(18, "safeEditable");
      sKeys.put(19, "state");
      sKeys.put(20, "uploadUrl");
    }
  }

  /**
   * Also nested, so this table is built only when getLayoutId first needs it. Its keys are the
   * same tag strings that getDataBinder compares against, so a tag changed in one place must be
   * changed in the other.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(25);

    static {
      // Every tag ends in "_0", the same suffix that getDataBinder expects for each layout.
      sKeys.put("layout/dialog_loading_0", R.layout.dialog_loading);
      sKeys.put("layout/dialog_loading_gif_0", R.layout.dialog_loading_gif);
      sKeys.put("layout/dialog_voice_0", R.layout.dialog_voice);
      sKeys.put("layout/fragment_camera_0", R.layout.fragment_camera);
      sKeys.put("layout/fragment_edit_0", R.layout.fragment_edit);
      sKeys.put("layout/fragment_gallery_0", R.layout.fragment_gallery);
      sKeys.put("layout/fragment_histories_0", R.layout.fragment_histories);
      sKeys.put("layout/fragment_history_photo_0", R.layout.fragment_history_photo);
      sKeys.put("layout/fragment_history_text_0", R.layout.fragment_history_text);
      sKeys.put("layout/fragment_main_0", R.layout.fragment_main);
      sKeys.put("layout/fragment_preview_0", R.layout.fragment_preview);
      sKeys.put("layout/fragment_search_0", R.layout.fragment_search);
      sKeys.put("layout/fragment_search_text_0", R.layout.fragment_search_text);
      sKeys.put("layout/fragment_setting_0", R.layout.fragment_setting);
      sKeys.put("layout/fragment_splash_0", R.layout.fragment_splash);
      sKeys.put("layout/item_album_photo_0", R.layout.item_album_photo);
      sKeys.put("layout/item_grid_history_0", R.layout.item_grid_history);
      sKeys.put("layout/item_header_grid_history_0", R.layout.item_header_grid_history);
      sKeys.put("layout/item_header_history_0", R.layout.item_header_history);
      sKeys.put("layout/item_history_0", R.layout.item_history);
      sKeys.put("layout/item_history_recent_search_0", R.layout.item_history_recent_search);
      sKeys.put("layout/item_history_text_0", R.layout.item_history_text);
      sKeys.put("layout/item_my_image_0", R.layout.item_my_image);
      sKeys.put("layout/item_ratio_crop_0", R.layout.item_ratio_crop);
      sKeys.put("layout/item_search_engine_0", R.layout.item_search_engine);
    }
  }
}
