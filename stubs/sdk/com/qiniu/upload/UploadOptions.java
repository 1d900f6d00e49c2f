// Stand-in for the Qiniu SDK's put options: only the defaults are used.
package com.qiniu.upload;

public class UploadOptions {
}
