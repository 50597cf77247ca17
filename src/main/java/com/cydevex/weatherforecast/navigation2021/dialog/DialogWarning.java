/*
 * Shows an alert dialog built from dialog_kiem_tra_mang, and dismisses it when its txt_dialog_ok
 * view is tapped. The dialog is itself the click listener. The switch matches only that one id, so
 * clicks from any other view do nothing.
 */
package com.cydevex.weatherforecast.navigation2021.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cydevex.weatherforecast.navigation2021.R;

public class DialogWarning extends AlertDialog implements View.OnClickListener {
    private View dialogView;

    public DialogWarning(Context context) {
        super(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        dialogView = inflater.inflate(R.layout.dialog_kiem_tra_mang, null);
        setView(dialogView);
        findView();
    }

    private void findView() {
        TextView textView = dialogView.findViewById(R.id.txt_dialog_ok);
        textView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_dialog_ok:
                // cancel() first notifies any cancel listener set on the dialog and then dismisses
                // it.
                this.cancel();
        }
    }
}
