/*
 * Wraps the rv_pick_record layout, exposing its root, a check box and a text view as typed final
 * fields. Both inflate overloads end in bind, which checks the two child ids in order and throws a
 * NullPointerException naming the first one that is missing. As a result, a returned instance
 * never holds a null view.
 */
package www.fennelin.reftime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import www.fennelin.reftime.R;

public final class RvPickRecordBinding implements ViewBinding {
  /**
   * Same object as itemLayout, since bind passes the root view for both.
   */
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final CheckBox boxRecord;

  @NonNull
  public final LinearLayout itemLayout;

  @NonNull
  public final TextView tvRecordName;

  private RvPickRecordBinding(@NonNull LinearLayout root, @NonNull CheckBox boxRecord,
      @NonNull LinearLayout itemLayout, @NonNull TextView tvRecordName) {
    this.root = root;
    this.boxRecord = boxRecord;
    this.itemLayout = itemLayout;
    this.tvRecordName = tvRecordName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static RvPickRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvPickRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the call returns the new view itself; when attachToParent is true it
    // is then added to parent, which must be non-null in that case.
    View root = inflater.inflate(R.layout.rv_pick_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvPickRecordBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.box_record;
      CheckBox boxRecord = (CheckBox) rootView.findViewById(id);
      if (boxRecord == null) {
        break missingId;
      }

      // The root view itself serves as itemLayout, so a root of another type fails here with
      // ClassCastException before the second lookup runs.
      LinearLayout itemLayout = (LinearLayout) rootView;

      id = R.id.tv_record_name;
      TextView tvRecordName = (TextView) rootView.findViewById(id);
      if (tvRecordName == null) {
        break missingId;
      }

      return new RvPickRecordBinding(itemLayout, boxRecord, itemLayout, tvRecordName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
