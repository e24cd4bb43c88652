/*
 * Maps the views of the fragment_record layout, whose root must be a DrawerLayout, to typed
 * fields. Both inflate methods end in bind, which looks up each required child by id and throws
 * with the first missing id's resource name. The drawerLayout field is not looked up; it is the
 * root itself.
 */
package www.fennelin.reftime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import www.fennelin.reftime.R;

/**
 * Only bind can create instances, and it does so only after every looked-up view has been found.
 */
public final class FragmentRecordBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final ImageView addRecord;

  @NonNull
  public final FrameLayout content;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final ImageView menu;

  @NonNull
  public final NavigationView navView;

  @NonNull
  public final ImageView replanClick;

  @NonNull
  public final TabLayout typeTabLayout;

  private FragmentRecordBinding(@NonNull DrawerLayout rootView, @NonNull ImageView addRecord,
      @NonNull FrameLayout content, @NonNull DrawerLayout drawerLayout, @NonNull ImageView menu,
      @NonNull NavigationView navView, @NonNull ImageView replanClick,
      @NonNull TabLayout typeTabLayout) {
    this.rootView = rootView;
    this.addRecord = addRecord;
    this.content = content;
    this.drawerLayout = drawerLayout;
    this.menu = menu;
    this.navView = navView;
    this.replanClick = replanClick;
    this.typeTabLayout = typeTabLayout;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that bind receives the layout root; a given parent still provides
    // the root's layout params, and attaching happens through the addView below.
    View root = inflater.inflate(R.layout.fragment_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecordBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.add_record;
      ImageView addRecord = rootView.findViewById(id);
      if (addRecord == null) {
        break missingId;
      }

      id = R.id.content;
      FrameLayout content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      // The root is reused as the drawerLayout field instead of being looked up, so no id is
      // recorded here, and a root of another type fails this cast with ClassCastException.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.menu;
      ImageView menu = rootView.findViewById(id);
      if (menu == null) {
        break missingId;
      }

      id = R.id.nav_view;
      NavigationView navView = rootView.findViewById(id);
      if (navView == null) {
        break missingId;
      }

      // The id is rePlanClick, while the field is named replanClick.
      id = R.id.rePlanClick;
      ImageView replanClick = rootView.findViewById(id);
      if (replanClick == null) {
        break missingId;
      }

      id = R.id.typeTabLayout;
      TabLayout typeTabLayout = rootView.findViewById(id);
      if (typeTabLayout == null) {
        break missingId;
      }

      // drawerLayout and the root argument refer to the same object, so getRoot and drawerLayout
      // return one view.
      return new FragmentRecordBinding((DrawerLayout) rootView, addRecord, content, drawerLayout,
          menu, navView, replanClick, typeTabLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
