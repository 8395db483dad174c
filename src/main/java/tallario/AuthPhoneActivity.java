/*
 * Shows a phone-number screen and returns a JSON result to the activity that started it. Pressing
 * the button with non-empty input builds a JSON object, sets it as the result and finishes. The
 * object holds a fresh random UUID as account and a fixed phoneNumber value. With empty input the
 * press does nothing and the screen stays open.
 */
package tallario;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.meltera.tallario.R;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthPhoneActivity extends Activity {
    public Button authButton;

    public EditText phoneNumberInput;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        authButton = (Button) findViewById(R.id.auth_btn);
        phoneNumberInput=(EditText)findViewById(R.id.et_number);
        authButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(phoneNumberInput.getText().toString())) {
                    JSONObject object = new JSONObject();
                    try {
                        object.put("account", UUID.randomUUID().toString());
                        object.put("phoneNumber","***********");
                    } catch (JSONException e) {

                    }
                    Intent data = new Intent();
                    data.putExtra("result", object.toString());
                    // The caller receives result code 1 and reads the JSON string from the
                    // "result" extra.
                    setResult(1, data);
                    finish();
                }
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }
}
