package com.garbebex.coverscreen;

import com.garbebex.coverscreen.image.LocationCallback;
import com.garbebex.coverscreen.image.SpHelper;

// 上传客户端信息回调
final class UploadClientInfoCallback implements LocationCallback{
	UploadClientInfoCallback(AdComponent component) {
		this.component = component;
	}

	private AdComponent component;

	/**
	 * Clears isFirstRun even when the upload failed; success and response are never checked.
	 */
	public final void onResult(boolean success, String response) {
		SpHelper.putBoolean(component.context, "coverscreen", "isFirstRun", false);
	}
}
