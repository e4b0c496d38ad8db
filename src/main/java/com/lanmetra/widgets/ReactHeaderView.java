/*
 * Base view that shows a React component inside a FrameLayout. Subclasses name the component and
 * may supply props. On the first attach to a window, it loads the component through a
 * PassThroughReactDelegate on the application's React Native host and adds the resulting root view
 * as its child.
 */
package com.lanmetra.widgets;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

import app.main.PassThroughReactDelegate;
import com.lanmetra.thechurchapp.TheChurchApp;

/**
 * Shows a React component, with its props, on the app's React instance once it is on screen.
 */
public abstract class ReactHeaderView extends FrameLayout {
    private PassThroughReactDelegate reactDelegate;

    public ReactHeaderView(Context context) {
        super(context);
    }

    public abstract String getReactMainComponentName();

    public Bundle getProps() {
        return new Bundle();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Loads only once per view, since later attaches reuse the delegate; a context that is not
        // an Activity loads nothing.
        if (reactDelegate == null && getContext() instanceof Activity) {
            reactDelegate = new PassThroughReactDelegate((Activity) getContext(),
                    TheChurchApp.getInstance().getReactNativeHost(), getReactMainComponentName(), getProps());
            reactDelegate.loadApp();
            addView(reactDelegate.getReactRootView());
        }
    }
}
