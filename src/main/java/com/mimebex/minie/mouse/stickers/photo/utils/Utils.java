package com.mimebex.minie.mouse.stickers.photo.utils;

/**
 * ZoomLayout holds a field of this type and calls nothing on it.
 */
public class Utils {
}
