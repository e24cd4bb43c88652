/*
 * Binds the activity_load_file layout: its LinearLayout root and five required children, namely an
 * ImageView, a FrameLayout, a Button, a RecyclerView and a nested LinearLayout. inflate creates
 * the tree and always routes it through bind. A binding therefore exists only when every child id
 * resolves; otherwise bind throws. The public final fields are set once by the private
 * constructor.
 */
package www.fennelin.reftime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import www.fennelin.reftime.R;

public final class ActivityLoadFileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView autoBackDescriptionImage;

  @NonNull
  public final FrameLayout backToPreLayout;

  @NonNull
  public final Button downloadFileButton;

  @NonNull
  public final RecyclerView fileListView;

  /**
   * This LinearLayout is found by id beneath the root and is a different view from the private
   * root field of the same type.
   */
  @NonNull
  public final LinearLayout loadFileHelpLayout;

  private ActivityLoadFileBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView autoBackDescriptionImage, @NonNull FrameLayout backToPreLayout,
      @NonNull Button downloadFileButton, @NonNull RecyclerView fileListView,
      @NonNull LinearLayout loadFileHelpLayout) {
    this.rootView = rootView;
    this.autoBackDescriptionImage = autoBackDescriptionImage;
    this.backToPreLayout = backToPreLayout;
    this.downloadFileButton = downloadFileButton;
    this.fileListView = fileListView;
    this.loadFileHelpLayout = loadFileHelpLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoadFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoadFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only provides layout parameters to the inflated tree. A true attachToParent
    // then calls addView on parent, which therefore must be non-null.
    View root = inflater.inflate(R.layout.activity_load_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoadFileBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the id that was looked up last.
    int id;
    // The lookup order decides which id is reported. If file_list_rv and load_file_help are both
    // absent, the break at file_list_rv leaves that id in place, the error names it, and
    // load_file_help is never searched for.
    missingId: {
      id = R.id.auto_back_description;
      ImageView autoBackDescriptionImage = rootView.findViewById(id);
      if (autoBackDescriptionImage == null) {
        break missingId;
      }

      id = R.id.back_to_pre;
      FrameLayout backToPreLayout = rootView.findViewById(id);
      if (backToPreLayout == null) {
        break missingId;
      }

      id = R.id.download_file_btn;
      Button downloadFileButton = rootView.findViewById(id);
      if (downloadFileButton == null) {
        break missingId;
      }

      id = R.id.file_list_rv;
      RecyclerView fileListView = rootView.findViewById(id);
      if (fileListView == null) {
        break missingId;
      }

      id = R.id.load_file_help;
      LinearLayout loadFileHelpLayout = rootView.findViewById(id);
      if (loadFileHelpLayout == null) {
        break missingId;
      }

      // rootView is cast, not looked up, so a non-LinearLayout root throws ClassCastException
      // here, after all five children were found.
      return new ActivityLoadFileBinding((LinearLayout) rootView, autoBackDescriptionImage,
          backToPreLayout, downloadFileButton, fileListView, loadFileHelpLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
