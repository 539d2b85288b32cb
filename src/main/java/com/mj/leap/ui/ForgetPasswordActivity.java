/*
 * Two buttons send separate requests on new threads. One asks the server to mail a code for the
 * typed username. The other sends username, code and new password and maps the returned error code
 * to a message. A logged-in user who changes their own password gets it updated in Const.user and
 * saved.
 */
package com.mj.leap.ui;

import android.os.Bundle;
import android.widget.Toast;

import com.mj.leap.Const;
import com.mj.leap.R;
import com.mj.leap.databinding.ActivityForgetPasswordBinding;
import com.mj.leap.service.HttpService;
import com.mj.leap.util.DataUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Sets a new password with the code that the server sends to the account's mail.
 */
public class ForgetPasswordActivity extends BaseActivity {
    public ActivityForgetPasswordBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityForgetPasswordBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.idToolbar.setNavigationOnClickListener(v -> finish());
        binding.regBtnLogin.setOnClickListener(v -> finish());
        // Prefills the logged-in user's name, which can still be edited.
        if (Const.user != null) {
            binding.regUsername.setText(Const.user.getUsername());
        }
        binding.regBtnCode.setOnClickListener(v -> {
            String username = binding.regUsername.getText().toString();
            new Thread(() -> {
                int errno = HttpService.forgetPasswordEmail(username);
                // 0 means sent and 1 means no such user; any other code is shown as a connection
                // failure.
                runOnUiThread(() -> binding.regErrnoMessage.setText(errno == 0 ? R.string.sent : errno == 1 ? R.string.userNotExist : R.string.cannot_connect_to_server));
            }).start();
        });
        binding.regBtnSure.setOnClickListener(v -> {
            // Mismatched passwords are caught here, without contacting the server.
            if (!binding.regPassword.getText().toString().equals(binding.regPassword2.getText().toString())) {
                binding.regErrnoMessage.setText(R.string.passwordDifferent);
                return;
            }
            // The fields are read into params on the UI thread before the worker thread starts.
            Map<String, String> params = new HashMap<>();
            params.put("username", binding.regUsername.getText().toString());
            params.put("code", binding.regCode.getText().toString());
            params.put("password", binding.regPassword.getText().toString());
            new Thread(() -> {
                // 0 changed, 1 no such user, 2 wrong code, 3 password not allowed.
                int errno = HttpService.forgetPassword(params);
                runOnUiThread(() -> {
                    switch (errno) {
                        case 0:
                            // A logged-in user who changed the own password keeps using the new one.
                            if (Const.user != null && Const.user.getUsername().equals(params.get("username"))) {
                                Const.user.setPassword(params.get("password"));
                                // Saving runs on its own thread so the UI thread does not wait for
                                // it.
                                new Thread(DataUtil::save).start();
                            }
                            Toast.makeText(this, R.string.changeSuccess, Toast.LENGTH_SHORT).show();
                            // The screen closes only on success; errors keep the form open for
                            // another try.
                            finish();
                            break;
                        case 1:
                            binding.regErrnoMessage.setText(R.string.userNotExist);
                            break;
                        case 2:
                            binding.regErrnoMessage.setText(R.string.verificationCodeWrong);
                            break;
                        case 3:
                            binding.regErrnoMessage.setText(R.string.usernameOrPasswordWrongInFormat);
                            break;
                        // Any other code, including a failed request, reads as a connection
                        // failure.
                        default:
                            binding.regErrnoMessage.setText(R.string.cannot_connect_to_server);
                    }
                });
            }).start();
        });
    }
}
