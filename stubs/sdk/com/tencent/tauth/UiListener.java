// Stand-in for the Tencent Open SDK's UI listener: cancel, error, complete.
package com.tencent.tauth;

public interface UiListener {

	/** Cancelled. */
	void onCancel();

	/** Failed. */
	void onError(UiError error);

	/** Completed, with the answer. */
	void onComplete(Object response);
}
