package app.video.support;

import android.content.DialogInterface;

/**
 * OK of the "No Internet Connection" dialog: closes the dialog.
 */
public class NoInternetClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
