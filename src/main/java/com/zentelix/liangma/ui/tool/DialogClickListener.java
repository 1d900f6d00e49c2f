/*
 * Sends the choice from a dialog to the AvatarPicker host: index 0 calls takePhoto, index 1 calls
 * openPhotos, and any other index does nothing.
 */
package com.zentelix.liangma.ui.tool;

import android.content.DialogInterface;

/*
 * 对话框选项: 0 拍照, 1 打开相册
 */

final class DialogClickListener implements DialogInterface.OnClickListener
{
	private AvatarPicker host = null;
	
	DialogClickListener(AvatarPicker host)
	{
		this.host = host;
	}
	
	public final void onClick(DialogInterface dialog, int which) 
	{	
		if(which == 0)
			host.takePhoto();
		else  if(which == 1)
			host.openPhotos();
	}
}
