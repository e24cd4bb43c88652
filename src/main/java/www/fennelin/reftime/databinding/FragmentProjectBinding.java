/*
 * Binds the six child views of the fragment_project layout, whose root is a FrameLayout rather
 * than the LinearLayout used by the other layouts. Each inflate overload builds the tree and calls
 * bind, which looks up block_view, order_type, the two radio buttons, recycle_view and segmented,
 * in that order. bind builds the holder only if all six are found. Otherwise it throws, naming the
 * first id that is missing.
 */
package www.fennelin.reftime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import info.hoang8f.android.segmented.SegmentedGroup;

import www.fennelin.reftime.R;

public final class FragmentProjectBinding implements ViewBinding {
  /**
   * The root field is typed FrameLayout, so getRoot returns that concrete type, and bind's cast
   * requires the layout's top element to be a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView blockView;

  @NonNull
  public final ImageView orderType;

  /**
   * Both radio buttons are stored as separate fields next to the segmented group. bind checks that
   * each exists, but not which group holds them.
   */
  @NonNull
  public final RadioButton radioButton21;

  @NonNull
  public final RadioButton radioButton22;

  @NonNull
  public final RecyclerView recycleView;

  @NonNull
  public final SegmentedGroup segmented;

  private FragmentProjectBinding(@NonNull FrameLayout rootView, @NonNull TextView blockView,
      @NonNull ImageView orderType, @NonNull RadioButton radioButton21,
      @NonNull RadioButton radioButton22, @NonNull RecyclerView recycleView,
      @NonNull SegmentedGroup segmented) {
    this.rootView = rootView;
    this.blockView = blockView;
    this.orderType = orderType;
    this.radioButton21 = radioButton21;
    this.radioButton22 = radioButton22;
    this.recycleView = recycleView;
    this.segmented = segmented;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProjectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProjectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can create matching layout parameters. The view is
    // added to the parent only by the explicit call below.
    View root = inflater.inflate(R.layout.fragment_project, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProjectBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the exception below, naming its id.
    int id;
    // The lookups run in declaration order. If radio_button21 and recycle_view were both absent,
    // the break happens at radio_button21, so the message names only that id.
    missingId: {
      id = R.id.block_view;
      TextView blockView = rootView.findViewById(id);
      if (blockView == null) {
        break missingId;
      }

      id = R.id.order_type;
      ImageView orderType = rootView.findViewById(id);
      if (orderType == null) {
        break missingId;
      }

      id = R.id.radio_button21;
      RadioButton radioButton21 = rootView.findViewById(id);
      if (radioButton21 == null) {
        break missingId;
      }

      id = R.id.radio_button22;
      RadioButton radioButton22 = rootView.findViewById(id);
      if (radioButton22 == null) {
        break missingId;
      }

      id = R.id.recycle_view;
      RecyclerView recycleView = rootView.findViewById(id);
      if (recycleView == null) {
        break missingId;
      }

      id = R.id.segmented;
      SegmentedGroup segmented = rootView.findViewById(id);
      if (segmented == null) {
        break missingId;
      }

      // The cast throws a ClassCastException if the root is not a FrameLayout, even when all six
      // children were found.
      return new FragmentProjectBinding((FrameLayout) rootView, blockView, orderType,
          radioButton21, radioButton22, recycleView, segmented);
    }
    // The numeric id is turned into its resource name so the exception says which view is missing,
    // not just a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
