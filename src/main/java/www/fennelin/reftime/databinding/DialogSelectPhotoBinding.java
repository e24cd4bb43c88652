/*
 * Binds the dialog_select_photo layout, holding its three Button children as final fields and
 * keeping its LinearLayout root private for getRoot. bind resolves btn_album, btn_camera and
 * btn_cancel in that order. Both inflate overloads hand off to bind after inflating.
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

public final class DialogSelectPhotoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAlbum;

  @NonNull
  public final Button btnCamera;

  @NonNull
  public final Button btnCancel;

  /**
   * Receives views that bind has already checked, so the fields are never null once an instance
   * exists.
   */
  private DialogSelectPhotoBinding(@NonNull LinearLayout rootView, @NonNull Button btnAlbum,
      @NonNull Button btnCamera, @NonNull Button btnCancel) {
    this.rootView = rootView;
    this.btnAlbum = btnAlbum;
    this.btnCamera = btnCamera;
    this.btnCancel = btnCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_select_photo, parent, false);
    if (attachToParent) {
      // Adding the view after inflation, instead of letting the inflater attach it, keeps the
      // returned root equal to the layout root that bind casts.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectPhotoBinding bind(@NonNull View rootView) {
    // The id looked up last is reported when a required view is missing.
    int id;
    missingId: {
      id = R.id.btn_album;
      // A view of another class under btn_album fails this Button-typed assignment with
      // ClassCastException.
      Button btnAlbum = rootView.findViewById(id);
      if (btnAlbum == null) {
        break missingId;
      }

      id = R.id.btn_camera;
      Button btnCamera = rootView.findViewById(id);
      if (btnCamera == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      Button btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      return new DialogSelectPhotoBinding((LinearLayout) rootView, btnAlbum, btnCamera, btnCancel);
    }
    // Reached only through a break. With btn_camera absent, for example, btn_album has been found
    // and id still holds btn_camera.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
