/*
 * Binds the activity_main layout: a RelativeLayout root with a FrameLayout and a Material
 * BottomNavigationView found by id under it. inflate builds the tree, optionally attaches it, and
 * passes the root to bind. bind returns a complete binding or throws, naming the first missing id.
 */
package www.fennelin.reftime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import www.fennelin.reftime.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final BottomNavigationView navigationView;

  private ActivityMainBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout contentFrame,
      @NonNull BottomNavigationView navigationView) {
    this.rootView = rootView;
    this.contentFrame = contentFrame;
    this.navigationView = navigationView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached means a supplied parent only shapes the layout parameters. Attaching is
    // then done by addView, which requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the id that was looked up last.
    int id;
    // content is looked up before navigation. If content is missing, navigation is never searched
    // and the message names content; if only navigation is missing, the message names navigation.
    missingId: {
      id = R.id.content;
      FrameLayout contentFrame = rootView.findViewById(id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.navigation;
      BottomNavigationView navigationView = rootView.findViewById(id);
      if (navigationView == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so a root of another class throws ClassCastException.
      return new ActivityMainBinding((RelativeLayout) rootView, contentFrame, navigationView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
