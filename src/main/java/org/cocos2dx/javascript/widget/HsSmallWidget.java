/*
 * Supplies the small layout; HsAbsWidget does all update and click handling.
 */
package org.cocos2dx.javascript.widget;

import com.blockblast.vn.R;

public class HsSmallWidget extends HsAbsWidget {
    @Override
    protected int getLayoutId() {
        return R.layout.hs_widget_small_topgrade;
    }
}
