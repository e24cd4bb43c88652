/*
 * Holds typed references to the six buttons of the test service screen together with its
 * LinearLayout root. Both inflate overloads funnel into bind, which finds each button by id in a
 * fixed order. A returned instance therefore never has a null field, and a layout missing any
 * button makes bind throw instead of returning.
 */
package www.fennelin.reftime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import www.fennelin.reftime.R;

public final class ActivityTestServiceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * All button fields are final and set once in the constructor, so the references stay the same
   * for the life of the instance.
   */
  @NonNull
  public final Button exportExcelBtn;

  @NonNull
  public final Button loadExcelBtn;

  @NonNull
  public final Button mainActivity;

  @NonNull
  public final Button outputExcelBtn;

  @NonNull
  public final Button shareFile;

  @NonNull
  public final Button updateBtn;

  private ActivityTestServiceBinding(@NonNull LinearLayout rootView,
      @NonNull Button exportExcelBtn, @NonNull Button loadExcelBtn, @NonNull Button mainActivity,
      @NonNull Button outputExcelBtn, @NonNull Button shareFile, @NonNull Button updateBtn) {
    this.rootView = rootView;
    this.exportExcelBtn = exportExcelBtn;
    this.loadExcelBtn = loadExcelBtn;
    this.mainActivity = mainActivity;
    this.outputExcelBtn = outputExcelBtn;
    this.shareFile = shareFile;
    this.updateBtn = updateBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTestServiceBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root has no container-based layout parameters; callers that will
    // add it to a ViewGroup should use the three-argument overload.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTestServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_test_service, parent, false);
    if (attachToParent) {
      // addView on a null parent would throw, so attachToParent true needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTestServiceBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // Each lookup overwrites id before testing the result, so when the block is left id still
      // holds the id of the view that was just not found.
      id = R.id.export_excel_btn;
      Button exportExcelBtn = rootView.findViewById(id);
      if (exportExcelBtn == null) {
        break missingId;
      }

      id = R.id.load_excel_btn;
      Button loadExcelBtn = rootView.findViewById(id);
      if (loadExcelBtn == null) {
        break missingId;
      }

      id = R.id.main_activity;
      Button mainActivity = rootView.findViewById(id);
      if (mainActivity == null) {
        break missingId;
      }

      id = R.id.output_excel_btn;
      Button outputExcelBtn = rootView.findViewById(id);
      if (outputExcelBtn == null) {
        break missingId;
      }

      id = R.id.share_file;
      Button shareFile = rootView.findViewById(id);
      if (shareFile == null) {
        break missingId;
      }

      id = R.id.update_btn;
      Button updateBtn = rootView.findViewById(id);
      if (updateBtn == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast, and each found view must really be a
      // Button, or the typed assignments from findViewById above fail with ClassCastException.
      return new ActivityTestServiceBinding((LinearLayout) rootView, exportExcelBtn, loadExcelBtn,
          mainActivity, outputExcelBtn, shareFile, updateBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
