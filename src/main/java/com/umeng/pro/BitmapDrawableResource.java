package com.umeng.pro;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A {@link Resource} that wraps an {@link android.graphics.drawable.BitmapDrawable}.
 */
public final class BitmapDrawableResource implements Resource<BitmapDrawable>, Initializable {
  /**
   * Wraps a bitmap resource and makes a drawable for it on demand, using these Resources.
   */
  private final Resources resources;
  private final Resource<Bitmap> bitmapResource;

  /**
   * Returns a new {@link Resource} that wraps the given {@link Resource
   * bitmapResource} and the given {@link Resources} object if the given Bitmap resource is not null,
   * and returns null if the given {@link Resource} is null.
   *
   * @param resources        The resources object to use for the new Drawable.
   * @param bitmapResource   The {@link Resource} to wrap.
   */
  @Nullable
  public static Resource<BitmapDrawable> wrap(@NonNull Resources resources, @Nullable Resource<Bitmap> bitmapResource) {
    // A null input returns null rather than throwing. The private constructor, by contrast,
    // rejects nulls.
    if (bitmapResource == null) {
      return null;
    }
    return new BitmapDrawableResource(resources, bitmapResource);
  }

  @Deprecated
  public static BitmapDrawableResource wrapBitmapWithContext(Context context, Bitmap bitmap) {
    // When obtain yields null, wrap returns null, and the cast passes that null through.
    return (BitmapDrawableResource) wrap(context.getResources(), BitmapResource.obtain(bitmap, ImageLoader.get(context).getBitmapPool()));
  }

  @Deprecated
  public static BitmapDrawableResource wrapBitmapWithPool(Resources resources, BitmapPool bitmapPool,
                                                          Bitmap bitmap) {
    return (BitmapDrawableResource)
        wrap(resources, BitmapResource.obtain(bitmap, bitmapPool));
  }

  private BitmapDrawableResource(@NonNull Resources resources, @NonNull Resource<Bitmap> bitmapResource) {
    this.resources = Preconditions.checkNotNull(resources);
    this.bitmapResource = Preconditions.checkNotNull(bitmapResource);
  }

  @Override
  @NonNull
  public Class<BitmapDrawable> getResourceClass() {
    return BitmapDrawable.class;
  }

  @Override
  @NonNull
  public BitmapDrawable get() {
    // Each call creates a new BitmapDrawable around whatever the wrapped resource returns.
    return new BitmapDrawable(resources, bitmapResource.get());
  }

  @Override
  public int getSize() {
    // The size reported is the wrapped resource's size only.
    return bitmapResource.getSize();
  }

  @Override
  public void initialize() {
    // Initialization is forwarded only when the wrapped resource supports it.
    if (bitmapResource instanceof Initializable) {
      Initializable initializable = (Initializable) bitmapResource;
      initializable.initialize();
    }
  }

  @Override
  public void recycle() {
    // Recycling goes to the wrapped resource, so drawables obtained from get should not be used
    // afterward.
    bitmapResource.recycle();
  }
}
