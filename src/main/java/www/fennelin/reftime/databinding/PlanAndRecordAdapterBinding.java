/*
 * Holds typed references to the views of the plan_and_record_adapter layout, whose root is a
 * CardView. Both inflate overloads build the layout and hand the root to bind, which finds the
 * background, name and unicode children by ID in that order. If any of them is missing, bind
 * throws instead of returning a binding. All four references are fixed once the private
 * constructor has run.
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

public final class PlanAndRecordAdapterBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LinearLayout background;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView unicode;

  private PlanAndRecordAdapterBinding(@NonNull CardView rootView, @NonNull LinearLayout background,
      @NonNull TextView name, @NonNull TextView unicode) {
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
  public static PlanAndRecordAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-derived layout params and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlanAndRecordAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout root rather than the parent, which bind needs.
    // The parent is still used to build layout params for the root.
    View root = inflater.inflate(R.layout.plan_and_record_adapter, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent; with a null parent this line throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlanAndRecordAdapterBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labelled block with id still holding that view's ID,
    // so the error below names the first missing view; the success path returns inside the block.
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

      // The cast requires the layout root to be a CardView; any other root type fails with
      // ClassCastException rather than the missing-view error.
      return new PlanAndRecordAdapterBinding((CardView) rootView, background, name, unicode);
    }
    // getResourceName turns the numeric ID into its readable resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
