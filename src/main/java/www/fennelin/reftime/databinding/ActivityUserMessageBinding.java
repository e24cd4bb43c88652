/*
 * Binds the user message screen: eleven child views under a LinearLayout root, seven of them
 * FrameLayouts, three TextViews and one RoundImageView. bind resolves them in a fixed order and
 * throws on the first absence, so a returned instance has every field set. inflate only creates
 * the layout and delegates to bind.
 */
package www.fennelin.reftime.databinding;

import CustomizeView.RoundImageView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import www.fennelin.reftime.R;

public final class ActivityUserMessageBinding implements ViewBinding {
  /**
   * Private and exposed through getRoot as a LinearLayout, the type bind casts the root to.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout backToPreIm;

  @NonNull
  public final FrameLayout exitLoginFrame;

  @NonNull
  public final FrameLayout userAvatarFrame;

  /**
   * Typed as RoundImageView; the assignment from findViewById in bind fails with
   * ClassCastException if the view with id userAvatarTV is some other type.
   */
  @NonNull
  public final RoundImageView userAvatarTv;

  @NonNull
  public final FrameLayout userEmailFrame;

  @NonNull
  public final TextView userEmailTv;

  @NonNull
  public final FrameLayout userNameFrame;

  @NonNull
  public final TextView userNameTv;

  /**
   * Only the frame is bound for the password row; no text view for it is looked up.
   */
  @NonNull
  public final FrameLayout userPasswordFrame;

  @NonNull
  public final FrameLayout userSignatureFrame;

  @NonNull
  public final TextView userSignatureTv;

  private ActivityUserMessageBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout backToPreIm, @NonNull FrameLayout exitLoginFrame,
      @NonNull FrameLayout userAvatarFrame, @NonNull RoundImageView userAvatarTv,
      @NonNull FrameLayout userEmailFrame, @NonNull TextView userEmailTv,
      @NonNull FrameLayout userNameFrame, @NonNull TextView userNameTv,
      @NonNull FrameLayout userPasswordFrame, @NonNull FrameLayout userSignatureFrame,
      @NonNull TextView userSignatureTv) {
    this.rootView = rootView;
    this.backToPreIm = backToPreIm;
    this.exitLoginFrame = exitLoginFrame;
    this.userAvatarFrame = userAvatarFrame;
    this.userAvatarTv = userAvatarTv;
    this.userEmailFrame = userEmailFrame;
    this.userEmailTv = userEmailTv;
    this.userNameFrame = userNameFrame;
    this.userNameTv = userNameTv;
    this.userPasswordFrame = userPasswordFrame;
    this.userSignatureFrame = userSignatureFrame;
    this.userSignatureTv = userSignatureTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no container-based layout parameters on the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is refused so the inflater returns the layout root for bind; attachToParent true then
    // requires a non-null parent for addView below.
    View root = inflater.inflate(R.layout.activity_user_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserMessageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // Ids here mix spellings, backToPreIM and userAvatarTV map to fields backToPreIm and
      // userAvatarTv, so search the layout by the id spelling used in this method.
      id = R.id.backToPreIM;
      FrameLayout backToPreIm = rootView.findViewById(id);
      if (backToPreIm == null) {
        break missingId;
      }

      id = R.id.exitLoginFrame;
      FrameLayout exitLoginFrame = rootView.findViewById(id);
      if (exitLoginFrame == null) {
        break missingId;
      }

      id = R.id.userAvatarFrame;
      FrameLayout userAvatarFrame = rootView.findViewById(id);
      if (userAvatarFrame == null) {
        break missingId;
      }

      // Looked up only after userAvatarFrame is found; if both are absent, the exception names
      // userAvatarFrame.
      id = R.id.userAvatarTV;
      RoundImageView userAvatarTv = rootView.findViewById(id);
      if (userAvatarTv == null) {
        break missingId;
      }

      id = R.id.userEmailFrame;
      FrameLayout userEmailFrame = rootView.findViewById(id);
      if (userEmailFrame == null) {
        break missingId;
      }

      id = R.id.userEmailTV;
      TextView userEmailTv = rootView.findViewById(id);
      if (userEmailTv == null) {
        break missingId;
      }

      id = R.id.userNameFrame;
      FrameLayout userNameFrame = rootView.findViewById(id);
      if (userNameFrame == null) {
        break missingId;
      }

      id = R.id.userNameTV;
      TextView userNameTv = rootView.findViewById(id);
      if (userNameTv == null) {
        break missingId;
      }

      id = R.id.userPasswordFrame;
      FrameLayout userPasswordFrame = rootView.findViewById(id);
      if (userPasswordFrame == null) {
        break missingId;
      }

      id = R.id.userSignatureFrame;
      FrameLayout userSignatureFrame = rootView.findViewById(id);
      if (userSignatureFrame == null) {
        break missingId;
      }

      id = R.id.userSignatureTV;
      TextView userSignatureTv = rootView.findViewById(id);
      if (userSignatureTv == null) {
        break missingId;
      }

      // Requires the root to be a LinearLayout; a different root type throws ClassCastException
      // even though all eleven views were found.
      return new ActivityUserMessageBinding((LinearLayout) rootView, backToPreIm, exitLoginFrame,
          userAvatarFrame, userAvatarTv, userEmailFrame, userEmailTv, userNameFrame, userNameTv,
          userPasswordFrame, userSignatureFrame, userSignatureTv);
    }
    // Converts the failing id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
