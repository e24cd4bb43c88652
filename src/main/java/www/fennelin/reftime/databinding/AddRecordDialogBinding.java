/*
 * Wraps the add_record_dialog layout so callers reach its nine child views through typed final
 * fields instead of repeated lookups. Both inflate overloads end in bind. bind resolves every
 * required id under the root and then either builds the holder or throws, naming the first id it
 * could not find. The root is kept private and returned by getRoot, typed as LinearLayout because
 * bind casts it to that type.
 */
package www.fennelin.reftime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import www.fennelin.reftime.R;

public final class AddRecordDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView addRecordStartTime;

  @NonNull
  public final TextView addRecordStopTime;

  @NonNull
  public final RecyclerView emojiIdRecycleView;

  @NonNull
  public final TextView recordTimeShow;

  @NonNull
  public final TextView textCancel;

  @NonNull
  public final TextView textFinish;

  @NonNull
  public final TextView todayAddRecord;

  @NonNull
  public final TextView yesterdayAddRecord;

  @NonNull
  public final TextView yesterdayAndTodayAddRecord;

  private AddRecordDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView addRecordStartTime, @NonNull TextView addRecordStopTime,
      @NonNull RecyclerView emojiIdRecycleView, @NonNull TextView recordTimeShow,
      @NonNull TextView textCancel, @NonNull TextView textFinish, @NonNull TextView todayAddRecord,
      @NonNull TextView yesterdayAddRecord, @NonNull TextView yesterdayAndTodayAddRecord) {
    this.rootView = rootView;
    this.addRecordStartTime = addRecordStartTime;
    this.addRecordStopTime = addRecordStopTime;
    this.emojiIdRecycleView = emojiIdRecycleView;
    this.recordTimeShow = recordTimeShow;
    this.textCancel = textCancel;
    this.textFinish = textFinish;
    this.todayAddRecord = todayAddRecord;
    this.yesterdayAddRecord = yesterdayAddRecord;
    this.yesterdayAndTodayAddRecord = yesterdayAndTodayAddRecord;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddRecordDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddRecordDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater, even when attaching. A non-null parent still supplies
    // the root's layout params, and the inflater then returns the layout's own root rather than
    // the parent, which bind needs for its LinearLayout cast.
    View root = inflater.inflate(R.layout.add_record_dialog, parent, false);
    // When attachToParent is true the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddRecordDialogBinding bind(@NonNull View rootView) {
    // The id looked up last is reported when a required view is missing.
    int id;
    // Any failed lookup breaks out of this block and skips the return, so the code after the block
    // runs only when a view is missing.
    missingId: {
      id = R.id.add_record_start_time;
      // findViewById searches this view and its descendants at any depth. A view with this id but
      // another class fails the typed assignment with ClassCastException instead of taking the
      // missing-view path.
      TextView addRecordStartTime = rootView.findViewById(id);
      if (addRecordStartTime == null) {
        break missingId;
      }

      id = R.id.add_record_stop_time;
      TextView addRecordStopTime = rootView.findViewById(id);
      if (addRecordStopTime == null) {
        break missingId;
      }

      id = R.id.emoji_id_recycle_view;
      RecyclerView emojiIdRecycleView = rootView.findViewById(id);
      if (emojiIdRecycleView == null) {
        break missingId;
      }

      id = R.id.record_time_show;
      TextView recordTimeShow = rootView.findViewById(id);
      if (recordTimeShow == null) {
        break missingId;
      }

      id = R.id.text_cancel;
      TextView textCancel = rootView.findViewById(id);
      if (textCancel == null) {
        break missingId;
      }

      id = R.id.text_finish;
      TextView textFinish = rootView.findViewById(id);
      if (textFinish == null) {
        break missingId;
      }

      id = R.id.today_add_record;
      TextView todayAddRecord = rootView.findViewById(id);
      if (todayAddRecord == null) {
        break missingId;
      }

      id = R.id.yesterday_add_record;
      TextView yesterdayAddRecord = rootView.findViewById(id);
      if (yesterdayAddRecord == null) {
        break missingId;
      }

      id = R.id.yesterday_and_today_add_record;
      TextView yesterdayAndTodayAddRecord = rootView.findViewById(id);
      if (yesterdayAndTodayAddRecord == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded. The cast assumes the layout's root element
      // is a LinearLayout.
      return new AddRecordDialogBinding((LinearLayout) rootView, addRecordStartTime,
          addRecordStopTime, emojiIdRecycleView, recordTimeShow, textCancel, textFinish,
          todayAddRecord, yesterdayAddRecord, yesterdayAndTodayAddRecord);
    }
    // Only the first absent view is reported. If text_cancel and text_finish are both missing, the
    // break happens at text_cancel and the name built here ends in id/text_cancel.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
