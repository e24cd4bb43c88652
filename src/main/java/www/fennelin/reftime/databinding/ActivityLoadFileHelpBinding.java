/*
 * Binds the activity_load_file_help layout: a LinearLayout root with a FrameLayout, a TextView and
 * a NestedScrollView found by id beneath it. Inflating a new tree through inflate and binding an
 * existing tree through bind produce the same kind of object. bind refuses to build one with any
 * field unset, throwing instead.
 */
package www.fennelin.reftime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import www.fennelin.reftime.R;

public final class ActivityLoadFileHelpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout backToPreLayout;

  @NonNull
  public final TextView helpMessageText;

  /**
   * Typed as the AndroidX NestedScrollView, so the element with id scroll_view must be that class
   * or a subclass for the assignment in bind to succeed.
   */
  @NonNull
  public final NestedScrollView scrollView;

  private ActivityLoadFileHelpBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout backToPreLayout, @NonNull TextView helpMessageText,
      @NonNull NestedScrollView scrollView) {
    this.rootView = rootView;
    this.backToPreLayout = backToPreLayout;
    this.helpMessageText = helpMessageText;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoadFileHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoadFileHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated unattached, and the parent only contributes layout parameters. The
    // later addView call needs parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_load_file_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoadFileHelpBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the id that was looked up last.
    int id;
    // Each step sets id before its lookup so the exception path can report it. If back_to_pre is
    // found but help_message is not, scroll_view is skipped and the message ends with the resource
    // name of help_message.
    missingId: {
      id = R.id.back_to_pre;
      FrameLayout backToPreLayout = rootView.findViewById(id);
      if (backToPreLayout == null) {
        break missingId;
      }

      id = R.id.help_message;
      TextView helpMessageText = rootView.findViewById(id);
      if (helpMessageText == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ActivityLoadFileHelpBinding((LinearLayout) rootView, backToPreLayout,
          helpMessageText, scrollView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
