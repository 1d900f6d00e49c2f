package com.zentelix.liangma.share;

/**
 * Reports cancel, error and success as toasts. Errors append obj.b to the message and log at error
 * level.
 */
final class QzoneShareListener implements com.tencent.tauth.b {
	private QzoneShareTask task;
	
	QzoneShareListener(QzoneShareTask task) {
		this.task = task;
	}
	
	@Override
	public final void a() {
		ShareLogger.logAndToast(task.owner.activity, "取消分享", null);
	}

	@Override
	public final void a(com.tencent.tauth.d obj) {
		ShareLogger.logAndToast(task.owner.activity, "分享异常噢" + obj.b, "e");
	}

	@Override
	public final void a(Object obj) {
		ShareLogger.logAndToast(task.owner.activity, "分享成功", null);
	}
}
