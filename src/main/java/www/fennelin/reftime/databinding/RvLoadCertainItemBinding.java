/*
 * Wraps the rv_load_certain_item layout so callers reach its views through typed final fields
 * instead of repeated findViewById calls. Callers either inflate the layout through one of the two
 * inflate overloads, which both end in bind, or hand an already inflated view to bind directly.
 * bind looks up each child by id in a fixed order. It builds the object through the private
 * constructor only when every lookup succeeds, so a returned instance never holds a null view. The
 * first id that is not found stops the remaining lookups and is reported in a
 * NullPointerException.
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

public final class RvLoadCertainItemBinding implements ViewBinding {
  /**
   * Same object as itemLayout, since bind passes the root view for both arguments; getRoot returns
   * it.
   */
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final TextView errorMessage;

  @NonNull
  public final LinearLayout itemLayout;

  @NonNull
  public final LinearLayout linerLayout;

  @NonNull
  public final TextView menuName;

  @NonNull
  public final TextView recordDate;

  @NonNull
  public final TextView sortName;

  @NonNull
  public final TextView startTime;

  @NonNull
  public final TextView stopTime;

  private RvLoadCertainItemBinding(@NonNull LinearLayout root, @NonNull CheckBox checkBox,
      @NonNull TextView errorMessage, @NonNull LinearLayout itemLayout,
      @NonNull LinearLayout linerLayout,
      @NonNull TextView menuName, @NonNull TextView recordDate, @NonNull TextView sortName,
      @NonNull TextView startTime, @NonNull TextView stopTime) {
    this.root = root;
    this.checkBox = checkBox;
    this.errorMessage = errorMessage;
    this.itemLayout = itemLayout;
    this.linerLayout = linerLayout;
    this.menuName = menuName;
    this.recordDate = recordDate;
    this.sortName = sortName;
    this.startTime = startTime;
    this.stopTime = stopTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static RvLoadCertainItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated root gets no layout params from a parent and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvLoadCertainItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false even when attaching, because LayoutInflater returns the
    // parent rather than the new view when asked to attach; the parent is still passed so the
    // root's layout params fit it. If attachToParent is true, parent must be non-null, since
    // addView is called on it.
    View root = inflater.inflate(R.layout.rv_load_certain_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvLoadCertainItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.check_box;
      CheckBox checkBox = (CheckBox) rootView.findViewById(id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.error_message;
      TextView errorMessage = (TextView) rootView.findViewById(id);
      if (errorMessage == null) {
        break missingId;
      }

      // The layout's root is itself used as itemLayout with no lookup; a root that isn't a
      // LinearLayout fails the cast with ClassCastException rather than the missing-view message.
      LinearLayout itemLayout = (LinearLayout) rootView;

      id = R.id.liner_layout;
      LinearLayout linerLayout = (LinearLayout) rootView.findViewById(id);
      if (linerLayout == null) {
        break missingId;
      }

      id = R.id.menu_name;
      TextView menuName = (TextView) rootView.findViewById(id);
      if (menuName == null) {
        break missingId;
      }

      id = R.id.record_date;
      TextView recordDate = (TextView) rootView.findViewById(id);
      if (recordDate == null) {
        break missingId;
      }

      id = R.id.sort_name;
      TextView sortName = (TextView) rootView.findViewById(id);
      if (sortName == null) {
        break missingId;
      }

      id = R.id.start_time;
      TextView startTime = (TextView) rootView.findViewById(id);
      if (startTime == null) {
        break missingId;
      }

      id = R.id.stop_time;
      TextView stopTime = (TextView) rootView.findViewById(id);
      if (stopTime == null) {
        break missingId;
      }

      // Reached only when all eight lookups found a view.
      return new RvLoadCertainItemBinding(itemLayout, checkBox, errorMessage, itemLayout,
          linerLayout, menuName, recordDate, sortName, startTime, stopTime);
    }
    // Here id holds the first id that findViewById failed on, for example error_message if
    // check_box was found but error_message was not; getResourceName turns it into its full
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
