/*
 * Gives typed access to the ten views of the activity_backup_and_recorve layout, whose root must
 * be a LinearLayout. Both inflate overloads inflate the layout and pass the root to bind. bind
 * finds each view by id in a fixed order and builds an instance only when all ten exist; otherwise
 * it throws with the name of the first absent id. Fields are final and set once in the
 * constructor, so a binding keeps pointing at the same views for its whole life.
 */
package www.fennelin.reftime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import www.fennelin.reftime.R;

public final class ActivityBackupAndRecorveBinding implements ViewBinding {
  /**
   * This is the same object bind received, cast to LinearLayout, and it is exposed only through
   * getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView autoBackDescription;

  @NonNull
  public final FrameLayout autoBackupFrame;

  @NonNull
  public final Switch autoBackupSwitch;

  @NonNull
  public final FrameLayout backToPre;

  @NonNull
  public final TextView backupDate;

  @NonNull
  public final FrameLayout manualBackupFrame;

  @NonNull
  public final TextView manualBackupTimes;

  @NonNull
  public final TextView recoverTv;

  @NonNull
  public final LinearLayout userLoginLiner;

  @NonNull
  public final TextView vipUserMark;

  /**
   * Private so that every instance comes from bind, after each view was found non-null.
   */
  private ActivityBackupAndRecorveBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView autoBackDescription, @NonNull FrameLayout autoBackupFrame,
      @NonNull Switch autoBackupSwitch, @NonNull FrameLayout backToPre,
      @NonNull TextView backupDate, @NonNull FrameLayout manualBackupFrame,
      @NonNull TextView manualBackupTimes, @NonNull TextView recoverTv,
      @NonNull LinearLayout userLoginLiner, @NonNull TextView vipUserMark) {
    this.rootView = rootView;
    this.autoBackDescription = autoBackDescription;
    this.autoBackupFrame = autoBackupFrame;
    this.autoBackupSwitch = autoBackupSwitch;
    this.backToPre = backToPre;
    this.backupDate = backupDate;
    this.manualBackupFrame = manualBackupFrame;
    this.manualBackupTimes = manualBackupTimes;
    this.recoverTv = recoverTv;
    this.userLoginLiner = userLoginLiner;
    this.vipUserMark = vipUserMark;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBackupAndRecorveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBackupAndRecorveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so parent only supplies layout parameters. The addView below
    // does the attaching, which is why attachToParent may be true only with a non-null parent.
    View root = inflater.inflate(R.layout.activity_backup_and_recorve, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBackupAndRecorveBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The first null lookup breaks out of this block, skipping the constructor and leaving id set
    // to the failing resource id for the throw below.
    missingId: {
      id = R.id.auto_back_description;
      // findViewById checks rootView and its descendants. The result is cast to ImageView on
      // assignment, so a view with this id but another class throws ClassCastException before the
      // null check.
      ImageView autoBackDescription = rootView.findViewById(id);
      if (autoBackDescription == null) {
        break missingId;
      }

      id = R.id.auto_backup_frame;
      FrameLayout autoBackupFrame = rootView.findViewById(id);
      if (autoBackupFrame == null) {
        break missingId;
      }

      id = R.id.auto_backup_switch;
      Switch autoBackupSwitch = rootView.findViewById(id);
      if (autoBackupSwitch == null) {
        break missingId;
      }

      id = R.id.back_to_pre;
      FrameLayout backToPre = rootView.findViewById(id);
      if (backToPre == null) {
        break missingId;
      }

      id = R.id.backup_date;
      TextView backupDate = rootView.findViewById(id);
      if (backupDate == null) {
        break missingId;
      }

      id = R.id.manual_backup_frame;
      FrameLayout manualBackupFrame = rootView.findViewById(id);
      if (manualBackupFrame == null) {
        break missingId;
      }

      id = R.id.manual_backup_times;
      TextView manualBackupTimes = rootView.findViewById(id);
      if (manualBackupTimes == null) {
        break missingId;
      }

      id = R.id.recover_tv;
      TextView recoverTv = rootView.findViewById(id);
      if (recoverTv == null) {
        break missingId;
      }

      id = R.id.user_login_liner;
      LinearLayout userLoginLiner = rootView.findViewById(id);
      if (userLoginLiner == null) {
        break missingId;
      }

      id = R.id.vip_user_mark;
      TextView vipUserMark = rootView.findViewById(id);
      if (vipUserMark == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view given to bind is not a LinearLayout.
      return new ActivityBackupAndRecorveBinding((LinearLayout) rootView, autoBackDescription,
          autoBackupFrame, autoBackupSwitch, backToPre, backupDate, manualBackupFrame,
          manualBackupTimes, recoverTv, userLoginLiner, vipUserMark);
    }
    // Example: if backup_date is absent, the first four lookups succeed and id equals
    // R.id.backup_date. getResourceName then returns the package:type/entry form ending in
    // id/backup_date.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
