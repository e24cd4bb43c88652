/*
 * Gives typed access to the repaln_record_recycleview_layout views: a CardView root with
 * background, name and unicode children. inflate creates the card, optionally attaches it to a
 * parent, and then calls bind. bind looks the three children up by ID, stops at the first absent
 * one and throws a NullPointerException naming it. Because every field is final and non-null after
 * construction, holders can read the fields without null checks.
 */
package www.fennelin.reftime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import www.fennelin.reftime.R;

public final class RepalnRecordRecycleviewLayoutBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LinearLayout background;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView unicode;

  private RepalnRecordRecycleviewLayoutBinding(@NonNull CardView rootView,
      @NonNull LinearLayout background, @NonNull TextView name, @NonNull TextView unicode) {
    this.rootView = rootView;
    this.background = background;
    this.name = name;
    this.unicode = unicode;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RepalnRecordRecycleviewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout_* attributes have no parent to produce layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RepalnRecordRecycleviewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is given false so that it returns the card itself; attachment is handled separately
    // below.
    View root = inflater.inflate(R.layout.repaln_record_recycleview_layout, parent, false);
    if (attachToParent) {
      // This runs only when asked, and it needs a non-null parent, or it throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RepalnRecordRecycleviewLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in order: background, name, unicode. The first null one ends the block
    // early, and id then identifies it.
    missingId: {
      id = R.id.background;
      LinearLayout background = rootView.findViewById(id);
      if (background == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.unicode;
      TextView unicode = rootView.findViewById(id);
      if (unicode == null) {
        break missingId;
      }

      // The root view passed in must be a CardView, or this cast throws ClassCastException.
      return new RepalnRecordRecycleviewLayoutBinding((CardView) rootView, background, name,
          unicode);
    }
    // The numeric ID in id is converted to its resource name, so the message shows which view is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
