/*
 * PostThreadActivity_.onViewChanged attaches this listener to the content editor, so tapping into
 * or out of that editor closes the emoji grid.
 */
package com.zentelix.liangma.ui.thread;

import android.view.View;

/**
 * It keeps the activity it was built with for as long as the editor holds the listener.
 */
final class PostThreadContentFocusListener
    implements View.OnFocusChangeListener
{
    private PostThreadActivity_ activity;


    PostThreadContentFocusListener(PostThreadActivity_ activity) {
        this.activity = activity;
    }



    /**
     * Hides the emoji panel whether focus was gained or lost; the flag is ignored.
     */
    @Override
    public final void onFocusChange(View paramView, boolean paramBoolean) {
        activity.hideEmojiPanel();
    }
}
