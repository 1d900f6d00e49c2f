package com.zentelix.liangma.share;

/**
 * Reports cancel, error and success as toasts. Errors append obj.errorMessage to the message and log
 * at error level.
 */
final class QqShareListener implements com.tencent.tauth.UiListener {
	private QqShareTask task;
	
	QqShareListener(QqShareTask task) {
		this.task = task;
	}
	
	@Override
	public final void onCancel() {
		ShareLogger.logAndToast(task.owner.activity, "取消分享", null);
	}

	@Override
	public final void onError(com.tencent.tauth.UiError obj) {
		ShareLogger.logAndToast(task.owner.activity, "分享异常噢" + obj.errorMessage, "e");
	}

	@Override
	public final void onComplete(Object obj) {
		ShareLogger.logAndToast(task.owner.activity, "分享成功", null);
	}
}
