/*
 * A test screen that connects to a hub server over long polling and writes the values pushed for
 * one event name into a text box. The first button reads the address, hub name and event name from
 * three inputs and calls beginConnect, which stops any earlier connection, builds a new one,
 * subscribes a callback for the event and then starts it. The second button only clears the output
 * text. The live connection is kept in a field so that a reconnect or onDestroy can stop it.
 */
package com.example.exs;

import android.app.Activity;
import android.content.OperationApplicationException;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.zsoft.SignalA.Hubs.HubConnection;
import com.zsoft.SignalA.Hubs.HubOnDataCallback;
import com.zsoft.SignalA.Hubs.IHubProxy;
import com.zsoft.SignalA.Transport.Longpolling.LongPollingTransport;
import com.zsoft.SignalA.Transport.StateBase;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

public class MainActivity extends Activity {


    Button btn, btn2;
    EditText et;

    EditText et_url;
    EditText et_hub;
    EditText et_on;

    /**
     * Snapshots of the three inputs, taken on each click of the first button; beginConnect reads
     * str_hub and str_on from these fields rather than from parameters, so they must be set before
     * it runs.
     */
    String str_url;
    String str_hub;
    String str_on;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        et = (EditText) findViewById(R.id.editText1);
        et_url = (EditText) findViewById(R.id.et_url);
        et_hub = (EditText) findViewById(R.id.et_hub);
        et_on = (EditText) findViewById(R.id.et_ON);

        et_url.setText("192.168.100.3:8888");
        et_hub.setText("pushHubMobile");
        et_on.setText("notice");
        btn = (Button) findViewById(R.id.button1);
        btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                str_url = et_url.getText().toString();
                str_hub = et_hub.getText().toString();
                str_on = et_on.getText().toString();
                beginConnect(str_url);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        btn2 = (Button) findViewById(R.id.button2);
        btn2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                et.setText("");
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    @Override
    protected void onDestroy() {
        stopConnection();
        super.onDestroy();
    }

    /**
     * Proxy for the named hub on the current connection, replaced on each call to beginConnect.
     */
    private IHubProxy hub = null;

    private HubConnection connection = null;

    /**
     * Stops the connection and clears the field, so a second call, or a call when nothing was
     * connected, does nothing.
     */
    private void stopConnection() {
        if (connection != null) {
            connection.Stop();
            connection = null;
        }
    }

    private void beginConnect(String url) {
        // Dropping the old connection first keeps repeated clicks from leaving several connections
        // open at once.
        stopConnection();
        HubConnection con = new HubConnection("http://" + url + "/signalr/hubs", this, new LongPollingTransport()) {
            @Override
            public void OnMessage(String message) {
            }

            @Override
            public void OnError(Exception exception) {
            }

            @Override
            public void OnStateChanged(StateBase oldState, StateBase newState) {
            }

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> header = new HashMap<>();
                header.put("test", "111111");
                header.put("test1", "222222");
                return header;
            }
        };
        connection = con;
        try {
            hub = con.CreateHubProxy(str_hub);
        } catch (OperationApplicationException e) {
            e.printStackTrace();
        }



        // Each pushed message appends every argument as its index followed by its text; for
        // example the arguments ["a","b"] append "0 a" and then "1 b" to the output.
        hub.On(str_on, new HubOnDataCallback() {

            @Override
            public void OnReceived(JSONArray args) {
                for (int i = 0; i < args.length(); i++) {
                    et.append(i + " "
                                    + args.opt(i).toString());
                    System.out.println(i + " " + args.opt(i));
                }

            }

        });
        // Started only after the proxy and the event handler are set up, so the subscription is in
        // place when the connection opens.
        con.Start();
    }




}
