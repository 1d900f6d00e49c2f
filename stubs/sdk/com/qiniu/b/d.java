// Stand-in for the Qiniu SDK's put options (com.qiniu.b.d as called): only the defaults are used.
package com.qiniu.b;

public class d {
}
