/*
 * Gives typed access to the six views of the activity_edit_record_type layout: an ImageView, three
 * TextViews, a nested LinearLayout and a RecyclerView, all under a LinearLayout root. inflate
 * produces the tree from the layout and hands it to bind. bind either returns a binding holding
 * every view or throws naming the first id it could not find.
 */
package www.fennelin.reftime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import www.fennelin.reftime.R;

/**
 * Field types match the view classes bind assigns them from, so callers need no casts.
 */
public final class ActivityEditRecordTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backToPre;

  @NonNull
  public final TextView editRecordTimeEmoji;

  @NonNull
  public final LinearLayout editRecordTimeLinear;

  @NonNull
  public final TextView editRecordTimeName;

  @NonNull
  public final TextView finishAddBtn;

  @NonNull
  public final RecyclerView recycleViewEditRecord;

  private ActivityEditRecordTypeBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView backToPre, @NonNull TextView editRecordTimeEmoji,
      @NonNull LinearLayout editRecordTimeLinear, @NonNull TextView editRecordTimeName,
      @NonNull TextView finishAddBtn, @NonNull RecyclerView recycleViewEditRecord) {
    this.rootView = rootView;
    this.backToPre = backToPre;
    this.editRecordTimeEmoji = editRecordTimeEmoji;
    this.editRecordTimeLinear = editRecordTimeLinear;
    this.editRecordTimeName = editRecordTimeName;
    this.finishAddBtn = finishAddBtn;
    this.recycleViewEditRecord = recycleViewEditRecord;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditRecordTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditRecordTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater. When attachToParent is true the root is added with
    // addView, so parent must be non-null then.
    View root = inflater.inflate(R.layout.activity_edit_record_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditRecordTypeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A null result at any step jumps past the return to the throw, so a binding is built only
    // from a fully resolved set of views.
    missingId: {
      id = R.id.back_to_pre;
      ImageView backToPre = rootView.findViewById(id);
      if (backToPre == null) {
        break missingId;
      }

      id = R.id.edit_record_time_emoji;
      TextView editRecordTimeEmoji = rootView.findViewById(id);
      if (editRecordTimeEmoji == null) {
        break missingId;
      }

      id = R.id.edit_record_time_linear;
      LinearLayout editRecordTimeLinear = rootView.findViewById(id);
      if (editRecordTimeLinear == null) {
        break missingId;
      }

      id = R.id.edit_record_time_name;
      TextView editRecordTimeName = rootView.findViewById(id);
      if (editRecordTimeName == null) {
        break missingId;
      }

      id = R.id.finish_add_btn;
      TextView finishAddBtn = rootView.findViewById(id);
      if (finishAddBtn == null) {
        break missingId;
      }

      id = R.id.recycle_view_edit_record;
      RecyclerView recycleViewEditRecord = rootView.findViewById(id);
      if (recycleViewEditRecord == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so bind accepts only a LinearLayout root and any other
      // class throws ClassCastException.
      return new ActivityEditRecordTypeBinding((LinearLayout) rootView, backToPre,
          editRecordTimeEmoji, editRecordTimeLinear, editRecordTimeName, finishAddBtn,
          recycleViewEditRecord);
    }
    // Example: with edit_record_time_linear absent, back_to_pre and edit_record_time_emoji are
    // found, id holds R.id.edit_record_time_linear, and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
