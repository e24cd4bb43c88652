/*
 * Holds direct, typed references to the views of the activity_add_new_record layout, so callers
 * use fields instead of repeated lookups. Either inflate method builds the view tree and hands its
 * root to bind. bind finds thirteen required child views by id and passes them, with the root, to
 * the private constructor. bind throws a NullPointerException naming the first id it cannot find,
 * so an instance exists only when every view was present. The root must be a LinearLayout, because
 * bind casts it after all lookups succeed.
 */
package www.fennelin.reftime.databinding;

import CustomizeView.MyTimeEditView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.tabs.TabLayout;

import www.fennelin.reftime.R;

public final class ActivityAddNewRecordBinding implements ViewBinding {
  /**
   * The inflated or bound root, kept private and exposed only through getRoot, which narrows the
   * return type to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backToPre;

  @NonNull
  public final TextView deleteRecord;

  @NonNull
  public final TextView editRecordDateStart;

  @NonNull
  public final TextView editRecordDateStop;

  @NonNull
  public final TextView editRecordTimeStart;

  @NonNull
  public final TextView editRecordTimeStop;

  @NonNull
  public final LinearLayout editTextLiner;

  @NonNull
  public final TextView finishAddBtn;

  @NonNull
  public final RecyclerView menuRecycleView;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TabLayout sortTabLayout;

  @NonNull
  public final TextView titleName;

  /**
   * Typed as MyTimeEditView, so the view with id total_time_tv must be that class or a subclass;
   * otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final MyTimeEditView totalTimeTv;

  /**
   * Only bind calls this, after every lookup has returned non-null, so each field is set once and
   * is never null.
   */
  private ActivityAddNewRecordBinding(@NonNull LinearLayout rootView, @NonNull ImageView backToPre,
      @NonNull TextView deleteRecord, @NonNull TextView editRecordDateStart,
      @NonNull TextView editRecordDateStop, @NonNull TextView editRecordTimeStart,
      @NonNull TextView editRecordTimeStop, @NonNull LinearLayout editTextLiner,
      @NonNull TextView finishAddBtn, @NonNull RecyclerView menuRecycleView,
      @NonNull NestedScrollView scrollView, @NonNull TabLayout sortTabLayout,
      @NonNull TextView titleName, @NonNull MyTimeEditView totalTimeTv) {
    this.rootView = rootView;
    this.backToPre = backToPre;
    this.deleteRecord = deleteRecord;
    this.editRecordDateStart = editRecordDateStart;
    this.editRecordDateStop = editRecordDateStop;
    this.editRecordTimeStart = editRecordTimeStart;
    this.editRecordTimeStop = editRecordTimeStop;
    this.editTextLiner = editTextLiner;
    this.finishAddBtn = finishAddBtn;
    this.menuRecycleView = menuRecycleView;
    this.scrollView = scrollView;
    this.sortTabLayout = sortTabLayout;
    this.titleName = titleName;
    this.totalTimeTv = totalTimeTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root gets no layout parameters from a
   * container and the caller must place getRoot itself.
   */
  @NonNull
  public static ActivityAddNewRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must be non-null, or parent.addView throws
   * NullPointerException.
   */
  @NonNull
  public static ActivityAddNewRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, even when attachToParent is true. The parent only
    // supplies layout parameters here, and the add happens below. This way bind receives the
    // layout root rather than the parent.
    View root = inflater.inflate(R.layout.activity_add_new_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose tree contains the required ids, including one inflated elsewhere,
   * because findViewById searches the root and its descendants. A view that has the right id but a
   * different class fails with ClassCastException at its assignment, not with the missing-view
   * message.
   */
  @NonNull
  public static ActivityAddNewRecordBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its id.
    int id;
    // Each failed lookup breaks out of this labelled block with id still holding the failing
    // resource id, which skips the constructor call. Example: if back_to_pre and delete_record are
    // found but edit_record_date_start is not, the break leaves id equal to
    // R.id.edit_record_date_start, and the remaining ten views are never searched.
    missingId: {
      id = R.id.back_to_pre;
      ImageView backToPre = rootView.findViewById(id);
      if (backToPre == null) {
        break missingId;
      }

      id = R.id.delete_record;
      TextView deleteRecord = rootView.findViewById(id);
      if (deleteRecord == null) {
        break missingId;
      }

      id = R.id.edit_record_date_start;
      TextView editRecordDateStart = rootView.findViewById(id);
      if (editRecordDateStart == null) {
        break missingId;
      }

      id = R.id.edit_record_date_stop;
      TextView editRecordDateStop = rootView.findViewById(id);
      if (editRecordDateStop == null) {
        break missingId;
      }

      id = R.id.edit_record_time_start;
      TextView editRecordTimeStart = rootView.findViewById(id);
      if (editRecordTimeStart == null) {
        break missingId;
      }

      id = R.id.edit_record_time_stop;
      TextView editRecordTimeStop = rootView.findViewById(id);
      if (editRecordTimeStop == null) {
        break missingId;
      }

      id = R.id.edit_text_liner;
      LinearLayout editTextLiner = rootView.findViewById(id);
      if (editTextLiner == null) {
        break missingId;
      }

      id = R.id.finish_add_btn;
      TextView finishAddBtn = rootView.findViewById(id);
      if (finishAddBtn == null) {
        break missingId;
      }

      id = R.id.menu_recycle_view;
      RecyclerView menuRecycleView = rootView.findViewById(id);
      if (menuRecycleView == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.sort_tab_layout;
      TabLayout sortTabLayout = rootView.findViewById(id);
      if (sortTabLayout == null) {
        break missingId;
      }

      id = R.id.title_name;
      TextView titleName = rootView.findViewById(id);
      if (titleName == null) {
        break missingId;
      }

      id = R.id.total_time_tv;
      MyTimeEditView totalTimeTv = rootView.findViewById(id);
      if (totalTimeTv == null) {
        break missingId;
      }

      // The cast runs only after all thirteen lookups succeed, so a root that is not a
      // LinearLayout throws ClassCastException instead of the missing-view error.
      return new ActivityAddNewRecordBinding((LinearLayout) rootView, backToPre, deleteRecord,
          editRecordDateStart, editRecordDateStop, editRecordTimeStart, editRecordTimeStop,
          editTextLiner, finishAddBtn, menuRecycleView, scrollView, sortTabLayout, titleName,
          totalTimeTv);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full
    // package:type/entry name, so the message names the view rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
