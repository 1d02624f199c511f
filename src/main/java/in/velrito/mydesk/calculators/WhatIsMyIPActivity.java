/*
 * Fetches the device's public IP address from a JSON web service on a button press and shows it.
 * fetchIp builds the request and enqueues it on OkHttp; the callbacks run off the UI thread and
 * pass either the body text to displayIp or a failure toast back through runOnUiThread. displayIp
 * parses the JSON and shows its "ip" field.
 */
package in.velrito.mydesk.calculators;

import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.button.MaterialButton;

import java.io.IOException;

import in.velrito.mydesk.R;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the ipinfo.io JSON endpoint for the address it sees this device at, and shows it.
 */
public class WhatIsMyIPActivity extends AppCompatActivity {

    private MaterialButton fetchIpButton;
    private TextView ipValueText;

    /**
     * One client per activity, shared by every press so connections can be reused.
     */
    private final OkHttpClient client = new OkHttpClient();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_what_is_my_ip);

        fetchIpButton = findViewById(R.id.fetchIpButton);
        ipValueText = findViewById(R.id.ipValueText);

        fetchIpButton.setOnClickListener(v -> fetchIp());
    }

    private void fetchIp() {
        // The URL is the base string from IPAddressLocationFinderActivity with "json" appended
        // directly, so that base must end where "json" can follow.
        Request request = new Request.Builder().url(IPAddressLocationFinderActivity.ipinfoBase() + "json").build();

        // The callbacks run on an OkHttp worker thread, so the UI is updated through runOnUiThread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network errors such as no connection or a timeout end up here rather than in
                // onResponse.
                runOnUiThread(() -> Toast.makeText(WhatIsMyIPActivity.this, "Failed to fetch your IP address. Check your connection.", Toast.LENGTH_SHORT).show());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful() && response.body() != null) {
                    // string() reads the whole body on the worker thread and closes it, so only
                    // the finished text is handed to the UI thread.
                    String responseData = response.body().string();
                    runOnUiThread(() -> displayIp(responseData));
                } else {
                    // The unread body is closed, so its connection goes back to the pool.
                    response.close();
                    runOnUiThread(() -> Toast.makeText(WhatIsMyIPActivity.this, "Failed to fetch your IP address.", Toast.LENGTH_SHORT).show());
                }
            }
        });
    }

    private void displayIp(String jsonResponse) {
        try {
            // getString throws JSONException when the "ip" key is missing, so a reply without it
            // shows the parse-error toast instead of an empty value.
            ipValueText.setText(new JSONObject(jsonResponse).getString("ip"));
        } catch (JSONException e) {
            Toast.makeText(this, "Error parsing IP data.", Toast.LENGTH_SHORT).show();
        }
    }
}
