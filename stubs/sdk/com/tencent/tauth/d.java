// Stand-in for the Tencent Open SDK's UI error (com.tencent.tauth.d as called): b is the error message.
package com.tencent.tauth;

public class d {
	public String b;
}
