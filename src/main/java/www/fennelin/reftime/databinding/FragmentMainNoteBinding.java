/*
 * Holds typed references to the five child views of the fragment_main_note layout, plus its
 * LinearLayout root. Each inflate overload builds the view tree and passes it to bind, which looks
 * up the ids in a fixed order. bind either builds the holder with the full set of views or throws,
 * naming the first id that is absent.
 */
package www.fennelin.reftime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import www.fennelin.reftime.R;

public final class FragmentMainNoteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout addNoteFrame;

  @NonNull
  public final TextView dateTv;

  @NonNull
  public final ImageView leftChart;

  @NonNull
  public final ImageView rightChart;

  @NonNull
  public final RecyclerView showNoteListRv;

  /**
   * The constructor is reached only from bind, after all five lookups have returned non-null
   * views.
   */
  private FragmentMainNoteBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout addNoteFrame, @NonNull TextView dateTv, @NonNull ImageView leftChart,
      @NonNull ImageView rightChart, @NonNull RecyclerView showNoteListRv) {
    this.rootView = rootView;
    this.addNoteFrame = addNoteFrame;
    this.dateTv = dateTv;
    this.leftChart = leftChart;
    this.rightChart = rightChart;
    this.showNoteListRv = showNoteListRv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainNoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used here only to create layout parameters. The view is attached below, and
    // only if attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_main_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainNoteBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the exception below, naming its id.
    int id;
    missingId: {
      // This id is written in camel case, unlike the snake-case ids that follow. The layout must
      // declare it exactly as addNoteFrame, or this lookup fails first and its name appears in the
      // exception.
      id = R.id.addNoteFrame;
      FrameLayout addNoteFrame = rootView.findViewById(id);
      if (addNoteFrame == null) {
        break missingId;
      }

      id = R.id.date_tv;
      TextView dateTv = rootView.findViewById(id);
      if (dateTv == null) {
        break missingId;
      }

      id = R.id.left_chart;
      ImageView leftChart = rootView.findViewById(id);
      if (leftChart == null) {
        break missingId;
      }

      id = R.id.right_chart;
      ImageView rightChart = rootView.findViewById(id);
      if (rightChart == null) {
        break missingId;
      }

      id = R.id.show_note_list_rv;
      RecyclerView showNoteListRv = rootView.findViewById(id);
      if (showNoteListRv == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout. Any other top element throws a ClassCastException
      // here, after all five children were found.
      return new FragmentMainNoteBinding((LinearLayout) rootView, addNoteFrame, dateTv, leftChart,
          rightChart, showNoteListRv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
