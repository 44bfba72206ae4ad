/*
 * Shows a non-cancelable dialog titled FranTruck with a given message, and finishes the host
 * activity once the dialog goes away or cannot be shown. showAlert may be called from any thread,
 * because it posts all dialog work to the activity's UI thread.
 */
package br.com.quanono.frantruck.mobile.services;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;
import android.view.ContextThemeWrapper;

import br.com.quanono.frantruck.mobile.R;

/**
 * Classe para executar AlertDialog
 */
public class Alert  extends AsyncTask<String, Void, String> {
    /**
     * Rebuilt as a themed wrapper of the activity on every showAlert call.
     */
    Context context;
    private Activity activity;

    public Alert(Activity activity) {
        this.activity = activity;
    }

    /**
     * Metodo que e executa quando invocado e ele irá executar o alerta.
     * @param message A mensagem para ser exibida no alert
     */
    public void showAlert(final String message) {

        // Dialogs must be built and shown on the UI thread, so the whole body is posted there.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // API 21 and later get the Material light dialog theme; older devices get
                    // Holo.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        context = new ContextThemeWrapper(activity, android.R.style.Theme_Material_Light_Dialog);
                    } else {
                        context = new ContextThemeWrapper(activity, android.R.style.Theme_Holo);
                    }

                    AlertDialog alert = new AlertDialog.Builder(context)
                            .setTitle("FranTruck")
                            .setMessage(message)
                            .setCancelable(false)
                            .setIcon(R.drawable.icon)
                            .setPositiveButton("ok",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            activity.finish();
                                        }
                                    }).show();
                    // Any dismissal, not only the OK button, finishes the activity, so the user
                    // never stays on this screen after the alert.
                    alert.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            activity.finish();
                        }
                    });
                } catch (Exception e) {
                    // If building or showing the dialog throws, the error is logged and the
                    // activity is finished anyway, matching the normal outcome.
                    Log.e("Alert" ,""+e);
                    activity.finish();
                }
            }
        });

    }

    @Override
    protected String doInBackground(String... params) {

        return null;
    }
}
