// Stand-in for the Tencent Open SDK's UI listener (com.tencent.tauth.b as called): cancel, error, complete.
package com.tencent.tauth;

public interface b {

	/** Cancelled. */
	void a();

	/** Failed. */
	void a(d error);

	/** Completed, with the answer. */
	void a(Object response);
}
