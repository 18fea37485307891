/*
 * Exposes the C2D_MESSAGE permission name as a string constant for code references.
 */
package com.mimebex.minie.mouse.stickers.photo;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="com.mimebex.minie.mouse.stickers.photo.permission.C2D_MESSAGE";
  }
}
