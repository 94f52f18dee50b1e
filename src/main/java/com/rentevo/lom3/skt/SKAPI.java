/*
 * Shows a store purchase dialog for one price and reports the outcome to the calling activity.
 * onCreate sets up IAPLib with the app ID, server address and listener. It then reads the "buf"
 * and "rtype" extras and opens the purchase dialog for the product whose price equals rtype. The
 * listener returns RESULT_OK with the original extras when the purchase completes. Cancellation
 * and dialog errors route through back().
 */
package com.rentevo.lom3.skt;

import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.WindowManager;

import com.feelingk.iap.IAPActivity;
import com.feelingk.iap.IAPLib;
import com.feelingk.iap.IAPLibSetting;
import com.feelingk.iap.net.ItemAuth;
import com.feelingk.iap.net.ItemAuthInfo;
import com.feelingk.iap.net.ItemUse;

public class SKAPI extends IAPActivity {
    /**
     * Request bytes from the caller's "buf" extra, returned unchanged in the result intent after a
     * completed purchase.
     */
    byte[] netIn;
    byte[] netOut;
    int rtype;
    int val;
    int CASH_PRICE = 0;
    IAPLib.OnClientListener mClientListener = new IAPLib.OnClientListener() {
        @Override
        public void onItemUseQuery(ItemUse iau) {
        }

        @Override
        public void onItemPurchaseComplete() {
            // The result code -1 is Activity.RESULT_OK, and the caller gets back the same buffer
            // and rtype it sent.
            Intent intent = new Intent();
            intent.putExtra("buf", SKAPI.this.netIn);
            intent.putExtra("rtype", SKAPI.this.rtype);
            SKAPI.this.setResult(-1, intent);
            SKAPI.this.finish();
        }

        @Override
        public Boolean onItemQueryComplete() {
            Boolean bRet = true;
            return bRet;
        }

        @Override
        public void onDlgError() {
            // Each cancel or dialog-error callback ends the activity through back(), so the caller
            // always receives a result.
            SKAPI.this.back();
        }

        @Override
        public void onPurchaseDismiss() {
        }

        @Override
        public void onError(int arg0, int arg1) {
            switch (arg0) {
            }
        }

        @Override
        public void onWholeQuery(ItemAuth[] arg0) {
        }

        @Override
        public void onItemAuthInfo(ItemAuthInfo arg0) {
        }

        @Override
        public void onJuminNumberDlgCancel() {
            SKAPI.this.back();
        }

        @Override
        public void onDlgPurchaseCancel() {
            SKAPI.this.back();
        }

        @Override
        public void onJoinDialogCancel() {
            SKAPI.this.back();
        }

        @Override
        public void onDlgAutoPurchaseInfoCancel() {
            SKAPI.this.back();
        }
    };

    @Override
    public void onBackPressed() {
        back();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen stays on during the purchase dialogs, and the volume keys adjust game audio.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        IAPLibSetting setting = new IAPLibSetting();
        setting.AppID = ChargeBox.SK_AppID[0];
        setting.BP_IP = NetWork.GET_IP;
        setting.BP_Port = NetWork.GET_PORT;
        setting.ClientListener = this.mClientListener;
        IAPLibInit(setting);
        this.netIn = getIntent().getByteArrayExtra("buf");
        this.rtype = getIntent().getIntExtra("rtype", 0);
        // rtype doubles as the price, so a value of zero or less skips the dialog and finishes
        // through back().
        this.CASH_PRICE = this.rtype;
        if (this.CASH_PRICE > 0) {
            // Find the product index whose price matches the requested amount
            int PID_INDEX = 0;
            int LMAX = ChargeBox.Price.length;
            int i = 0;
            while (true) {
                if (i >= LMAX) {
                    break;
                } else if (ChargeBox.Price[i] != this.CASH_PRICE) {
                    i++;
                } else {
                    PID_INDEX = i;
                    break;
                }
            }
            popPurchaseDlg(ChargeBox.SK_PID[0][PID_INDEX]);
            return;
        }
        back();
    }

    public void back() {
        // Result code 1 differs from RESULT_OK (-1), which lets the caller tell a cancelled or
        // failed purchase from a completed one.
        setResult(1);
        finish();
    }
}
