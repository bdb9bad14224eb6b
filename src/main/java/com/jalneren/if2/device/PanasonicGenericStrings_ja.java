package com.jalneren.if2.device;

import java.util.ListResourceBundle;

public class PanasonicGenericStrings_ja extends ListResourceBundle {
    /**
     * Japanese texts for the PanasonicGeneric keys; a key missing here falls back to the base
     * bundle.
     */
    static final Object[][] contents = {
        {"tabImg", "映像パラメータ"}, //$NON-NLS-1$ //$NON-NLS-2$
        {"imgRes", "解像度:"}, //$NON-NLS-1$ //$NON-NLS-2$
        {"imgComp", "圧縮率（%）:"}, //$NON-NLS-1$ //$NON-NLS-2$
        {"imgFPS", "フレームレート:"}, //$NON-NLS-1$ //$NON-NLS-2$
        {"imgMode", "ビデオモード:"}, //$NON-NLS-1$ //$NON-NLS-2$
        {"tabCtrl", "パンチルト 制御"}, //$NON-NLS-1$ //$NON-NLS-2$
        {"ctrlPanScan", "パン・スキャン"}, //$NON-NLS-1$ //$NON-NLS-2$
        {"ctrlTiltScan", "チルト・スキャン"}, //$NON-NLS-1$ //$NON-NLS-2$
        
    };
    public Object[][] getContents() {
        return contents;
    }
}
