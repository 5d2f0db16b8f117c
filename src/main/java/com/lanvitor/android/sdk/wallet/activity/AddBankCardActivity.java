/*
 * First step of adding a card: reads the typed card number, stores it on the SupportBank passed in
 * the intent (or a new one), and hands that bank on to ReservedPhoneActivity.
 */
package com.lanvitor.android.sdk.wallet.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.lanvitor.android.sdk.wallet.R;
import com.lanvitor.android.sdk.wallet.api.model.SupportBank;
import com.lanvitor.android.sdk.wallet.utils.PayUtils;
import com.lanvitor.android.sdk.wallet.utils.StringUtils;

/**
 * Adding a card: its number, then the bank's reserved phone.
 */
public class AddBankCardActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.walletsdk_activity_add_bank_card);
        final EditText cardNo = (EditText) findViewById(R.id.et_card_no);
        findViewById(R.id.iv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Spaces are removed first, so "6222 0000 1111" is stored as "622200001111" and
                // input made only of spaces counts as blank.
                String number = cardNo.getText().toString().replace(" ", "");
                if (StringUtils.isBlank(number)) {
                    return;
                }
                // The extra is read again on every tap; without one, the new SupportBank carries
                // only the card number.
                SupportBank bank = (SupportBank) getIntent().getSerializableExtra(PayUtils.KEY_SUPPORT_BANK);
                if (bank == null) {
                    bank = new SupportBank();
                }
                bank.setCardNo(number);
                startActivity(new Intent(AddBankCardActivity.this, ReservedPhoneActivity.class)
                        .putExtra(PayUtils.KEY_SUPPORT_BANK, bank));
                // Finishing takes this screen off the back stack, so going back from the phone
                // screen does not return here.
                finish();
            }
        });
    }
}
