/*
 * Replacement for the PhotoView library's PhotoView (com.github.chrisbanes.photoview): a plain
 * ImageView (fitted to the view as ImageView does by default), without zoom gestures.
 */
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Lacks the library's setScale, setZoomable and attacher methods.
 */
public class PhotoView extends ImageView {

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
