/*
 * Adapts a list of GetSetNotification to a list view, one row per entry. The list is held by
 * reference, and the count and items come straight from it. Each row shows the entry's decoded
 * icon unless the notification comes from this app.
 */
package com.dalmero.always.ondisplay.live.clocks.animated.updateApp.notificationHandling;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dalmero.always.ondisplay.live.clocks.animated.R;

import java.util.List;

public class ListNotifiAdapter extends BaseAdapter {


    private List<GetSetNotification> listNoti;
    private Context context;


    public ListNotifiAdapter(List<GetSetNotification> listNoti, Context context) {

        this.listNoti = listNoti;
        this.context = context;
    }

    @Override
    public int getCount() {
        return listNoti.size();
    }

    @Override
    public Object getItem(int i) {
        return listNoti.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is the position, so ids shift whenever the list changes.
        return i;
    }

    @Override

    public View getView(int i, View view, final ViewGroup viewGroup) {
        LayoutInflater inflater = (LayoutInflater) viewGroup.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = inflater.inflate(R.layout.amoled_content_noti, null);


        String pacakage = listNoti.get(i).getPakage();
        ImageView img_noti = rowView.findViewById(R.id.img_noti);

        // The package must not be null; rows from this app's own package hide the icon view.
        if (pacakage.equals(context.getPackageName())) {
            img_noti.setVisibility(View.GONE);
        } else {

            try {

                // Null bytes, or bytes BitmapFactory cannot decode (it returns null), leave the
                // image view as the layout sets it.
                if (listNoti.get(i).getImaBitmap() != null) {
                    Bitmap bitmap = BitmapFactory.decodeByteArray(listNoti.get(i).getImaBitmap(), 0, listNoti.get(i).getImaBitmap().length);

                    if (bitmap != null) {
                        img_noti.setImageBitmap(bitmap);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return rowView;
    }

}
