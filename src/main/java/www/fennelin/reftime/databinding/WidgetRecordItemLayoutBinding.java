/*
 * Gives typed access to the views of the widget record item layout. Both inflate overloads inflate
 * the layout resource and pass the root to bind. bind looks up the two TextViews by id and casts
 * the root itself to FrameLayout. As a result, rootView and rootFrame always refer to the same
 * object.
 */
package www.fennelin.reftime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import www.fennelin.reftime.R;

public final class WidgetRecordItemLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView recordNameTv;

  @NonNull
  public final TextView recordTimeTv;

  @NonNull
  public final FrameLayout rootFrame;

  private WidgetRecordItemLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull TextView recordNameTv, @NonNull TextView recordTimeTv,
      @NonNull FrameLayout rootFrame) {
    this.rootView = rootView;
    this.recordNameTv = recordNameTv;
    this.recordTimeTv = recordTimeTv;
    this.rootFrame = rootFrame;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetRecordItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetRecordItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attach set to false and added by hand afterwards. When
    // attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.widget_record_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetRecordItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: a missing view breaks out with id still holding the id that failed, so the
    // message after the block can name it.
    missingId: {
      id = R.id.record_name_tv;
      TextView recordNameTv = (TextView) rootView.findViewById(id);
      if (recordNameTv == null) {
        break missingId;
      }

      id = R.id.record_time_tv;
      TextView recordTimeTv = (TextView) rootView.findViewById(id);
      if (recordTimeTv == null) {
        break missingId;
      }

      // The root view itself is reused as rootFrame. A layout whose root is not a FrameLayout
      // fails here with ClassCastException.
      FrameLayout rootFrame = (FrameLayout) rootView;

      return new WidgetRecordItemLayoutBinding((FrameLayout) rootView, recordNameTv, recordTimeTv,
          rootFrame);
    }
    // Turns the failed numeric id into its resource name so the exception names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
