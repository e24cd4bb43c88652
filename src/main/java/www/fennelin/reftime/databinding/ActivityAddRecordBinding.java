/*
 * Gives typed access to the activity_add_record layout: a LinearLayout root, an EditText, two
 * RecyclerViews and three other views. Inflation and binding are split: either inflate method
 * creates the tree and delegates to bind, which can also be called on an existing tree. bind
 * resolves the six children in field order and constructs the instance only when all are present.
 * The first absent id is reported through a NullPointerException.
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

public final class ActivityAddRecordBinding implements ViewBinding {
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

  /**
   * Both RecyclerViews are only found by id. No adapter or layout manager is set here, so callers
   * configure them after binding.
   */
  @NonNull
  public final RecyclerView rvEmoji;

  @NonNull
  public final RecyclerView rvRecordSort;

  /**
   * Reachable only from bind, which guarantees every argument is non-null before calling.
   */
  private ActivityAddRecordBinding(@NonNull LinearLayout rootView, @NonNull ImageView backToPre,
      @NonNull EditText editRecordName, @NonNull TextView emojiTv, @NonNull TextView finishAddBtn,
      @NonNull RecyclerView rvEmoji, @NonNull RecyclerView rvRecordSort) {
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
  public static ActivityAddRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, it only supplies layout parameters, because attach is false. The
    // returned view is the layout root that bind expects.
    View root = inflater.inflate(R.layout.activity_add_record, parent, false);
    // Adds the root manually; calling with true and a null parent throws NullPointerException
    // here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddRecordBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its id.
    int id;
    // Ids use snake_case, and each field name is the camelCase form of its id, as rv_record_sort
    // is for rvRecordSort. If emoji_tv is missing, the break leaves id at R.id.emoji_tv, and
    // finish_add_btn, rv_emoji and rv_record_sort are not searched.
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

      // The root cast comes after all lookups, so a root that is not a LinearLayout fails with
      // ClassCastException, not with the missing-view message.
      return new ActivityAddRecordBinding((LinearLayout) rootView, backToPre, editRecordName,
          emojiTv, finishAddBtn, rvEmoji, rvRecordSort);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
