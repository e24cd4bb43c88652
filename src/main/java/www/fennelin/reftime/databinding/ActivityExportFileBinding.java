/*
 * Gives typed access to the nine views of the activity_export_file layout under a LinearLayout
 * root: four FrameLayouts, a Button and four TextViews. inflate builds the tree from that layout
 * and delegates to bind, which looks up each view by id in a fixed order. bind constructs the
 * binding only when all nine are present and otherwise throws a NullPointerException with the name
 * of the first absent id.
 */
package www.fennelin.reftime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import www.fennelin.reftime.R;

public final class ActivityExportFileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed FrameLayout here, unlike the ImageView field of the same name in
   * ActivityEditRecordBinding, because bind assigns it from a FrameLayout lookup.
   */
  @NonNull
  public final FrameLayout backToPre;

  @NonNull
  public final FrameLayout choiceMenuFrame;

  @NonNull
  public final Button exportFileBtn;

  @NonNull
  public final FrameLayout exportTypeFrame;

  @NonNull
  public final TextView fileTypeText;

  @NonNull
  public final TextView pickedMenuText;

  @NonNull
  public final FrameLayout timeLengthFrame;

  @NonNull
  public final TextView timeLineText;

  @NonNull
  public final TextView vipUserMark;

  /**
   * Private; bind is the only caller, and it passes only views it found non-null.
   */
  private ActivityExportFileBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout backToPre, @NonNull FrameLayout choiceMenuFrame,
      @NonNull Button exportFileBtn, @NonNull FrameLayout exportTypeFrame,
      @NonNull TextView fileTypeText, @NonNull TextView pickedMenuText,
      @NonNull FrameLayout timeLengthFrame, @NonNull TextView timeLineText,
      @NonNull TextView vipUserMark) {
    this.rootView = rootView;
    this.backToPre = backToPre;
    this.choiceMenuFrame = choiceMenuFrame;
    this.exportFileBtn = exportFileBtn;
    this.exportTypeFrame = exportTypeFrame;
    this.fileTypeText = fileTypeText;
    this.pickedMenuText = pickedMenuText;
    this.timeLengthFrame = timeLengthFrame;
    this.timeLineText = timeLineText;
    this.vipUserMark = vipUserMark;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExportFileBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root gets no layout parameters from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExportFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach. The addView below attaches when attachToParent is true,
    // which then requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_export_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExportFileBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The first lookup returning null breaks out of this block to the throw, leaving the
    // constructor uncalled.
    missingId: {
      id = R.id.back_to_pre;
      FrameLayout backToPre = rootView.findViewById(id);
      if (backToPre == null) {
        break missingId;
      }

      id = R.id.choice_menu_frame;
      FrameLayout choiceMenuFrame = rootView.findViewById(id);
      if (choiceMenuFrame == null) {
        break missingId;
      }

      id = R.id.export_file_btn;
      Button exportFileBtn = rootView.findViewById(id);
      if (exportFileBtn == null) {
        break missingId;
      }

      id = R.id.export_type_frame;
      FrameLayout exportTypeFrame = rootView.findViewById(id);
      if (exportTypeFrame == null) {
        break missingId;
      }

      id = R.id.file_type_text;
      TextView fileTypeText = rootView.findViewById(id);
      if (fileTypeText == null) {
        break missingId;
      }

      id = R.id.picked_menu_text;
      TextView pickedMenuText = rootView.findViewById(id);
      if (pickedMenuText == null) {
        break missingId;
      }

      id = R.id.time_length_frame;
      FrameLayout timeLengthFrame = rootView.findViewById(id);
      if (timeLengthFrame == null) {
        break missingId;
      }

      id = R.id.time_line_text;
      TextView timeLineText = rootView.findViewById(id);
      if (timeLineText == null) {
        break missingId;
      }

      id = R.id.vip_user_mark;
      TextView vipUserMark = rootView.findViewById(id);
      if (vipUserMark == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded. The root cast throws ClassCastException for
      // a non-LinearLayout root.
      return new ActivityExportFileBinding((LinearLayout) rootView, backToPre, choiceMenuFrame,
          exportFileBtn, exportTypeFrame, fileTypeText, pickedMenuText, timeLengthFrame,
          timeLineText, vipUserMark);
    }
    // Example: with time_length_frame absent, the six lookups before it succeed, id holds
    // R.id.time_length_frame, and the message ends in id/time_length_frame.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
