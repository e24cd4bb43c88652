/*
 * Binds the activity_author_message layout, whose root is a FrameLayout, to typed fields for four
 * text views and one FrameLayout child. inflate builds the tree and calls bind, which looks up the
 * five children by id. bind constructs the instance only when all of them exist; otherwise it
 * throws NullPointerException with the first missing id's name.
 */
package www.fennelin.reftime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import www.fennelin.reftime.R;

public final class ActivityAuthorMessageBinding implements ViewBinding {
  /**
   * Unlike the bindings above, the root here is a FrameLayout, and getRoot returns that type.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView authorEmail;

  /**
   * Typed as FrameLayout, not ImageView as in the bindings above. The view with id back_to_pre in
   * this layout must be a FrameLayout, or bind throws ClassCastException.
   */
  @NonNull
  public final FrameLayout backToPre;

  @NonNull
  public final TextView messageAuthor;

  @NonNull
  public final TextView updateBtn;

  @NonNull
  public final TextView updateVersionShow;

  private ActivityAuthorMessageBinding(@NonNull FrameLayout rootView,
      @NonNull TextView authorEmail, @NonNull FrameLayout backToPre,
      @NonNull TextView messageAuthor, @NonNull TextView updateBtn,
      @NonNull TextView updateVersionShow) {
    this.rootView = rootView;
    this.authorEmail = authorEmail;
    this.backToPre = backToPre;
    this.messageAuthor = messageAuthor;
    this.updateBtn = updateBtn;
    this.updateVersionShow = updateVersionShow;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAuthorMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAuthorMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that the result is the layout root. When attachToParent is true, the
    // parent must be non-null for the add below.
    View root = inflater.inflate(R.layout.activity_author_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAuthorMessageBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its id.
    int id;
    // Example: if message_author is missing, id is R.id.message_author at the break, and
    // update_btn and update_version_show are not searched.
    missingId: {
      id = R.id.author_email;
      TextView authorEmail = rootView.findViewById(id);
      if (authorEmail == null) {
        break missingId;
      }

      id = R.id.back_to_pre;
      FrameLayout backToPre = rootView.findViewById(id);
      if (backToPre == null) {
        break missingId;
      }

      id = R.id.message_author;
      TextView messageAuthor = rootView.findViewById(id);
      if (messageAuthor == null) {
        break missingId;
      }

      id = R.id.update_btn;
      TextView updateBtn = rootView.findViewById(id);
      if (updateBtn == null) {
        break missingId;
      }

      id = R.id.update_version_show;
      TextView updateVersionShow = rootView.findViewById(id);
      if (updateVersionShow == null) {
        break missingId;
      }

      // The FrameLayout cast follows all five lookups, so a root of another type fails with
      // ClassCastException, not with the missing-view message.
      return new ActivityAuthorMessageBinding((FrameLayout) rootView, authorEmail, backToPre,
          messageAuthor, updateBtn, updateVersionShow);
    }
    // Reached only after a break; the resource name of the failing id goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
