/*
 * Holds typed references to the rv_file_list layout: a LinearLayout root with a fileLayout
 * LinearLayout and two TextViews for a file date and a file name. A root comes from one of the
 * inflate overloads, or from the caller, and goes to bind. bind looks up the three children by ID
 * in order and throws NullPointerException naming the first missing one. Otherwise it returns a
 * binding with every field set.
 */
package www.fennelin.reftime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import www.fennelin.reftime.R;

public final class RvFileListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout fileLayout;

  @NonNull
  public final TextView fileDate;

  @NonNull
  public final TextView fileName;

  private RvFileListBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout fileLayout,
      @NonNull TextView fileDate, @NonNull TextView fileName) {
    this.rootView = rootView;
    this.fileLayout = fileLayout;
    this.fileDate = fileDate;
    this.fileName = fileName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RvFileListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attachment. The caller must place the returned root
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvFileListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the row root. The parent, if given, still supplies layout
    // params.
    View root = inflater.inflate(R.layout.rv_file_list, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent set to true throws NullPointerException at this
      // call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvFileListBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run file_layout, tv_file_date, then tv_file_name. The first null one breaks out
    // with id holding its ID.
    missingId: {
      id = R.id.file_layout;
      // fileLayout is a child found by ID, so it is a different view from the root unless the root
      // itself carries file_layout.
      LinearLayout fileLayout = rootView.findViewById(id);
      if (fileLayout == null) {
        break missingId;
      }

      id = R.id.tv_file_date;
      TextView fileDate = rootView.findViewById(id);
      if (fileDate == null) {
        break missingId;
      }

      id = R.id.tv_file_name;
      TextView fileName = rootView.findViewById(id);
      if (fileName == null) {
        break missingId;
      }

      // The cast requires the row root to be a LinearLayout.
      return new RvFileListBinding((LinearLayout) rootView, fileLayout, fileDate, fileName);
    }
    // The missing view is reported by its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
