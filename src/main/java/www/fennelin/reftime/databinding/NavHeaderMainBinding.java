/*
 * Binds the navigation header layout: inflate builds nav_header_main, optionally attaches it, and
 * passes the root to bind. bind checks twenty-four child IDs in a fixed order and keeps each found
 * view in a public final field. Callers use those fields to wire up the header's rows, switches
 * and text. The first absent ID stops the lookup and raises an exception that names it, so a
 * returned binding has every field set. Because the root is cast to LinearLayout, the layout's top
 * element must be one.
 */
package www.fennelin.reftime.databinding;

import CustomizeView.RoundImageView;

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

public final class NavHeaderMainBinding implements ViewBinding {
  /**
   * The header's top view, returned unchanged by getRoot; bind fills it by casting the view it was
   * given.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The clickable rows are held as FrameLayout or LinearLayout, and the text next to them as
   * TextView, matching the view types bind casts to.
   */
  @NonNull
  public final FrameLayout backupData;

  @NonNull
  public final TextView backupDataTime;

  @NonNull
  public final FrameLayout connectToAuthor;

  @NonNull
  public final LinearLayout createPay;

  @NonNull
  public final FrameLayout exportFile;

  @NonNull
  public final FrameLayout loadFile;

  @NonNull
  public final TextView newVersionShow;

  /**
   * The three Switch fields expose checked state and listeners directly; their frames and labels
   * are separate fields, so a listener on a frame and one on its switch are set independently.
   */
  @NonNull
  public final Switch nvCloseNightModel;

  @NonNull
  public final FrameLayout nvCloseNightModelFrame;

  /**
   * Typed as plain View, so only View members are reachable without a cast; bind accepts any view
   * class under this ID.
   */
  @NonNull
  public final View nvCloseNightModelView;

  @NonNull
  public final TextView nvCurrentVersion;

  @NonNull
  public final Switch nvSetPercentage;

  @NonNull
  public final Switch nvSetTiming;

  @NonNull
  public final FrameLayout setTimeFrame;

  @NonNull
  public final TextView setTimeTv;

  @NonNull
  public final FrameLayout updateMessage;

  /**
   * Found under user_image and typed as RoundImageView, so the layout must declare that class
   * under this ID or the assignment fails with ClassCastException.
   */
  @NonNull
  public final RoundImageView userImage;

  @NonNull
  public final LinearLayout userMessage;

  @NonNull
  public final TextView userName;

  @NonNull
  public final TextView userSignature;

  @NonNull
  public final ImageView vipAvatar;

  @NonNull
  public final TextView vipName;

  @NonNull
  public final TextView vipProMark;

  @NonNull
  public final TextView vipUserMessage;

  /**
   * Private, so bind is the only way to get an instance; its argument order must match the call at
   * the end of bind one for one, since many arguments share a type and a swap would go unnoticed.
   */
  private NavHeaderMainBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout backupData,
      @NonNull TextView backupDataTime, @NonNull FrameLayout connectToAuthor,
      @NonNull LinearLayout createPay, @NonNull FrameLayout exportFile,
      @NonNull FrameLayout loadFile, @NonNull TextView newVersionShow,
      @NonNull Switch nvCloseNightModel, @NonNull FrameLayout nvCloseNightModelFrame,
      @NonNull View nvCloseNightModelView, @NonNull TextView nvCurrentVersion,
      @NonNull Switch nvSetPercentage, @NonNull Switch nvSetTiming,
      @NonNull FrameLayout setTimeFrame, @NonNull TextView setTimeTv,
      @NonNull FrameLayout updateMessage, @NonNull RoundImageView userImage,
      @NonNull LinearLayout userMessage, @NonNull TextView userName,
      @NonNull TextView userSignature, @NonNull ImageView vipAvatar, @NonNull TextView vipName,
      @NonNull TextView vipProMark, @NonNull TextView vipUserMessage) {
    this.rootView = rootView;
    this.backupData = backupData;
    this.backupDataTime = backupDataTime;
    this.connectToAuthor = connectToAuthor;
    this.createPay = createPay;
    this.exportFile = exportFile;
    this.loadFile = loadFile;
    this.newVersionShow = newVersionShow;
    this.nvCloseNightModel = nvCloseNightModel;
    this.nvCloseNightModelFrame = nvCloseNightModelFrame;
    this.nvCloseNightModelView = nvCloseNightModelView;
    this.nvCurrentVersion = nvCurrentVersion;
    this.nvSetPercentage = nvSetPercentage;
    this.nvSetTiming = nvSetTiming;
    this.setTimeFrame = setTimeFrame;
    this.setTimeTv = setTimeTv;
    this.updateMessage = updateMessage;
    this.userImage = userImage;
    this.userMessage = userMessage;
    this.userName = userName;
    this.userSignature = userSignature;
    this.vipAvatar = vipAvatar;
    this.vipName = vipName;
    this.vipProMark = vipProMark;
    this.vipUserMessage = vipUserMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavHeaderMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attach set to false so parent only supplies layout parameters, then adds the
   * view itself when asked; attachToParent true needs a non-null parent because addView is called
   * on it.
   */
  @NonNull
  public static NavHeaderMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.nav_header_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavHeaderMainBinding bind(@NonNull View rootView) {
    int id;
    // Every step sets id before its search, so breaking out of this labelled block leaves id
    // naming the view that was not found. For example, if vip_name is absent, the twenty-one
    // lookups before it succeed, the block breaks with id = R.id.vip_name, and the message names
    // that resource.
    missingId: {
      id = R.id.backup_data;
      FrameLayout backupData = rootView.findViewById(id);
      if (backupData == null) {
        break missingId;
      }

      id = R.id.backup_data_time;
      TextView backupDataTime = rootView.findViewById(id);
      if (backupDataTime == null) {
        break missingId;
      }

      id = R.id.connect_to_author;
      FrameLayout connectToAuthor = rootView.findViewById(id);
      if (connectToAuthor == null) {
        break missingId;
      }

      id = R.id.create_pay;
      LinearLayout createPay = rootView.findViewById(id);
      if (createPay == null) {
        break missingId;
      }

      id = R.id.export_file;
      FrameLayout exportFile = rootView.findViewById(id);
      if (exportFile == null) {
        break missingId;
      }

      id = R.id.load_file;
      FrameLayout loadFile = rootView.findViewById(id);
      if (loadFile == null) {
        break missingId;
      }

      id = R.id.new_version_show;
      TextView newVersionShow = rootView.findViewById(id);
      if (newVersionShow == null) {
        break missingId;
      }

      id = R.id.nv_close_night_model;
      Switch nvCloseNightModel = rootView.findViewById(id);
      if (nvCloseNightModel == null) {
        break missingId;
      }

      id = R.id.nv_close_night_model_frame;
      FrameLayout nvCloseNightModelFrame = rootView.findViewById(id);
      if (nvCloseNightModelFrame == null) {
        break missingId;
      }

      id = R.id.nv_close_night_model_view;
      View nvCloseNightModelView = rootView.findViewById(id);
      if (nvCloseNightModelView == null) {
        break missingId;
      }

      id = R.id.nv_current_version;
      TextView nvCurrentVersion = rootView.findViewById(id);
      if (nvCurrentVersion == null) {
        break missingId;
      }

      // Unlike its neighbours, this ID is written in camel case, so it has to be referenced as
      // R.id.nvSetPercentage exactly.
      id = R.id.nvSetPercentage;
      Switch nvSetPercentage = rootView.findViewById(id);
      if (nvSetPercentage == null) {
        break missingId;
      }

      id = R.id.nv_set_timing;
      Switch nvSetTiming = rootView.findViewById(id);
      if (nvSetTiming == null) {
        break missingId;
      }

      id = R.id.set_time_frame;
      FrameLayout setTimeFrame = rootView.findViewById(id);
      if (setTimeFrame == null) {
        break missingId;
      }

      id = R.id.set_time_tv;
      TextView setTimeTv = rootView.findViewById(id);
      if (setTimeTv == null) {
        break missingId;
      }

      id = R.id.update_message;
      FrameLayout updateMessage = rootView.findViewById(id);
      if (updateMessage == null) {
        break missingId;
      }

      id = R.id.user_image;
      RoundImageView userImage = rootView.findViewById(id);
      if (userImage == null) {
        break missingId;
      }

      id = R.id.user_message;
      LinearLayout userMessage = rootView.findViewById(id);
      if (userMessage == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = rootView.findViewById(id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.user_signature;
      TextView userSignature = rootView.findViewById(id);
      if (userSignature == null) {
        break missingId;
      }

      id = R.id.vip_avatar;
      ImageView vipAvatar = rootView.findViewById(id);
      if (vipAvatar == null) {
        break missingId;
      }

      id = R.id.vip_name;
      TextView vipName = rootView.findViewById(id);
      if (vipName == null) {
        break missingId;
      }

      id = R.id.vip_pro_mark;
      TextView vipProMark = rootView.findViewById(id);
      if (vipProMark == null) {
        break missingId;
      }

      id = R.id.vip_user_message;
      TextView vipUserMessage = rootView.findViewById(id);
      if (vipUserMessage == null) {
        break missingId;
      }

      // Only reached when all twenty-four lookups returned non-null views; the root cast throws
      // ClassCastException if the layout's top element is not a LinearLayout.
      return new NavHeaderMainBinding((LinearLayout) rootView, backupData, backupDataTime,
          connectToAuthor, createPay, exportFile, loadFile, newVersionShow, nvCloseNightModel,
          nvCloseNightModelFrame, nvCloseNightModelView, nvCurrentVersion, nvSetPercentage,
          nvSetTiming, setTimeFrame, setTimeTv, updateMessage, userImage, userMessage, userName,
          userSignature, vipAvatar, vipName, vipProMark, vipUserMessage);
    }
    // The resource name makes the thrown message readable, for example naming the absent vip_name
    // view rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
