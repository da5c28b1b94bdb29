/*
 * Supplies the medium layout; HsAbsWidget does all update and click handling.
 */
package org.cocos2dx.javascript.widget;

import com.blockblast.vn.R;

public class HsMediumWidget extends HsAbsWidget {

    @Override
    protected int getLayoutId() {
        return R.layout.hs_widget_medium_topgrade;
    }
}
