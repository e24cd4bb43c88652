/*
 * Binds the download-progress notification layout: inflate builds notification_download, and bind
 * finds the status text, package-name text and progress bar by ID. The container field is the root
 * itself, not a looked-up child. A missing ID stops bind with an exception naming that ID.
 */
package www.fennelin.reftime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import www.fennelin.reftime.R;

/**
 * 下载进度通知栏
 */
public final class NotificationDownloadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView downloadStatus;

  /**
   * Same object as rootView: bind fills it by casting the root rather than by searching, so
   * getRoot and container return the same view.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView packageName;

  @NonNull
  public final ProgressBar progressBar;

  private NotificationDownloadBinding(@NonNull LinearLayout rootView,
      @NonNull TextView downloadStatus, @NonNull LinearLayout container,
      @NonNull TextView packageName, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.downloadStatus = downloadStatus;
    this.container = container;
    this.packageName = packageName;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false at inflation so parent only gives layout parameters; attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.notification_download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationDownloadBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search, so a break leaves it naming the missing view.
    missingId: {
      id = R.id.download_status;
      TextView downloadStatus = rootView.findViewById(id);
      if (downloadStatus == null) {
        break missingId;
      }

      // No ID is set here because nothing is searched; a root that is not a LinearLayout throws
      // ClassCastException before package_name is looked up.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.package_name;
      TextView packageName = rootView.findViewById(id);
      if (packageName == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      return new NotificationDownloadBinding((LinearLayout) rootView, downloadStatus, container,
          packageName, progressBar);
    }
    // Builds the message from the resource name, not the bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
