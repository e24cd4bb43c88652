/*
 * Wraps the root of the include_line_horizontal_05dp_f8f8f8 layout, which has no child views with
 * ids to bind. The inflate methods feed bind, and bind only checks the root for null before
 * storing it. getRoot gives back the same view, typed only as View, so callers have to cast if
 * they need a more specific type.
 */
package www.fennelin.reftime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import www.fennelin.reftime.R;

public final class IncludeLineHorizontal05dpF8f8f8Binding implements ViewBinding {
  @NonNull
  private final View rootView;

  private IncludeLineHorizontal05dpF8f8f8Binding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeLineHorizontal05dpF8f8f8Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeLineHorizontal05dpF8f8f8Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.include_line_horizontal_05dp_f8f8f8, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeLineHorizontal05dpF8f8f8Binding bind(@NonNull View rootView) {
    // This check runs despite the NonNull annotation, so a null root fails at once with the
    // message "rootView" instead of later.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new IncludeLineHorizontal05dpF8f8f8Binding(rootView);
  }
}
