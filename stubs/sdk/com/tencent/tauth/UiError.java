// Stand-in for the Tencent Open SDK's UI error: errorMessage is the error message.
package com.tencent.tauth;

public class UiError {
	public String errorMessage;
}
