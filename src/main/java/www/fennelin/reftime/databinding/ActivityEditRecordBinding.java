/*
 * Gives typed access to the six views of the activity_edit_record layout, rooted in a
 * LinearLayout: an ImageView, an EditText, two TextViews and two RecyclerViews. Either inflate
 * overload ends in bind, which looks each view up by id and returns a binding only when none is
 * missing. The first missing view is reported by name in a NullPointerException.
 */
package www.fennelin.reftime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import www.fennelin.reftime.R;

public final class ActivityEditRecordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backToPre;

  @NonNull
  public final EditText editRecordName;

  @NonNull
  public final TextView emojiTv;

  @NonNull
  public final TextView finishAddBtn;

  @NonNull
  public final RecyclerView rvEmoji;

  @NonNull
  public final RecyclerView rvRecordSort;

  private ActivityEditRecordBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView backToPre, @NonNull EditText editRecordName, @NonNull TextView emojiTv,
      @NonNull TextView finishAddBtn, @NonNull RecyclerView rvEmoji,
      @NonNull RecyclerView rvRecordSort) {
    this.rootView = rootView;
    this.backToPre = backToPre;
    this.editRecordName = editRecordName;
    this.emojiTv = emojiTv;
    this.finishAddBtn = finishAddBtn;
    this.rvEmoji = rvEmoji;
    this.rvRecordSort = rvRecordSort;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the caller must place getRoot() into a window or view tree
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and calling addView separately keeps the inflater from attaching. A true
    // attachToParent therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_edit_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditRecordBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups run in the order below, so when several views are absent the message names only the
    // earliest one.
    missingId: {
      id = R.id.back_to_pre;
      ImageView backToPre = rootView.findViewById(id);
      if (backToPre == null) {
        break missingId;
      }

      id = R.id.edit_record_name;
      EditText editRecordName = rootView.findViewById(id);
      if (editRecordName == null) {
        break missingId;
      }

      id = R.id.emoji_tv;
      TextView emojiTv = rootView.findViewById(id);
      if (emojiTv == null) {
        break missingId;
      }

      id = R.id.finish_add_btn;
      TextView finishAddBtn = rootView.findViewById(id);
      if (finishAddBtn == null) {
        break missingId;
      }

      id = R.id.rv_emoji;
      RecyclerView rvEmoji = rootView.findViewById(id);
      if (rvEmoji == null) {
        break missingId;
      }

      id = R.id.rv_record_sort;
      RecyclerView rvRecordSort = rootView.findViewById(id);
      if (rvRecordSort == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed. The root must itself be a LinearLayout or the
      // cast throws ClassCastException.
      return new ActivityEditRecordBinding((LinearLayout) rootView, backToPre, editRecordName,
          emojiTv, finishAddBtn, rvEmoji, rvRecordSort);
    }
    // Example: with rv_emoji absent, back_to_pre through finish_add_btn are found, id holds
    // R.id.rv_emoji, and the message ends in id/rv_emoji.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
