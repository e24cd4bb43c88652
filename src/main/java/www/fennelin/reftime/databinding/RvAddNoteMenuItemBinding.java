/*
 * Wraps the rv_add_note_menu_item layout: a LinearLayout root with a menu name, a menu unicode, a
 * timing text and a timing icon. The inflate overloads create the root and pass it to bind. bind
 * finds the four children by ID in that order and throws NullPointerException naming the first
 * absent one. The layout field is not looked up at all; it is the root itself, so layout and
 * getRoot() return the same object.
 */
package www.fennelin.reftime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import www.fennelin.reftime.R;

public final class RvAddNoteMenuItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView menuName;

  @NonNull
  public final TextView menuUnicode;

  @NonNull
  public final TextView timing;

  @NonNull
  public final ImageView timingIcon;

  /**
   * This is the same LinearLayout as rootView, exposed under a second name.
   */
  @NonNull
  public final LinearLayout layout;

  private RvAddNoteMenuItemBinding(@NonNull LinearLayout rootView, @NonNull TextView menuName,
      @NonNull TextView menuUnicode, @NonNull TextView timing, @NonNull ImageView timingIcon,
      @NonNull LinearLayout layout) {
    this.rootView = rootView;
    this.menuName = menuName;
    this.menuUnicode = menuUnicode;
    this.timing = timing;
    this.timingIcon = timingIcon;
    this.layout = layout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RvAddNoteMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false), giving a detached root with no parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvAddNoteMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the item root, which is what bind must receive.
    View root = inflater.inflate(R.layout.rv_add_note_menu_item, parent, false);
    if (attachToParent) {
      // Only runs when attachToParent is true, and then parent must not be null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvAddNoteMenuItemBinding bind(@NonNull View rootView) {
    int id;
    // The lookups go name, unicode, timing, then icon. A null result jumps out of the block with
    // id naming that view.
    missingId: {
      id = R.id.add_note_menu_name;
      TextView menuName = rootView.findViewById(id);
      if (menuName == null) {
        break missingId;
      }

      id = R.id.add_note_menu_unicode;
      TextView menuUnicode = rootView.findViewById(id);
      if (menuUnicode == null) {
        break missingId;
      }

      id = R.id.add_note_timing;
      TextView timing = rootView.findViewById(id);
      if (timing == null) {
        break missingId;
      }

      id = R.id.add_timing_icon;
      // The view with add_timing_icon must be an ImageView, or the assignment throws
      // ClassCastException.
      ImageView timingIcon = rootView.findViewById(id);
      if (timingIcon == null) {
        break missingId;
      }

      // This cannot fail on a missing ID because no lookup happens. It only requires the root to
      // be a LinearLayout.
      LinearLayout layout = (LinearLayout) rootView;

      return new RvAddNoteMenuItemBinding((LinearLayout) rootView, menuName, menuUnicode, timing,
          timingIcon, layout);
    }
    // The resource name of the failed ID is what appears in the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
