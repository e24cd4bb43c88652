/*
 * Wraps the timing_widget_layout layout, whose root is a FrameLayout rather than a LinearLayout,
 * so getRoot and the root field are typed FrameLayout. Both inflate overloads end in bind, which
 * finds a frame, a text view and a list view by id in that order. It throws a NullPointerException
 * naming the first one missing.
 */
package www.fennelin.reftime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import www.fennelin.reftime.R;

public final class TimingWidgetLayoutBinding implements ViewBinding {
  /**
   * Typed FrameLayout to match the layout's top view; getRoot narrows the ViewBinding return type
   * to it.
   */
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final FrameLayout totalTimeFrame;

  @NonNull
  public final TextView totalTimeTv;

  @NonNull
  public final ListView widgetListRecord;

  private TimingWidgetLayoutBinding(@NonNull FrameLayout root,
      @NonNull FrameLayout totalTimeFrame, @NonNull TextView totalTimeTv,
      @NonNull ListView widgetListRecord) {
    this.root = root;
    this.totalTimeFrame = totalTimeFrame;
    this.totalTimeTv = totalTimeTv;
    this.widgetListRecord = widgetListRecord;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static TimingWidgetLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimingWidgetLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that bind receives the new view; attachToParent true then adds
    // it to a parent that must be non-null.
    View root = inflater.inflate(R.layout.timing_widget_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimingWidgetLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // total_time_frame is a separate child, not the root; the root is never looked up by id.
      id = R.id.total_time_frame;
      FrameLayout totalTimeFrame = (FrameLayout) rootView.findViewById(id);
      if (totalTimeFrame == null) {
        break missingId;
      }

      id = R.id.total_time_tv;
      TextView totalTimeTv = (TextView) rootView.findViewById(id);
      if (totalTimeTv == null) {
        break missingId;
      }

      id = R.id.widget_list_record;
      ListView widgetListRecord = (ListView) rootView.findViewById(id);
      if (widgetListRecord == null) {
        break missingId;
      }

      // The root cast requires a FrameLayout at the top of the layout; a different type throws
      // ClassCastException.
      return new TimingWidgetLayoutBinding((FrameLayout) rootView, totalTimeFrame, totalTimeTv,
          widgetListRecord);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
