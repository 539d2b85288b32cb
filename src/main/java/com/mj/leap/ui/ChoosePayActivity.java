/*
 * Each network call runs on a new thread and hands its result to the UI thread. onCreate fetches
 * the pay types into payTypes for the list adapter, and pay orders one and keeps its order number
 * in Const.payNo. query checks that number, so pay must have set it first. On a paid answer the
 * screen closes and MainActivity.INSTANCE.refreshVip reloads the user from the worker thread.
 */
package com.mj.leap.ui;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.mj.leap.Const;
import com.mj.leap.R;
import com.mj.leap.databinding.ActivityChoosePayBinding;
import com.mj.leap.databinding.ItemPayBinding;
import com.mj.leap.databinding.ItemQrcodeBinding;
import com.mj.leap.model.PayType;
import com.mj.leap.service.HttpService;

/**
 * Lists the pay types; a tap orders one and shows its QR code until the payment is confirmed.
 */
public class ChoosePayActivity extends BaseActivity {
    public ActivityChoosePayBinding binding;
    public PayType[] payTypes;
    public AlertDialog qrDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityChoosePayBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.idToolbar.setNavigationOnClickListener(v -> finish());
        new Thread(() -> {
            payTypes = HttpService.getPayTypes();
            runOnUiThread(() -> {
                // A null result is shown as a connection failure and leaves the list empty.
                if (payTypes == null) {
                    Toast.makeText(this, R.string.cannot_connect_to_server, Toast.LENGTH_SHORT).show();
                    return;
                }
                binding.listview.setAdapter(new BaseAdapter() {
                    @Override
                    public int getCount() {
                        return payTypes.length;
                    }

                    @Override
                    public Object getItem(int i) {
                        return payTypes[i];
                    }

                    @Override
                    public long getItemId(int i) {
                        return i;
                    }

                    @Override
                    public View getView(int i, View view, ViewGroup viewGroup) {
                        // A new row is inflated for every call; the recycled view is not reused.
                        ItemPayBinding item = ItemPayBinding.inflate(getLayoutInflater(), viewGroup, false);
                        item.payName.setText(payTypes[i].getTime() + "  " + payTypes[i].getPrice());
                        return item.getRoot();
                    }
                });
                binding.listview.setOnItemClickListener((parent, view, i, id) -> pay(payTypes[i]));
            });
        }).start();
    }

    /**
     * Orders the pay type; the order number goes to Const.payNo and its QR code is shown with an
     * "I paid" button that asks the server whether it was paid.
     */
    public void pay(PayType payType) {
        new Thread(() -> {
            // order[0] is the order number and order[1] the QR code bitmap, as the casts below
            // take them.
            Object[] order = HttpService.pay(payType.getPayType());
            runOnUiThread(() -> {
                if (order == null) {
                    Toast.makeText(this, R.string.cannot_connect_to_server, Toast.LENGTH_SHORT).show();
                    return;
                }
                Const.payType = payType;
                // Stored in Const because query reads the order number from there, not from this
                // dialog.
                Const.payNo = (String) order[0];
                ItemQrcodeBinding qrcode = ItemQrcodeBinding.inflate(getLayoutInflater());
                qrcode.ivQcode.setImageBitmap((Bitmap) order[1]);
                qrDialog = new AlertDialog.Builder(this)
                        .setTitle(getString(R.string.pay) + payType.getPrice())
                        .setView(qrcode.getRoot())
                        .setPositiveButton(R.string.iPaid, null)
                        .setNegativeButton(R.string.btn_cancel, null)
                        .show();
                // Set here so that an unpaid answer leaves the dialog open.
                qrDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> query());
            });
        }).start();
    }

    public void query() {
        new Thread(() -> {
            Object[] result = HttpService.query(Const.payNo);
            // result[0] is a status where any non-zero value counts as a connection failure. With
            // 0, result[1] tells whether the order is paid.
            if ((int) result[0] != 0) {
                runOnUiThread(() -> Toast.makeText(this, R.string.cannot_connect_to_server, Toast.LENGTH_SHORT).show());
            } else if (!(Boolean) result[1]) {
                runOnUiThread(() -> Toast.makeText(this, R.string.pleasePay, Toast.LENGTH_SHORT).show());
            } else {
                // Back on the main screen, which shows the new vip time.
                runOnUiThread(() -> {
                    qrDialog.dismiss();
                    finish();
                });
                // Runs on this worker thread because refreshVip makes a network call and posts its
                // own UI work.
                MainActivity.INSTANCE.refreshVip(R.string.toast_success);
            }
        }).start();
    }
}
