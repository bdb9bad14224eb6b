/*
 * Japanese labels for GenericIPCam's panel: a prompt for the video path on the camera, such as
 * /cgi/video.cgi or /video, and the custom-settings title.
 */
package com.jalneren.if2.device;

import java.util.ListResourceBundle;

/*
 *	Japanese strings
 */
public class GenericIPCamStrings_ja extends ListResourceBundle {
    static final Object[][] contents = {
        {"imgPath", "カメラデバイス上の映像パスを入力してください: （例 /cgi/video.cgi 又は /video）"},
        {"imgCustom", "特別設定"},
    };
    public Object[][] getContents() {
        return contents;
    }
}
