/*
 * Stops music playback when the phone starts ringing. Each received broadcast registers the
 * call-state listener with TelephonyManager, and the listener stops the MediaPlayer shared through
 * MusicPlayService.player.
 */
package com.free.offlinemusicapp.Receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.free.offlinemusicapp.Services.MusicPlayService;

public class PhoneStateReceiver extends BroadcastReceiver {

    private final PhoneStateListener phoneListener=new PhoneStateListener(){
        @Override
        public void onCallStateChanged(int state, String incomingNumber){
            switch (state){
                // Idle and off-hook states are ignored, so playback is not resumed when a call
                // ends.
                case TelephonyManager.CALL_STATE_IDLE:
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    break;
                case TelephonyManager.CALL_STATE_RINGING:
                    // Any exception is swallowed, such as a null player before the service has run
                    // or an IllegalStateException from a player that cannot be stopped.
                    try {
                        MusicPlayService.player.stop();
                    }catch (Exception e){}
                    break;
            }
        }
    };
    Context context;
    TelephonyManager telManager;
    @Override
    public void onReceive(Context context, Intent intent) {
        this.context=context;
        telManager=(TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        telManager.listen(phoneListener,PhoneStateListener.LISTEN_CALL_STATE);
    }
}
