/*
 * Callbacks reporting smooth and white slider progress plus edit start and completion.
 */
package com.mimebex.minie.mouse.stickers.photo.Interface;

public interface SmoothImageFragmentListener {
    void onSmoothChanged(float progress);

    void onEditStarted();

    void OnEditCompleted();

    void onWhiteChanged(float progress);
}
