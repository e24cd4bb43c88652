/*
 * Holds typed references to the LinearLayout root of the activity_font_setting layout and to three
 * views beneath it: a Button, a TextView and a TextRatingBar. Both inflate overloads build the
 * view tree and pass its root to bind. bind finds each child by id and builds the binding only
 * when all three exist, so every field is filled once by the private constructor.
 */
package www.fennelin.reftime.databinding;

import CustomizeView.TextRatingBar;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import www.fennelin.reftime.R;

public final class ActivityFontSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button certainButton;

  @NonNull
  public final TextView fontScaleText;

  @NonNull
  public final TextRatingBar textRatingBar;

  private ActivityFontSettingBinding(@NonNull LinearLayout rootView, @NonNull Button certainButton,
      @NonNull TextView fontScaleText, @NonNull TextRatingBar textRatingBar) {
    this.rootView = rootView;
    this.certainButton = certainButton;
    this.fontScaleText = fontScaleText;
    this.textRatingBar = textRatingBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFontSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFontSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies layout parameters here, since the tree is inflated unattached.
    // Attaching happens in the next step, which calls addView on parent, so parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_font_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFontSettingBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the id that was looked up last.
    int id;
    // The lookups run in a fixed order and stop at the first absent view. If certainBtn is found
    // but fontScaleShow is not, the break leaves id at R.id.fontScaleShow, the message names that
    // resource, and textRatingBar is never searched for.
    missingId: {
      id = R.id.certainBtn;
      Button certainButton = rootView.findViewById(id);
      if (certainButton == null) {
        break missingId;
      }

      id = R.id.fontScaleShow;
      TextView fontScaleText = rootView.findViewById(id);
      if (fontScaleText == null) {
        break missingId;
      }

      id = R.id.textRatingBar;
      TextRatingBar textRatingBar = rootView.findViewById(id);
      if (textRatingBar == null) {
        break missingId;
      }

      // The root itself is cast rather than looked up, so a root of any class other than
      // LinearLayout fails here with ClassCastException.
      return new ActivityFontSettingBinding((LinearLayout) rootView, certainButton, fontScaleText,
          textRatingBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
