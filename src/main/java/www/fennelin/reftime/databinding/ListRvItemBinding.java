/*
 * Builds and holds the views of one record card: inflate creates the list_rv_item tree, optionally
 * adds it to a parent, then hands it to bind. bind looks up six child views by ID and stores them
 * in final fields. Callers reach the children through those fields and the card through getRoot.
 * bind throws at the first ID it cannot find, so a returned binding never holds a null field.
 */
package www.fennelin.reftime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import www.fennelin.reftime.R;

public final class ListRvItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView recordIcon;

  @NonNull
  public final FrameLayout recordLayout;

  @NonNull
  public final TextView recordName;

  @NonNull
  public final TextView recordStartTime;

  @NonNull
  public final TextView recordStopTime;

  @NonNull
  public final TextView recordTime;

  private ListRvItemBinding(@NonNull CardView rootView, @NonNull TextView recordIcon,
      @NonNull FrameLayout recordLayout, @NonNull TextView recordName,
      @NonNull TextView recordStartTime, @NonNull TextView recordStopTime,
      @NonNull TextView recordTime) {
    this.rootView = rootView;
    this.recordIcon = recordIcon;
    this.recordLayout = recordLayout;
    this.recordName = recordName;
    this.recordStartTime = recordStartTime;
    this.recordStopTime = recordStopTime;
    this.recordTime = recordTime;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListRvItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListRvItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets parent supply layout parameters while attaching
    // stays in this method; attachToParent true needs a non-null parent, since addView is called
    // on it directly.
    View root = inflater.inflate(R.layout.list_rv_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListRvItemBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before searching, so a break leaves id naming the missing
    // view; for example a layout lacking record_name breaks with id = R.id.record_name after
    // record_icon and record_layout were found.
    missingId: {
      id = R.id.record_icon;
      TextView recordIcon = rootView.findViewById(id);
      if (recordIcon == null) {
        break missingId;
      }

      id = R.id.record_layout;
      FrameLayout recordLayout = rootView.findViewById(id);
      if (recordLayout == null) {
        break missingId;
      }

      id = R.id.record_name;
      TextView recordName = rootView.findViewById(id);
      if (recordName == null) {
        break missingId;
      }

      id = R.id.record_start_time;
      TextView recordStartTime = rootView.findViewById(id);
      if (recordStartTime == null) {
        break missingId;
      }

      id = R.id.record_stop_time;
      TextView recordStopTime = rootView.findViewById(id);
      if (recordStopTime == null) {
        break missingId;
      }

      id = R.id.record_time;
      TextView recordTime = rootView.findViewById(id);
      if (recordTime == null) {
        break missingId;
      }

      // The cast assumes the layout root is a CardView; any other root type throws
      // ClassCastException here instead of the missing-ID error.
      return new ListRvItemBinding((CardView) rootView, recordIcon, recordLayout, recordName,
          recordStartTime, recordStopTime, recordTime);
    }
    // Turns the numeric ID into its resource name so the exception message shows which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
