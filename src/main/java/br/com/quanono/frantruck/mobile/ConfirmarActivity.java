/*
 * Runs the widget's scene after the user confirms it. A tap on a widget launches the activity with
 * that widget's id. It checks the network and a per-widget "invalid" flag before showing a dialog
 * that holds the stored scene description. On confirm, it runs the scene at once if AnaliseDates
 * accepts the token; otherwise it refreshes the token first and runs the scene only if the refresh
 * succeeds. Results come back through callbacks, which post a vibration and a toast to the UI
 * thread.
 */
package br.com.quanono.frantruck.mobile;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import br.com.quanono.frantruck.mobile.intefaces.ExecutarWidgetCallback;
import br.com.quanono.frantruck.mobile.intefaces.RefreshResult;
import br.com.quanono.frantruck.mobile.requests.ExecutarCenario;
import br.com.quanono.frantruck.mobile.requests.RefreshToken;
import br.com.quanono.frantruck.mobile.services.Alert;
import br.com.quanono.frantruck.mobile.services.AnaliseDates;
import br.com.quanono.frantruck.mobile.services.ConnectionNetwork;
import br.com.quanono.frantruck.mobile.services.GerenciadorDados;
import br.com.quanono.frantruck.mobile.services.ResolveStatusCode;
import br.com.quanono.frantruck.mobile.services.ToastDefault;
import br.com.quanono.frantruck.mobile.services.Tradutor;

public class ConfirmarActivity extends Activity {

    /**
     * Read from the KEY_ID extra, or -1 when the extra is missing; it is the key for the stored
     * scene data and for the invalid flag.
     */
    int widgetId;
    SharedPreferences prefs;
    /**
     * True only when the prefs hold true under the widget id written as a string.
     */
    boolean invalid;


    ExecutarCenario executarCenario = new ExecutarCenario();
    ResolveStatusCode resolveStatusCode = new ResolveStatusCode();
    ConnectionNetwork connectionNetwork = new ConnectionNetwork();
    ToastDefault toastDefault = new ToastDefault();
    Tradutor tradutor = new Tradutor();
    GerenciadorDados gerenciadorDados = new GerenciadorDados();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirmar);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        prefs = getSharedPreferences(Constants.NATIVE, Context.MODE_PRIVATE);

        Intent launchingIntent = getIntent();
        widgetId = launchingIntent.getIntExtra(Constants.KEY_ID, -1);
        // For example, widget 7 reads the boolean at key "7" in the NativeStorage prefs, and an
        // absent key counts as valid.
        invalid = prefs.getBoolean(String.valueOf(widgetId), false);

        // Without a connection the activity shows a translated toast and finishes, so neither the
        // dialog nor the unlinked alert appears.
        if(connectionNetwork.check(getBaseContext())) {
            if (!invalid) {
                displayDialog();
            } else {
                userDesvinculado();
            }
        }else {
            toastDefault.show(getBaseContext(),tradutor.traduzir(getBaseContext(), 1));
            finish();
        }

        // On API 19 and later the window may extend past the screen bounds.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window w = this.getWindow();
            w.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    /**
     * The message is a translated prefix, then the widget's stored description, then "?".
     */
    private void displayDialog() {

        String cenario = gerenciadorDados.carregarDados(getBaseContext(), widgetId, Constants.DESC);

        Context context;
        // API 21 and later get the Material light dialog theme; older devices get Holo.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
            context = new ContextThemeWrapper(this, android.R.style.Theme_Material_Light_Dialog);
        } else {
            context = new ContextThemeWrapper(this, android.R.style.Theme_Holo);
        }

        new AlertDialog.Builder(context)
                .setIcon(R.drawable.icon)
                .setTitle(Constants.APP_NAME)
                .setMessage(tradutor.traduzir(getBaseContext(), 4) + cenario + "?")
                .setPositiveButton("Confirmar", new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int which)
                    {

                        // An accepted token runs the scene now; otherwise resolveToken refreshes
                        // it and runs the scene only on success.
                        if(AnaliseDates.from(getBaseContext()).validarToken()) {
                            executar();

                        } else {
                            resolveToken();

                        }

                        // Both buttons dismiss the dialog and end the activity.
                        dialog.dismiss();
                        finish();
                    }
                })
                .setNegativeButton("Cancelar", new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int which)
                    {
                        dialog.dismiss();
                        finish();
                    }
                })
                .show()
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog)
                    {
                        finish();
                    }
                });
    }

    public void resolveToken(){
        // When the "refreshIn" pref is true, no second refresh starts and only a log line is
        // written.
        Boolean refreshIn = prefs.getBoolean("refreshIn",false);
        if(!refreshIn) {
            RefreshToken.from(getBaseContext()).refresh(new RefreshResult() {
                @Override
                public void resultRefresh(boolean result,int statuscode) {
                    if(result){
                        executar();
                    }
                    else{
                        // The refresh callback does not touch views directly; it posts the
                        // vibration and the failure toast to the UI thread.
                        runOnUiThread(new Runnable() {
                            public void run() {
                                vibrarDevice();
                                Toast.makeText(getBaseContext(), tradutor.traduzir(getBaseContext(), 13), 4).show();
                            }
                        });
                    }
                }
            });
        } else {
            Log.e("Refresh","refresh em andamento");
        }
    }

    /**
     * Runs the scene for widgetId; ResolveStatusCode turns the returned status code into the text
     * of the toast.
     */
    public void executar(){
        executarCenario.execCena(getBaseContext(), widgetId, new ExecutarWidgetCallback() {
            @Override
            public void onStatusCode(final Integer statusCode) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        vibrarDevice();
                        Toast.makeText(getBaseContext(), resolveStatusCode.resolve(getBaseContext(), statusCode), 3).show();
                    }
                });
            }
        });
    }

    /**
     * Shown instead of the confirmation when the widget is flagged invalid.
     */
    public void userDesvinculado(){
        Alert alert = new Alert(this);
        alert.showAlert(tradutor.traduzir(getBaseContext(), 10));
    }

    /**
     * Vibrates for 500 ms, which needs the VIBRATE permission.
     */
    public void vibrarDevice(){
        final Vibrator v = ((Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE));
        assert v != null;
        v.vibrate(500);
    }
}
