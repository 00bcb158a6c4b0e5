/*
 * Shows a permission prompt whose image and button action depend on the type passed in, 1, 2 or 3,
 * and routes the button click to the matching settings screen or preference. onCreate turns the
 * type into a button id, and the click listener dispatches on that id.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import app.helpers.StringHelper;
import app.model.PermissionHelper;

import com.alnonex.gobujang.GobujangApp;
import com.alnonex.gobujang.R;

public class PermissionDialog extends Dialog {

    public ImageView permissionImage;
    public Button permissionButton;
    public int permissionType;

    public PermissionDialog(Context context, int permissionType) {
        super(context);
        this.permissionType = permissionType;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.permission_dialog);
        setCancelable(true);

        permissionImage = findViewById(R.id.img_per);
        permissionButton = findViewById(R.id.btn_per);

        // The listener reads the id at click time, so the setId calls below still take effect.
        permissionButton.setOnClickListener(new ButtonClickListener());

        // A type other than 1 to 3 keeps the layout's original button id, which the listener's
        // default branch ignores, leaving the dialog open after a click.
        switch (permissionType){
            case 1:
                permissionButton.setId(R.id.btn_per_a);
                permissionImage.setImageResource(R.drawable.img_a);
                break;
            case 2:
                permissionButton.setId(R.id.btn_per_b);
                permissionImage.setImageResource(R.drawable.img_b);
                break;
            case 3:
                permissionButton.setId(R.id.btn_per_c);
                permissionImage.setImageResource(R.drawable.img_c);
                break;
        }
    }

    public class ButtonClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_per_b:
                    PermissionHelper.openUsageAccessSettings(1);
                    break;
                case R.id.btn_per_c:
                    // Opens the unknown-sources settings for this app's own package, with the
                    // result delivered to PermissionHelper's static activity under request code
                    // 456; that activity must already be set.
                    Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
                    intent.setData(Uri.parse(StringHelper.newBuilder("package:").append(PermissionHelper.activity.getPackageName()).toString()));
                    PermissionHelper.activity.startActivityForResult(intent, 456);
                    break;
                case R.id.btn_per_a:
                    // Type 1 only records that its button was pressed.
                    GobujangApp.prefs.saveBoolean("btn_per_a", true);
                    break;
                default:
                    return;
            }
            // Reached only by the three known ids, since the default branch returns before this.
            dismiss();
        }
    }

}
