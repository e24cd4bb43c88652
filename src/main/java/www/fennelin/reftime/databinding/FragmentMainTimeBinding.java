/*
 * Wraps the fragment_main_time layout, whose LinearLayout root must contain a RecyclerView with
 * the id timeListRV. inflate builds the tree and bind looks up that one child, then either returns
 * the holder or throws with that id's resource name.
 */
package www.fennelin.reftime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import www.fennelin.reftime.R;

public final class FragmentMainTimeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView timeListRv;

  private FragmentMainTimeBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView timeListRv) {
    this.rootView = rootView;
    this.timeListRv = timeListRv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the root the right layout parameters type. The view is attached only by the
    // explicit addView call below.
    View root = inflater.inflate(R.layout.fragment_main_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainTimeBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the exception below, naming its id.
    int id;
    missingId: {
      // The field is named timeListRv but the id is timeListRV. bind uses the id exactly as
      // written, so the layout must declare that capitalization.
      id = R.id.timeListRV;
      RecyclerView timeListRv = rootView.findViewById(id);
      if (timeListRv == null) {
        break missingId;
      }

      // The root is cast without a check, so the layout's top element must be a LinearLayout or a
      // ClassCastException is thrown.
      return new FragmentMainTimeBinding((LinearLayout) rootView, timeListRv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
