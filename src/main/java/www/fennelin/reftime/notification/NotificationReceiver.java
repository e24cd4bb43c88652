/*
 * Forwards the "MyTime" string extra of the onclick broadcast to a registered ItemClickListener. A
 * listener must be stored through getItemClickListener before the broadcast arrives, or the event
 * is silently dropped.
 */
package www.fennelin.reftime.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NotificationReceiver extends BroadcastReceiver {
    private ItemClickListener itemClickListener;
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        switch (action){
            // Any other action matches no case and is ignored.
            case "com.example.mytime.notification.onclick":
                if (itemClickListener!=null){
                    itemClickListener.EmojiClick(intent.getStringExtra("MyTime"));
                }
                break;
        }
    }

    public void getItemClickListener(ItemClickListener itemClickListener){
        this.itemClickListener = itemClickListener;
    }
}
