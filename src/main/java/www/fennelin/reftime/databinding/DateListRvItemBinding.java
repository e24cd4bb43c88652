/*
 * Binds the date_list_rv_item layout, whose LinearLayout root holds a RecyclerView and a TextView
 * reached through final fields. bind checks date_list_rv first and record_date second, and inflate
 * always hands off to bind after inflating.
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

public final class DateListRvItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A RecyclerView nested inside this layout. It is only looked up here, so any adapter or layout
   * manager has to be set by the caller.
   */
  @NonNull
  public final RecyclerView dateListRv;

  @NonNull
  public final TextView recordDate;

  private DateListRvItemBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView dateListRv,
      @NonNull TextView recordDate) {
    this.rootView = rootView;
    this.dateListRv = dateListRv;
    this.recordDate = recordDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DateListRvItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DateListRvItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so it returns this layout's root and bind can cast it
    // to LinearLayout.
    View root = inflater.inflate(R.layout.date_list_rv_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DateListRvItemBinding bind(@NonNull View rootView) {
    // The id looked up last is reported when a required view is missing.
    int id;
    missingId: {
      id = R.id.date_list_rv;
      RecyclerView dateListRv = rootView.findViewById(id);
      if (dateListRv == null) {
        break missingId;
      }

      id = R.id.record_date;
      TextView recordDate = rootView.findViewById(id);
      if (recordDate == null) {
        break missingId;
      }

      // Both views were found, so only the root cast can still fail at this point.
      return new DateListRvItemBinding((LinearLayout) rootView, dateListRv, recordDate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
