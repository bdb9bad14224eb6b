/*
 * Japanese strings for TaskListFrame, found by ResourceBundle under the same keys
 * TaskListFrameIntl.getString is called with; getContents returns the key/value pairs as stored.
 */
package com.jalneren.if2.task;

import java.util.ListResourceBundle;

public class TaskListFrameStrings_ja extends ListResourceBundle {
	static final Object[][] contents = { { "lblDesc", "説明:" },
			{ "btnCancel", "キャンセル" }, { "c4", "カメラ4" },
			{ "camInfo", "カメラ情報" }, { "lblName", "名前:" }, { "btnOK", "OK" },
			{ "c3", "カメラ3" }, { "lblNum", "番号:" }, { "c1", "カメラ1" },
			{ "c2", "カメラ2" }, { "lblDev", "デバイス:" },
			{ "add_cam", "カメラの追加" } };

	public Object[][] getContents() {
		return contents;
	}
}
