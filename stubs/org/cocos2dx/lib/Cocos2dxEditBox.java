// Stand-in for the Cocos2d-x engine's Cocos2dxEditBox. The engine that opens an edit box is not
// loaded, so none is ever open and completing one has nothing to close.
package org.cocos2dx.lib;

public class Cocos2dxEditBox {
    public static void complete() {
    }
}
