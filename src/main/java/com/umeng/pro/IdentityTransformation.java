/*
 * A transformation that returns its input unchanged, shared as one instance for every type
 * parameter.
 */
package com.umeng.pro;

import android.content.Context;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

/**
 * A {@link Transformation} which produces the input unchanged.
 */
public final class IdentityTransformation<T> implements Transformation<T> {

  /**
   * One instance serves all T; the unchecked cast in getInstance works because no method depends
   * on T.
   */
  private static final Transformation<?> IDENTITY = new IdentityTransformation<>();

  @SuppressWarnings("unchecked")
  @NonNull
  public static <T> IdentityTransformation<T> getInstance() {
    return (IdentityTransformation<T>) IDENTITY;
  }

  private IdentityTransformation() {}

  @NonNull
  @Override
  public Resource<T> transform(@NonNull Context context, @NonNull Resource<T> resource, int outWidth, int outHeight) {
    // The same resource object is returned, regardless of the size arguments.
    return resource;
  }

  @Override
  public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
    // Do nothing.
  }
}
