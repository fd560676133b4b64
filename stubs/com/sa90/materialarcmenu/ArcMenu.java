package com.sa90.materialarcmenu;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Stand-in for MaterialArcMenu's ArcMenu, which no registry serves: a plain ViewGroup that holds
 * its child buttons and shows them all, in a column.
 */
public class ArcMenu extends LinearLayout {

    public ArcMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
