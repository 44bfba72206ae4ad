/*
 * Lets the user pick the scene that a newly placed home-screen widget should show. On start it
 * marks the result as cancelled and reads the widget id. It checks the network and the stored
 * token, refreshing the token if it is out of date. It then fetches the scene list. The JSON is
 * parsed into header and scene items and shown through AdapterCenarios. Tapping a scene saves it
 * under the widget id, returns RESULT_OK, redraws the widget and closes the screen.
 */
package br.com.quanono.frantruck.mobile.configurewidget;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import br.com.quanono.frantruck.mobile.FullArmWidget;
import br.com.quanono.frantruck.mobile.R;
import br.com.quanono.frantruck.mobile.intefaces.GetWidgetCallback;
import br.com.quanono.frantruck.mobile.intefaces.ItemClickListener;
import br.com.quanono.frantruck.mobile.intefaces.ListItem;
import br.com.quanono.frantruck.mobile.intefaces.RefreshResult;
import br.com.quanono.frantruck.mobile.requests.GetCenas;
import br.com.quanono.frantruck.mobile.requests.RefreshToken;
import br.com.quanono.frantruck.mobile.services.Alert;
import br.com.quanono.frantruck.mobile.services.AnaliseDates;
import br.com.quanono.frantruck.mobile.services.ConnectionNetwork;
import br.com.quanono.frantruck.mobile.services.GerenciadorDados;
import br.com.quanono.frantruck.mobile.services.ToastDefault;
import br.com.quanono.frantruck.mobile.services.Tradutor;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

// Ativity que configura o widget
public class FullArmWidgetConfigureActivity extends Activity {
    RecyclerView recyclerView;
    AdapterCenarios adapterCenarios;
    ConnectionNetwork connectionNetwork = new ConnectionNetwork();
    ToastDefault toast = new ToastDefault();
    Tradutor traduzir = new Tradutor();
    Alert alert = new Alert(this);
    GerenciadorDados gerenciadorDados = new GerenciadorDados();
    /**
     * Filled by getWidgets and handed as-is to the adapter, so positions in click callbacks index
     * this list.
     */
    ArrayList<ListItem> items = new ArrayList<>();
    String TAG = "FullArmWidgetConfigureActivity", token;
    /**
     * Stays INVALID_APPWIDGET_ID until onCreate reads the launch extra. It is used only when a
     * scene is tapped.
     */
    int mAppWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;
    ProgressBar progressLista;

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        // Set first so that leaving the screen by any path before a scene is picked reports
        // cancellation to the widget host.
        setResult(RESULT_CANCELED);
        setContentView(R.layout.full_arm_widget_configure);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//Evita a inversão da tela
        getActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#0000CD")));
        // Starts the network work before the widget id is read. This works because the id is only
        // needed at tap time, which is after onCreate returns.
        setupView();
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        if (extras != null) {
            mAppWidgetId = extras.getInt(
                    AppWidgetManager.EXTRA_APPWIDGET_ID,
                    AppWidgetManager.INVALID_APPWIDGET_ID);
        }
        if (mAppWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            finish();
        }

    }

    // Valida e inicia a tela do componente
    public void setupView() {
        token = gerenciadorDados.getNativeStorage(getBaseContext(), "token");
        progressLista = findViewById(R.id.simpleProgressBar);
        progressLista.setVisibility(View.VISIBLE);
        if (connectionNetwork.check(getBaseContext())) {
            // The stored literal string "null" stands for no login. In that case the screen shows
            // translated message 2 and closes.
            if (!token.equals("null")) {
                // A valid token goes straight to the scene fetch. Otherwise the token is refreshed
                // first.
                if (AnaliseDates.from(getBaseContext()).validarToken()) {
                    getWidgets();
                } else {
                    resolveToken();
                }
            } else {
                toast.show(getBaseContext(), traduzir.traduzir(getBaseContext(), 2));
                finish();
            }
        } else {
            toast.show(getBaseContext(), traduzir.traduzir(getBaseContext(), 1));
            finish();
        }
    }

    // Resolve o token
    public void resolveToken() {
        // On a successful refresh the fetch runs once. On failure an alert shows translated
        // message 12 and the screen stays open.
        RefreshToken.from(getBaseContext()).refresh(new RefreshResult() {
            @Override
            public void resultRefresh(boolean result, int statuscode) {
                if (result) {
                    getWidgets();
                } else {
                    alert.showAlert(traduzir.traduzir(getBaseContext(), 12));
                }
            }
        });
    }

    // Lista de cenas
    public void getWidgets() {
        GetCenas.getCenas(getBaseContext(), new GetWidgetCallback() {
            @Override
            public void onDados(String json, String message) {
                // Only the exact message "sucess" counts as success. Any other message is shown to
                // the user as an alert.
                if (message.equals("sucess")) {
                    try {
                        // Example: [{"header":..,"mensagem":"A"}, {"ativo":false,..},
                        // {"ativo":true,"id":"7",..}] yields two items, header A and scene 7.
                        // Inactive scenes are dropped.
                        JSONArray jsonArray = new JSONArray(json);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject obj = jsonArray.getJSONObject(i);
                            if (obj.has("header")) {
                                String head_mensagem = obj.getString("mensagem");
                                items.add(new HeadeCenas(head_mensagem));
                            } else {
                                Boolean ativo = obj.getBoolean("ativo");
                                if (ativo) {
                                    String id_cena = obj.getString("id");
                                    String desc_cena = obj.getString("descricao");
                                    String color_cena = obj.getString("cor");
                                    String icone = obj.getString("icone");
                                    items.add(new DataModelCenas(id_cena, desc_cena, color_cena, icone));
                                }
                            }
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "" + e);
                    }
                    // The views are touched on the UI thread. An empty result shows translated
                    // message 8 and closes the screen.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (items.isEmpty()) {
                                toast.show(getBaseContext(), traduzir.traduzir(getBaseContext(), 8));
                                finish();
                            } else {
                                buildReclerView();
                            }
                        }
                    });
                } else {
                    progressLista.setVisibility(View.GONE);
                    alert.showAlert(message);
                }
            }
        });
    }

    // Lista de cenas
    public void buildReclerView() {
        progressLista.setVisibility(View.GONE);
        recyclerView = findViewById(R.id.rvItems);
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);
        adapterCenarios = new AdapterCenarios(getBaseContext(), items);
        recyclerView.setAdapter(adapterCenarios);

        // Aguarda o click
        adapterCenarios.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Only scene rows install click handlers, so the tapped position holds a
                // DataModelCenas.
                String idCena = ((DataModelCenas) items.get(position)).getIdCena();
                String descricaoCena = ((DataModelCenas) items.get(position)).getDescricaoCena();
                String corCena = ((DataModelCenas) items.get(position)).getCorCena();
                String iconeCena = ((DataModelCenas) items.get(position)).getIconeCena();

                // Stores the chosen scene under this widget id so the widget can draw it.
                gerenciadorDados.salvarDados(getBaseContext(), mAppWidgetId, idCena, descricaoCena, corCena, iconeCena, false);
                AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(getBaseContext());
                Intent resultValue = new Intent();
                resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId);
                // The widget host needs RESULT_OK with EXTRA_APPWIDGET_ID to keep the widget.
                // Without it the earlier RESULT_CANCELED stands.
                setResult(RESULT_OK, resultValue);
                // Draws the widget now, because placing it through a configuration activity does
                // not trigger a first update by itself.
                FullArmWidget.updateAppWidget(getBaseContext(), appWidgetManager, mAppWidgetId);
                finish();
            }
        });
    }
}
